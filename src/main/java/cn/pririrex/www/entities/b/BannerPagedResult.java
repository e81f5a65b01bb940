/*
 * One page of forecast posts plus optional banners, flattened into adapter rows by getItemList.
 */
package cn.pririrex.www.entities.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerPagedResult<T extends ForecastPost> {
    private int pn;
    private int l;
    private ArrayList<BannerItem> active;
    private ArrayList<T> list;
    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> re = new ArrayList<>();
        // Only the first banner is kept, and it goes ahead of the posts. With no banners the rows
        // are just the posts, and null lists give an empty result.
        if(active != null && active.size() >0){
            re.add(active.get(0));
        }
        if(list != null && list.size() > 0){
            re.addAll(list);
        }
        return re;
    }

    public int getL() {
        return l;
    }

    public int getPn() {
        return pn;
    }
}
