/*
 * Declares POST endpoints with JSON bodies, bound by ApiClient.getArsApi to the ars base.
 */
package app.api;

import cn.pririrex.www.entities.home.MainNewsListModel;
import cn.pririrex.www.entities.home.RecommendFeed;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RecommendApi {

    @POST("recommend/list")
    Call<MainNewsListModel> getMainNewsList(@Body JsonObject jsonObject);

    /**
     * Typed as Object, so Gson returns generic maps and lists.
     */
    @POST("articles/hot")
    Call<Object> getHotArticles(@Body JsonObject jsonObject);

    @POST("video/list")
    Call<RecommendFeed> getVideoFeed(@Body JsonObject jsonObject);
}
