/*
 * Looks up a locally stored main-page advert by its advert id. It returns null when the id is
 * empty, when no row matches, or when the query throws, including when more than one row has that
 * id.
 */
package cn.pririrex.www.greendao.helper;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.greendao.DaoSession;
import cn.pririrex.www.greendao.MainAdInfo;
import cn.pririrex.www.greendao.MainAdInfoDao;
import cn.pririrex.www.utils.StringUtils;

/**
 * 主页广告信息
 */
public class MainAdInfoHelper {

    /**
     * 查询主页广告信息
     */
    public static MainAdInfo findMainAdInfo(String adId) {
        MainAdInfo mainAdInfo = null;
        try {
            if (!StringUtils.isEmpty(adId)) {
                DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                mainAdInfo = daoSession.getMainAdInfoDao().queryBuilder().where(MainAdInfoDao.Properties.AdId.eq(adId)).unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainAdInfo;
    }
}
