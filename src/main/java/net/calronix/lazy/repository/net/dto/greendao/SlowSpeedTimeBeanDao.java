/*
 * Maps SlowSpeedTimeBean to the SLOW_SPEED_TIME_BEAN table through the hooks AbstractDao calls.
 * createTable and dropTable manage the table, and bindValues writes an entity into a reused
 * statement. readKey and readEntity turn a cursor row back into a key or an entity, and
 * updateKeyAfterInsert copies the new row id onto the entity. The three columns keep one order
 * everywhere: id, orderId, time.
 */
package net.calronix.lazy.repository.net.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SlowSpeedTimeBeanDao extends AbstractDao<SlowSpeedTimeBean, Long> {

    public static final String TABLENAME = "SLOW_SPEED_TIME_BEAN";

    /**
     * Properties of entity SlowSpeedTimeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets used below and, plus one, the bind indices; they
         * must keep the CREATE order.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property OrderId = new Property(1, int.class, "orderId", false, "ORDER_ID");
        public final static Property Time = new Property(2, float.class, "time", false, "TIME");
    }

    public SlowSpeedTimeBeanDao(DaoConfig config) {
        super(config);
    }

    public SlowSpeedTimeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string when false, giving a plain CREATE TABLE that fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SLOW_SPEED_TIME_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 1: orderId
                "\"TIME\" REAL NOT NULL );"); // 2: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLOW_SPEED_TIME_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SlowSpeedTimeBean entity) {
        // Needed because the statement is reused and a null id is skipped, which would otherwise
        // leave the previous row's id bound.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // An unbound id stays NULL, so the AUTOINCREMENT key picks the next value.
        if(_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getOrderId());
        // The float widens to double for binding and is narrowed back by getFloat when read, so a
        // value such as 12.5 round-trips unchanged.
        stmt.bindDouble(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SlowSpeedTimeBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if(_id != null) {
            stmt.bindLong(1, _id);
        }
        // Same bindings as the DatabaseStatement version; change both together.
        stmt.bindLong(2, entity.getOrderId());
        stmt.bindDouble(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the row; a NULL key comes back as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SlowSpeedTimeBean readEntity(Cursor cursor, int offset) {
        // Only the id can be null here; orderId and time are NOT NULL columns read as primitives.
        SlowSpeedTimeBean entity = new SlowSpeedTimeBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // orderId
                cursor.getFloat(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SlowSpeedTimeBean entity, int offset) {
        // Updates the given object in place so existing references see the reloaded values.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.getInt(offset + 1));
        entity.setTime(cursor.getFloat(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SlowSpeedTimeBean entity, long rowId) {
        // Writing rowId back means a following update or delete on this entity hits the row just
        // inserted.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SlowSpeedTimeBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SlowSpeedTimeBean entity) {
        // No null check here, so a null entity throws NullPointerException.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao these entities have setters and can be updated in place.
        return true;
    }

}
