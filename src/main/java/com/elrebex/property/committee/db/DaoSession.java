/*
 * Gives one working session over both tables. Each DAO gets its own clone of the config that
 * DaoMaster registered, with an identity cache of the chosen type. Each DAO is also registered
 * under its entity class, so the session's generic entity calls can find it.
 */
package com.elrebex.property.committee.db;

import com.elrebex.property.committee.entity.HuanXinUserInfoEntity;
import com.elrebex.property.committee.entity.PushMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig huanXinUserInfoEntityDaoConfig;
    private final DaoConfig pushMessageEntityDaoConfig;

    private final HuanXinUserInfoEntityDao huanXinUserInfoEntityDao;
    private final PushMessageEntityDao pushMessageEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain this DAO class, which DaoMaster's constructor ensures. Cloning
        // keeps this session's identity cache apart from other sessions'.
        huanXinUserInfoEntityDaoConfig = daoConfigMap.get(HuanXinUserInfoEntityDao.class).clone();
        huanXinUserInfoEntityDaoConfig.initIdentityScope(type);

        pushMessageEntityDaoConfig = daoConfigMap.get(PushMessageEntityDao.class).clone();
        pushMessageEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have identity scopes, because each DAO takes
        // its cache from its config.
        huanXinUserInfoEntityDao = new HuanXinUserInfoEntityDao(huanXinUserInfoEntityDaoConfig, this);
        pushMessageEntityDao = new PushMessageEntityDao(pushMessageEntityDaoConfig, this);

        registerDao(HuanXinUserInfoEntity.class, huanXinUserInfoEntityDao);
        registerDao(PushMessageEntity.class, pushMessageEntityDao);
    }

    public void clear() {
        // Empties both identity caches, so later loads build fresh objects from the database. The
        // stored rows themselves are not touched.
        huanXinUserInfoEntityDaoConfig.clearIdentityScope();
        pushMessageEntityDaoConfig.clearIdentityScope();
    }

    public HuanXinUserInfoEntityDao getHuanXinUserInfoEntityDao() {
        return huanXinUserInfoEntityDao;
    }

    public PushMessageEntityDao getPushMessageEntityDao() {
        return pushMessageEntityDao;
    }

}
