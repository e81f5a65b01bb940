/*
 * Basketball variant of the competition recommendation list. Its page name is what filter events
 * are matched against. It keeps its saved league filter under "basketball_recommend2" and fetches
 * the basketball recommendation schedule from the CMS API.
 */
package cn.pririrex.www.functions.home.lottery;

import app.api.ApiClient;

import cn.pririrex.www.entities.home.MatchScheduleFeed;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;

import retrofit2.Call;

public class BasketballRecommendFragment extends MainCompetitionLotteryFragment<BasketballRecommendInfo> {
    @Override
    protected String getPageName() {
        return "BasketballRecommendFragment";
    }

    @Override
    protected String getStatType() {
        return "basketball_recommend2";
    }

    @Override
    public Call<MatchScheduleFeed<BasketballRecommendInfo>> createRequest(){
        return ApiClient.getInstance().getCmsApi().getBasketballRecommend();
    }
}
