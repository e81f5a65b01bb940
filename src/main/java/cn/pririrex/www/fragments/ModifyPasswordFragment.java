/*
 * Change-password screen built on the login edit layout. The phone field shows the logged-in
 * user's number and cannot be edited, a button requests an SMS code, and submit calls the
 * reset-password API. getAuthManager lazily creates one AuthManager that validates input, builds
 * request parameters and sends the SMS code, and that manager's dismiss callback starts the code
 * button's countdown. A successful reply saves the returned user and the new credentials, then
 * pops this fragment off the back stack.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ApiResponse;
import cn.pririrex.www.listener.DismissCallback;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.TimeCountButton;

import com.app.vipc.R;

import retrofit2.Response;

/**
 * 更改密码控制器
 */

public class ModifyPasswordFragment extends BaseFragment {
    /**
     * Created on first use by getAuthManager and read through that method, not directly.
     */
    private AuthManager authManager;

    /**
     * 获取控制器
     *
     * @return 实例化的实例
     */
    private AuthManager getAuthManager() {
        if (authManager == null) {
            authManager = new AuthManager();
            // Registered once with the manager, so the code button starts its countdown whenever
            // AuthManager reports completion.
            authManager.setDismissCallback(new DismissCallback() {
                @Override
                public void onCompleted() {
                    ((TimeCountButton) findView(R.id.getVerifiCodeBtn)).startCount();
                }
            });
        }
        return authManager;
    }


    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        setContentLayout(R.layout.fragment_login_edit);
        // Requires a logged-in state; the same number is used for the request and for the saved
        // account.
        final String mobile = StateManager.getInstance().getLoggedInState().getMobile();
        final Button submitButton = (Button) findView(R.id.btn_red);
        final EditText phoneEdit = (EditText) findView(R.id.phoneNumEdit);
        final EditText passwordEdit = (EditText) findView(R.id.passwordEdit);
        final EditText verificationCodeEdit = (EditText) findView(R.id.verificationCodeEdit);

        LoginNormalActivity.addTextCleanListener(findView(R.id.root));

        // 修改UI
        // 显示验证码
        findView(R.id.layout_sms).setVisibility(View.VISIBLE);
        // 不需要三方登录
        findView(R.id.third_login_header).setVisibility(View.GONE);
        findView(R.id.third_login).setVisibility(View.GONE);
        submitButton.setText("提交");

        phoneEdit.setText(mobile);
        // With no key listener the field takes no typed input, so the number cannot be changed.
        phoneEdit.setKeyListener(null);
        phoneEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The clear button stays hidden whenever the text changes, because the
                        // number is fixed.
                        findView(R.id.phoneNumClean).setVisibility(View.GONE);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                }
        );
        findView(R.id.phoneNumClean).setVisibility(View.GONE);
        passwordEdit.setHint("设置新密码");


        // 点击提交
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordEdit.getText().toString().trim();
                String verificationCode = verificationCodeEdit.getText().toString().trim();

                // Stops here unless the fixed number and the trimmed password pass AuthManager's
                // checks.
                boolean validInput = getAuthManager().validateLoginInput(mobile, password);
                if (!validInput) {
                    return;
                }
                // The code must be exactly four characters after trimming; "123" or "12345" shows
                // the InputCaptcha prompt and sends nothing.
                if (verificationCode.length() != 4) {
                    ToastUtils.show(getActivity(), getString(R.string.InputCaptcha));
                    return;
                }

                // Asynchronous: the reply arrives later in responseSuccessful, and the user may
                // have left the screen by then.
                ApiClient.getInstance().getAccountApi().resetPassword(getAuthManager().buildParams(mobile, password, verificationCode)).enqueue(new ResponseCallback<ApiResponse>() {
                    @Override
                    protected void responseSuccessful(Response<ApiResponse> response) {
                        // Only ok == 1 is acted on; any other value falls through the switch with
                        // no action in this method.
                        switch (response.body().getOk()) {
                            case 1:
                                Activity activity = getActivity();
                                // The fragment may be detached by the time the reply arrives, so a
                                // null activity ends handling before any UI or account work.
                                if (activity == null) {
                                    return;
                                }
                                // The toast uses the application context, so it does not depend on
                                // this fragment's activity.
                                ToastUtils.show(MyApplication.appContext, getString(R.string.ChangePwdSuccessful));
                                // 返回状态中用户数据有变化
                                if (response.body().getUser() != null){
                                    new AuthManager().saveAuthInfo(response.body().getUser());
                                }
                                // Stores the number with the new password. The token comes from
                                // the logged-in state, or is an empty string when there is none.
                                AccountStore.saveAccount(
                                        getActivity(),
                                        mobile,
                                        password,
                                        "",
                                        StateManager.getInstance().getLoggedInState() != null ? StateManager.getInstance().getLoggedInState().getNutk() : "");
                                // Returns to the previous screen at once after saving.
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                                break;
                        }
                    }
                });
            }
        });

        // 获取验证码
        findView(R.id.getVerifiCodeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests a code of the password-recovery type for the number in the locked
                // field, which matches mobile.
                getAuthManager().sendSmsCode(
                        getActivity(),
                        AuthManager.SMS_TYPE.FIND_PASSWORD,
                        phoneEdit.getText().toString().trim(),
                        "",
                        "",
                        ""
                );
            }
        });
    }

    /**
     * Sets the host's title on each resume; the host must be an AccountManageActivity or the cast
     * fails.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AccountManageActivity) getActivity()).setTitleText(getString(R.string.ChangePwd));
    }
}
