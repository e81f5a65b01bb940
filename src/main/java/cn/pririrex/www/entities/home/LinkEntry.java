package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One entry of a link strip: name and icon, where it leads (the app action, or url), whether it
 * shows a red dot, and a local icon resource used instead of the icon when set (not 0).
 */
public class LinkEntry implements MultiItemEntity {

    private String name;
    private String avatar;
    private String url;
    private AppEntity app;
    private boolean redpoint;
    private int defaultResId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AppEntity getApp() {
        return app;
    }

    public boolean isRedpoint() {
        return redpoint;
    }

    public int getDefaultResId() {
        return defaultResId;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }

    @Override
    public int getItemType() {
        return 12001;
    }
}
