/*
 * Maps LogRecord objects to rows of the LOG_RECORD SQLite table for greenDAO. The static methods
 * create and drop the table, the two bindValues methods fill insert and update statements, and the
 * readers turn cursor columns back into entities. Column positions are shared by the Properties
 * ordinals, the CREATE statement, the one-based bind indexes and the zero-based cursor offsets.
 * Adding or reordering a column therefore means changing all of them together.
 */
package com.velbeno.gifshow.log.db.greendao;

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
         * Arguments are ordinal, Java type, property name, primary-key flag and column name;
         * ordinals 0 to 4 match the cursor offsets below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LogContent = new Property(1, byte[].class, "logContent", false, "LOG_CONTENT");
        public final static Property FirstFailTimestamp = new Property(2, Long.class, "firstFailTimestamp", false, "FIRST_FAIL_TIMESTAMP");
        public final static Property FailedCount = new Property(3, Integer.class, "failedCount", false, "FAILED_COUNT");
        public final static Property IsDelayedLog = new Property(4, Boolean.class, "isDelayedLog", false, "IS_DELAYED_LOG");
    }

    public LogRecordDao(DaoConfig config) {
        super(config);
    }

    public LogRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes execSQL throw; with true it is a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; the boolean is kept as
        // INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LOG_CONTENT\" BLOB," +
                "\"FIRST_FAIL_TIMESTAMP\" INTEGER," +
                "\"FAILED_COUNT\" INTEGER," +
                "\"IS_DELAYED_LOG\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogRecord entity) {
        // Cleared first because null fields are skipped below and must end up NULL, not the
        // previous entity's value. Bind index n is Property ordinal n-1.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        byte[] logContent = entity.getLogContent();
        if (logContent != null) {
            stmt.bindBlob(2, logContent);
        }
        Long firstFailTimestamp = entity.getFirstFailTimestamp();
        if (firstFailTimestamp != null) {
            stmt.bindLong(3, firstFailTimestamp);
        }
        Integer failedCount = entity.getFailedCount();
        if (failedCount != null) {
            stmt.bindLong(4, failedCount);
        }
        Boolean isDelayedLog = entity.getIsDelayedLog();
        if (isDelayedLog != null) {
            stmt.bindLong(5, isDelayedLog ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        byte[] logContent = entity.getLogContent();
        if (logContent != null) {
            stmt.bindBlob(2, logContent);
        }
        Long firstFailTimestamp = entity.getFirstFailTimestamp();
        if (firstFailTimestamp != null) {
            stmt.bindLong(3, firstFailTimestamp);
        }
        Integer failedCount = entity.getFailedCount();
        if (failedCount != null) {
            stmt.bindLong(4, failedCount);
        }
        Boolean isDelayedLog = entity.getIsDelayedLog();
        if (isDelayedLog != null) {
            stmt.bindLong(5, isDelayedLog ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LogRecord readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so SQL NULL becomes a null field rather than 0 or
        // false.
        return new LogRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, LogRecord entity, int offset) {
        // Refills an existing entity in place, column for column like the constructor variant
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogContent(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setFirstFailTimestamp(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFailedCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsDelayedLog(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(LogRecord entity, long rowId) {
        // Copies the id SQLite assigned, so the entity has its key after insert; if 41 is the
        // highest id ever used, the new record gets 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogRecord entity) {
        // Null-safe for the entity, unlike hasKey, which needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LogRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
