/*
 * Football counterpart of the basketball list: it requests the soccer recommendations for the
 * selected date and skips leagues the filter hides. It orders state 0 before states -11 and -14
 * and drops all other states. Its own cache key and action name keep its league history and filter
 * results apart from basketball. After saving history from the unfiltered body, it posts the page
 * to show and appends the list.
 */
package cn.pririrex.www.functions.matchlive;

import app.api.ApiClient;

import cn.pririrex.www.events.PositionHolder;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FootballRecommendFragment extends MatchLiveFragment<SoccerRecommendInfo> {


    @Override
    protected String getCacheKey() {
        return "soccer_recommend";
    }

    @Override
    protected String getActionFrom() {
        return "JZ_MatchLiveRecommend";
    }

    @Override
    public Call<List<SoccerRecommendInfo>> createRequest() {
        return ApiClient.getInstance().getDfApi().getSoccerRecommend(date);
    }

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

                    case 0:
                        item0s.add(item);
                        break;
                    case -11:
                    case -14:
                        item1s.add(item);
                        break;
                }
            }
            // Each group keeps server order: items with states [-14, 0, 3] become [0, -14].
            item0s.addAll(item1s);
        }
        saveLeagueHistory(body, isRefresh);
        // 0 when any item survived and 1 otherwise; the activity uses this to pick the pager page.
        EventBus.getDefault().post(new PositionHolder(item0s.size() > 0 ? 0 : 1));
        ((MatchLiveFragmentAdapter) adapter).addData(item0s);
    }
}
