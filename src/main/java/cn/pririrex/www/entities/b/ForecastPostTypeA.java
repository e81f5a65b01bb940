/*
 * A ForecastPost shown with item type 10001 instead of the base 0.
 */
package cn.pririrex.www.entities.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ForecastPostTypeA extends ForecastPost implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 10001;
    }
}
