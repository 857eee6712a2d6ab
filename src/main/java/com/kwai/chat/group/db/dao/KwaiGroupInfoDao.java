/*
 * greenDAO data-access object mapping KwaiGroupInfo entities to the KWAI_GROUP_INFO table, keyed
 * by the text groupId column rather than a database row id. The schema has eighteen columns. The
 * text fields are nullable, the int, long and boolean properties use NOT NULL integer columns, and
 * one text column holds the top-member list, which a MemberListConverter turns to and from a
 * single string. bindValues writes an entity into a prepared statement in column order, and
 * readEntity and readKey read rows from a cursor at a given offset. Both directions must agree
 * with the Properties ordinals and createTable.
 */
package com.kwai.chat.group.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kwai.chat.group.db.MemberListConverter;
import com.kwai.chat.group.entity.KwaiGroupInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KWAI_GROUP_INFO".
*/
public class KwaiGroupInfoDao extends AbstractDao<KwaiGroupInfo, String> {

    public static final String TABLENAME = "KWAI_GROUP_INFO";

    /**
     * Properties of entity KwaiGroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 17 follow the createTable column order; bind positions are ordinal plus 1
         * and cursor reads are offset plus ordinal, so adding a property means renumbering all
         * three places.
         */
        public final static Property groupId = new Property(0, String.class, "mGroupId", true, "groupId");
        public final static Property groupName = new Property(1, String.class, "mGroupName", false, "M_GROUP_NAME");
        public final static Property groupBackName = new Property(2, String.class, "mGroupBackName", false, "M_GROUP_BACK_NAME");
        public final static Property masterId = new Property(3, String.class, "mMasterId", false, "M_MASTER_ID");
        public final static Property description = new Property(4, String.class, "mDescription", false, "M_DESCRIPTION");
        public final static Property invitePermission = new Property(5, int.class, "mInvitePermission", false, "M_INVITE_PERMISSION");
        public final static Property joinPermission = new Property(6, int.class, "mJoinPermisssion", false, "M_JOIN_PERMISSSION");
        public final static Property nickName = new Property(7, String.class, "mNickName", false, "M_NICK_NAME");
        /**
         * Stored in an INTEGER column: binding writes 1 or 0, and reading treats any nonzero value
         * as true.
         */
        public final static Property antiDisturbing = new Property(8, boolean.class, "mAntiDisturbing", false, "M_ANTI_DISTURBING");
        public final static Property inviterUid = new Property(9, String.class, "mInviterUid", false, "M_INVITER_UID");
        public final static Property groupNumber = new Property(10, int.class, "mGroupNumber", false, "M_GROUP_NUMBER");
        public final static Property memberSyncOffset = new Property(11, long.class, "mMemberSyncOffset", false, "M_MEMBER_SYNC_OFFSET");
        public final static Property role = new Property(12, int.class, "mRole", false, "M_ROLE");
        public final static Property groupHeadUrl = new Property(13, String.class, "mGroupHeadUrl", false, "M_GROUP_HEAD_URL");
        public final static Property status = new Property(14, int.class, "mStatus", false, "M_STATUS");
        public final static Property joinTime = new Property(15, long.class, "mJoinTime", false, "M_JOIN_TIME");
        public final static Property groupType = new Property(16, int.class, "mGroupType", false, "M_GROUP_TYPE");
        /**
         * Held in the entity as a list of strings but stored as one TEXT value produced by the
         * converter.
         */
        public final static Property topMembers = new Property(17, String.class, "mTopMembers", false, "M_TOP_MEMBERS");
    }

    /**
     * One converter instance serves this DAO, used both when binding topMembers and when reading
     * column 17 back.
     */
    private final MemberListConverter converter = new MemberListConverter();

    public KwaiGroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is reused for the unique groupId index below, so both
        // statements can run against a database that already has the table and index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KWAI_GROUP_INFO\" (" + //
                "\"groupId\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"M_GROUP_NAME\" TEXT," + // 1: groupName
                "\"M_GROUP_BACK_NAME\" TEXT," + // 2: groupBackName
                "\"M_MASTER_ID\" TEXT," + // 3: masterId
                "\"M_DESCRIPTION\" TEXT," + // 4: description
                "\"M_INVITE_PERMISSION\" INTEGER NOT NULL ," + // 5: invitePermission
                "\"M_JOIN_PERMISSSION\" INTEGER NOT NULL ," + // 6: joinPermission
                "\"M_NICK_NAME\" TEXT," + // 7: nickName
                "\"M_ANTI_DISTURBING\" INTEGER NOT NULL ," + // 8: antiDisturbing
                "\"M_INVITER_UID\" TEXT," + // 9: inviterUid
                "\"M_GROUP_NUMBER\" INTEGER NOT NULL ," + // 10: groupNumber
                "\"M_MEMBER_SYNC_OFFSET\" INTEGER NOT NULL ," + // 11: memberSyncOffset
                "\"M_ROLE\" INTEGER NOT NULL ," + // 12: role
                "\"M_GROUP_HEAD_URL\" TEXT," + // 13: groupHeadUrl
                "\"M_STATUS\" INTEGER NOT NULL ," + // 14: status
                "\"M_JOIN_TIME\" INTEGER NOT NULL ," + // 15: joinTime
                "\"M_GROUP_TYPE\" INTEGER NOT NULL ," + // 16: groupType
                "\"M_TOP_MEMBERS\" TEXT);"); // 17: topMembers
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_KWAI_GROUP_INFO_groupId ON \"KWAI_GROUP_INFO\"" +
                " (\"groupId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE IF EXISTS " + "\"KWAI_GROUP_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(DatabaseStatement stmt, KwaiGroupInfo entity) {
        // Statements are reused and every nullable column is skipped when its value is null, so
        // clearing first makes, for example, a null group name read as NULL instead of a value
        // left by a previous entity.
        stmt.clearBindings();

        // groupId is bound with no null check because its column is the NOT NULL primary key.
        stmt.bindString(1, entity.getMGroupId());
 
        String groupName = entity.getMGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupBackName = entity.getMGroupBackName();
        if (groupBackName != null) {
            stmt.bindString(3, groupBackName);
        }
 
        String masterId = entity.getMMasterId();
        if (masterId != null) {
            stmt.bindString(4, masterId);
        }
 
        String description = entity.getMDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        // Primitive int properties always bind, matching the NOT NULL integer columns; a zero
        // value is stored as 0, never as NULL.
        stmt.bindLong(6, entity.getMInvitePermission());
        stmt.bindLong(7, entity.getMJoinPermisssion());
 
        String nickName = entity.getMNickName();
        if (nickName != null) {
            stmt.bindString(8, nickName);
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(9, entity.getMAntiDisturbing() ? 1L: 0L);
 
        String inviterUid = entity.getMInviterUid();
        if (inviterUid != null) {
            stmt.bindString(10, inviterUid);
        }
        stmt.bindLong(11, entity.getMGroupNumber());
        // The long sync offset binds at its full 64-bit width, while the int fields around it are
        // widened to long.
        stmt.bindLong(12, entity.getMMemberSyncOffset());
        stmt.bindLong(13, entity.getMRole());
 
        String groupHeadUrl = entity.getMGroupHeadUrl();
        if (groupHeadUrl != null) {
            stmt.bindString(14, groupHeadUrl);
        }
        stmt.bindLong(15, entity.getMStatus());
        stmt.bindLong(16, entity.getMJoinTime());
        stmt.bindLong(17, entity.getMGroupType());
 
        // A null list leaves position 18 unbound and therefore NULL, while any non-null list, even
        // an empty one, is stored as the converter's string form.
        List<String> topMembers = entity.getMTopMembers();
        if (topMembers != null) {
            stmt.bindString(18, converter.convertToDatabaseValue(topMembers));
        }
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, KwaiGroupInfo entity) {
        // Same binding order as the DatabaseStatement overload, here for Android's
        // SQLiteStatement; the two must change together whenever a column is added or moved.
        stmt.clearBindings();

        stmt.bindString(1, entity.getMGroupId());
 
        String groupName = entity.getMGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
 
        String groupBackName = entity.getMGroupBackName();
        if (groupBackName != null) {
            stmt.bindString(3, groupBackName);
        }
 
        String masterId = entity.getMMasterId();
        if (masterId != null) {
            stmt.bindString(4, masterId);
        }
 
        String description = entity.getMDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getMInvitePermission());
        stmt.bindLong(7, entity.getMJoinPermisssion());
 
        String nickName = entity.getMNickName();
        if (nickName != null) {
            stmt.bindString(8, nickName);
        }
        stmt.bindLong(9, entity.getMAntiDisturbing() ? 1L: 0L);
 
        String inviterUid = entity.getMInviterUid();
        if (inviterUid != null) {
            stmt.bindString(10, inviterUid);
        }
        stmt.bindLong(11, entity.getMGroupNumber());
        stmt.bindLong(12, entity.getMMemberSyncOffset());
        stmt.bindLong(13, entity.getMRole());
 
        String groupHeadUrl = entity.getMGroupHeadUrl();
        if (groupHeadUrl != null) {
            stmt.bindString(14, groupHeadUrl);
        }
        stmt.bindLong(15, entity.getMStatus());
        stmt.bindLong(16, entity.getMJoinTime());
        stmt.bindLong(17, entity.getMGroupType());
 
        List<String> topMembers = entity.getMTopMembers();
        if (topMembers != null) {
            stmt.bindString(18, converter.convertToDatabaseValue(topMembers));
        }
    }

    /** @inheritdoc */
    @Override
    public String getKey(KwaiGroupInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(KwaiGroupInfo entity) {
        // groupId is set on the entity itself rather than assigned by the database, and this query
        // is not supported: every call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public KwaiGroupInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor in column order: NULL text
        // columns stay null, numeric columns read as primitives, column 8 becomes true when
        // nonzero, and column 17 is parsed back into a list by the converter; with offset 2,
        // groupId comes from cursor column 2 and topMembers from column 19.
        KwaiGroupInfo entity = new KwaiGroupInfo( //
            cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupBackName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // masterId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getInt(offset + 5), // invitePermission
            cursor.getInt(offset + 6), // joinPermission
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nickName
            cursor.getShort(offset + 8) != 0, // antiDisturbing
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // inviterUid
            cursor.getInt(offset + 10), // groupNumber
            cursor.getLong(offset + 11), // memberSyncOffset
            cursor.getInt(offset + 12), // role
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // groupHeadUrl
            cursor.getInt(offset + 14), // status
            cursor.getLong(offset + 15), // joinTime
            cursor.getInt(offset + 16), // groupType
            cursor.isNull(offset + 17) ? null : converter.convertToEntityProperty(cursor.getString(offset + 17)) // topMembers
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KwaiGroupInfo entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the
        // constructor-based readEntity, so an existing object can take a fresh row's values.
        entity.setMGroupId(cursor.getString(offset + 0));
        entity.setMGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMGroupBackName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMMasterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMInvitePermission(cursor.getInt(offset + 5));
        entity.setMJoinPermisssion(cursor.getInt(offset + 6));
        entity.setMNickName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMAntiDisturbing(cursor.getShort(offset + 8) != 0);
        entity.setMInviterUid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMGroupNumber(cursor.getInt(offset + 10));
        entity.setMMemberSyncOffset(cursor.getLong(offset + 11));
        entity.setMRole(cursor.getInt(offset + 12));
        entity.setMGroupHeadUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMStatus(cursor.getInt(offset + 14));
        entity.setMJoinTime(cursor.getLong(offset + 15));
        entity.setMGroupType(cursor.getInt(offset + 16));
        // A NULL column sets topMembers to null without calling the converter.
        entity.setMTopMembers(cursor.isNull(offset + 17) ? null : converter.convertToEntityProperty(cursor.getString(offset + 17)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(KwaiGroupInfo entity, long rowId) {
        // The SQLite row id is ignored: the key is the entity's own groupId, so nothing is written
        // back after an insert.
        return entity.getMGroupId();
    }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the groupId text straight from the first column at the offset, without building an
        // entity.
        return cursor.getString(offset + 0);
    }
    
}
