/*
 * List row for a banner image and its link, with item type 10003.
 */
package cn.pririrex.www.entities.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BannerItem implements MultiItemEntity {
    public String img;
    public String url;
    @Override
    public int getItemType() {
        return 10003;
    }
}
