/*
 * Opens a greenDAO session over the client log database with a single DAO for LogRecord. Its
 * config is cloned from the master's map, so this session's identity scope (its cache of loaded
 * entities) stays apart from other sessions.
 */
package com.velbeno.gifshow.log.db.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The client log database's session: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig logRecordDaoConfig;
    private final LogRecordDao logRecordDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        logRecordDaoConfig = daoConfigMap.get(LogRecordDao.class).clone();
        logRecordDaoConfig.initIdentityScope(type);
        logRecordDao = new LogRecordDao(logRecordDaoConfig, this);
        registerDao(LogRecord.class, logRecordDao);
    }

    /**
     * Empties only this session's identity scope; rows in the database are untouched.
     */
    public void clear() {
        logRecordDaoConfig.clearIdentityScope();
    }

    public LogRecordDao getLogRecordDao() {
        return logRecordDao;
    }
}
