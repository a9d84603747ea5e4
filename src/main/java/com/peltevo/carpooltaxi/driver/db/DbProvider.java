/*
 * Exposes one SQLite file as a content provider holding three tables: an API response cache,
 * per-order distance records and per-order location points. Each request URI is matched to a code
 * whose high byte selects the table name and whose low bit picks whole-table or single-row access.
 * query, update, delete and insert resolve the table, add an _id filter for row URIs, run against
 * one static database handle that getDatabase opens lazily, and then notify observers. Each data
 * access method first calls checkDbExist, which drops the cached handle if the file has vanished,
 * so the next getDatabase reopens it. applyBatch runs its operations in one transaction, and the
 * static helpers clearTable, closeCursor and count serve callers outside the provider.
 */
package com.peltevo.carpooltaxi.driver.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.peltevo.carpooltaxi.driver.App;

import java.io.File;
import java.util.ArrayList;

public class DbProvider extends ContentProvider {

    /**
     * Each URI code keeps the table index above BASE_SHIFT and the row flag in the low bits, e.g.
     * 513 >> 8 = 2 selects TABLE_NAMES[2], cityTaxiOrderLoc, and the trailing 1 marks a single-row
     * URI.
     */
    private static final int BASE_SHIFT = 8;
    /**
     * A new table needs a code pair at the next multiple of 256 and its name at that index in
     * TABLE_NAMES, because the data methods find the table only through the shift.
     */
    private static final int API_CACHE_LIST = 0;
    private static final int API_CACHE_LIST_ID = 1;
    // cityTaxi距离表
    private static final int CITYTAXI_DISTANCE_LIST = 256;
    private static final int CITYTAXI_DISTANCE_LIST_ID = 257;
    // cityTaxi订单位置表
    private static final int CITYTAXI_ORDER_LOC_LIST = 512;
    private static final int CITYTAXI_ORDER_LOC_LIST_ID = 513;


    public static final String DATABASE_AUTHORITY = "com.peltevo.carpooltaxi.driver.database";
    public static final String DATEBASE_NAME = "carpooltaxi.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the file's old version, so each bump
     * needs a matching step there; a file with a higher version goes to onDowngrade instead.
     */
    public static final int DATEBASE_VERSION = 4;

    public static final String TABLE_API_CACHE = "apiCache";//API缓存表
    // 走的距离表
    public static final String TABLE_CITYTAXI_DISTANCE = "cityTaxiDistance";
    // 订单位置表
    public static final String TABLE_CITYTAXI_ORDER_LOC = "cityTaxiOrderLoc";

    /**
     * The order must equal each code's high byte: 0 is the API cache, 1 the distance table, 2 the
     * order location table.
     */
    private static final String[] TABLE_NAMES = {
            TABLE_API_CACHE,
            TABLE_CITYTAXI_DISTANCE,
            TABLE_CITYTAXI_ORDER_LOC
    };


    /**
     * One handle is shared by the provider and the static helpers; it is set and cleared only
     * under the DbProvider class lock, since getDatabase is static synchronized and shutdown locks
     * the class.
     */
    private static SQLiteDatabase mDatabase;
    /**
     * Paths are "<table>" and "<table>/#", where # matches only a numeric segment; anything else
     * gives NO_MATCH (-1), which every switch below rejects with IllegalArgumentException.
     */
    private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        mUriMatcher.addURI(DATABASE_AUTHORITY, TABLE_API_CACHE, API_CACHE_LIST);
        mUriMatcher.addURI(DATABASE_AUTHORITY, TABLE_API_CACHE + "/#", API_CACHE_LIST_ID);

        mUriMatcher.addURI(DATABASE_AUTHORITY, TABLE_CITYTAXI_DISTANCE, CITYTAXI_DISTANCE_LIST);
        mUriMatcher.addURI(DATABASE_AUTHORITY, TABLE_CITYTAXI_DISTANCE + "/#", CITYTAXI_DISTANCE_LIST_ID);

