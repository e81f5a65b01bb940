/*
 * Builds the expert part of a list for one of two tabs. Section 0 reads jingzu and actives2; the
 * other sections read shuzi and actives1. getItemList adds a divider, a heading and a title row in
 * front of the part built by getItemList4PartRefresh, and that part can be rebuilt on its own. The
 * part holds the master items, then one active item, then the forecasts.
 */
package cn.pririrex.www.entities.discovery;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.entities.ServerUrls;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class DarenHomeList {
    private DarenData shuzi;
    private DarenData jingzu;
    private List<ActiveItem> actives1;
    private List<ActiveItem> actives2;

    public List<MultiItemEntity> getItemList(int section){
        List itemList = new ArrayList();
        itemList.add(new DividerItem());
        ActiveItem activeItem = new ActiveItem();
        activeItem.setName("彩票达人");
        activeItem.setText("共128位专家入驻");
        activeItem.setLink(ServerUrls.MAIN_DAREN);
        itemList.add(activeItem);
        ActiveItem titleItem = new ActiveItem();
        // -7003 marks the title row and keeps it apart from the -7002 and -7001 rows.
        titleItem.setItemType(-7003);
        itemList.add(titleItem);
        itemList.addAll(getItemList4PartRefresh(section));
        return itemList;
    }

    public List<MultiItemEntity> getItemList4Master(int section){
        List itemList = new ArrayList();
        if(section == 0){
            // Precondition: jingzu must be non-null for section 0, and shuzi for section 1,
            // because neither is checked. A null or empty master list adds nothing.
            if(jingzu.getMaster() != null && jingzu.getMaster().size() > 0){
                itemList.addAll(jingzu.getMaster());
            }
        }
        else if(section == 1){
            if(shuzi.getMaster() != null && shuzi.getMaster().size() > 0){
                itemList.addAll(shuzi.getMaster());
            }
        }
        return itemList;
    }

    /**
     * Uses the same section choice as getItemList4Master, so any section other than 0 or 1 gives
     * an empty list.
     */
    public List<MultiItemEntity> getItemList4Forecase(int section){
        List itemList = new ArrayList();
        if(section == 0){
            if(jingzu.getList() != null && jingzu.getList().size() > 0){
                itemList.addAll(jingzu.getList());
            }
        }
        else if(section == 1){
            if(shuzi.getList() != null && shuzi.getList().size() > 0){
                itemList.addAll(shuzi.getList());
            }
        }
        return itemList;
    }

    /**
     * For section 2, the master and forecast parts come out empty, yet actives1 is still used,
     * because only section 0 is tested here.
     */
    public List<MultiItemEntity> getItemList4PartRefresh(int section){
        List itemList = new ArrayList();

        itemList.addAll(getItemList4Master(section));

        if(section == 0){
            if(actives2 != null && actives2.size() > 0){
                // Only the first active is used. It is edited in place: its title is copied into
                // text, its url into link, and its type is set to 11. Later calls therefore see
                // the same edited object.
                ActiveItem activeItem = actives2.get(0);
                activeItem.setText(activeItem.getTitle());
                activeItem.setLink(activeItem.getUrl());
                activeItem.setItemType(11);
                itemList.add(actives2.get(0));
            }
        }
        else{
            if(actives1 != null && actives1.size() > 0){
                ActiveItem activeItem = actives1.get(0);
                activeItem.setText(activeItem.getTitle());
                activeItem.setLink(activeItem.getUrl());
                activeItem.setItemType(11);
                itemList.add(actives1.get(0));
            }
        }

        itemList.addAll(getItemList4Forecase(section));

        return itemList;
    }
}
