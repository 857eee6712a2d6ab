/*
 * Maps RealShow objects to rows of the REAL_SHOW table for greenDAO's AbstractDao, which calls
 * these overrides to bind insert and update statements, rebuild entities from cursor rows and
 * handle the key. Besides the id, llsid and content columns, it keeps the delayed flag in an
 * INTEGER column. The column order _id, LLSID, CONTENT, IS_DELAYED_LOG is shared by Properties,
 * createTable, the bind indices and the cursor offsets.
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
 * DAO for table "REAL_SHOW".
 */
public class RealShowDao extends AbstractDao<RealShow, Long> {

    public static final String TABLENAME = "REAL_SHOW";

    /**
     * Properties of entity RealShow; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Llsid = new Property(1, Long.class, "llsid", false, "LLSID");
        public final static Property Content = new Property(2, byte[].class, "content", false, "CONTENT");
        /**
         * The Boolean property maps to an INTEGER column, since SQLite has no separate boolean
         * type.
         */
        public final static Property Is_delayed_log = new Property(3, Boolean.class, "is_delayed_log", false, "IS_DELAYED_LOG");
    }

    public RealShowDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IS_DELAYED_LOG has no default, so a row inserted with a null flag stores NULL and reads
        // back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"REAL_SHOW\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"LLSID\" INTEGER," +
                "\"CONTENT\" BLOB," +
                "\"IS_DELAYED_LOG\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REAL_SHOW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RealShow entity) {
        // Cleared first because a reused statement would otherwise keep the last row's value for
        // any field that is null here.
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
        Boolean is_delayed_log = entity.getIs_delayed_log();
        if (is_delayed_log != null) {
            // The flag is written as 1 for true and 0 for false; null leaves the parameter NULL.
            stmt.bindLong(4, is_delayed_log ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RealShow entity) {
        // Same binding for a platform SQLiteStatement; change both overloads together.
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
        Boolean is_delayed_log = entity.getIs_delayed_log();
        if (is_delayed_log != null) {
            stmt.bindLong(4, is_delayed_log ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RealShow readEntity(Cursor cursor, int offset) {
        // The flag is read as a number, and any nonzero value becomes true, so a stored 1 reads
        // back as true and 0 as false.
        return new RealShow(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, RealShow entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLlsid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
        entity.setIs_delayed_log(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(RealShow entity, long rowId) {
        // Copies the row id from the insert into the entity, so it is keyed from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RealShow entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RealShow entity) {
        // An entity is keyed once its id is set, either by an insert or by reading it from the
        // table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
