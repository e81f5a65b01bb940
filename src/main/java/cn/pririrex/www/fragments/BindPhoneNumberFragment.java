/*
 * Binds a phone number to the current user in two steps on one screen. First the phone and SMS
 * code go to verifyBindCode. On status 200 the layout switches to the password field and the
 * submit button is rebound to bindPhone. The same params object, now with the password added, is
 * sent again. A successful bind saves the returned auth info and pops the back stack. The SMS code
 * request goes through a lazily created AuthManager, whose completion starts the code button's
 * countdown.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ApiResponse;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.listener.DismissCallback;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.TimeCountButton;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Response;

public class BindPhoneNumberFragment extends BaseFragment {
    private Button submitButton;
    private EditText codeEdit;
    private EditText phoneEdit;
    private EditText passwordEdit;
    /**
     * Created on first use by getAuthManager; always read it through that method.
     */
    private AuthManager authManager;

    /**
     * Lazy creation means the dismiss callback, which starts the countdown on the code button, is
     * attached exactly once.
     */
    private AuthManager getAuthManager(){
        if(authManager == null){
            authManager = new AuthManager();
            authManager.setDismissCallback(new DismissCallback() {
                @Override
                public void onCompleted() {
                    ((TimeCountButton)findView(R.id.getVerifiCodeBtn)).startCount();
                }
            });
        }
        return authManager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reuses the login edit layout: it shows the SMS section and hides the password field and
        // the third-party login sections until the code is verified.
        setContentLayout(R.layout.fragment_login_edit);
        submitButton = (Button) findView(R.id.btn_red);
        phoneEdit = (EditText) findView(R.id.phoneNumEdit);
        passwordEdit = (EditText) findView(R.id.passwordEdit);
        codeEdit = (EditText) findView(R.id.verificationCodeEdit);
        LoginNormalActivity.addTextCleanListener(findView(R.id.root));
        findView(R.id.layout_sms).setVisibility(View.VISIBLE);
        findView(R.id.password_edit_layout).setVisibility(View.GONE);
        findView(R.id.third_login_header).setVisibility(View.GONE);
        findView(R.id.third_login).setVisibility(View.GONE);
        submitButton.setText("下一步");
        passwordEdit.setHint("设置新密码");
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitCode();
            }
        });

        findView(R.id.getVerifiCodeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed phone with the bind-phone SMS type; the remaining arguments
                // are empty strings.
                getAuthManager().sendSmsCode(getActivity(), AuthManager.SMS_TYPE.BIND_PHONE, phoneEdit.getText().toString().trim(), "", "", "");
            }
        });
    }

    private void submitCode(){
        // With no current user, tapping submit does nothing.
        final UserInfo currentUser = getCurrentUser();
        if(currentUser != null) {
            String code = codeEdit.getText().toString();
            String phoneNum = phoneEdit.getText().toString();
            // The code length is checked before the phone, so a 3-character code shows the captcha
            // prompt even when the phone is also invalid.
            if (code.length() != 4) {
                //请输入4位验证码
                ToastUtils.show(getActivity(), getString(R.string.InputCaptcha));
            } else if(!CommonUtils.isPhoneNumber(phoneNum)){
                ToastUtils.show(MyApplication.appContext, MyApplication.appContext.getString(R.string.MobileNotRight));
            } else {
                // Built from phone, an empty password and code, plus the user's nutk. Step two
                // captures and mutates this same object.
                final JsonObject params = getAuthManager().buildParams(phoneNum, "", code);
                params.addProperty("nutk", currentUser.getNutk());
                ApiClient.getInstance().getAccountApi().verifyBindCode(params).enqueue(new ResponseCallback<ApiResponse>() {
                    @Override
                    protected void responseSuccessful(Response<ApiResponse> response) {
                        ApiResponse bean = response.body();
                        // Only status 200 advances; any other status code shows the code-error
                        // toast.
                        switch (bean.getStatusCode()) {
                            case 200:
                                // 验证码正确，跳转到下一步绑定
                                findView(R.id.password_edit_layout).setVisibility(View.VISIBLE);
                                findView(R.id.layout_sms).setVisibility(View.GONE);
                                submitButton.setText("完成");
                                // Replaces the "next" listener, so later taps run the bind step
                                // instead of verifying again.
                                submitButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // addProperty replaces an existing key, so repeated taps
                                        // send the latest password.
                                        params.addProperty("password", passwordEdit.getText().toString());
                                        ApiClient.getInstance().getAccountApi().bindPhone(params).enqueue(new ResponseCallback<AuthInfo>() {
                                            @Override
                                            protected void responseSuccessful(Response<AuthInfo> response) {
                                                AuthInfo user = response.body();
                                                // Success requires a non-null id and a valid mobile
                                                // number; otherwise the response is ignored without
                                                // a message.
                                                if (user.get_id() != null && CommonUtils.isPhoneNumber(user.getMobile())) {
                                                    // The response may arrive after the fragment has
                                                    // detached, when getActivity returns null.
                                                    if (getActivity() != null) {
                                                        ToastUtils.show(getAppContext(), "绑定手机成功");
                                                        getAuthManager().saveAuthInfo(user);
                                                        getActivity().getSupportFragmentManager().popBackStack();
                                                    }
                                                }
                                            }


                                        });

                                    }
                                });
                                break;
                            default:
                                ToastUtils.show(getAppContext(), "验证码错误");
                                break;
                        }
                    }

                    @Override
                    protected void responseFail(Response<ApiResponse> response) {
                        // Shows the "message" field of the error body's JSON; an unreadable body
                        // or a missing field falls back to the generic code-error toast.
                        super.responseFail(response);
                        try {
                            ToastUtils.show(getAppContext(), new JSONObject(response.errorBody().string()).getString("message"));
                        } catch (Exception e) {
                            ToastUtils.show(getAppContext(), "验证码错误");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // The title is set on every resume, so it is restored when the user returns to this
        // screen.
        getActionBarCompat().setTitle("绑定手机号码");
    }
}
