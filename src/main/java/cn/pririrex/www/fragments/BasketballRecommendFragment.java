/*
 * Deprecated schedule list of basketball matches for the date in categoryId. It keeps state 0
 * first, then not-started states -5 and -2, and drops every other state. After parsing it posts
 * PositionHolder(1) when nothing remains and PositionHolder(0) otherwise.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.BasketballRecommendRecyclerViewAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.events.PositionHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BasketballRecommendFragment extends MatchRecommendFragment<BasketballRecommendInfo> {

    @Override
    public String getCacheKey() {
        // Cache key the MatchRecommendFragment base class asks for.
        return "basketball_recommend";
    }

    @Override
    public List<BasketballRecommendInfo> parseData(String response, int skip) {
        return parseRecommendMatches(response, skip);
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter(List<BasketballRecommendInfo> matchInfoList) {
        // An empty or null list produces no adapter.
        if (matchInfoList == null || matchInfoList.isEmpty()) {
            return null;
        }
        BasketballRecommendRecyclerViewAdapter adapter = new BasketballRecommendRecyclerViewAdapter(matchInfoList);
        return adapter;
    }

    @Override
    public String getRequestUrl() {
        // categoryId is inherited; the URL ends with it.
        return ServerUrls.BET_ODDS_MAIN + "basketball/schedule/date/" + categoryId;
    }

    /**
     * skip is not used. Gson returns null for empty input, which is treated as an empty list.
     */
    public List<BasketballRecommendInfo> parseRecommendMatches(String response, int skip) {
        Gson gson = new Gson();
        List<BasketballRecommendInfo> basketballInfoList = gson.fromJson(response, new TypeToken<List<BasketballRecommendInfo>>() { }.getType());
        if (basketballInfoList == null)
            basketballInfoList = new ArrayList<>();
        List<BasketballRecommendInfo> finalList = new ArrayList<>();
        List<BasketballRecommendInfo> notStartedList = new ArrayList<>();
        for(BasketballRecommendInfo info : basketballInfoList){
            // With a league filter present, matches whose league maps to false are skipped.
            if (selectedLeagues != null && !selectedLeagues.get(info.getLeague())) {
                continue; //不符合用户选择联赛条件
            }
            // Example: states [-2, 0, 3] give [0] plus not-started [-2], so [0, -2]; 3 is dropped.
            switch(info.getMatchState()) {
                case 0:
                    finalList.add(info);
                    break;
                case -5:
                case -2:
                    notStartedList.add(info);
                    break;
            }
        }
        finalList.addAll(notStartedList);
        if (finalList.size() <= 0) {
            // Posted before the list is nulled, so subscribers learn the list is empty even though
            // nothing is rendered.
            EventBus.getDefault().post(new PositionHolder(1));
            finalList = null;
        } else {
            EventBus.getDefault().post(new PositionHolder(0));
        }
        return finalList;
    }
}
