/*
 * Holds the greenDAO schema for three entity tables. Static helpers create or drop all of them,
 * and the constructor registers their DAO classes under the schema version. newSession builds a
 * DaoSession from the shared config map. Callers open the database through an OpenHelper subclass,
 * wrap it in DaoMaster, and take DAOs from a session. On a fresh file OpenHelper creates every
 * table; DevOpenHelper, on a version change, drops them and builds them again.
 */
package net.calronix.lazy.repository.net.dto.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the local database: knows the schema version and the DAOs of all entities.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the helper. Raising it makes DevOpenHelper wipe and rebuild
     * every table on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, a repeat call is harmless; onCreate passes false, so calling that
     * path over existing tables fails.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        RecordingDataBeanDao.createTable(db, ifNotExists);
        SlowSpeedTimeBeanDao.createTable(db, ifNotExists);
        TraceSegmentsBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        RecordingDataBeanDao.dropTable(db, ifExists);
        SlowSpeedTimeBeanDao.dropTable(db, ifExists);
        TraceSegmentsBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android database in greenDAO's Database interface so the rest of the master
        // works with one type.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO that DaoSession builds must be registered here, because the session looks up
        // its config by DAO class.
        registerDaoClass(RecordingDataBeanDao.class);
        registerDaoClass(SlowSpeedTimeBeanDao.class);
        registerDaoClass(TraceSegmentsBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches entities per session, so loading the same key twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is right here because on a brand-new database none of the tables exist yet.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates all tables on a schema upgrade, so stored rows are lost. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS lets the drop run even if a table is missing; onCreate then rebuilds the
            // current schema, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
