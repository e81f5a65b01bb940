/*
 * Key-value store of configuration entries in the local database, keyed by config name.
 * saveSystemConfig finds the existing entry through findSystemConfig, or creates one, then
 * overwrites its value and writes it with insertOrReplace.
 */
package cn.pririrex.www.greendao.helper;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.greendao.DaoSession;
import cn.pririrex.www.greendao.SystemConfig;
import cn.pririrex.www.greendao.SystemConfigDao;
import cn.pririrex.www.utils.StringUtils;

/**
 * 系统配置信息
 */

public class SystemConfigHelper {

    /**
     * 查询系统配置信息
     * @param configName 配置ID
     */
    public static SystemConfig findSystemConfig(String configName) {
        // Null for an empty name, no match, or a failed query, since errors are printed and
        // swallowed.
        SystemConfig systemConfig = null;
        try {
            if (!StringUtils.isEmpty(configName)) {
                DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                systemConfig = daoSession.getSystemConfigDao().queryBuilder().where(SystemConfigDao.Properties.ConfigName.eq(configName)).unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemConfig;
    }

    /**
     *  保存系统配置信息
     * @param configName 配置ID
     * @param configValue 配置内容
     */
    public static void saveSystemConfig (String configName, String configValue) {
        if (!StringUtils.isEmpty(configName)) {
            // findSystemConfig catches its own errors, so this call needs no try.
            SystemConfig systemConfig = findSystemConfig(configName);
            try {
                if (systemConfig == null) {
                    systemConfig = new SystemConfig();
                    systemConfig.setConfigName(configName);
                }
                // The value is written as given, null included; an empty name skips the whole
                // save.
                systemConfig.setConfigValue(configValue);
                DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                SystemConfigDao systemConfigDao = daoSession.getSystemConfigDao();
                systemConfigDao.insertOrReplace(systemConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
