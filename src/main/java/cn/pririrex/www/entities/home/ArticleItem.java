/*
 * Extends the base news entity with an integer vt, an app reference and an array of image strings.
 * It reports -11 as its row type, which NewsItem overrides to choose a type from vt.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.BaseNewsEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ArticleItem extends BaseNewsEntity implements MultiItemEntity {

    private int vt;
    private AppEntity app;
    private String[] images;

    public int getVt() {
        return vt;
    }

    public AppEntity getApp() {
        return app;
    }

    public String[] getImages() {
        return images;
    }

    @Override
    public int getItemType() {
        return -11;
    }

}
