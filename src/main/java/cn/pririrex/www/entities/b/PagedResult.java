/*
 * One page of record items converted to adapter rows. pn and l are read-only page fields.
 */
package cn.pririrex.www.entities.b;

import cn.pririrex.www.entities.forecast.RecordItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PagedResult {
    private int pn;
    private int l;
    private List<RecordItem> list;
    public List<MultiItemEntity> getItemList() {
        ArrayList<MultiItemEntity> re = new ArrayList<>();
        // Returns a fresh list on each call, empty when list is null or empty.
        if(list != null && list.size() > 0){
            re.addAll(list);
        }
        return re;
    }

    public int getPn() {
        return pn;
    }

    public int getL() {
        return l;
    }
}
