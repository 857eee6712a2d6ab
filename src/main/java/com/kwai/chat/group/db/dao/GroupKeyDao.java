/*
 * greenDAO data-access object mapping GroupKey entities to the three-column GROUP_KEY table: an
 * autoincrement long _id primary key and nullable text M_KEY and M_VALUE. createTable and
 * dropTable manage the schema. bindValues writes an entity into a prepared statement in column
 * order, and readEntity and readKey read rows back from a cursor starting at a given offset. After
 * an insert, updateKeyAfterInsert copies the new SQLite row id into the entity.
 */
package com.kwai.chat.group.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kwai.chat.group.entity.GroupKey;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_KEY".
*/
public class GroupKeyDao extends AbstractDao<GroupKey, Long> {

    public static final String TABLENAME = "GROUP_KEY";

    /**
     * Properties of entity GroupKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable, the bind positions (ordinal
         * plus 1) and the cursor reads (offset plus ordinal).
         */
        public final static Property id = new Property(0, long.class, "mId", true, "_id");
        public final static Property key = new Property(1, String.class, "mKey", false, "M_KEY");
        public final static Property value = new Property(2, String.class, "mValue", false, "M_VALUE");
    }


    public GroupKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_KEY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"M_KEY\" TEXT," + // 1: key
                "\"M_VALUE\" TEXT);"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE IF EXISTS " + "\"GROUP_KEY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(DatabaseStatement stmt, GroupKey entity) {
        // Statements are reused, and a null key or value skips its bind below, so clearing first
        // makes that column read as NULL instead of keeping the previous entity's string.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getMId());
 
        String key = entity.getMKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getMValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupKey entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getMId());
 
        String key = entity.getMKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getMValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GroupKey entity) {
        if(entity != null) {
            return entity.getMId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GroupKey entity) {
        // The id is a primitive long and is never null, so this query is not supported and throws
        // on every call.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public GroupKey readEntity(Cursor cursor, int offset) {
        // NULL text columns stay null rather than becoming empty strings; the offset lets the row
        // start past column 0, e.g. offset 3 reads _id from column 3 and M_VALUE from column 5.
        GroupKey entity = new GroupKey( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupKey entity, int offset) {
        entity.setMId(cursor.getLong(offset + 0));
        entity.setMKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GroupKey entity, long rowId) {
        // Writing the row id back keeps the entity matched to the autoincrement key SQLite
        // assigned, e.g. a row inserted as 42 leaves the entity with mId 42.
        entity.setMId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }
    
}
