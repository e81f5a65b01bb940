package cn.pririrex.www.functions.home.sportsnews;

import com.app.vipc.R;

/**
 * The basketball news of one category, opened from a tab of the basketball news list with the extra "id" (the
 * category id). The list is SportNewsDetailBaseActivity's; this screen gives the basketball header.
 */
public class BasketballNewsDetailActivity extends SportNewsDetailBaseActivity {

    /** The sport type that the list adapter draws its header for: 2 is basketball. */
    @Override
    public int clearActivityOrientation() {
        return 2;
    }

    @Override
    protected int getToolbarColorRes() {
        return R.color.TopBarBg;
    }
}
