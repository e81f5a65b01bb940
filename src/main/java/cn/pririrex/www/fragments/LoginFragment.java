/*
 * Login entry screen with two buttons that swap the login container for the phone login fragment
 * or the registration fragment, with a fade.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLoginBinding;

public class LoginFragment extends BaseFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        FragmentLoginBinding loginBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        setContentView(loginBinding.getRoot());

        getActionBarCompat().setTitle("登录");

        // Each tap creates a new LandFragment and replaces the contents of R.id.login_layout_id.
        CommonUtils.setDebouncedClickListener(loginBinding.phoneLoginButton.button,
            o -> CommonUtils.replaceFragmentWithFade(getActivity().getSupportFragmentManager(), R.id.login_layout_id, new LandFragment())
        );

        // Uses the same container as phone login, so only one of the two screens is shown there at
        // a time.
        CommonUtils.setDebouncedClickListener(loginBinding.registerButton.button,
            o -> CommonUtils.replaceFragmentWithFade(getActivity().getSupportFragmentManager(), R.id.login_layout_id, new RegFragment())
        );
    }
}
