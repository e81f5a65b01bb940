/*
 * Maps SystemConfig objects to the SYSTEM_CONFIG SQLite table through greenDAO's AbstractDao,
 * keyed by the Long id. On write, bindValues puts the fields into statement parameters 1 to 3; on
 * read, readKey and readEntity take the same three columns from a cursor at a given offset.
 * Properties, the CREATE TABLE text, the bind positions and the cursor offsets must keep the same
 * column order, since each addresses columns by position.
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
 * DAO for table "SYSTEM_CONFIG".
 */
public class SystemConfigDao extends AbstractDao<SystemConfig, Long> {

    public static final String TABLENAME = "SYSTEM_CONFIG";

    /**
     * Properties of entity SystemConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets used by readEntity, and bind positions are one
         * higher; Id is the primary key in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConfigName = new Property(1, String.class, "configName", false, "CONFIG_NAME");
        public final static Property ConfigValue = new Property(2, String.class, "configValue", false, "CONFIG_VALUE");
    }

    public SystemConfigDao(DaoConfig config) {
        super(config);
    }

    public SystemConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONFIG_NAME\" TEXT ," + // 1: configName
                "\"CONFIG_VALUE\" TEXT );"); // 2: configValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemConfig entity) {
        // Null fields are skipped rather than bound, so clearing first leaves them NULL instead of
        // keeping a value from an earlier entity on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String configName = entity.getConfigName();
        if (configName != null) {
            stmt.bindString(2, configName);
        }
        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(3, configValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemConfig entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String configName = entity.getConfigName();
        if (configName != null) {
            stmt.bindString(2, configName);
        }
        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(3, configValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key, not 0; for example, with offset 3 the id is read from
        // cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemConfig readEntity(Cursor cursor, int offset) {
        SystemConfig entity = new SystemConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // configName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // configValue
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConfigName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConfigValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemConfig entity, long rowId) {
        // The row id SQLite assigned is stored in the entity, so a later update or delete finds
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemConfig entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemConfig entity) {
        // Unlike getKey, there is no null check, so the entity must not be null; a null id means
        // it has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
