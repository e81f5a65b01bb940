/*
 * Maps MainAdInfo objects to rows of MAIN_AD_INFO for greenDAO's AbstractDao. The key is a
 * primitive long, so the check for no key is a test for 0 and not for null. bindValues turns the
 * entity into statement parameters in column order. The three-argument readEntity holds the only
 * mapping from cursor back to entity, and the two-argument form calls it on an empty entity. After
 * an insert, updateKeyAfterInsert stores the assigned id in the entity.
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
 * DAO for table "MAIN_AD_INFO", the display log of the home pop-up adverts, looked up by advert
 * id (AdId). An id of 0 means not stored yet: it is left unbound and SQLite assigns one on insert.
 */
public class MainAdInfoDao extends AbstractDao<MainAdInfo, Long> {

    public static final String TABLENAME = "MAIN_AD_INFO";

    /**
     * Properties of entity MainAdInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Using long.class here, and not Long.class, is why the key tests in this class compare
         * with 0 and not with null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property AdId = new Property(1, String.class, "adId", false, "AD_ID");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property LinkUrl = new Property(3, String.class, "linkUrl", false, "LINK_URL");
        public final static Property Visible = new Property(4, boolean.class, "visible", false, "VISIBLE");
    }

    public MainAdInfoDao(DaoConfig config) {
        super(config);
    }

    public MainAdInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, SQLite gives a new row the largest existing _id plus 1, so the id
        // of a deleted last row can be given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_AD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AD_ID\" TEXT ," + // 1: adId
                "\"IMAGE_URL\" TEXT ," + // 2: imageUrl
                "\"LINK_URL\" TEXT ," + // 3: linkUrl
                "\"VISIBLE\" INTEGER NOT NULL );"); // 4: visible
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_AD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainAdInfo entity) {
        // Resets every parameter to NULL, so a null text field, or an id of 0, does not reuse a
        // value bound for an earlier entity.
        stmt.clearBindings();
        long id = entity.getId();
        // For example, an entity with id 0 leaves parameter 1 NULL and receives a fresh row id,
        // while an entity with id 7 writes row 7.
        if (id != 0) {
            stmt.bindLong(1, id);
        }
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(4, linkUrl);
        }
        // The boolean is stored as 1 or 0, because VISIBLE is NOT NULL and SQLite has no boolean
        // type.
        stmt.bindLong(5, entity.getVisible() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainAdInfo entity) {
        stmt.clearBindings();
        long id = entity.getId();
        if (id != 0) {
            stmt.bindLong(1, id);
        }
        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(2, adId);
        }
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(4, linkUrl);
        }
        stmt.bindLong(5, entity.getVisible() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check: a NULL value would come back as 0, the same value this class
        // uses for no key.
        return cursor.getLong(offset + 0);
    }

    @Override
    public MainAdInfo readEntity(Cursor cursor, int offset) {
        // Building an empty entity and filling it through the three-argument readEntity keeps the
        // column mapping in a single place.
        MainAdInfo entity = new MainAdInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MainAdInfo entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setAdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLinkUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Reads the 1 or 0 that bindValues wrote; any nonzero value gives true.
        entity.setVisible(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MainAdInfo entity, long rowId) {
        // Replaces the placeholder 0 with the row id that SQLite assigned, so hasKey reports the
        // entity as stored from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MainAdInfo entity) {
        if (entity != null) {
            // The long id is boxed into a Long, so an entity that is not stored gives 0 and not
            // null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MainAdInfo entity) {
        // Uses 0 as the marker for an entity that is not stored yet; a null argument would fail on
        // getId.
        return entity.getId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the new key into the entity after insert, through
        // updateKeyAfterInsert.
        return true;
    }

}
