package app.api;

import cn.pririrex.www.entities.ApiResponse;
import cn.pririrex.www.entities.AssignmentHolder;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.ExchangeList;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountApi {

    /**
     * The JSON body is sent as given. A null body makes Retrofit throw before any request goes
     * out.
     */
    @POST("v2/auth/register")
    Call<AuthInfo> register(@Body JsonObject jsonObject);

    @GET("assignments")
    Call<ExchangeList> getAssignments();

    /**
     * The id is encoded into one path segment. A null id throws IllegalArgumentException when the
     * call is built.
     */
    @POST("assignments/{id}/finished")
    Call<AssignmentHolder> finishAssignment(@Path("id") String id);

    /**
     * 修改用户信息
     */
    @PUT("user")
    rx.f<AuthInfo> updateUser(@Body JsonObject jsonObject, @Query("assignment_proxy")boolean tempUser);

    /**
     *  第三方登陆接口
     */
    @POST("auth/{third}/login")
    rx.f<AuthInfo> loginThirdParty(@Path("third") String whichThirdParty, @Body JsonObject bindParameters);

    /**
     * 获取用户信息
     */
    @POST("user/info")
    Call<AuthInfo> getUserInfo(@Body JsonObject token);

    /**
     * 修改用户昵称
     */
    @PUT("user/nickname")
    Call<ApiResponse> updateNickname(@Body JsonObject token, @Query("assignment_proxy")boolean tempUser);

    /**
     * 绑定第三方账号
     */
    @POST("user/bind/{third}")
    rx.f<ApiResponse> bindThirdParty(@Path("third") String whichThirdParty, @Body JsonObject bindParameters);

    /**
     * 设置登陆密码
     */
    @PUT("user/mobile/password")
    Call<AuthInfo> updateMobilePassword(@Body JsonObject bindParameters);

    /**
     * 用户更新密码
     */
    @PUT("v2/auth/password")
    Call<ApiResponse> updatePassword(@Body JsonObject alterParameters);

    /**
     *  用户密码登录
     */
    @POST("v2/auth/login/password")
    Call<AuthInfo> loginWithPassword(@Body JsonObject alterParameters);

    /**
     * 用户验证码登录
     */
    @POST("v2/auth/login/sms")
    Call<AuthInfo> loginWithSms(@Body JsonObject loginParameters);

    /**
     * 用户更新手机
     */
    @PUT("user/mobile")
    Call<ApiResponse> updateMobile(@Body JsonObject changeMobileParameters);

    /**
     * 发送验证短信（已关联账号）
     */
    @POST("v2/verification/message/connected")
    Call<ApiResponse> sendConnectedVerification(@Body JsonObject parameters);

    /**
     * 发送注册验证短信
     */
    @POST("v2/verification/message/register")
    Call<ApiResponse> sendRegisterVerification(@Body JsonObject parameters);

    /**
     * 忘记密码，发送短信
     */
    @POST("v2/verification/message/password")
    Call<ApiResponse> sendPasswordVerification(@Body JsonObject parameters);
}
