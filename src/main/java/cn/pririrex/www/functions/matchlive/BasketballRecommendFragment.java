/*
 * Requests the basketball recommendation list for the selected date and keeps only items whose
 * league the filter does not hide. Items with match state 0 come first, then items with state -2
 * or -5, and every other state is dropped. The unfiltered body still feeds the league history. A
 * PositionHolder then tells the activity which tab to show before the list is appended to the
 * adapter.
 */
package cn.pririrex.www.functions.matchlive;

import app.api.ApiClient;

import cn.pririrex.www.events.PositionHolder;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BasketballRecommendFragment extends MatchLiveFragment<BasketballRecommendInfo> {



    @Override
    protected String getCacheKey() {
        return "basketball_recommend";
    }

    @Override
    protected String getActionFrom() {
        return "JL_MatchLiveRecommend";
    }


    @Override
    public Call<List<BasketballRecommendInfo>> createRequest() {
        // date is the base-class field set by the last DateChangedEvent.
        return ApiClient.getInstance().getDfApi().getBasketballRecommend(date);
    }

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
                        item0s.add(item);
                        break;
                    case -2:
                    case -5:
                        item1s.add(item);
                        break;
                }
            }
            // Each group keeps server order: items with states [-2, 0, 7, -5, 0] become [0, 0, -2,
            // -5], and the 7 is dropped.
            item0s.addAll(item1s);
        }
        // The whole body is passed, so hidden leagues stay in the saved history and remain
        // choosable in the filter.
        saveLeagueHistory(body, isRefresh);
        // Posts 0 when anything survived filtering and 1 otherwise, so the activity moves to the
        // second page.
        EventBus.getDefault().post(new PositionHolder(item0s.size() > 0 ? 0 : 1));
        ((MatchLiveFragmentAdapter) adapter).addData(item0s);
    }

}
