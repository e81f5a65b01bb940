/*
 * Runs the account flows behind the login screens: registration, password or SMS-code login,
 * silent auto-login at startup, third-party OAuth login, sending SMS codes with an image-captcha
 * retry, and password reset. Each flow checks input locally and shows a toast on failure, builds a
 * JSON body with buildParams, and enqueues an asynchronous call on the account API. Successful
 * logins register the device for push, pass through saveAuthInfo, store credentials in
 * AccountStore and set the autoLogin preference that autoLogin reads on the next start.
 * saveAuthInfo publishes the user to StateManager, posts a DetailHolder on EventBus and then binds
 * the QFQ member. sendSmsCode throttles itself through the shared lastSendTime field and notifies
 * callback once a code has been sent.
 */
package cn.pririrex.www.manager;

import app.api.ApiClient;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.ApiResponse;
import cn.pririrex.www.entities.ProxyHolder;
import cn.pririrex.www.events.DetailHolder;
import cn.pririrex.www.fragments.RegFragment;
import cn.pririrex.www.fragments.ThirdPartyLoginFragment;
import cn.pririrex.www.listener.DismissCallback;
import cn.pririrex.www.login.ThirdPartyAuthListener;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.AssignmentToast;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PermissionDialog;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action1;

import cai88.common.DateParser;

import de.greenrobot.event.EventBus;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQMemberManager;
import vip.qufenqian.sdk.page.listener.IQFQMemberManagerListener;

public class AuthManager {
    /**
     * Set through setDismissCallback and fired only when sendSmsCode gets a response whose ok
     * value is 1; it may be null, and that case is checked before the call.
     */
    private DismissCallback callback;

    /**
     * Chooses the endpoint in sendSmsCode; REGISTER and LOGIN share one endpoint, while
     * FIND_PASSWORD and BIND_PHONE each have their own.
     */
    public enum SMS_TYPE {REGISTER, LOGIN, FIND_PASSWORD, BIND_PHONE}

    /**
     * The phone and password must pass validateLoginInput and messageCode must not be null. On
     * success the new account is published through saveAuthInfo and the activity closes; unlike
     * login, nothing is written to AccountStore and autoLogin is not set.
     */
    public void register(final FragmentActivity activity, final String phone, final String pwd, String messageCode) {
        if (!validateLoginInput(phone, pwd)) {
            return;
        }

        // The SMS code must be exactly four characters, so "123" and "12345" are both rejected
        // here before any network call is made.
        if (messageCode.length() != 4) {
            ToastUtils.show(activity, activity.getString(R.string.InputCaptcha));
            return;
        }

        // The progress dialog is dismissed in both the failure and the success callback, so the
        // request's outcome always clears it.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.HoldOn));
        progressDialog.show();
        JsonObject params = buildParams(phone, pwd, messageCode);
        ApiClient.getInstance().getAccountApi().register(params).enqueue(new ResponseCallback<AuthInfo>() {

            @Override
            protected void responseFail(Response<AuthInfo> response) {
                // Lets the base callback handle the failure first, then removes the progress
                // dialog.
                super.responseFail(response);
                progressDialog.dismiss();
            }

            @Override
            protected void responseSuccessful(Response<AuthInfo> response) {
                progressDialog.dismiss();
                AuthInfo authInfo = response.body();
                // Success requires a server-assigned id. If the body has no id, the dialog closes
                // but the activity stays open and no message is shown.
                if (authInfo.get_id() != null && activity != null) {
                    ToastUtils.show(activity, "注册成功");
                    saveAuthInfo(authInfo);
                    if (activity != null) {
                        activity.finish();
                    }
                }

            }
        });
    }

