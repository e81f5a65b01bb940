/*
 * Deprecated variant of the recommend list. It keeps every state except -5, -2 and 0, appends
 * ended states -4 and -3, then reverses the list so ended matches come first. It posts no
 * PositionHolder event, and a BlankItem event opens the filter.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.events.BlankItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class BasketballRecommendStartFragment extends BasketballRecommendFragment {

    @Override
    public List<BasketballRecommendInfo> parseData(String response, int skip) {
        // Dispatches to the override below.
        return parseRecommendMatches(response, skip);
    }

    @Override
    public List<BasketballRecommendInfo> parseRecommendMatches(String response, int skip) {
        Gson gson = new Gson();
        List<BasketballRecommendInfo> basketballInfoList = gson.fromJson(response, new TypeToken<List<BasketballRecommendInfo>>() {}.getType());
        if (basketballInfoList == null)
            basketballInfoList = new ArrayList<>();
        List<BasketballRecommendInfo> finalList = new ArrayList<>();
        List<BasketballRecommendInfo> endedList = new ArrayList<>();
        for(BasketballRecommendInfo info : basketballInfoList){
            if(selectedLeagues != null && !selectedLeagues.get(info.getLeague())) {
                continue; //不符合用户选择联赛条件
            }
            // Example: states [1, -3, 2, 0] give [1, 2] plus ended [-3], so [1, 2, -3], reversed
            // to [-3, 2, 1]; 0 is dropped.
            switch(info.getMatchState()) {
                case -5:
                case -2:
                case 0:
                    break;
                case -4:
                case -3:
                    endedList.add(info);
                    break;
                default:
                    finalList.add(info);
                    break;

            }

        }
        finalList.addAll(endedList);
        // An empty result becomes null so that no adapter is built.
        if (finalList.size() <= 0) {
            finalList = null;
        } else {
            Collections.reverse(finalList);
        }
        return finalList;
    }

    /**
     * Delivered on the main thread by EventBus.
     */
    public void onEventMainThread(BlankItem event){
        openFilter();
    }
}
