/*
 * Builds one session that owns a DAO for each of five entity types (advert show records, articles,
 * bookmarks, main-page adverts, system config) over a single database. The constructor copies each
 * shared config, gives the copy an identity scope of the requested type, builds the DAO on it and
 * registers it by entity class. The getters then hand out those same DAO instances, which the
 * helper classes reach through the application's session.
 */
package cn.pririrex.www.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig advertShowInfoDaoConfig;
    private final DaoConfig articleDaoConfig;
    private final DaoConfig bookMarkDaoConfig;
    private final DaoConfig mainAdInfoDaoConfig;
    private final DaoConfig systemConfigDaoConfig;

    private final AdvertShowInfoDao advertShowInfoDao;
    private final ArticleDao articleDao;
    private final BookMarkDao bookMarkDao;
    private final MainAdInfoDao mainAdInfoDao;
    private final SystemConfigDao systemConfigDao;

    /**
     * The map must hold a config for all five DAO classes, because a missing one makes get return
     * null and clone throw. Cloning keeps the identity scope created here local to this session
     * rather than shared with other sessions built from the same map.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        advertShowInfoDaoConfig = daoConfigMap.get(AdvertShowInfoDao.class).clone();
        advertShowInfoDaoConfig.initIdentityScope(type);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        bookMarkDaoConfig = daoConfigMap.get(BookMarkDao.class).clone();
        bookMarkDaoConfig.initIdentityScope(type);

        mainAdInfoDaoConfig = daoConfigMap.get(MainAdInfoDao.class).clone();
        mainAdInfoDaoConfig.initIdentityScope(type);

        systemConfigDaoConfig = daoConfigMap.get(SystemConfigDao.class).clone();
        systemConfigDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO is
        // constructed on its config.
        advertShowInfoDao = new AdvertShowInfoDao(advertShowInfoDaoConfig, this);
        articleDao = new ArticleDao(articleDaoConfig, this);
        bookMarkDao = new BookMarkDao(bookMarkDaoConfig, this);
        mainAdInfoDao = new MainAdInfoDao(mainAdInfoDaoConfig, this);
        systemConfigDao = new SystemConfigDao(systemConfigDaoConfig, this);

        // Registering by entity class lets the base session's generic methods, such as
        // insert(entity), find the matching DAO.
        registerDao(AdvertShowInfo.class, advertShowInfoDao);
        registerDao(Article.class, articleDao);
        registerDao(BookMark.class, bookMarkDao);
        registerDao(MainAdInfo.class, mainAdInfoDao);
        registerDao(SystemConfig.class, systemConfigDao);
    }

    public AdvertShowInfoDao getAdvertShowInfoDao() {
        return advertShowInfoDao;
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public BookMarkDao getBookMarkDao() {
        return bookMarkDao;
    }

    public MainAdInfoDao getMainAdInfoDao() {
        return mainAdInfoDao;
    }

    public SystemConfigDao getSystemConfigDao() {
        return systemConfigDao;
    }

}