    /**
     * loginType 0 means password login and 1 means SMS-code login; any other value returns at once
     * without a toast.
     */
    public void login(final FragmentActivity activity, int loginType, final String phone, final String pwd, String messageCode) {
        if (loginType != 0 && loginType != 1) {
            return;
        }

        //这里应该调用验证规则
        if (loginType == 0 && !validateLoginInput(phone, pwd)) {
            return;
        }

        // SMS login checks the phone and the four-character code with validateResetInput; the
        // password is not checked on this path.
        if (loginType == 1 && !validateResetInput(phone, messageCode)) {
            return;
        }
        final ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.HoldOn));
        // Cancelable, so the user can dismiss the spinner with back; the enqueued call still runs
        // and its callbacks still fire.
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The same three fields are sent for both login types, so on SMS login the password field
        // carries whatever pwd was passed, possibly an empty string.
        JsonObject params = buildParams(phone, pwd, messageCode);

        Call<AuthInfo> call;
        if (loginType == 0) {
            call = ApiClient.getInstance().getAccountApi().loginByPassword(params);
        } else {
            call = ApiClient.getInstance().getAccountApi().loginBySmsCode(params);
        }
        call.enqueue(new ResponseCallback<AuthInfo>() {

            @Override
            protected void responseFail(Response<AuthInfo> response) {
                try {
                    // The error body is expected to be JSON with a "message" key. A non-JSON body
                    // or a missing key throws, and the catch block below shows the generic
                    // network-failure toast instead.
                    String errorMessage = new JSONObject(response.errorBody().string()).getString("message");
                    if (errorMessage == null || "".equals(errorMessage)) {
                        errorMessage = "网络连接失败,请检查网络";
                    }

                    // A server message that mentions registration is taken to mean the phone has
                    // no account, so the user is offered a register dialog prefilled with that
                    // phone instead of a plain toast.
                    if (errorMessage.contains("注册")) {
                        showRegisterDialog(activity, errorMessage, phone);
                    } else {
                        ToastUtils.show(activity, errorMessage);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(activity, "网络连接失败,请检查网络");
                } finally {
                    // Runs on every failure path, including parse errors, so the spinner is always
                    // dismissed.
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void responseSuccessful(Response<AuthInfo> response) {
                progressDialog.dismiss();
                AuthInfo authInfo = response.body();
                if (authInfo != null && authInfo.get_id() != null) {
                    // Push binding is fire-and-forget; its outcome does not affect the login.
                    reportDevice(activity, authInfo);

                    saveAuthInfo(authInfo);
                    AssignmentToast.awardFirstLogin(activity);

                    // Stored as mobile, password, an empty third slot and the nutk token;
                    // autoLogin later reads slots 0, 1 and 3 of this array.
                    AccountStore.saveAccount(activity, authInfo.getMobile(), pwd, "", authInfo.getNutk());
                    // With this flag set, the next call to autoLogin tries the stored token or
                    // password instead of clearing them.
                    PrefUtils.putBoolean(activity, "autoLogin", true);

                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * Takes no UI and shows nothing on success. The stored nutk token is tried first; the stored
     * phone and password are used only when no token is present, and neither path runs when the
     * autoLogin flag is off.
     */
    public void autoLogin(final Context context) {
        final String[] userInfo = AccountStore.getAccount(context);
        String phone = userInfo[0];
        String pwd = userInfo[1];
        // Slot 2 is always saved as an empty string by this class and is not read here.
        String nutk = userInfo[3];

        boolean autoLogin = PrefUtils.getBoolean(context, "autoLogin", false);
        // With auto-login off, only the phone number is kept and the password and token are
        // blanked, so stored credentials cannot be replayed later.
        if (!autoLogin) {
            String[] infos = AccountStore.getAccount(context);
            AccountStore.saveAccount(MyApplication.appContext, infos[0], "", "", "");
            return;
        }

        // The token path returns early, so the password path below runs only when no nutk is
        // stored.
        if (StringUtils.isNotEmpty(nutk)) {
            //用nutk进行自动登录
            JsonObject params = new JsonObject();
            params.addProperty("nutk", nutk);
            ApiClient.getInstance().getAccountApi().loginByNutk(params).enqueue(new ResponseCallback<AuthInfo>() {

                @Override
                protected void responseSuccessful(Response<AuthInfo> response) {
                    AuthInfo authInfo = response.body();
                    if (authInfo != null && authInfo.get_id() != null) {
                        reportDevice(context, authInfo);

                        saveAuthInfo(authInfo);

                        // The password slot is written empty and the token is replaced with the
                        // fresh nutk, so later starts keep using the token path.
                        AccountStore.saveAccount(context, authInfo.getMobile(), "", "", authInfo.getNutk());
                        PrefUtils.putBoolean(context, "autoLogin", true);
                    }
                }
            });

            return;
        }

        // Needs a number accepted by CommonUtils.isMobile and a non-empty stored password;
        // otherwise nothing is sent and the method simply ends.
        if (CommonUtils.isMobile(phone) && StringUtils.isNotEmpty(pwd)) {
            JsonObject params = buildParams(phone, pwd);
            ApiClient.getInstance().getAccountApi().loginByPassword(params).enqueue(new ResponseCallback<AuthInfo>() {

                @Override
                protected void responseSuccessful(Response<AuthInfo> response) {
                    AuthInfo authInfo = response.body();
                    if (authInfo != null && authInfo.get_id() != null) {
                        reportDevice(context, authInfo);

                        saveAuthInfo(authInfo);

                        // Re-saves the same password together with the fresh nutk, so the next
                        // start takes the token branch instead of sending the password again.
                        AccountStore.saveAccount(context, authInfo.getMobile(), pwd, "", authInfo.getNutk());
                        PrefUtils.putBoolean(context, "autoLogin", true);
                    }
                }
            });

        }
    }

    /**
     * 这里是通过第三方登录实现的方法
     */
    public void loginWithThirdParty(final FragmentActivity activity, SHARE_MEDIA thirdPlatform) {
        // The Umeng OAuth call runs the chosen platform's authorization, and
        // ThirdPartyAuthListener is given the subscriber below, the THIRD_LOGIN type and the
        // activity. The object passed to onNext is cast to AuthInfo and handled like a normal
        // login.
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.doOauthVerify(activity, thirdPlatform, new ThirdPartyAuthListener(new rx.BaseSubscriber() {
            @Override
            public void onNext(Object authInfo) {
                handleAuthInfo((AuthInfo) authInfo);
            }

            private void handleAuthInfo(AuthInfo authInfo) {
                // A missing result or a result without a user id ends the flow silently and leaves
                // the activity open.
                if (authInfo == null || authInfo.get_id() == null) {
                    return;
                }

                reportDevice(activity, authInfo);

                saveAuthInfo(authInfo);

                PrefUtils.putBoolean(activity, "autoLogin", true);

                // No password is stored for third-party accounts, so autoLogin can only use the
                // nutk branch for them.
                AccountStore.saveAccount(activity, authInfo.getMobile(), "", "", authInfo.getNutk());

                AssignmentToast.awardFirstLogin(activity);

                if (activity != null) {
                    activity.finish();
                }
            }

            //第三方登录登录
        }, ThirdPartyLoginFragment.LOGIN_TYPE.THIRD_LOGIN, activity));
    }

    /**
     * Sends a login, reset or bind SMS code. If the server answers with an image-captcha address,
     * a dialog shows that captcha, and submitting it calls this method again with the typed code
     * and an empty messageCode.
     */
    public void sendSmsCode(final FragmentActivity activity, final SMS_TYPE type, final String phone, final String pwd, final String messageCode, final String imageVerifyCode) {
        long current = DateParser.getCurrentDate().getTime();
        // Throttle window of 2000 ms. For example, with lastSendTime at 10000 a call at 11500
        // gives 1500 < 2000 and is dropped silently. The time is stored before the phone is
        // checked, so a rejected number still starts a new window.
        if (current - lastSendTime < 2000) {
            return;
        } else {
            this.lastSendTime = current;
        }

        if (!CommonUtils.isMobile(phone)) {
            ToastUtils.show(activity, activity.getString(R.string.MobileNotRight));
            return;
        }

        // The fourth positional argument becomes imageVerifyCode. It is set on the captcha retry
        // and is whatever the caller passed on the first attempt.
        JsonObject params = buildParams(phone, pwd, messageCode, imageVerifyCode);
        Call<ApiResponse> call = null;

        if (type == SMS_TYPE.REGISTER || type == SMS_TYPE.LOGIN) {
            call = ApiClient.getInstance().getAccountApi().sendLoginSmsCode(params);
        } else if (type == SMS_TYPE.FIND_PASSWORD) {
            call = ApiClient.getInstance().getAccountApi().sendFindPasswordSmsCode(params);
        } else if (type == SMS_TYPE.BIND_PHONE) {
            call = ApiClient.getInstance().getAccountApi().sendBindPhoneSmsCode(params);
        }

        // Every enum value maps to an endpoint, so call stays null only when type is null.
        if (call == null) {
            return;
        }

        call.enqueue(new ResponseCallback<ApiResponse>() {

            @Override
            protected void responseFail(Response<ApiResponse> response) {
                // With no error body there is nothing to parse, so the failure passes with no
                // message.
                if (response == null || response.errorBody() == null) {
                    return;
                }

                try {
                    JSONObject res = new JSONObject(response.errorBody().string());

                    // The server asks for an image captcha by putting imageVerifyUri in the error
                    // body; when that key is missing or empty, the plain message branch further
                    // down runs.
                    String imageVerifyUri = res.has("imageVerifyUri") ? res.getString("imageVerifyUri") : "";

                    if (StringUtils.isNotEmpty(imageVerifyUri)) {
                        // 增加一个图片验证识别码
                        imageVerifyUri += ((imageVerifyUri.lastIndexOf("?") == -1) ? "?" : "&") + "vid=" + StateManager.getInstance().getCurrentState().getVId();

                        // Not cancelable, so the dialog closes only when a non-empty code is
                        // submitted.
                        final PermissionDialog captchaDialog = new PermissionDialog(activity, R.layout.dialog_msg_image_verify, android.R.style.Theme_Translucent_NoTitleBar);
                        captchaDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        captchaDialog.setCancelable(false);
                        // An empty entry only shows a toast and leaves the dialog open; a
                        // non-empty entry closes it and resends.
                        captchaDialog.findViewById(R.id.btPositiveButton).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditText verificationCodeEdit = (EditText) captchaDialog.findViewById(R.id.verificationCodeEdit);
                                String imageVerificationCode = verificationCodeEdit.getText().toString().trim();
                                if (StringUtils.isEmpty(imageVerificationCode)) {
                                    ToastUtils.show(activity, "请输入验证码");
                                } else {
                                    captchaDialog.dismiss();
                                    // The retry passes through the same 2000 ms throttle as the
                                    // first call.
                                    sendSmsCode(activity, type, phone, pwd, "", imageVerificationCode);
                                }
                            }
                        });
                        captchaDialog.show();

                        // The captcha is fetched directly on the shared OkHttp client rather than
                        // through the Retrofit account API, so its callbacks arrive on a
                        // background thread.
                        Request request = new Request.Builder().url(imageVerifyUri).build();
                        ApiClient.getInstance().getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(okhttp3.Call call, IOException e) {
                                ToastUtils.show(activity, "获取验证码失败，请重试");
                                // Resetting to 0 clears the throttle, so the user can request
                                // again at once after the image fails to load.
                                lastSendTime = 0;
                            }

                            @Override
                            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    // SVG markup is shown in a WebView. Any other content type is
                                    // read as bytes and given to Glide for the ImageView. Both
                                    // bodies are read here on the background thread before the UI
                                    // work is posted.
                                    if ("svg+xml".equalsIgnoreCase(response.body().contentType().subtype())) {
                                        final String verifyImage = response.body().string();
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final WebView verificationCodeWebView = (WebView) captchaDialog.findViewById(R.id.verificationCodeWebView);

                                                WebSettings webSettings = verificationCodeWebView.getSettings();

                                                // Appends the app name, version name and channel to
                                                // the WebView's default user agent, separated by
                                                // slashes.
                                                String userAgentString = webSettings.getUserAgentString() + " " + MyApplication.appName + "/" + CommonUtils.getVersionName((Context) activity) + "/" + CommonUtils.getChannel(activity);

                                                webSettings.setJavaScriptEnabled(true);
                                                webSettings.setUserAgentString(userAgentString);
                                                webSettings.setDomStorageEnabled(true);
                                                webSettings.setSupportZoom(false);
                                                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                                                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                                                webSettings.setUseWideViewPort(true);
                                                webSettings.setLoadWithOverviewMode(true);
                                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                                verificationCodeWebView.setVerticalScrollBarEnabled(false);
                                                verificationCodeWebView.setHorizontalScrollBarEnabled(false);
                                                verificationCodeWebView.setWebViewClient(new WebViewClient() {
                                                    @Override
                                                    public void onPageFinished(WebView view, String url) {
                                                        super.onPageFinished(view, url);
                                                        view.scrollTo(0, 9999);
                                                    }
                                                });
                                                verificationCodeWebView.setWebChromeClient(new WebChromeClient());
                                                verificationCodeWebView.setVisibility(View.VISIBLE);
                                                // Returning true consumes every touch, so the user
                                                // cannot scroll, zoom or click inside the captcha
                                                // view.
                                                verificationCodeWebView.setOnTouchListener(new View.OnTouchListener() {
                                                    @Override
                                                    public boolean onTouch(View v, MotionEvent event) {
                                                        return true;
                                                    }
                                                });
                                                // Hides the bitmap view because the WebView takes
                                                // its place for SVG captchas.
                                                captchaDialog.findViewById(R.id.verificationCodeIv).setVisibility(View.GONE);

                                                // Wraps the raw SVG in a minimal HTML page with a
                                                // device-width viewport and centered body so it
                                                // loads as a page.
                                                StringBuffer sb = new StringBuffer();
                                                sb.append("<html><head>")
                                                        .append("<meta name=\"viewport\" content=\"width=device-width, minimum-scale=0\">")
                                                        .append("</head><body style=\"margin:auto; text-align:center;\">")
                                                        .append(verifyImage).append("</body></html>");
                                                verificationCodeWebView.loadDataWithBaseURL("","" + sb.toString(), "", "", null);
                                            }
                                        });
                                    } else {
                                        final byte[] bytes = response.body().bytes();
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The placeholder depends on CommonUtils.isCpzjApp.
                                                    // Any load failure is only printed, leaving the
                                                    // dialog without an image.
                                                    Glide.with(MyApplication.appContext).load(bytes).asBitmap().dontAnimate().placeholder(CommonUtils.isCpzjApp() ? R.drawable.default_background_cpzj : R.drawable.default_background).into((ImageView) captchaDialog.findViewById(R.id.verificationCodeIv));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Closes the unsuccessful response so its connection is
                                    // released, then clears the throttle so the user can retry at
                                    // once.
                                    response.close();
                                    ToastUtils.show(activity, "获取验证码失败，请重试");
                                    lastSendTime = 0;
                                }
                            }
                        });
                    } else {
                        // Without a captcha, the server message is shown through the application
                        // context. A body without "message" throws and is only printed.
                        String message = res.getString("message");
                        if (StringUtils.isNotEmpty(message)) {
                            ToastUtils.show(MyApplication.appContext, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void responseSuccessful(Response<ApiResponse> response) {
                super.responseSuccessful(response);
                // Only ok == 1 counts as sent and fires callback; any other value is ignored with
                // no message.
                switch (response.body().getOk()) {
                    case 1:
                        ToastUtils.show(activity, "发送成功");
                        if (callback != null) {
                            callback.onCompleted();
                        }
                        break;
                }
            }
        });
    }

    // 上次发送短信的时间,2秒内不能再次发送
    public long lastSendTime = 0;

    /**
     * The new password must pass validateLoginInput and the code must be four characters. No
     * progress dialog is shown, and only a response with ok == 1 has any effect.
     */
    public void resetPassword(final FragmentActivity activity, String phone, String pwd, String messageCode) {
        if (!validateLoginInput(phone, pwd)) {
            return;
        }
        if (messageCode.length() != 4) {
            ToastUtils.show(activity, activity.getString(R.string.InputCaptcha));
            return;
        }

        JsonObject params = buildParams(phone, pwd, messageCode);
        ApiClient.getInstance().getAccountApi().resetPassword(params).enqueue(new ResponseCallback<ApiResponse>() {
            @Override
            protected void responseSuccessful(Response<ApiResponse> response) {
                switch (response.body().getOk()) {
                    case 1:
                        // On success the stored account keeps just the phone, with password and
                        // token blanked, and the user is sent to LoginNormalActivity while this
                        // activity finishes.
                        if (activity != null) {
                            ToastUtils.show(activity, activity.getString(R.string.PwdResetSuccessful));
                            //清除持存密码
                            AccountStore.saveAccount(activity, phone, "", "", "");

                            Intent loginIntent = new Intent(activity, LoginNormalActivity.class);
                            activity.startActivity(loginIntent);
                            activity.finish();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds a two-button dialog on the given activity. Register opens RegFragment with the phone
     * prefilled, cancel just closes it, and a touch outside also closes it.
     */
    public void showRegisterDialog(FragmentActivity activity, String message, String phone) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Dims the screen behind the dialog to 0.8 and draws the dialog window at 0.95 opacity;
        // FLAG_DIM_BEHIND below makes the dim take effect.
        lp.dimAmount = 0.8f;
        lp.alpha = 0.95f;

        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.view_dialog);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        TextView btPositiveButton = (TextView) dialog.findViewById(R.id.btPositiveButton);
        TextView btNegativeButton = (TextView) dialog.findViewById(R.id.btNegativeButton);

        tvTitle.setText("注册");

        tvMessage.setText(message);

        btPositiveButton.setText("注册");
        btNegativeButton.setText("取消");

        // Puts the phone in the fragment's "phone" argument and swaps RegFragment into
        // R.id.login_layout_id, so the calling activity's layout must contain that container.
        CommonUtils.setOnClick(btPositiveButton, (Action1<Object>) v -> {
            RegFragment regFragment = new RegFragment();

            Bundle mBundle = new Bundle();
            mBundle.putString("phone", phone);
            regFragment.setArguments(mBundle);

            CommonUtils.replaceFragment(activity.getSupportFragmentManager(), R.id.login_layout_id, regFragment);
            dialog.dismiss();
        });

        CommonUtils.setOnClick(btNegativeButton, (Action1<Object>) v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Binds this device's id to the user id on the push API. Both callbacks are empty, so neither
     * success nor failure is reported.
     */
    private void reportDevice(Context context, AuthInfo authInfo) {
        String identity = CommonUtils.getDeviceId(context);
        ApiClient.getInstance().getPushApi().bindDevice(identity, authInfo.get_id()).enqueue(new Callback<ProxyHolder>() {
            @Override
            public void onResponse(Call<ProxyHolder> call, Response<ProxyHolder> response) {

            }

            @Override
            public void onFailure(Call<ProxyHolder> call, Throwable t) {

            }
        });
    }

    /**
     * Copies the auth fields into a new UserInfo, with utk stored as the token. The user is posted
     * to StateManager first, then broadcast on EventBus, and the QFQ binding runs last because it
     * reads the logged-in state from StateManager.
     */
    public void saveAuthInfo(AuthInfo authInfo) {
        //放入state中
        UserInfo userInfo = new UserInfo();
        userInfo.set_id(authInfo.get_id());
        userInfo.setAvatar(authInfo.getAvatar());
        userInfo.setMobile(authInfo.getMobile());
        userInfo.setNickname(authInfo.getNickname());
        userInfo.setToken(authInfo.getUtk());
        userInfo.setNutk(authInfo.getNutk());
        userInfo.setRenamed(authInfo.getRenamed());
        userInfo.setHasPassword(authInfo.getHasPassword());
        userInfo.setThird(authInfo.getThird());
        StateManager.getInstance().postState(userInfo);

        DetailHolder detail = new DetailHolder();
        detail.setDetail(userInfo);
        EventBus.getDefault().post(detail);

        bindQFQMember();
    }

    /**
     * Runs only when StateManager reports a logged-in user and the QFQ member manager already has
     * a non-empty token. It sends the id, nickname, mobile and avatar with an empty name and id
     * card, and ignores the result.
     */
    public void bindQFQMember() {
        if (!StateManager.getInstance().isLoggedIn() || TextUtils.isEmpty(QFQ.getMemberManager().getToken())) {
            return;
        }

        QFQMemberManager.MemberInfo memberInfo = new QFQMemberManager.MemberInfo();
        UserInfo userInfo = StateManager.getInstance().getLoggedInState();
        // A null logged-in user skips the binding even after isLoggedIn passed.
        if (userInfo != null) {
            memberInfo.setId(userInfo.get_id());
            memberInfo.setNickname(userInfo.getNickname());
            memberInfo.setMobilePhone(userInfo.getMobile());
            memberInfo.setHeadImgUrl(userInfo.getAvatar());
            memberInfo.setName("");
            memberInfo.setIdCard("");
            QFQ.getMemberManager().bindMember(memberInfo, new IQFQMemberManagerListener() {
                @Override
                public void successBindQFQ() {
                    //绑定回传成功
                }

                @Override
                public void failBindQFQ(String msg) {
                    //绑定回传失败
                }
            });
        }
    }

    /**
     * Fields are positional: argument 0 becomes mobile, 1 password, 2 messageCode and 3
     * imageVerifyCode, and anything past four is ignored. For example, buildParams("a", "b") gives
     * mobile and password plus the fixed appId, app, fr and pf fields that every body carries.
     */
    @NonNull
    public JsonObject buildParams(String... params) {
        JsonObject object = new JsonObject();
        if (params.length > 0)
            object.addProperty("mobile", params[0]);
        if (params.length > 1)
            object.addProperty("password", params[1]);
        if (params.length > 2)
            object.addProperty("messageCode", params[2]);
        if (params.length > 3)
            object.addProperty("imageVerifyCode", params[3]);

        object.addProperty("appId", "ssq");
        object.addProperty("app", "ssq");
        // fr is the channel read from the application context, so this works without an activity.
        object.addProperty("fr", CommonUtils.getChannel(MyApplication.appContext));
        object.addProperty("pf", "android");
        return object;
    }

    // 这是一个手机号码验证的保守方法
    public boolean validateLoginInput(String mobile, String pwd) {
        // Messages use the application context, so this can be called without an activity. The
        // first failing check shows its toast and returns false.
        Context context = MyApplication.appContext;

        // Only the trimmed length is checked here: any 11-character string passes this step.
        if (mobile.trim().length() != 11) {
            ToastUtils.show(context, context.getString(R.string.MobileNotRight));
            return false;
        }

        if (mobile.trim().equals("")) {
            ToastUtils.show(context, context.getString(R.string.MobileIsEmpty));
            return false;
        }

        if (pwd.equals("")) {
            ToastUtils.show(context, context.getString(R.string.PasswordIsEmpty));
            return false;
        }

        // Length limits are inclusive: 6 and 12 characters pass, while 5 or 13 fail.
        if (pwd.length() < 6 || pwd.length() > 12) {
            ToastUtils.show(context, context.getString(R.string.PasswordRangeNotRight));
            return false;
        }
        return true;
    }

    /**
     * Also used for SMS-code login. The phone must be non-empty and pass CommonUtils.isMobile, and
     * the code must be exactly four characters, e.g. "1234" passes while "123" fails.
     */
    public boolean validateResetInput(String mobile, String messageCode) {
        Context context = MyApplication.appContext;

        if (mobile.trim().equals("")) {
            ToastUtils.show(context, context.getString(R.string.MobileIsEmpty));
            return false;
        }

        if (!CommonUtils.isMobile(mobile)) {
            ToastUtils.show(MyApplication.appContext, context.getString(R.string.MobileNotRight));
            return false;
        }

        if (messageCode.length() != 4) {
            ToastUtils.show(context, context.getString(R.string.InputCaptcha));
            return false;
        }

        return true;
    }

    /**
     * Replaces any earlier callback; passing null stops sendSmsCode from notifying anyone.
     */
    public void setDismissCallback(DismissCallback callback) {
        this.callback = callback;
    }
}
