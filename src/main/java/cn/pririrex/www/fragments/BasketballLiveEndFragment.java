/*
 * Shows finished basketball matches from the same endpoint as its parent. It keeps only states -4,
 * -3 and -1, in reverse response order. It does not post LiveDataLoadedEvent, but it refreshes
 * whenever the live list posts one, and a BlankItem event opens the filter. EventBus delivers
 * onEventMainThread handlers on the main thread.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.BasketballLiveInfo;
import cn.pririrex.www.events.BlankItem;
import cn.pririrex.www.events.LiveDataLoadedEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketballLiveEndFragment extends BasketBallLiveFragment {

    @Override
    public List<BasketballLiveInfo> parseData(String response, int skip) {
        // Calls the overriding parseLiveMatches below, not the parent's live-state split.
        return parseLiveMatches(response, skip);
    }

    @Override
    public List<BasketballLiveInfo> parseLiveMatches(String response, int skip) {
        Gson gson = new Gson();
        List<BasketballLiveInfo> basketballInfoList = gson.fromJson(response, new TypeToken<List<BasketballLiveInfo>>() {}.getType());
        if (basketballInfoList == null)
            basketballInfoList = new ArrayList<>();
        List<BasketballLiveInfo> finalList = new ArrayList<>();
        for(BasketballLiveInfo info : basketballInfoList){
            if (selectedLeagues != null && !selectedLeagues.get(info.getLeague())) {
                continue; //不符合用户选择联赛条件
            }
            // Example: states [-3, 1, -1] keep [-3, -1], which the reverse turns into [-1, -3].
            switch(info.getMatchState()) {
                case -4:
                case -3:
                case -1:
                    finalList.add(info);
                    break;
            }
        }
        //反转list
        if (finalList.size() <= 0) {
            // An empty result becomes null, the same no-data signal the parent uses.
            finalList = null;
        } else {
            Collections.reverse(finalList);
        }
        return finalList;
    }

    public void onEventMainThread(LiveDataLoadedEvent event) {
        loadingManager.refreshData();
    }

    public void onEventMainThread(BlankItem event){
        openFilter();
    }

    /**
     * Reloads the whole list from scratch rather than paging.
     */
    @Override
    public void resetPaging() {
        loadingManager.refreshData();
    }

}
