/*
 * Maps CommentShow objects to rows of the COMMENT_SHOW table through greenDAO's AbstractDao, which
 * calls these overrides to bind an entity into an insert or update statement, read a row from a
 * cursor and read or set the key. The columns keep one fixed order, _id, EXP_TAG, PHOTO_ID,
 * USER_ID, CONTENT, shared by the Properties ordinals, the CREATE TABLE statement, the bind
 * indices (ordinal plus one) and the cursor offsets. createTable and dropTable are static, so a
 * database helper can run them before any DAO exists.
 */
package com.velbeno.gifshow.log.realtime;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_SHOW".
 */
public class CommentShowDao extends AbstractDao<CommentShow, Long> {

    public static final String TABLENAME = "COMMENT_SHOW";

    /**
     * Properties of entity CommentShow; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals must match the column order in createTable and the cursor offsets read
         * below; the id property is the primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExpTag = new Property(1, String.class, "expTag", false, "EXP_TAG");
        public final static Property PhotoId = new Property(2, String.class, "photoId", false, "PHOTO_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property Content = new Property(4, byte[].class, "content", false, "CONTENT");
    }

    public CommentShowDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this again on an existing database does nothing instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_SHOW\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"EXP_TAG\" TEXT," +
                "\"PHOTO_ID\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"CONTENT\" BLOB);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_SHOW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommentShow entity) {
        // The statement is reused, and a null field is skipped below, so without clearing first it
        // would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus one, as SQL parameters count from 1. A
            // null id leaves the parameter NULL, so AUTOINCREMENT picks the row id.
            stmt.bindLong(1, id);
        }
        String expTag = entity.getExpTag();
        if (expTag != null) {
            stmt.bindString(2, expTag);
        }
        String photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindString(3, photoId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        byte[] content = entity.getContent();
        if (content != null) {
            stmt.bindBlob(5, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommentShow entity) {
        // Same binding as the overload above, for a platform statement; both must change together
        // when a column is added.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String expTag = entity.getExpTag();
        if (expTag != null) {
            stmt.bindString(2, expTag);
        }
        String photoId = entity.getPhotoId();
        if (photoId != null) {
            stmt.bindString(3, photoId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
        byte[] content = entity.getContent();
        if (content != null) {
            stmt.bindBlob(5, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommentShow readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first, so a missing value comes back as null in the
        // boxed or array field. Offset is where this entity's columns start in the cursor row.
        return new CommentShow(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, CommentShow entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommentShow entity, long rowId) {
        // Writes the new row id back into the entity, so a later update or delete of the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommentShow entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CommentShow entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
