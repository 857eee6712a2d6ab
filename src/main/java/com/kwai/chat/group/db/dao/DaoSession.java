/*
 * Gives each DAO of the group database its own copy of the master's config, with an identity scope
 * of the requested type. It also registers the DAOs against their entity classes so the session's
 * generic insert and load calls can find them. The getters hand back those same instances for the
 * life of the session.
 */
package com.kwai.chat.group.db.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The group database's DAOs over one open database.
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig kwaiGroupInfoDaoConfig;
    private final DaoConfig kwaiGroupMemberDaoConfig;
    private final DaoConfig groupKeyDaoConfig;

    private final KwaiGroupInfoDao kwaiGroupInfoDao;
    private final KwaiGroupMemberDao kwaiGroupMemberDao;
    private final GroupKeyDao groupKeyDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same master map; a DAO class missing from that map makes get return null and this line
        // throw.
        kwaiGroupInfoDaoConfig = daoConfigMap.get(KwaiGroupInfoDao.class).clone();
        kwaiGroupInfoDaoConfig.initIdentityScope(type);
        kwaiGroupMemberDaoConfig = daoConfigMap.get(KwaiGroupMemberDao.class).clone();
        kwaiGroupMemberDaoConfig.initIdentityScope(type);
        groupKeyDaoConfig = daoConfigMap.get(GroupKeyDao.class).clone();
        groupKeyDaoConfig.initIdentityScope(type);

        kwaiGroupInfoDao = new KwaiGroupInfoDao(kwaiGroupInfoDaoConfig, this);
        kwaiGroupMemberDao = new KwaiGroupMemberDao(kwaiGroupMemberDaoConfig, this);
        groupKeyDao = new GroupKeyDao(groupKeyDaoConfig, this);

        // Without these mappings, session-level calls on an entity object could not locate its
        // DAO.
        registerDao(com.kwai.chat.group.entity.KwaiGroupInfo.class, kwaiGroupInfoDao);
        registerDao(com.kwai.chat.group.entity.KwaiGroupMember.class, kwaiGroupMemberDao);
        registerDao(com.kwai.chat.group.entity.GroupKey.class, groupKeyDao);
    }

    public KwaiGroupInfoDao getKwaiGroupInfoDao() {
        return kwaiGroupInfoDao;
    }

    public KwaiGroupMemberDao getKwaiGroupMemberDao() {
        return kwaiGroupMemberDao;
    }

    public GroupKeyDao getGroupKeyDao() {
        return groupKeyDao;
    }
}
