/*
 * Maps group member entities to rows of one SQLite table through greenDAO. createTable and
 * dropTable manage the schema, bindValues copies an entity into the ten parameters of a prepared
 * statement, and readKey and readEntity rebuild values from a cursor row. All of these share one
 * column order: Properties ordinal n is SQL parameter n+1 and cursor column offset+n. Adding or
 * moving a column means changing the CREATE TABLE text, both bindValues overloads, both readEntity
 * overloads, Properties and the entity constructor together. The primary key is the string id held
 * in the entity, not SQLite's row id.
 */
package com.kwai.chat.group.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kwai.chat.group.entity.KwaiGroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KWAI_GROUP_MEMBER".
*/
public class KwaiGroupMemberDao extends AbstractDao<KwaiGroupMember, String> {

    public static final String TABLENAME = "KWAI_GROUP_MEMBER";

    /**
     * Properties of entity KwaiGroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 must follow the column order of createTable; Id is the only property
         * flagged as primary key, and the last argument is the SQL column name used in queries.
         */
        public final static Property Id = new Property(0, String.class, "mId", true, "M_ID");
        public final static Property GroupId = new Property(1, String.class, "mGroupId", false, "M_GROUP_ID");
        public final static Property UserId = new Property(2, String.class, "mUserId", false, "M_USER_ID");
        public final static Property NickName = new Property(3, String.class, "mNickName", false, "M_NICK_NAME");
        /**
         * The long and int properties map to NOT NULL INTEGER columns because the entity holds
         * them as primitives, so they can never be null.
         */
        public final static Property JoinTime = new Property(4, long.class, "mJoinTime", false, "M_JOIN_TIME");
        public final static Property Status = new Property(5, int.class, "mStatus", false, "M_STATUS");
        public final static Property InvitedUid = new Property(6, String.class, "mInvitedUid", false, "M_INVITED_UID");
        public final static Property UpdateTime = new Property(7, long.class, "mUpdateTime", false, "M_UPDATE_TIME");
        public final static Property CreateTime = new Property(8, long.class, "mCreateTime", false, "M_CREATE_TIME");
        public final static Property Role = new Property(9, int.class, "mRole", false, "M_ROLE");
    }


    public KwaiGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without ifNotExists there is no IF NOT EXISTS clause, and running this on a database
        // that already has the table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the four TEXT columns after M_ID accept NULL. The group-id index created next uses
        // the same IF NOT EXISTS prefix, so lookups that filter on M_GROUP_ID can use the index
        // instead of scanning the whole table.
        db.execSQL("CREATE TABLE " + constraint + "\"KWAI_GROUP_MEMBER\" (" + //
                "\"M_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: mId
                "\"M_GROUP_ID\" TEXT," + // 1: mGroupId
                "\"M_USER_ID\" TEXT," + // 2: mUserId
                "\"M_NICK_NAME\" TEXT," + // 3: mNickName
                "\"M_JOIN_TIME\" INTEGER NOT NULL ," + // 4: mJoinTime
                "\"M_STATUS\" INTEGER NOT NULL ," + // 5: mStatus
                "\"M_INVITED_UID\" TEXT," + // 6: mInvitedUid
                "\"M_UPDATE_TIME\" INTEGER NOT NULL ," + // 7: mUpdateTime
                "\"M_CREATE_TIME\" INTEGER NOT NULL ," + // 8: mCreateTime
                "\"M_ROLE\" INTEGER NOT NULL );"); // 9: mRole
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_KWAI_GROUP_MEMBER_M_GROUP_ID ON \"KWAI_GROUP_MEMBER\"" +
                " (\"M_GROUP_ID\" ASC);");
    }

    /** Drops the underlying database table; always uses IF EXISTS. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the group-id index together with the table, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE IF EXISTS " + "\"KWAI_GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, KwaiGroupMember entity) {
        // The statement is reused from one entity to the next, and null strings are skipped rather
        // than bound. Clearing first makes a skipped slot NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert, so
        // the id must be set before an entity is saved.
        String mId = entity.getMId();
        if (mId != null) {
            stmt.bindString(1, mId);
        }
 
        String mGroupId = entity.getMGroupId();
        if (mGroupId != null) {
            stmt.bindString(2, mGroupId);
        }
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindString(3, mUserId);
        }
 
        String mNickName = entity.getMNickName();
        if (mNickName != null) {
            stmt.bindString(4, mNickName);
        }
        // Parameter numbers are ordinal plus one: JoinTime has ordinal 4 and so binds to parameter
        // 5.
        stmt.bindLong(5, entity.getMJoinTime());
        // The int status and role are widened to long for bindLong, and readEntity reads them back
        // with getInt.
        stmt.bindLong(6, entity.getMStatus());
 
        String mInvitedUid = entity.getMInvitedUid();
        if (mInvitedUid != null) {
            stmt.bindString(7, mInvitedUid);
        }
        stmt.bindLong(8, entity.getMUpdateTime());
        stmt.bindLong(9, entity.getMCreateTime());
        stmt.bindLong(10, entity.getMRole());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, KwaiGroupMember entity) {
        // This overload binds the same values to a raw Android SQLiteStatement and must stay in
        // step with the DatabaseStatement version above.
        stmt.clearBindings();
 
        String mId = entity.getMId();
        if (mId != null) {
            stmt.bindString(1, mId);
        }
 
        String mGroupId = entity.getMGroupId();
        if (mGroupId != null) {
            stmt.bindString(2, mGroupId);
        }
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindString(3, mUserId);
        }
 
        String mNickName = entity.getMNickName();
        if (mNickName != null) {
            stmt.bindString(4, mNickName);
        }
        stmt.bindLong(5, entity.getMJoinTime());
        stmt.bindLong(6, entity.getMStatus());
 
        String mInvitedUid = entity.getMInvitedUid();
        if (mInvitedUid != null) {
            stmt.bindString(7, mInvitedUid);
        }
        stmt.bindLong(8, entity.getMUpdateTime());
        stmt.bindLong(9, entity.getMCreateTime());
        stmt.bindLong(10, entity.getMRole());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; with offset 3 the key is
        // column 3 and mRole would be column 12.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public KwaiGroupMember readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order.
        // Nullable TEXT columns are tested with isNull, while INTEGER columns are read directly.
        KwaiGroupMember entity = new KwaiGroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mGroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mNickName
            cursor.getLong(offset + 4), // mJoinTime
            cursor.getInt(offset + 5), // mStatus
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mInvitedUid
            cursor.getLong(offset + 7), // mUpdateTime
            cursor.getLong(offset + 8), // mCreateTime
            cursor.getInt(offset + 9) // mRole
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, KwaiGroupMember entity, int offset) {
        // Refills an existing entity in place, using the same column-to-field mapping as the
        // constructor-based overload.
        entity.setMId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMJoinTime(cursor.getLong(offset + 4));
        entity.setMStatus(cursor.getInt(offset + 5));
        entity.setMInvitedUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMUpdateTime(cursor.getLong(offset + 7));
        entity.setMCreateTime(cursor.getLong(offset + 8));
        entity.setMRole(cursor.getInt(offset + 9));
     }
    
    @Override
    protected String updateKeyAfterInsert(KwaiGroupMember entity, long rowId) {
        // rowId is ignored because the key is the string id the caller already set on the entity.
        return entity.getMId();
    }
    
    @Override
    public String getKey(KwaiGroupMember entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getMId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KwaiGroupMember entity) {
        // Expects a non-null entity, since it is dereferenced directly; an entity counts as keyed
        // only once its id is set.
        return entity.getMId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update and refresh existing rows of this entity.
        return true;
    }
    
}
