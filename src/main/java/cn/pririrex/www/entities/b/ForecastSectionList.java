/*
 * Turns ranking lists, one per configured title, into adapter rows grouped under section headers.
 */
package cn.pririrex.www.entities.b;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.DividerItem;

import cai88.common.GameConfig;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ForecastSectionList {
    private List<List<RankingItem>> data;

    public List<MultiItemEntity> getItemList(){
        ArrayList<MultiItemEntity> re = new ArrayList<>();
        String[] titles = GameConfig.titles;
        String gamename = GameConfig.codes[0];
        if(data != null && data.size() > 0){
            // Stops at the shorter of data and titles. Null or empty lists add no section.
            for(int i = 0;i<data.size() && i < titles.length;i++){
                if(data.get(i) != null && data.get(i).size() > 0){
                    for (RankingItem rankingItem : data.get(i)) {
                        // Each item records the first game code and its section index, so the list
                        // at index 2 gets type 2.
                        rankingItem.setGameInfo(gamename,i);
                    }
                    re.add(new ActiveItem(titles[i],gamename,String.valueOf(i)));
                    re.addAll(data.get(i));
                    re.add(new DividerItem());
                }
            }
        }
        if(re.size() > 0){
            // A leading divider is added only when at least one section was written.
            re.add(0,new DividerItem());
        }
        return re;
    }
}
