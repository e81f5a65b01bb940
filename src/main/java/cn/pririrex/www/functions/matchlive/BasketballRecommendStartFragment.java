/*
 * Second-page variant for basketball that inherits the request, cache key and action name but
 * keeps the states its parent drops. States 0, -2 and -5 are skipped, and -3 and -4 are gathered
 * after every other state. The result is reversed before it reaches the adapter. Unlike its parent
 * it posts no PositionHolder, and it opens the league filter when the toolbar posts a BlankItem.
 */
package cn.pririrex.www.functions.matchlive;

import cn.pririrex.www.events.BlankItem;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class BasketballRecommendStartFragment extends BasketballRecommendFragment {

    @Override
    public void processResponse(Response<List<BasketballRecommendInfo>> response, boolean isRefresh) {
        List<BasketballRecommendInfo> body = response.body();
        List<BasketballRecommendInfo> item0s = new ArrayList<>();
        List<BasketballRecommendInfo> item1s = new ArrayList<>();
        if (body != null && body.size() > 0) {
            for (BasketballRecommendInfo item : body) {
                if (isLeagueHidden(item.getLeague())) {
                    continue;
                }
                switch (item.getMatchState()) {
                    case 0:
                    case -2:
                    case -5:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 50:
                    case -1:
                    // default shares this branch, so any state not listed elsewhere lands in the
                    // first group.
                    default:
                        item0s.add(item);
                        break;
                    case -3:
                    case -4:
                        item1s.add(item);
                        break;
                }
            }
            item0s.addAll(item1s);
        }
        saveLeagueHistory(body, isRefresh);
        // Example: a first group [A, B] and a second group [C] join as [A, B, C] and reverse to
        // [C, B, A].
        Collections.reverse(item0s);
        ((MatchLiveFragmentAdapter) adapter).addData(item0s);
    }

    /**
     * Only the start variants define this handler, so the toolbar action opens the filter from
     * this fragment; isSoccer is false here.
     */
    public void onEventMainThread(BlankItem blankItem) {
        openFilterActivity();
    }
}
