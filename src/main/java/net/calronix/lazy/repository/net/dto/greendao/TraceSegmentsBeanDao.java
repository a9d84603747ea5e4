/*
 * Maps TraceSegmentsBean objects to rows of the TRACE_SEGMENTS_BEAN SQLite table for greenDAO's
 * AbstractDao. Writes go through bindValues, which fills statement slots 1 to 5 in column order.
 * Reads go through readEntity, which takes the same five columns from a cursor starting at a given
 * offset. Both directions share one ListConverter that keeps the point list as JSON text in the
 * POINTS column. The _id key is autoincrement: if it is left unbound, SQLite assigns it, and
 * updateKeyAfterInsert then copies the new row id onto the entity.
 */
package net.calronix.lazy.repository.net.dto.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import net.calronix.lazy.repository.net.dto.TracePointBean;
import net.calronix.lazy.repository.net.dto.greendao.converter.ListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TraceSegmentsBeanDao extends AbstractDao<TraceSegmentsBean, Long> {

    public static final String TABLENAME = "TRACE_SEGMENTS_BEAN";

    /**
     * Properties of entity TraceSegmentsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must match the column's position in createTable, its cursor offset in
         * readEntity, and its bind slot minus one; for example, Points is ordinal 4, offset + 4
         * and bind slot 5.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property OrderId = new Property(1, int.class, "orderId", false, "ORDER_ID");
        public final static Property Distance = new Property(2, int.class, "distance", false, "DISTANCE");
        public final static Property IsQuerySucc = new Property(3, boolean.class, "isQuerySucc", false, "IS_QUERY_SUCC");
        public final static Property Points = new Property(4, String.class, "points", false, "POINTS");
    }

    /**
     * The empty braces create an anonymous subclass whose generic superclass carries
     * TracePointBean, so the converter can rebuild List<TracePointBean> instead of a list with an
     * unresolved element type.
     */
    private final ListConverter pointsConverter = new ListConverter<TracePointBean>() {};

    public TraceSegmentsBeanDao(DaoConfig config) {
        super(config);
    }

    public TraceSegmentsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRACE_SEGMENTS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ORDER_ID\" INTEGER NOT NULL ," + // 1: orderId
                "\"DISTANCE\" INTEGER NOT NULL ," + // 2: distance
                "\"IS_QUERY_SUCC\" INTEGER NOT NULL ," + // 3: isQuerySucc
                "\"POINTS\" TEXT);"); // 4: points
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACE_SEGMENTS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TraceSegmentsBean entity) {
        // Resets every slot to NULL, so the slots skipped below for a null _id or null points stay
        // NULL rather than keeping a value bound earlier.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id leaves slot 1 NULL, and for an INTEGER PRIMARY KEY column SQLite then assigns
        // the next row id.
        if(_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getOrderId());
        stmt.bindLong(3, entity.getDistance());
        // Stored as 1 or 0 because the column is INTEGER; readEntity turns any non-zero value back
        // into true.
        stmt.bindLong(4, entity.getIsQuerySucc() ? 1L : 0L);

        List<TracePointBean> points = entity.getPoints();
        // A null list leaves POINTS NULL, while an empty list is written as the JSON text [].
        if(points != null) {
            stmt.bindString(5, pointsConverter.convertToDatabaseValue(points));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TraceSegmentsBean entity) {
        // Uses the same mapping as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement, so a column change must be made in both.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if(_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getOrderId());
        stmt.bindLong(3, entity.getDistance());
        stmt.bindLong(4, entity.getIsQuerySucc() ? 1L : 0L);

        List<TracePointBean> points = entity.getPoints();
        if(points != null) {
            stmt.bindString(5, pointsConverter.convertToDatabaseValue(points));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Relative offset 0 is the _id column; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TraceSegmentsBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order. A NULL POINTS column gives a null list,
        // while an empty string goes to the converter and comes back as an empty ArrayList.
        TraceSegmentsBean entity = new TraceSegmentsBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // orderId
                cursor.getInt(offset + 2), // distance
                cursor.getShort(offset + 3) != 0, // isQuerySucc
                cursor.isNull(offset + 4) ? null : pointsConverter.convertToEntityProperty(cursor.getString(offset + 4)) // points
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TraceSegmentsBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.getInt(offset + 1));
        entity.setDistance(cursor.getInt(offset + 2));
        entity.setIsQuerySucc(cursor.getShort(offset + 3) != 0);
        entity.setPoints(cursor.isNull(offset + 4) ? null : pointsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(TraceSegmentsBean entity, long rowId) {
        // With an INTEGER PRIMARY KEY, the insert's row id is the key itself, so it is stored on
        // the entity and returned.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TraceSegmentsBean entity) {
        // Returns null for a null entity, whereas hasKey dereferences its argument and would
        // throw.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TraceSegmentsBean entity) {
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
