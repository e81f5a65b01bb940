/*
 * Builds the live basketball list from a JSON array fetched from the "now" endpoint. Matches are
 * kept only if they pass the league filter, and the list puts in-play and other states first and
 * not-started matches (-5, -2) after them. States -4, -3 and -1 are dropped here;
 * BasketballLiveEndFragment shows those. A non-empty result posts LiveDataLoadedEvent and, 600 ms
 * later, stops the floating view's animation from repeating.
 */
package cn.pririrex.www.fragments;

import android.view.animation.Animation;

import cn.pririrex.www.adapters.BasketballLiveRecyclerViewAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.BasketballLiveInfo;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.events.LiveDataLoadedEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BasketBallLiveFragment extends MatchLiveFragment<BasketballLiveInfo> {

    @Override
    public String getCacheKey() {
        // Cache key and refresh interval are values the MatchLiveFragment base class asks for.
        return "basketball_live";
    }

    @Override
    public int getRefreshInterval() {
        return 10 * 1000;
    }

    @Override
    public List<BasketballLiveInfo> parseData(String response, int skip) {
        return parseLiveMatches(response, skip);
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter(List<BasketballLiveInfo> matchInfoList) {
        // An empty or null list produces no adapter.
        if (matchInfoList == null || matchInfoList.isEmpty()) {
            return null;
        }
        BasketballLiveRecyclerViewAdapter adapter = new BasketballLiveRecyclerViewAdapter(matchInfoList);
        return adapter;
    }

    @Override
    public String getRequestUrl() {
        return ServerUrls.BET_ODDS_MAIN + "now/basketball/";
    }

    /**
     * skip is not used. Gson returns null for empty input, which is treated as an empty list.
     */
    public List<BasketballLiveInfo> parseLiveMatches(String response, int skip) {
        Gson gson = new Gson();
        List<BasketballLiveInfo> basketballInfoList = gson.fromJson(response, new TypeToken<List<BasketballLiveInfo>>() { }.getType());
        if (basketballInfoList == null)
            basketballInfoList = new ArrayList<>();
        List<BasketballLiveInfo> finalList = new ArrayList<>();
        List<BasketballLiveInfo> notStartedList = new ArrayList<>();
        for(BasketballLiveInfo info : basketballInfoList){
            // With a league filter present, matches whose league maps to false are skipped; with
            // no filter, every match is kept.
            if (selectedLeagues != null && !selectedLeagues.get(info.getLeague())) {
                continue; //不符合用户选择联赛条件
            }
            // Order example: states [1, -2, -3, 7] give final [1, 7] plus not-started [-2], so [1,
            // 7, -2]; -3 is dropped.
            switch(info.getMatchState()) {
                case -5:
                case -2:
                    notStartedList.add(info);
                    break;
                case -4:
                case -3:
                case -1:
                    // these states are left out of the live list
                    break;
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 50:
                    finalList.add(info);
                    break;
                default:
                    finalList.add(info);
            }
        }
        finalList.addAll(notStartedList);
        if (finalList.size() <= 0) {
            // An empty result is returned as null, which createAdapter treats as no data.
            finalList = null;
        } else {
            // BasketballLiveEndFragment handles this event by refreshing its own list.
            EventBus.getDefault().post(new LiveDataLoadedEvent());
            recyclerView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Animation floatingQuotationViewAnimation = recyclerView.getCustomFloatingActionView().getAnimation();
                    if (floatingQuotationViewAnimation != null) {
                        // A repeat count of 0 lets the current cycle finish without repeating.
                        floatingQuotationViewAnimation.setRepeatCount(0);
                    }
                }
            }, 600);
        }
        return finalList;
    }
}
