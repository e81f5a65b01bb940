package cn.pririrex.www.functions.home.sportsnews;

import com.app.vipc.R;

/**
 * The football news of one category, opened from a tab of the football news list with the extra "id" (the
 * category id). The list is SportNewsDetailBaseActivity's; this screen gives the football header.
 */
public class FootballNewsDetailActivity extends SportNewsDetailBaseActivity {

    /** The sport type that the list adapter draws its header for: 1 is football. */
    @Override
    public int clearActivityOrientation() {
        return 1;
    }

    @Override
    protected int getToolbarColorRes() {
        return R.color.NewRedTheme;
    }
}
