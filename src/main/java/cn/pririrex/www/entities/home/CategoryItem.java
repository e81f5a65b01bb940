package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Header row of a news category page: its icon, name, description and the action behind it.
 */
public class CategoryItem implements MultiItemEntity {

    private String icon;
    private String name;
    private String desc;
    private AppEntity app;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public AppEntity getApp() {
        return app;
    }

    @Override
    public int getItemType() {
        return -7;
    }
}
