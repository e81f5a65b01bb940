/*
 * Exchange page data whose getItemList builds the list rows: a fixed type-6 row, a type-11 row
 * when exchanges exist, then the task items.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class ExchangeList {

    private ArrayList<TaskItem> list;
    private ArrayList<TagInfo> exchanges;

    public ArrayList<MultiItemEntity> getItemList() {
        ArrayList<MultiItemEntity> itemList = new ArrayList<>();
        itemList.add(new ItemTypeEntity(6));

        // The exchanges themselves are not added; their presence only adds one row.
        if (exchanges!=null && exchanges.size()>0) {
            itemList.add(new ItemTypeEntity(11));
        }

        if (list!=null && list.size()>0) {
            itemList.addAll(list);
        }

        return itemList;
    }

    public ArrayList<TagInfo> getExchanges() {
        return exchanges;
    }
}
