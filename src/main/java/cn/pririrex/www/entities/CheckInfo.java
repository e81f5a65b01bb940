/*
 * Read-only result of a version check: a download URL, an update flag, two version numbers, a
 * message and a nested settings block.
 */
package cn.pririrex.www.entities;

/**
 * android 版本更新实体类
 */
public class CheckInfo {

    private String packageUrl;

    private boolean update;

    private int currentVersion;

    private String updateMsg;

    private int checkVersion;

    private SettingEntity settings;

    public String getPackageUrl() {
        return packageUrl;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public boolean isUpdate() {
        return update;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public int getCheckVersion() {
        return checkVersion;
    }

    public SettingEntity getSettings() {
        return settings;
    }

    /**
     * Static nested settings holder with one boolean flag. The flag defaults to false and, unlike
     * the outer fields, can be changed through a setter.
     */
    public static class SettingEntity {
        private boolean jiancai;

        public boolean isJiancai() {
            return jiancai;
        }

        public void setJiancai(boolean jiancai) {
            this.jiancai = jiancai;
        }
    }
}
