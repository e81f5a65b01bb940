/*
 * Password-reset screen on the shared login layout. It shows the SMS row, hides third-party login
 * and relabels the password field for a new password. The phone field is prefilled from stored
 * credentials when they hold a valid number. The submit button calls resetPassword with the
 * trimmed phone, new password and code, and the code button sends a FIND_PASSWORD SMS. Both go
 * through a lazily created AuthManager whose dismiss callback starts the code button's countdown;
 * onDestroy drops it.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.listener.DismissCallback;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.TimeCountButton;

import com.app.vipc.R;

public class RetrievePasswordFragment extends BaseFragment implements View.OnClickListener {

    private AuthManager authManager;
    private Button submitButton;
    private EditText phoneEdit, verificationCodeEdit, passwordEdit;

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
        setContentLayout(R.layout.fragment_login_edit);
        submitButton = (Button) findView(R.id.btn_red);
        phoneEdit = (EditText) findView(R.id.phoneNumEdit);
        passwordEdit = (EditText) findView(R.id.passwordEdit);
        verificationCodeEdit = (EditText) findView(R.id.verificationCodeEdit);
        LoginNormalActivity.addTextCleanListener(findView(R.id.root));

        findView(R.id.layout_sms).setVisibility(View.VISIBLE);
        findView(R.id.third_login_header).setVisibility(View.GONE);
        findView(R.id.third_login).setVisibility(View.GONE);
        submitButton.setText("提交");

        passwordEdit.setHint("设置新密码");
        String[] credentials = AccountStore.loadCredentials(MyApplication.appContext);
        // Only index 0 is used. A stored value that fails the phone-number check leaves the field
        // empty, and no password is prefilled on this screen.
        if (CommonUtils.isPhoneNumber(credentials[0])) {
            phoneEdit.setText(credentials[0]);
        }
        submitButton.setOnClickListener(this);
        findView(R.id.getVerifiCodeBtn).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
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
                // Arguments go as phone, new password, then code, all trimmed and unchecked in
                // this class.
                getAuthManager().resetPassword(getActivity(), phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), verificationCodeEdit.getText().toString().trim());
                break;
            case R.id.getVerifiCodeBtn:
                // Only the phone is sent; the three remaining arguments are empty strings.
                getAuthManager().sendSmsCode(getActivity(), AuthManager.SMS_TYPE.FIND_PASSWORD, phoneEdit.getText().toString().trim(), "", "", "");
                break;
        }
    }
}
