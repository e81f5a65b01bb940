/*
 * Runs the phone-and-password login screen, with buttons that switch to registration or password
 * recovery and three third-party sign-in buttons. initData builds the view, may prefill the saved
 * account, routes every button to onClick and registers with EventBus. onDestroy unregisters and
 * drops the lazily created AuthManager. An AuthHolder event delivered on the main thread puts its
 * mobile number into the phone field and moves focus to the password. The options menu item leaves
 * this screen by finishing the activity and opening LoginActivity instead of swapping fragments.
 */
package cn.pririrex.www.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.LoginNormalActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.events.AuthHolder;
import cn.pririrex.www.manager.AuthManager;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

public class LandFragment extends BaseFragment implements View.OnClickListener {
    private AuthManager authManager;
    private EditText phoneEdit;
    private EditText passwordEdit;

    /**
     * Created on first use and then reused; onDestroy sets the field back to null, and this null
     * check is what rebuilds it on a later call.
     */
    private AuthManager getAuthManager() {
        if (null == authManager) authManager = new AuthManager();
        return authManager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must come before the findView calls below, since they look up views inside this layout.
        setContentLayout(R.layout.fragment_login_edit);
        Button btnLogin = (Button) findView(R.id.btn_red);
        Button btnToReg = (Button) findView(R.id.btn_reg);
        Button forgetPwd = (Button) findView(R.id.find_password_btn);
        phoneEdit=(EditText)findView(R.id.phoneNumEdit);
        passwordEdit=(EditText)findView(R.id.passwordEdit);

        LoginNormalActivity.addTextCleanListener(findView(R.id.root));
        btnLogin.setText(getString(R.string.Login));

        // Register, forgot-password and the password row are switched on explicitly for the
        // password form.
        btnToReg.setVisibility(View.VISIBLE);
        forgetPwd.setVisibility(View.VISIBLE);
        findView(R.id.password_edit_layout).setVisibility(View.VISIBLE);

        // "autoLogin" counts as true when it was never saved, so a first launch still tries to
        // prefill.
        if (PrefUtils.getBoolean(getAppContext(), "autoLogin", true)) {
            fillSavedAccount();
        }

        btnToReg.setOnClickListener(this);

        btnLogin.setOnClickListener(this);

        forgetPwd.setOnClickListener(this);

        findView(R.id.btn_login_wx).setOnClickListener(this);
        findView(R.id.btn_login_qq).setOnClickListener(this);
        findView(R.id.btn_login_sina).setOnClickListener(this);
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives
        // AuthHolder events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_login, menu);
        // Retitles the first item of menu_login, so that menu needs at least one item or
        // getItem(0) throws.
        menu.getItem(0).setTitle("验证码登陆");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnFlag = true;
        switch (item.getItemId()) {
            // Home is reported as handled without doing anything here.
            case android.R.id.home: {
                returnFlag = true;
                break;
            }
            case R.id.action_right1: {
                // Finishes the host with no exit animation via (0, 0), then starts LoginActivity
                // with the slide-from-bottom pair.
                finishActivity();
                getActivity().overridePendingTransition(0, 0);
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(R.anim.fragment_slide_bottom_in, R.anim.fragment_slide_bottom_out);
                break;
            }
            default:
                returnFlag = super.onOptionsItemSelected(item);
                break;
        }
        return returnFlag;
    }

    /**
     * AccountStore returns the saved pair with the phone first and the password second. Both
     * fields are filled only when the first entry passes the phone-number check, so a missing or
     * malformed number leaves them untouched.
     */
    private void fillSavedAccount() {
        String[] saved = AccountStore.loadAccount(MyApplication.appContext);
        if (CommonUtils.isPhoneNumber(saved[0])) {
            phoneEdit.setText(saved[0]);
            passwordEdit.setText(saved[1]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on resume only when "autoLogin" is on and both fields are empty, so anything typed
        // or received before leaving is kept.
        if (PrefUtils.getBoolean(getAppContext(), "autoLogin", true)
                && phoneEdit.getText().length() == 0 && passwordEdit.getText().length() == 0) {
            fillSavedAccount();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only LoginNormalActivity gets the close icon; the register and recovery branches in
        // onClick switch it to the back icon.
        if (getActivity() instanceof LoginNormalActivity) {
            ((LoginNormalActivity) getActivity()).setNavigationIcon(R.drawable.btn_close03);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        authManager = null;
    }

    /**
     * EventBus calls this on the main thread for each AuthHolder posted while registered. It fills
     * only the phone number, leaving the password for the user, and shows forgot-password again.
     */
    public void onEventMainThread(AuthHolder authHolder) {
        phoneEdit.setText(authHolder.getAuthInfo().getMobile());
        passwordEdit.requestFocus();
        findView(R.id.find_password_btn).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_reg: {
                // Swaps the fragment inside login_layout_id with a slide-from-bottom animation,
                // then turns the close icon set in onActivityCreated into a back icon.
                CommonUtils.replaceFragmentSlideBottom(getActivity().getSupportFragmentManager(), R.id.login_layout_id, new RegFragment());
                if (getActivity() instanceof LoginNormalActivity) {
                    ((LoginNormalActivity) getActivity()).setNavigationIcon(R.drawable.btn_back03);
                }

                break;
            }
            case R.id.find_password_btn: {
                CommonUtils.replaceFragmentSlideBottom(getActivity().getSupportFragmentManager(), R.id.login_layout_id, new RetrievePasswordFragment());
                if (getActivity() instanceof LoginNormalActivity) {
                    ((LoginNormalActivity) getActivity()).setNavigationIcon(R.drawable.btn_back03);
                }
                break;
            }
            case R.id.btn_red: {

                Button btnLogin =(Button)findView(R.id.btn_red);

                // Hides the soft keyboard before logging in; any exception here is printed and the
                // login below still runs.
                try {
                    FragmentActivity activity = getActivity();
                    getAppContext();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(btnLogin.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }catch (Exception e){
                    e.printStackTrace();
                }

                // Both fields are trimmed of surrounding whitespace before going to
                // AuthManager.login, with 0 and an empty string as the other arguments.
                getAuthManager().login(getActivity(), 0, phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(),"");

                break;
            }
            case R.id.btn_login_qq: {

                // The three social buttons differ only in the SHARE_MEDIA constant handed to
                // loginWithThirdParty.
                getAuthManager().loginWithThirdParty(getActivity(), SHARE_MEDIA.QQ);
                break;
            }
            case R.id.btn_login_wx: {

                getAuthManager().loginWithThirdParty(getActivity(), SHARE_MEDIA.WEIXIN);
                break;
            }
            case R.id.btn_login_sina: {

                getAuthManager().loginWithThirdParty(getActivity(), SHARE_MEDIA.SINA);
                break;
            }


            default:
                break;
        }
    }

}
