/*
 * Second-page football list that reuses its parent's request, cache key and action name. States 1
 * to 4 and -1 form the first group, and -10, -12 and -13 form the second. There is no default
 * branch, so any other state is dropped. The joined list is reversed so second-group items end up
 * on top, and no PositionHolder is posted. As a FootballRecommendFragment subclass, it opens the
 * filter with isSoccer true when a BlankItem arrives.
 */
package cn.pririrex.www.functions.matchlive;

import cn.pririrex.www.events.BlankItem;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class FootballRecommendStartFragment extends FootballRecommendFragment {

    @Override
    public void processResponse(Response<List<SoccerRecommendInfo>> response, boolean isRefresh) {
        List<SoccerRecommendInfo> body = response.body();
        List<SoccerRecommendInfo> item0s = new ArrayList<>();
        List<SoccerRecommendInfo> item1s = new ArrayList<>();
        if (body != null && body.size() > 0) {
            for (SoccerRecommendInfo item : body) {
                if (isLeagueHidden(item.getLeague())) {
                    continue;
                }
                switch (item.getMatchState()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case -1:
                        item0s.add(item);
                        break;
                    case -10:
                    case -12:
                    case -13:
                        item1s.add(item);
                        break;
                }
            }
            item0s.addAll(item1s);
        }
        saveLeagueHistory(body, isRefresh);
        Collections.reverse(item0s);
        ((MatchLiveFragmentAdapter) adapter).addData(item0s);
    }

    public void onEventMainThread(BlankItem blankItem) {
        openFilterActivity();
    }
}
