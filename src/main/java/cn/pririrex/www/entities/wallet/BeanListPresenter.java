package cn.pririrex.www.entities.wallet;

import cn.pririrex.www.entities.ApiResponse2;
import cn.pririrex.www.entities.ItemTypeEntity;
import cn.pririrex.www.entities.SimpleNewsItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a bean page response into list rows, either as plain records or as a history list with an
 * optional expiry notice at the top.
 */
public class BeanListPresenter extends ApiResponse2<BeanPageData> {
    public List<BeanRecord> getItemList() {
        // A new list is returned each time, so callers can change it without touching the model.
        List<BeanRecord> list = new ArrayList<>();
        if (null != getModel() && null != getModel().getList() && getModel().getList().size() > 0) {
            list.addAll(getModel().getList());
        }
        return list;
    }

    public List<MultiItemEntity> getItemList4BeanHistory(boolean showRestrict) {
        List<MultiItemEntity> list = new ArrayList<>();

        //第一条信息,金豆过期提醒，hard code
        if (showRestrict) {
            SimpleNewsItem item = new SimpleNewsItem();
            // Only the first restricted entry is used. With val 50 and expire text X, the title
            // reads "50金豆将于X过期". Without restricted entries, the notice keeps its default title.
            if (null != getModel() && null != getModel().getRestricted() && getModel().getRestricted().size() > 0) {
                BeanExpiry expiry = getModel().getRestricted().get(0);
                item.setTitle(expiry.getVal() + "金豆将于" + expiry.getExpire() + "过期");
            }
            list.add(item);
            list.add(new ItemTypeEntity(8));
        }

        if (null != getModel() && null != getModel().getList() && getModel().getList().size() > 0) {
            list.addAll(getModel().getList());
        }

        return list;
    }

}
