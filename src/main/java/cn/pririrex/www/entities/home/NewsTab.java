package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A news category tab: id, name and icon; tmpResId is a local icon resource used instead when set.
 */
public class NewsTab implements MultiItemEntity {

    private String id;
    private String name;
    private String icon;
    private int tmpResId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getTmpResId() {
        return tmpResId;
    }

    @Override
    public int getItemType() {
        return -5;
    }
}
