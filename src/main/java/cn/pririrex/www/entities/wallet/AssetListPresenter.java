/*
 * Turns an asset response into rows for either the diamond (type 0) or gold bean (type 1) view. It
 * uses getAddition for the total and getModel for the detail rows.
 */
package cn.pririrex.www.entities.wallet;

import cn.pririrex.www.entities.ApiResponse2;

import java.util.ArrayList;
import java.util.List;

public class AssetListPresenter extends ApiResponse2<AssetData> {
    /**
     * Any moneyType other than 0 or 1 gives an empty list. For type 0 with two money items, the
     * result is [total "钻石" row of type 0, item, item, type 4, type 1] = 5 entries.
     */
    public List<BeanSummaryItem> getItemList(int moneyType) {
        List<BeanSummaryItem> list = new ArrayList<>();

        //钻石、金豆总数
        if (moneyType == 0) {
            // When getAddition() is null, the total falls back to 0.
            list.add(new BeanSummaryItem(0, getAddition() != null ? getAddition().getMoney() : 0, "钻石"));
        } else if (1 == moneyType) {
            list.add(new BeanSummaryItem(0, getAddition() != null ? getAddition().getIntegration() : 0, "金豆"));
        }

        //数据
        if (null != getModel()) {
            List<BeanSummaryItem> models = null;
            if (moneyType == 0) {
                models = getModel().getMoney();
            } else if (moneyType == 1) {
                models = getModel().getIntegration();
            }
            if (null != models && models.size() > 0) {
                if (moneyType == 0) {
                    // Diamond rows keep their own item type, which is 2 for BeanSummaryItem unless
                    // it was changed.
                    list.addAll(models);
                }
                //修改类型
                else if (moneyType == 1) {
                    for (BeanSummaryItem item : models) {
                        // setItemType changes the model's own items in place to type 3 and returns
                        // each one, so the response object is changed too.
                        list.add(item.setItemType(3));
                    }
                }
            }

        }

        if (moneyType == 0) {
            // Two trailing rows, types 4 and 1, are added only in the diamond view.
            list.add(new BeanSummaryItem().setItemType(4));
            list.add(new BeanSummaryItem().setItemType(1));
        }

        return list;

    }
}
