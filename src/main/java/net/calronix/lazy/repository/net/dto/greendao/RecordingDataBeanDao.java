/*
 * Maps RecordingDataBean to the RECORDING_DATA_BEAN table for AbstractDao, which calls these
 * hooks. createTable and dropTable manage the table, and bindValues writes an entity into a
 * prepared statement in column order. readEntity and readKey rebuild or refill an entity from a
 * cursor, and updateKeyAfterInsert stores the generated row id back on the entity. Column
 * positions must match across Properties, the CREATE statement, the binders and the readers.
 */
package net.calronix.lazy.repository.net.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecordingDataBeanDao extends AbstractDao<RecordingDataBean, Long> {

    public static final String TABLENAME = "RECORDING_DATA_BEAN";

    /**
     * Properties of entity RecordingDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match the CREATE column order and the cursor offsets in readEntity;
         * changing one without the others shifts every later column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property OrderId = new Property(1, int.class, "orderId", false, "ORDER_ID");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
    }

    public RecordingDataBeanDao(DaoConfig config) {
        super(config);
    }

    public RecordingDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string when false, which gives a plain CREATE TABLE that fails if the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // FILE_NAME is the only nullable data column; the other three data columns are NOT NULL,
        // matching their primitive Java types.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORDING_DATA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 1: orderId
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"END_TIME\" INTEGER NOT NULL );"); // 4: endTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORDING_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordingDataBean entity) {
        // The statement is reused. A null id or file name below is skipped rather than bound, so
        // without this clear an earlier row's value would stay bound and be written again.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // An unbound id stays NULL, and the AUTOINCREMENT primary key then takes the next value.
        if(_id != null) {
            stmt.bindLong(1, _id);
        }
        // Bind indices are one-based, each property ordinal plus one: orderId has ordinal 1 and
        // binds at 2.
        stmt.bindLong(2, entity.getOrderId());

        String fileName = entity.getFileName();
        if(fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordingDataBean entity) {
        // Same bindings as the DatabaseStatement version above, for the raw Android statement
        // type; keep the two in step.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if(_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getOrderId());

        String fileName = entity.getFileName();
        if(fileName != null) {
            stmt.bindString(3, fileName);
        }
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query with extra
        // leading columns can still read it; a NULL key becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RecordingDataBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, orderId, fileName, startTime, endTime; only
        // the id and fileName can come back null.
        RecordingDataBean entity = new RecordingDataBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // orderId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileName
                cursor.getLong(offset + 3), // startTime
                cursor.getLong(offset + 4) // endTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RecordingDataBean entity, int offset) {
        // Refills an existing object in place instead of creating one, so references already held
        // to it see the fresh values.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.getInt(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecordingDataBean entity, long rowId) {
        // rowId is the id SQLite gave the new row; if it is 7, the entity now has _id 7, and later
        // updates and deletes on it target that row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecordingDataBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordingDataBean entity) {
        // Unlike getKey there is no entity null check, so passing null throws
        // NullPointerException.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao these entities have setters and can be updated in place.
        return true;
    }

}
