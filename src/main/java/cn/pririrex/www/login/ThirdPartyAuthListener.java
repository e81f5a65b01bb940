/*
 * Handles the Umeng social SDK's authorisation callbacks and turns a success into a bind or login
 * request to the account API. onStart shows a cancelable progress dialog and hands it to the
 * shared BaseSubscriber. onComplete builds a JSON body from the platform's tokens and subscribes
 * that same subscriber to the request, observed on the main thread. onError and onCancel only
 * dismiss the dialog. loginType, set in the constructor, chooses between bind and login.
 */
package cn.pririrex.www.login;

import app.api.ApiClient;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.fragments.ThirdPartyLoginFragment;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.PrefUtils;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.BaseSubscriber;

public class ThirdPartyAuthListener implements UMAuthListener {

    private BaseSubscriber subscriber;
    private ThirdPartyLoginFragment.LOGIN_TYPE loginType;
    private Activity activity;

    public ThirdPartyAuthListener(BaseSubscriber subscriber, ThirdPartyLoginFragment.LOGIN_TYPE loginType, Activity activity){
        this.subscriber = subscriber;
        this.loginType = loginType;
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        // The dialog is handed to the subscriber, which lets onError and onCancel dismiss it later
        // through dismissDialog.
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "登录中...");
        progressDialog.setCancelable(true);
        subscriber.setDialog(progressDialog);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        JsonObject json = new JsonObject();
        // Only WEIXIN, SINA and QQ get a platform id. Any other platform leaves platformId empty
        // and clears accessTokenKey.
        String platformId = "";
        String accessTokenKey = "access_token";
        switch (platform){
            case WEIXIN:
                platformId = "weixin";
                // Only the WeChat openid is added to the body, and only when present; it is also
                // saved in preferences under "openid".
                String openid = data.get("openid");
                if (openid != null) {
                    json.addProperty("openid", data.get("openid"));
                    PrefUtils.saveValue(MyApplication.appContext, "openid", data.get("openid"));
                }
                break;
            case SINA:
                platformId = "weibo";
                break;
            case QQ:
                platformId = "qq";
                break;
            default:
                accessTokenKey = "";
                break;
        }
        String accessToken = data.get(accessTokenKey);
        // A missing refresh_token becomes an empty string, while accessToken is added as whatever
        // the lookup returned.
        String refreshToken = data.get("refresh_token") == null ? "" : data.get("refresh_token");
        json.addProperty("accessToken", accessToken);
        json.addProperty("refreshToken", refreshToken);
        switch(loginType){
            case THIRD_BIND:
                UserInfo currentUser = BaseFragment.currentUser();
                // Binding needs a logged-in user, whose nutk goes into the body; with no user, no
                // request is sent.
                if(currentUser != null){
                    json.addProperty("nutk", currentUser.getNutk());
                    ApiClient.getInstance().getAccountApi().bindThirdParty(platformId, json)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(subscriber);
                }
                break;
            case THIRD_LOGIN:
                // Login sends no nutk.
                ApiClient.getInstance().getAccountApi().loginThirdParty(platformId, json)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                // The account is stored whenever an access token was found, without checking the
                // login request's result.
                if(accessToken != null) {
                    AccountStore.saveAccount(MyApplication.appContext, platformId, data.get(accessTokenKey), refreshToken, "");
                }
                break;
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        subscriber.dismissDialog();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        subscriber.dismissDialog();
    }
}
