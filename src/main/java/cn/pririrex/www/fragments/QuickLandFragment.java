/*
 * Login screen for signing in with an SMS code, with three third-party login buttons and a menu
 * item that switches to password login. initData reuses the shared login layout, shows the SMS row
 * and hides the password row, and prefills saved credentials when allowed. It then wires the
 * buttons to onClick and registers with EventBus; onDestroy unregisters and drops the AuthManager.
 * onClick routes each button to a lazily created AuthManager, whose dismiss callback starts the
 * verification-code button's countdown. AuthHolder events on the bus write the mobile number they
 * carry into the phone field.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.events.AuthHolder;
import cn.pririrex.www.listener.DismissCallback;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.TimeCountButton;

import com.app.vipc.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class QuickLandFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created on first use by getAuthManager and cleared in onDestroy, so a later call builds a
     * fresh instance.
     */
    private AuthManager authManager;
    private EditText phoneEdit, passwordEdit;

    private AuthManager getAuthManager() {
        if (authManager == null) {
            authManager = new AuthManager();
            // When the AuthManager reports completion, the code button is looked up and its
            // countdown started.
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
        TextView loginButton = (TextView) findView(R.id.btn_red);
        phoneEdit = (EditText) findView(R.id.phoneNumEdit);
        passwordEdit = (EditText) findView(R.id.passwordEdit);
        LoginNormalActivity.addTextCleanListener(findView(R.id.root));

        loginButton.setText(getString(R.string.Login_quick));

        findView(R.id.layout_sms).setVisibility(View.VISIBLE);
        findView(R.id.password_edit_layout).setVisibility(View.GONE);

        // Prefilling stays on unless the "autoLogin" preference has been stored as false, because
        // the default here is true.
        if (PrefUtils.getBoolean(getAppContext(), "autoLogin", true)) {
            fillSavedCredentials();
        }

        loginButton.setOnClickListener(this);
        findView(R.id.btn_login_wx).setOnClickListener(this);
        findView(R.id.btn_login_qq).setOnClickListener(this);
        findView(R.id.btn_login_sina).setOnClickListener(this);
        findView(R.id.getVerifiCodeBtn).setOnClickListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_login, menu);
        // Retitles the first item of the shared login menu for this screen.
        menu.getItem(0).setTitle("密码登录");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRet = true;
        switch (item.getItemId()) {
            // Home returns true without further action here.
            case android.R.id.home:
                break;
            case R.id.action_right1: {
                // Closes this activity and opens password login. The first transition override
                // removes the closing animation, and the second sets the slide animation for the
                // new screen.
                finishActivity();
                getActivity().overridePendingTransition(0, 0);
                startActivity(new Intent(getActivity(), LoginNormalActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_slide_bottom_in, R.anim.fragment_slide_bottom_out);
                break;
            }
            default:
                bRet = super.onOptionsItemSelected(item);
        }
        return bRet;
    }

    private void fillSavedCredentials() {
        // Reads index 0 as the phone and index 1 as the password; both fields are filled only when
        // index 0 passes the phone-number check.
        String[] credentials = AccountStore.loadCredentials(MyApplication.appContext);
        if (CommonUtils.isPhoneNumber(credentials[0])) {
            phoneEdit.setText(credentials[0]);
            passwordEdit.setText(credentials[1]);
        }
    }

    private void loginWithCode() {
        Button loginButton = (Button) findView(R.id.btn_red);
        EditText verificationCodeEdit = (EditText)findView(R.id.verificationCodeEdit);
        String code = verificationCodeEdit.getText().toString().trim();
        String phone = ((EditText) findView(R.id.phoneNumEdit)).getText().toString().trim();
        // The checks run in order. A trimmed code that is not exactly four characters, such as
        // "123" or "12345", is rejected first; the phone number is checked next. Login starts only
        // when both checks pass.
        if (code.length() != 4) {
            ToastUtils.show(getActivity(), getString(R.string.InputCaptcha));
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtils.show(MyApplication.appContext, MyApplication.appContext.getString(R.string.MobileNotRight));
        } else {
            // A failure to hide the keyboard is only logged, so login still goes ahead.
            try {
                ((InputMethodManager)getActivity().getSystemService(getAppContext().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(loginButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }catch (Exception e){ e.printStackTrace(); }
            // Passes 1 as the login type, an empty string for the password and the typed code.
            getAuthManager().login(getActivity(), 1, phone, "", code);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the saved values on resume only when autoLogin allows it and the phone field is
        // still empty, so typed input is kept.
        if (PrefUtils.getBoolean(getAppContext(), "autoLogin", true)
                && phoneEdit.getText().toString().trim().isEmpty()) {
            fillSavedCredentials();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        authManager = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_red:
                loginWithCode();
                break;
            case R.id.btn_login_wx:
                getAuthManager().loginWithThirdParty(getActivity(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_login_qq:
                getAuthManager().loginWithThirdParty(getActivity(), SHARE_MEDIA.QQ);
                break;
            case R.id.btn_login_sina:
                getAuthManager().loginWithThirdParty(getActivity(), SHARE_MEDIA.SINA);
                break;
            case R.id.getVerifiCodeBtn:
                // The trimmed phone field is sent as typed; unlike loginWithCode, this path does
                // not check it here.
                getAuthManager().sendSmsCode(getActivity(), AuthManager.SMS_TYPE.LOGIN, ((EditText)findView(R.id.phoneNumEdit)).getText().toString().trim(), "", "", "");
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each AuthHolder event while the fragment is
     * registered, from initData until onDestroy.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(AuthHolder event) {
        phoneEdit.setText(event.getAuthInfo().getMobile());
    }
}
