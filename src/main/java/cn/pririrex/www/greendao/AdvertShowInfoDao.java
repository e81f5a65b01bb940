/*
 * Maps AdvertShowInfo objects to rows of ADVERT_SHOW_INFO through greenDAO's AbstractDao.
 * AbstractDao calls bindValues to write an entity into an insert or update statement, and
 * readEntity to turn a cursor row back into one. Column positions are shared by Properties,
 * createTable, the bind indices and the cursor offsets, so all four must change together. A new
 * entity has a null id until it is inserted, when updateKeyAfterInsert copies SQLite's row id into
 * it.
 */
package cn.pririrex.www.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADVERT_SHOW_INFO".
 */
public class AdvertShowInfoDao extends AbstractDao<AdvertShowInfo, Long> {

    public static final String TABLENAME = "ADVERT_SHOW_INFO";

    /**
     * Properties of entity AdvertShowInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position counted from 0; the bind index of the same
         * column is that position plus 1, so Id binds at 1 and ErrorType at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Count = new Property(2, int.class, "count", false, "COUNT");
        public final static Property ErrorType = new Property(3, int.class, "errorType", false, "ERROR_TYPE");
    }

    public AdvertShowInfoDao(DaoConfig config) {
        super(config);
    }

    public AdvertShowInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVERT_SHOW_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT ," + // 1: key
                "\"COUNT\" INTEGER NOT NULL ," + // 2: count
                "\"ERROR_TYPE\" INTEGER NOT NULL );"); // 3: errorType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVERT_SHOW_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdvertShowInfo entity) {
        // Clearing first turns every parameter into NULL, so a null id or key is written as NULL
        // and not as a value left bound from an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays NULL, which lets AUTOINCREMENT pick the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        // Count and errorType are int fields and are always bound, which their NOT NULL columns
        // require.
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getErrorType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdvertShowInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getErrorType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns begin, so the same code
        // works when they do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdvertShowInfo readEntity(Cursor cursor, int offset) {
        AdvertShowInfo entity = new AdvertShowInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.getInt(offset + 2), // count
            cursor.getInt(offset + 3) // errorType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdvertShowInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setErrorType(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdvertShowInfo entity, long rowId) {
        // Writing the assigned row id back lets later update or delete calls on the same object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdvertShowInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdvertShowInfo entity) {
        // Unlike getKey, which returns null for a null entity, this method reads the id straight
        // from its argument and needs a non-null entity; a null id means the entity is not stored
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that the entity object may be changed after insert, so that it
        // goes on to call updateKeyAfterInsert.
        return true;
    }

}
