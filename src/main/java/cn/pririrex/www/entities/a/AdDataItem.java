/*
 * Wraps an AdData in a list row that a multi-type adapter renders with item type 4.
 */
package cn.pririrex.www.entities.a;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.comm.pi.AdData;

public class AdDataItem implements MultiItemEntity {
    private AdData mAdData;

    public void setAdData(AdData data) {
        mAdData = data;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
