/*
 * Registration screen built on the shared login layout. It shows the SMS row and the agreement
 * line, prefills the phone from the "phone" argument, and records an analytics event when opened.
 * Clicks go to a lazily created AuthManager, which sends the registration SMS code or registers
 * with the trimmed phone, password and code. Tapping the agreement line opens it in a browser
 * activity. onResume sets the toolbar title when the host is LoginNormalActivity, and onDestroy
 * drops the AuthManager.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.listener.DismissCallback;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.views.TimeCountButton;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

public class RegFragment extends BaseFragment implements View.OnClickListener {
    private AuthManager authManager;
    private EditText phoneEdit, passwordEdit, verificationCodeEdit ;

    /**
     * Built on the first click that needs it. Its dismiss callback starts the countdown on the
     * code button, and onDestroy clears it.
     */
    private AuthManager getAuthManager() {
        if (authManager == null) {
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

        setContentLayout(R.layout.fragment_login_edit);
        Button regButton = (Button) findView(R.id.btn_red);
        phoneEdit = (EditText) findView(R.id.phoneNumEdit);
        passwordEdit = (EditText) findView(R.id.passwordEdit);
        verificationCodeEdit = (EditText)findView(R.id.verificationCodeEdit);
        TextView protocolTv = (TextView) findView(R.id.protocol);
        LoginNormalActivity.addTextCleanListener(findView(R.id.root));

        regButton.setText(getString(R.string.Register));
        passwordEdit.setHint("设置登录密码");
        protocolTv.setText("注册表明您已同意《" + getResources().getString(R.string.app_name) + "服务协议》");
        protocolTv.setVisibility(View.VISIBLE);

        findView(R.id.layout_sms).setVisibility(View.VISIBLE);
        if (getArguments() != null) {
            // The "" default means a missing key leaves the phone field empty.
            String phone = getArguments().getString("phone", "");
            phoneEdit.setText(phone);
        }
        protocolTv.setOnClickListener(this);
        regButton.setOnClickListener(this);
        findView(R.id.getVerifiCodeBtn).setOnClickListener(this);
        MobclickAgent.onEvent(getActivity(), "onRegPageClicked");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a LoginNormalActivity host gets the title; instanceof is already false for null.
        if (getActivity() != null && getActivity() instanceof LoginNormalActivity) {
            ((LoginNormalActivity) getActivity()).setToolbarTitle(getString(R.string.Register));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        authManager = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_red:
                // Phone, password and code are passed trimmed, in that order, with no checks in
                // this class.
                getAuthManager().register(getActivity(), phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), verificationCodeEdit.getText().toString().trim());
                break;
            case R.id.protocol:
                // The agreement page is passed to BrowserWebviewActivity through the
                // "webview_params" extra.
                startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", "https://service.example/agreement"));
                break;
            case R.id.getVerifiCodeBtn:
                // Unlike the login and reset screens, the SMS request here also carries the
                // trimmed password.
                getAuthManager().sendSmsCode(getActivity(), AuthManager.SMS_TYPE.REGISTER, phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), "", "");
                break;
        }
    }
}
