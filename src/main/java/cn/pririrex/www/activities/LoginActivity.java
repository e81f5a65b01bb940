package cn.pririrex.www.activities;

import android.support.v4.app.Fragment;

import cn.pririrex.www.fragments.QuickLandFragment;
import cn.pririrex.www.fragments.RegFragment;

/**
 * The log-in screen the app's login gates open: log in with an SMS code ({@link QuickLandFragment}),
 * or register when started with "toast_weclcome_reg" set (the H5 "signup" page). Its menu switches
 * to password login ({@link LoginNormalActivity}).
 */
public class LoginActivity extends LoginNormalActivity {

    @Override
    protected Fragment createLoginFragment() {
        if (getIntent().getBooleanExtra("toast_weclcome_reg", false)) {
            return new RegFragment();
        }
        return new QuickLandFragment();
    }
}
