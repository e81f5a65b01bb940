/*
 * A wallet summary row whose view type can be changed. AssetListPresenter uses it for totals,
 * detail items and trailing rows.
 */
package cn.pririrex.www.entities.wallet;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@SuppressWarnings("FieldCanBeLocal")
public class BeanSummaryItem implements MultiItemEntity {
    /**
     * Defaults to 2, the type a detail row keeps unless setItemType changes it.
     */
    private int itemType = 2;
    private float value = 0f;
    private String name = "";
    private String img = "";

    /**
     * Leaves every default in place: type 2, value 0, and empty name and img.
     */
    public BeanSummaryItem() {

    }

    public BeanSummaryItem(int type, float value, String name) {
        this.itemType = type;
        this.value = value;
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns this, so it can be chained at creation, as in new BeanSummaryItem().setItemType(4).
     */
    public BeanSummaryItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
