/*
 * Trend screen for the "qlc" game type built on TrendBaseActivity. It has three tabs, draw result,
 * red-number trend and history, and tabTitles must stay in the same order as the fragments from
 * createFragments. When the base reports new trend data, only the trend page at index 1 is
 * refreshed, and only while attached. The help text reuses the trendSsqHelp string.
 */
package cn.pririrex.www.activities;

import android.support.v4.app.Fragment;

import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.fragments.QlcTrendResultFragment;
import cn.pririrex.www.fragments.SsqTrendHistoryFragment;
import cn.pririrex.www.fragments.TrendBaseFragment;
import cn.pririrex.www.fragments.TrendQlcRedFragment;

import com.app.vipc.R;

import java.util.ArrayList;

public class QlcTrendActivity extends TrendBaseActivity {

    private static final String[] tabTitles = new String[]{"开奖", "走势", "历史"};

    @Override
    protected String getGameType() {
        return "qlc";
    }

    @Override
    protected String getLotteryTitle() {
        return "七乐彩";
    }

    @Override
    protected ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new QlcTrendResultFragment());
        mFragments.add(new TrendQlcRedFragment());
        mFragments.add(new SsqTrendHistoryFragment());
        return mFragments;
    }

    @Override
    protected void onTrendUpdated(String issue, TrendSsqInfo info) {

        // Index 1 is the TrendQlcRedFragment; the cast holds as long as createFragments keeps that
        // order.
        TrendBaseFragment f1 = (TrendBaseFragment) fragments.get(1);
        if (f1 != null && f1.isAdded()) {
            f1.refreshTrend(info);
        }
    }

    @Override
    protected String[] getTabTitles() {
        return tabTitles;
    }

    @Override
    protected String getHelpText() {
        return this.getResources().getString(R.string.trendSsqHelp);
    }

}
