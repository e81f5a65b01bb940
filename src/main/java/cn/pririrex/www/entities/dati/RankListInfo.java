package cn.pririrex.www.entities.dati;

import cn.pririrex.www.entities.SimpleNewsItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RankListInfo {

    private PreviousRank previous;
    private List<RankUser> total;

    /**
     * Builds a header of count plus "人" and the bonus, then the previous users. Returns an empty
     * list when previous is null.
     */
    public List<MultiItemEntity> getItemList4Previous(){
        List itemList = new ArrayList();
        if(previous != null){
            itemList.add(new SimpleNewsItem(previous.getCount() + "人",previous.getBonus()));
            if(previous.getList() != null && previous.getList().size() > 0){
            itemList.addAll(previous.getList());
            }
        }
        return itemList;
    }

    /**
     * Puts up to the first three users into one RankLevelList at index 0, and the remaining users
     * after it. Example: 5 users give a level list of 3, then 2 single items. total itself is left
     * as it is, so each call gives the same list. The level list is added even when total is null
     * or empty.
     */
    public List<MultiItemEntity> getItemList4Total(){
        List itemList = new ArrayList();
        List rankLevelItems = new ArrayList();
        if(total != null && total.size() > 0){
            for (int i = 0; i < (total.size() < 3 ? total.size() : 3);i++) {
                rankLevelItems.add(total.get(i));
            }
            List rest = new ArrayList(total);
            int pos = total.size() < 3  ? total.size() : 3;
            while (pos > 0){
                rest.remove(0);
                pos--;
            }
            itemList.addAll(rest);
        }
        itemList.add(0,new RankLevelList(rankLevelItems));
        return itemList;
    }

    /**
     * Type 10002 must differ from RankUser's 10001, since both share one list.
     */
    public class RankLevelList implements MultiItemEntity{
        private List<RankUser> list;

        public RankLevelList(List<RankUser> list) {
            this.list = list;
        }

        public List<RankUser> getList() {
            return list;
        }

        public void setList(List<RankUser> list) {
            this.list = list;
        }

        @Override
        public int getItemType() {
            return 10002;
        }
    }


}
