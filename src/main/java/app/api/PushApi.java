package app.api;

import cn.pririrex.www.entities.FlagsInfo;
import cn.pririrex.www.entities.ProxyHolder;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The push base has no "/api/" segment, so "pushConfig/imei/{imei}" resolves directly under the
 * host. The IMEI is URL-encoded into one path segment. updatePushSwitch sends flags as a decimal
 * form field, so 5 is sent as "flags=5".
 */
public interface PushApi {

    /**
     * 解除推送关联
     */
    @POST("pushUnRelation/imei/{imei}")
    Call<ProxyHolder> unbindDevice(@Path("imei") String imei);

    /**
     * 设置推送配置
     */
    @FormUrlEncoded
    @POST("pushConfig/imei/{imei}")
    Call<ProxyHolder> updatePushSwitch(@Path("imei") String imei, @Field("flags") int flags);

    /**
     * 推送绑定
     */
    @POST("pushBind/imei/{imei}")
    Call<ProxyHolder> registerClient(@Path("imei") String imei, @Body JsonObject jsonObject);
    /**
     * 关联用户编号与 IMEI
     */
    @FormUrlEncoded
    @POST("pushRelation/imei/{imei}")
    Call<ProxyHolder> bindDevice(@Path("imei") String imei, @Field("memberId") String uid);

    /**
     * 获取指定推送配置
     */
    @GET("pushConfig/imei/{imei}")
    Call<FlagsInfo> getFlags(@Path("imei") String imei);
}
