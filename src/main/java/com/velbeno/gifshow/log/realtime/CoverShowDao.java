/*
 * Maps CoverShow objects to COVER_SHOW rows for greenDAO's AbstractDao, which calls these
 * overrides to bind inserts and updates, read rows back and handle the key. The three columns keep
 * one order, _id, LLSID, CONTENT, in the Properties ordinals, the table definition, the bind
 * indices and the cursor offsets. Adding a column means changing all of them together.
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
 * DAO for table "COVER_SHOW".
 */
public class CoverShowDao extends AbstractDao<CoverShow, Long> {

    public static final String TABLENAME = "COVER_SHOW";

    /**
     * Properties of entity CoverShow; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property with ordinal n is read at the cursor offset plus n and bound at parameter n
         * plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Llsid = new Property(1, Long.class, "llsid", false, "LLSID");
        public final static Property Content = new Property(2, byte[].class, "content", false, "CONTENT");
    }

    public CoverShowDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id gets a new row id, and
        // ids are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"COVER_SHOW\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"LLSID\" INTEGER," +
                "\"CONTENT\" BLOB);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COVER_SHOW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CoverShow entity) {
        // The statement is reused between rows, so bindings are cleared first; otherwise a null
        // llsid or content would be sent with the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long llsid = entity.getLlsid();
        if (llsid != null) {
            stmt.bindLong(2, llsid);
        }
        byte[] content = entity.getContent();
        if (content != null) {
            stmt.bindBlob(3, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CoverShow entity) {
        // Same as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long llsid = entity.getLlsid();
        if (llsid != null) {
            stmt.bindLong(2, llsid);
        }
        byte[] content = entity.getContent();
        if (content != null) {
            stmt.bindBlob(3, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CoverShow readEntity(Cursor cursor, int offset) {
        // For example, with offset 0 a row (7, NULL, bytes) becomes id 7, llsid null and the
        // content bytes.
        return new CoverShow(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, CoverShow entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLlsid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CoverShow entity, long rowId) {
        // Storing the row id lets a later update or delete of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CoverShow entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CoverShow entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
