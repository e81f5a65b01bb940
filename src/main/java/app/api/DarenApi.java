/*
 * Declares the ".action" endpoints of the daren host, used through ApiClient.getDarenOuterApi and
 * getDarenApi. Replies come wrapped in either BaseDataModel4Daren or ApiResult, each generic over
 * its payload, and Gson fills the payload from the declared type argument. Paging passes pn as an
 * int in getMyRecordList and getFollowList, but as a String in the hot-list calls. toggleFollow
 * posts with only a query and no @Body, so Retrofit sends an empty request body.
 */
package app.api;

import cn.pririrex.www.entities.BaseDataModel4Daren;
import cn.pririrex.www.entities.b.BannerPagedResult;
import cn.pririrex.www.entities.b.ForecastPostTypeA;
import cn.pririrex.www.entities.b.ForecastPostTypeB;
import cn.pririrex.www.entities.b.MemberDetailItems;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * ApiClient binds this interface to both the "/outer/" and the "/api/" base of the same host, so
 * "GetVipc3.action" resolves under whichever root the getter picked. getJcForecasts and
 * getSzcForecasts call the same GetHotList.action. The caller must choose the one whose item
 * type matches what the given type returns.
 */
public interface DarenApi {

    @GET("GetVipc3.action")
    Call<cn.pririrex.www.entities.BaseDataModel4Daren<cn.pririrex.www.entities.discovery.DarenHomeList>> getVipcInfo();

    /**
     * pn is an int, so page 2 is sent as pn=2, and a zero page is still sent as pn=0.
     */
    @GET("GetMyOrderByNewPlay.action")
    Call<cn.pririrex.www.entities.b.ApiResult<cn.pririrex.www.entities.b.PagedResult>> getMyRecordList(@Query("pn") int pn);

    /**
     * Posts the JsonObject as the JSON body, and Retrofit rejects a null body.
     */
    @POST("GetMemberMoney.action")
    Call<cn.pririrex.www.entities.b.ApiResult<cn.pririrex.www.entities.b.AccountBalance>> checkBalance(@Body JsonObject jsonObject);

    /**
     * gamename is a query value, and a null play leaves it out of the URL.
     */
    @GET("NewPlayIndex.action")
    Call<cn.pririrex.www.entities.b.ApiResult<cn.pririrex.www.entities.b.ForecastSectionList>> getForecastList(@Query("gamename") String play);

    // 专家排行
    @GET("GetNewPlayRaking.action")
    Call<cn.pririrex.www.entities.b.ApiResult<cn.pririrex.www.entities.b.MasterRankList>> getRankList(@Query("gamename") String play, @Query("type") int type);

    /**
     * Two query values, appended in argument order: memberid first, then gamename.
     */
    @GET("GetOrderRecommendMasterByNewPlay.action")
    Call<cn.pririrex.www.entities.b.ApiResult<cn.pririrex.www.entities.b.ForecastOrder>> getMasterRecord(@Query("memberid") String id, @Query("gamename") String gameName);

    // 热门列表
    @GET("GetHotList.action")
    Call<BaseDataModel4Daren<BannerPagedResult<ForecastPostTypeA>>> getJcForecasts(@Query("type") String type, @Query("pn") String pageNum, @Query("tid") String teamId);

    /**
     * The int argument, named teamId, is sent as the id query.
     */
    @GET("GetOrderRecommend.action")
    Call<cn.pririrex.www.entities.b.ApiResult<MemberDetailItems>> getMasterRecordDetail(@Query("id") int teamId);

    // 预测
    @POST("OrderRecommendForecastPay.action")
    Call<cn.pririrex.www.entities.b.ApiResult<HashMap<String, String>>> buyRecommend(@Body JsonObject parameters);

    // 高手关注，取消关注
    @POST("ToggleFollowOrderRecommendMaster.action")
    Call<cn.pririrex.www.entities.b.ApiResult> toggleFollow(@Query("memberid") String memberId);

    // 热门列表
    @GET("GetHotList.action")
    Call<BaseDataModel4Daren<BannerPagedResult<ForecastPostTypeB>>> getSzcForecasts(@Query("type") String type, @Query("pn") String pageNum, @Query("tid") String teamId);

    // 高手关注列表
    @GET("GetOrderRecommendMasterFollowList.action")
    Call<cn.pririrex.www.entities.b.ApiResult<cn.pririrex.www.entities.b.MemberPageResult>> getFollowList(@Query("pn") int page);

    // 充值
    @POST("Recharge.action")
    Call<cn.pririrex.www.entities.b.ApiResult<HashMap<String, String>>> recharge(@Body JsonObject body);
}
