/*
 * Football variant of the competition recommendation list. Its page name is what filter events are
 * matched against. It keeps its saved league filter under "soccer_recommend2" and fetches the
 * soccer recommendation schedule from the CMS API.
 */
package cn.pririrex.www.functions.home.lottery;

import app.api.ApiClient;

import cn.pririrex.www.entities.home.MatchScheduleFeed;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import retrofit2.Call;

public class FootballRecommendFragment extends MainCompetitionLotteryFragment<SoccerRecommendInfo> {
    @Override
    protected String getPageName() {
        return "FootballRecommendFragment";
    }

    @Override
    protected String getStatType() {
        return "soccer_recommend2";
    }

    @Override
    public Call<MatchScheduleFeed<SoccerRecommendInfo>> createRequest(){
        return ApiClient.getInstance().getCmsApi().getSoccerRecommend();
    }
}
