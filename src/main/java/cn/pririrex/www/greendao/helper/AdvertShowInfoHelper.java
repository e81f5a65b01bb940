/*
 * Keeps a per-key display record for adverts in the local database. saveShowInfo stores a new
 * count for a key and restarts its counter at 1. Each countShow call then advances the counter
 * and, once it has reached 3, replaces the count with -1, after which countShow keeps returning
 * -1. Both methods look the record up by key through findAdvertShowInfo and write it back with
 * insertOrReplace.
 */
package cn.pririrex.www.greendao.helper;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.greendao.AdvertShowInfo;
import cn.pririrex.www.greendao.AdvertShowInfoDao;
import cn.pririrex.www.greendao.DaoSession;

/**
 * 广告显示记录
 */
public class AdvertShowInfoHelper {

    /**
     * 广告显示计数
     *
     * @return -1:不显示，其他:显示次数
     */
    public static int countShow(String nskey) {
        // Stays -1 when there is no record for the key or an exception is thrown.
        int result = -1;
        try {
            AdvertShowInfo advertShowInfo = findAdvertShowInfo(nskey);
            // Example after saveShowInfo(key, 5): the first call moves the counter from 1 to 2 and
            // returns 5, the second moves it to 3 and returns 5, and the third sets the count to
            // -1 and returns -1.
            if (advertShowInfo != null && advertShowInfo.getCount() != -1) {
                // 计数达到 3 次后标记为不再显示
                if (advertShowInfo.getErrorType() >= 3) {
                    advertShowInfo.setCount(-1);
                }else {
                    advertShowInfo.setErrorType(advertShowInfo.getErrorType()+1);
                }

                DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                AdvertShowInfoDao advertShowInfoDao = daoSession.getAdvertShowInfoDao();
                advertShowInfoDao.insertOrReplace(advertShowInfo);
            }
            if (advertShowInfo != null) {
                result = advertShowInfo.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存广告配置信息
     */
    public static void saveShowInfo(String nskey, int newValue) {
        try {
            AdvertShowInfo advertShowInfo = findAdvertShowInfo(nskey);
            if (advertShowInfo == null) {
                advertShowInfo = new AdvertShowInfo();
            }
            // Saving the value already stored writes nothing, so the counter is not reset in that
            // case.
            if(newValue != advertShowInfo.getCount()) {
                advertShowInfo.setKey(nskey);
                advertShowInfo.setCount(newValue);
                advertShowInfo.setErrorType(1);

                DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                AdvertShowInfoDao advertShowInfoDao = daoSession.getAdvertShowInfoDao();
                advertShowInfoDao.insertOrReplace(advertShowInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static AdvertShowInfo findAdvertShowInfo(String nskey) {
        AdvertShowInfo advertShowInfo = null;
        try {
            DaoSession daoSession = MyApplication.getInstance().getDaoSession();
            // unique() throws when more than one row has this key; that error is swallowed and
            // null is returned, as for a missing row.
            advertShowInfo = daoSession.getAdvertShowInfoDao().queryBuilder().where(AdvertShowInfoDao.Properties.Key.eq(nskey)).unique();
        } catch (Exception e) {
            // 查询失败时返回 null
        }
        return advertShowInfo;
    }
}
