/*
 * Declares the endpoints that ApiClient.getSettingApi binds to the setting base URL.
 */
package app.api;

import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.CheckInfo;
import cn.pririrex.www.entities.SdkConfig;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AdvertApi {

    @POST("advert/space/{space}")
    Call<AdvertInfo> getAdvertSpace(@Path("space") String channelId);

    @GET("app/{appName}/settings/android/{channelId}")
    Call<CheckInfo> getCheckInfo(@Path("appName") String appName, @Path("channelId") String settingType);

    /**
     * Path values bind by name, not by argument order: the first argument fills {channel} and the
     * second fills {appName}.
     */
    @GET("advert/{appName}/{channel}/{space}")
    Call<AdvertInfo> getAdvert(@Path("channel") String channelId, @Path("appName") String appName, @Path("space") String advertType);

    /**
     * Sends the map as form fields, and Retrofit rejects a null map, key or value; the first
     * argument fills {appName}.
     */
    @FormUrlEncoded
    @PUT("app/{appName}/android")
    Call<Object> reportDevice(@Path("appName") String advertType, @FieldMap HashMap<String, String> parameters);

    /**
     * Gson writes each String[] as a JSON array under its key.
     */
    @POST("v3/recommend/query")
    Call<AdvertInfo> queryRecommend(@Body HashMap<String, String[]> parameters);

    @POST("v3/advert/space/{space}/list")
    Call<AdvertInfo> getAdvertBySpace(@Path("space") String advertType);

    /**
     * 获取 SDK 配置
     */
    @GET("sdk/v2/space/{space}/application/{application}")
    Call<SdkConfig> getSdkConfig(@Path("space") String space, @Path("application") String uniqueApp);

    /**
     * 获取启动配置
     */
    @GET("startup/v2/application/{app}")
    Call<AdConfig> getSplashConfig(@Path("app") String uniqueApp);
}