        mUriMatcher.addURI(DATABASE_AUTHORITY, TABLE_CITYTAXI_ORDER_LOC, CITYTAXI_ORDER_LOC_LIST);
        mUriMatcher.addURI(DATABASE_AUTHORITY, TABLE_CITYTAXI_ORDER_LOC + "/#", CITYTAXI_ORDER_LOC_LIST_ID);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DbProvider.DATEBASE_NAME, null,
                    DbProvider.DATEBASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createDatabase(db);
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Each block raises the schema by one version, except that tables created in the
            // first block already hold every later column. A new column also has to go into the
            // matching CREATE statement so that fresh installs get it.
            if (oldVersion < 2) {
                createCityTaxiDistanceTable(db);
                createCityTaxiOrderLocTable(db);
            }

            if (oldVersion == 2) {
                addColumn(db, TABLE_CITYTAXI_DISTANCE, "amapDistance", "double default 0");
            }

            if (oldVersion >= 2 && oldVersion < 4) {
                addColumn(db, TABLE_CITYTAXI_DISTANCE, "slowSpeedTime", "double default 0");
            }

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // SQLiteOpenHelper passes its constructor version as newVersion, so this branch runs
            // whenever the file is newer than DATEBASE_VERSION; all three tables are dropped and
            // recreated empty, discarding their rows.
            if (newVersion == DATEBASE_VERSION) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_API_CACHE);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITYTAXI_DISTANCE);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CITYTAXI_ORDER_LOC);
                createDatabase(db);
            }
        }

        private void createDatabase(SQLiteDatabase db) {
            createApiCacheTable(db);
            createCityTaxiDistanceTable(db);
            createCityTaxiOrderLocTable(db);
        }

        void createApiCacheTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_API_CACHE + "("
                    + "_id INTEGER PRIMARY KEY autoincrement, "
                    + "url TEXT, "
                    + "time INTEGER default 0, "
                    + "data BLOB)");
            createIndex(db, TABLE_API_CACHE, "url");
        }

        /**
         * The column list is the full current schema, so onUpgrade must not add columns to a table
         * it has just created here.
         */
        void createCityTaxiDistanceTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CITYTAXI_DISTANCE + "("
                    + "_id INTEGER PRIMARY KEY autoincrement, "
                    + "orderId INTEGER default 0, "
                    + "distance double default 0, "
                    + "waitTime INTEGER default 0, "
                    + "lng double default 0, "
                    + "lat double default 0, "
                    + "updateTime long default 0, "
                    + "amapDistance double default 0, "
                    + "slowSpeedTime double default 0)");
            createIndex(db, TABLE_CITYTAXI_DISTANCE, "orderId");
        }

        void createCityTaxiOrderLocTable(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CITYTAXI_ORDER_LOC + "("
                    + "_id INTEGER PRIMARY KEY autoincrement, "
                    + "orderId INTEGER default 0, "
                    + "lng double default 0, "
                    + "lat double default 0, "
                    + "createTime long default 0)");
            createIndex(db, TABLE_CITYTAXI_ORDER_LOC, "orderId");
        }

        /**
         * The index name joins table and field, e.g. cityTaxiDistance_orderId; the statement has
         * no IF NOT EXISTS and fails if that index already exists, so it has to run once per
         * table.
         */
        private void createIndex(SQLiteDatabase db, String tableName, String field) {
            db.execSQL("create index " + tableName + "_" + field + " on " + tableName + " (" + field + ");");
        }

        /**
         * SQLite rejects adding a column that already exists, which is why each onUpgrade block
         * covers only the old versions that lack that column.
         */
        private void addColumn(SQLiteDatabase db, String table, String filed, String type) {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + filed + " " + type);
        }
    }

    /**
     * Nothing is opened here; the database is opened on the first getDatabase call, and shutdown
     * calls this again after closing the handle.
     */
    @Override
    public boolean onCreate() {
        return false;
    }

    /**
     * Returns the cached handle, or else opens a writable one through DatabaseHelper, which runs
     * creation or migration as the file's version requires; the context matters only when nothing
     * is cached.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if (mDatabase != null) {
            return mDatabase;
        }

        DatabaseHelper open = new DatabaseHelper(context);
        mDatabase = open.getWritableDatabase();
        return mDatabase;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // Uses the same class lock as getDatabase, so a concurrent caller cannot be handed the
        // handle being closed; nulling it lets the next getDatabase reopen the file.
        synchronized (DbProvider.class) {
            if (mDatabase != null) {
                mDatabase.close();
                mDatabase = null;
            }
        }
        onCreate();
    }

    protected void notifyChange(Uri uri, ContentObserver observer) {
        getContext().getContentResolver().notifyChange(uri, observer);
    }

    @Override
    public ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        // The operations that super.applyBatch runs reach insert, update and delete on this
        // provider, which get this same handle from getDatabase and so join the transaction begun
        // below.
        checkDbExist();

        ContentProviderResult[] result;
        SQLiteDatabase database = getDatabase(getContext());
        database.beginTransaction();
        try {
            // If any operation throws, setTransactionSuccessful is skipped, endTransaction rolls
            // back every change and the exception reaches the caller.
            result = super.applyBatch(operations);
            database.setTransactionSuccessful();
            // One notification on the root URI covers the batch; delete skips its own per-table
            // notification while the transaction is open, while insert and update still send
            // theirs.
            notifyChange(DbContent.CONTENT_URI, null);
        } finally {
            database.endTransaction();
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        switch (mUriMatcher.match(uri)) {
            case API_CACHE_LIST:
                type = "vnd.android.cursor.dir/" + TABLE_API_CACHE;
                break;
            case API_CACHE_LIST_ID:
                type = "vnd.android.cursor.item/" + TABLE_API_CACHE;
                break;

            case CITYTAXI_DISTANCE_LIST:
                type = "vnd.android.cursor.dir/" + TABLE_CITYTAXI_DISTANCE;
                break;
            case CITYTAXI_DISTANCE_LIST_ID:
                type = "vnd.android.cursor.item/" + TABLE_CITYTAXI_DISTANCE;
                break;

            case CITYTAXI_ORDER_LOC_LIST:
                type = "vnd.android.cursor.dir/" + TABLE_CITYTAXI_ORDER_LOC;
                break;
            case CITYTAXI_ORDER_LOC_LIST_ID:
                type = "vnd.android.cursor.item/" + TABLE_CITYTAXI_ORDER_LOC;
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        checkDbExist();
        int c = mUriMatcher.match(uri);
        // For an unmatched URI both c and table are -1, but the default case throws before
        // TABLE_NAMES is indexed.
        int table = c >> BASE_SHIFT;
        Cursor ret = null;
        final Context context = getContext();
        final SQLiteDatabase db = getDatabase(context);

        // Cursors watch the root content URI rather than the queried one, so notifications on
        // paths below it, such as the per-table ones from delete, also reach them.
        Uri notifyUri = DbContent.CONTENT_URI;
        switch (c) {
            case API_CACHE_LIST:
            case CITYTAXI_DISTANCE_LIST:
            case CITYTAXI_ORDER_LOC_LIST:
                ret = db.query(TABLE_NAMES[table], projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case API_CACHE_LIST_ID:
            case CITYTAXI_DISTANCE_LIST_ID:
            case CITYTAXI_ORDER_LOC_LIST_ID:
                // parseId reads the last path segment, e.g. apiCache/42 gives 42; the matcher's #
                // has already ensured it is numeric.
                long id = ContentUris.parseId(uri);
                ret = db.query(TABLE_NAMES[table], projection,
                        whereWithId(id, selection), selectionArgs, null, null,
                        sortOrder);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (ret != null && !isTemporary()) {
            ret.setNotificationUri(context.getContentResolver(), notifyUri);
        }

        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        checkDbExist();

        int match = mUriMatcher.match(uri);
        int table = match >> BASE_SHIFT;
        int count = 0;
        SQLiteDatabase db = getDatabase(getContext());
        switch (match) {
            case API_CACHE_LIST:
            case CITYTAXI_DISTANCE_LIST:
            case CITYTAXI_ORDER_LOC_LIST: {
                count = db.update(TABLE_NAMES[table], values, selection,
                        selectionArgs);
                break;
            }

            case API_CACHE_LIST_ID:
            case CITYTAXI_DISTANCE_LIST_ID:
            case CITYTAXI_ORDER_LOC_LIST_ID: {
                long id = ContentUris.parseId(uri);
                count = db.update(TABLE_NAMES[table], values,
                        whereWithId(id, selection), selectionArgs);
                break;
            }

            default: {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }

        // Only the exact URI passed in is notified, and only if a row changed, e.g. updating
        // apiCache/7 when no row 7 exists sends nothing.
        if (count > 0) {
            notifyChange(uri, null);
        }

        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkDbExist();

        int c = mUriMatcher.match(uri);
        int table = c >> BASE_SHIFT;
        int count = 0;
        SQLiteDatabase db = getDatabase(getContext());

        switch (c) {
            case API_CACHE_LIST:
            case CITYTAXI_DISTANCE_LIST:
            case CITYTAXI_ORDER_LOC_LIST: {
                count = db.delete(TABLE_NAMES[table], selection, selectionArgs);
                break;
            }

            case API_CACHE_LIST_ID:
            case CITYTAXI_DISTANCE_LIST_ID:
            case CITYTAXI_ORDER_LOC_LIST_ID: {
                long id = ContentUris.parseId(uri);
                count = db.delete(TABLE_NAMES[table],
                        whereWithId(id, selection), selectionArgs);
                break;
            }

            default: {
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        }

        // During applyBatch the transaction is open, so this is left to the batch notification;
        // otherwise the first path segment picks the table, so deleting apiCache/3 notifies
        // CONTENT_URI/apiCache.
        if (count > 0 && !db.inTransaction()) {
            String table_path = uri.getPathSegments().get(0);
            Uri notify_uri = Uri.parse(DbContent.CONTENT_URI + "/"
                    + table_path);
            notifyChange(notify_uri, null);
        }

        return count;

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkDbExist();

        Uri result = null;
        int c = mUriMatcher.match(uri);
        int table = c >> BASE_SHIFT;
        long rowId = 0;
        SQLiteDatabase db = getDatabase(getContext());
        // Only whole-table URIs accept inserts; a row URI such as cityTaxiDistance/5 falls to
        // default and throws.
        switch (c) {
            case API_CACHE_LIST:
            case CITYTAXI_DISTANCE_LIST:
            case CITYTAXI_ORDER_LOC_LIST:
                // SQLiteDatabase.insert returns -1 when the row cannot be written, and that value
                // is appended unchanged; otherwise the id is the new AUTOINCREMENT _id.
                rowId = db.insert(TABLE_NAMES[table], null, values);
                Uri cardUri = ContentUris.withAppendedId(uri, rowId);
                result = cardUri;
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        notifyChange(uri, null);

        return result;
    }

    /**
     * When the file is gone, shutdown clears the handle so the next getDatabase opens a new file,
     * which DatabaseHelper then builds through onCreate; any exception is printed and the caller
     * carries on.
     */
    private void checkDbExist() {
        try {
            if (mDatabase != null) {
                String dbPath = mDatabase.getPath();
                if (dbPath == null || !new File(dbPath).exists()) {
                    this.shutdown();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据表的名字清空表（没清空表之前的_id是自增长的，不管记录有没有删除_id总是变大）
     */
    public static void clearTable(String table) {
        // This goes straight to the shared database rather than through the resolver, so no change
        // notification is sent and open cursors are not told the rows are gone; the name is
        // concatenated into the SQL and is expected to be a table name such as the TABLE_
        // constants.
        SQLiteDatabase db = DbProvider.getDatabase(App.getInstance().getApplicationContext());
        db.execSQL("delete from " + table);
        // 将自增_id 置为 0
        db.execSQL("update sqlite_sequence set seq=0 where name=?", new Object[]{table});
    }

    /**
     * The parentheses keep the caller's selection as one term, so id 5 with "a=1 OR b=2" becomes
     * "_id=5 AND (a=1 OR b=2)" and cannot match other rows; a null or empty selection leaves just
     * "_id=5", and selectionArgs still bind to selection's placeholders.
     */
    private String whereWithId(long id, String selection) {
        StringBuilder sb = new StringBuilder(256);
        sb.append("_id=");
        sb.append(id);
        if (!TextUtils.isEmpty(selection)) {
            sb.append(" AND (");
            sb.append(selection);
            sb.append(')');
        }
        return sb.toString();
    }

    /**
     * Accepts null and swallows close errors so it can sit in finally blocks, as count uses it.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs a query for all columns through the resolver and reads getCount; a null cursor raises a
     * NullPointerException that is caught, so any failure returns 0, the same as an empty result.
     */
    public static int count(Context context, Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbProvider.closeCursor(cursor);
        }
        return count;
    }

}
