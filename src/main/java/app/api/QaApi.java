package app.api;

import cn.pririrex.www.entities.dati.Banner;
import cn.pririrex.www.entities.dati.InviteInfo;
import cn.pririrex.www.entities.dati.OkResult;
import cn.pririrex.www.entities.dati.RankListInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Endpoints under "qa/" on the live base. getInviteInfo posts with no body. useInvitationCode posts
 * the code form field, and a null code is left out of the form.
 */
public interface QaApi {

    /**
     * 获取答题首页数据
     */
    @GET("qa/home")
    Call<Banner> getLatestBanner();

    /**
     * 获取答题房间基本信息
     */
    @GET("qa/room/{roomId}/base")
    Call<Banner> getBanner(@Path("roomId") String id);

    /**
     * 获取我的答题信息
     */
    @POST("qa/mine")
    Call<InviteInfo> getInviteInfo();

    /**
     * 发起复活请求
     */
    @FormUrlEncoded
    @POST("qa/revived")
    Call<OkResult> useInvitationCode(@Field("code") String code);

    /**
     * 获取排行榜
     */
    @GET("qa/rank")
    Call<RankListInfo> getQaRank();
}
