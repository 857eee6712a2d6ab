/*
 * Maps LogRecord to the LOG_RECORD SQLite table for greenDAO. createTable and dropTable manage the
 * schema, the two bindValues overloads write an entity into a statement, and readKey and the
 * readEntity pair rebuild it from a cursor row. One column order, id, content, needReport,
 * uploadStat, createTime, is shared by the Properties ordinals, the statement parameter indexes (1
 * to 5) and the cursor offsets (offset + 0 to offset + 4), so a column added or moved must change
 * all of them together.
 */
package com.kwai.kanas.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_RECORD".
 */
public class LogRecordDao extends AbstractDao<LogRecord, Long> {

    public static final String TABLENAME = "LOG_RECORD";

    /**
     * Properties of entity LogRecord; can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the cursor offsets read
         * below; Id is the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property content = new Property(1, byte[].class, "content", false, "CONTENT");
        public final static Property needReport = new Property(2, int.class, "needReport", false, "NEED_REPORT");
        public final static Property uploadStat = new Property(3, int.class, "uploadStat", false, "UPLOAD_STAT");
        public final static Property createTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
    }

    public LogRecordDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONTENT is the only nullable column besides the key, matching the one nullable non-key
        // field; AUTOINCREMENT keeps SQLite from handing out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTENT\" BLOB," +
                "\"NEED_REPORT\" INTEGER NOT NULL ," +
                "\"UPLOAD_STAT\" INTEGER NOT NULL ," +
                "\"CREATE_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogRecord entity) {
        // Bindings are cleared first because the statement is reused; a null id or content is then
        // left unbound, which SQLite reads as NULL, so an insert with a null id lets the table
        // assign the next key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        byte[] content = entity.getContent();
        if (content != null) {
            stmt.bindBlob(2, content);
        }
        stmt.bindLong(3, entity.getNeedReport());
        stmt.bindLong(4, entity.getUploadStat());
        stmt.bindLong(5, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogRecord entity) {
        // Same binding as the DatabaseStatement overload, for the plain Android SQLiteStatement;
        // both must stay in step when columns change.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        byte[] content = entity.getContent();
        if (content != null) {
            stmt.bindBlob(2, content);
        }
        stmt.bindLong(3, entity.getNeedReport());
        stmt.bindLong(4, entity.getUploadStat());
        stmt.bindLong(5, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key cell gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; id and content turn NULL cells into null, while the
        // int and long columns are read directly, which the NOT NULL schema allows.
        return new LogRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1),
                cursor.getInt(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getLong(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, LogRecord entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setNeedReport(cursor.getInt(offset + 2));
        entity.setUploadStat(cursor.getInt(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LogRecord entity, long rowId) {
        // Writes the row id SQLite assigned on insert back into the entity, so later updates and
        // deletes of this object address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LogRecord entity) {
        // An entity counts as stored once it has an id; unlike getKey, the entity itself must not
        // be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table, not only insert new
        // ones.
        return true;
    }
}
