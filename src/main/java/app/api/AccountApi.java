/*
 * Declares the Retrofit endpoints that ApiClient.getAccountApi binds to the auth base URL, so both
 * "v2/..." and unprefixed paths resolve below its "/api/" root. Request bodies are Gson
 * JsonObjects built by the caller, and replies are parsed into entity types. Most methods return a
 * Call, which the caller must execute or enqueue. updateAvatar, loginThirdParty and bindThirdParty
 * return rx.Observable instead, and ApiClient's call adapter subscribes those on the io scheduler.
 * The assignment_proxy query is a boolean, sent as "true" or "false".
 */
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
     * Gson serializes the JsonObject as the request JSON, and Retrofit rejects a null body instead
     * of sending one.
     */
    @POST("v2/auth/register")
    Call<AuthInfo> register(@Body JsonObject jsonObject);

    /**
     * A plain GET on the auth base with no parameters, whose response JSON is mapped onto
     * ExchangeList.
     */
    @GET("assignments")
    Call<ExchangeList> getExchangeList();

    /**
     * The id is URL-encoded into one path segment, so an id containing "/" stays a single segment
     * as %2F.
     */
    @POST("assignments/{id}/finished")
    Call<AssignmentHolder> requestAssignment(@Path("id") String id);

    /**
     * 修改用户信息
     */
    @PUT("user")
    rx.Observable<AuthInfo> updateAvatar(@Body JsonObject jsonObject, @Query("assignment_proxy")boolean tempUser);

    /**
     *  第三方登陆接口
     */
    @POST("auth/{third}/login")
    rx.Observable<AuthInfo> loginThirdParty(@Path("third") String whichThirdParty, @Body JsonObject bindParameters);

    /**
     * 获取用户信息
     */
    @POST("user/info")
    Call<AuthInfo> loginByNutk(@Body JsonObject token);

    /**
     * 修改用户昵称
     */
    @PUT("user/nickname")
    Call<ApiResponse> updateNickname(@Body JsonObject token, @Query("assignment_proxy")boolean tempUser);

    /**
     * 绑定第三方账号
     */
    @POST("user/bind/{third}")
    rx.Observable<ApiResponse> bindThirdParty(@Path("third") String whichThirdParty, @Body JsonObject bindParameters);

    /**
     * 设置登陆密码
     */
    @PUT("user/mobile/password")
    Call<AuthInfo> bindPhone(@Body JsonObject bindParameters);

    /**
     * 用户更新密码
     */
    @PUT("v2/auth/password")
    Call<ApiResponse> resetPassword(@Body JsonObject alterParameters);

    /**
     *  用户密码登录
     */
    @POST("v2/auth/login/password")
    Call<AuthInfo> loginByPassword(@Body JsonObject alterParameters);

    /**
     * 用户验证码登录
     */
    @POST("v2/auth/login/sms")
    Call<AuthInfo> loginBySmsCode(@Body JsonObject loginParameters);

    /**
     * 用户更新手机
     */
    @PUT("user/mobile")
    Call<ApiResponse> verifyBindCode(@Body JsonObject changeMobileParameters);

    /**
     * 发送验证短信（已关联账号）
     */
    @POST("v2/verification/message/connected")
    Call<ApiResponse> sendBindPhoneSmsCode(@Body JsonObject parameters);

    /**
     * 发送注册验证短信
     */
    @POST("v2/verification/message/register")
    Call<ApiResponse> sendRegisterVerification(@Body JsonObject parameters);

    /**
     * 忘记密码，发送短信
     */
    @POST("v2/verification/message/password")
    Call<ApiResponse> sendFindPasswordSmsCode(@Body JsonObject parameters);

    /**
     * Sends the SMS code for signing in by code; the register screen asks for it too. The body
     * comes from AuthManager.buildParams (phone, password, code and, when asked for, picture code).
     */
    @POST("v2/verification/message/login")
    Call<ApiResponse> sendLoginSmsCode(@Body JsonObject parameters);
}
