/*
 * Builds the item list for a daily-guess screen. Items go in a fixed order: the banner, a match
 * header, one exchange record and the active item, and each is added only when its source is
 * present.
 */
package cn.pririrex.www.entities.discovery;

import cn.pririrex.www.entities.ActiveItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DailyGuess{

    private ActiveItem active;
    private ActiveItem more;

    private List<MatchInfo> matches;
    private List<ExchangeRecord> exchanges;



    public List<MultiItemEntity> getItemList(){
        List itemList = new ArrayList();
        //横幅
        if(more != null){
            // The banner's name is overwritten on the shared more object itself, on every call.
            more.setName("天天竞猜");
            itemList.add(more);
        }
        //比赛列表
        if(matches != null && matches.size() > 0){
            // Only a header of type 2 is added here, not the matches; the matches are read through
            // getMatches.
            ActiveItem itemHeader = new ActiveItem();
            itemHeader.setItemType(2);
            itemList.add(itemHeader);
        }
        if(exchanges != null && exchanges.size() > 0){
            // One record is picked at random, so repeated calls can show different records. With 3
            // records, index 0, 1 or 2 is drawn.
            itemList.add(exchanges.get(new Random().nextInt(exchanges.size())));
        }

        if(active != null){
            active.setItemType(11);
            itemList.add(active);
        }
        return itemList;
    }

    public List<MatchInfo> getMatches() {
        return matches;
    }
}
