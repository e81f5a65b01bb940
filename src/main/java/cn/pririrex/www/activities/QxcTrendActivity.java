/*
 * Trend screen for the "qxc" game type with nine tabs: draw result, one trend page for each of
 * seven positions, and history, matching tabTitles one for one. It overrides loadTrendData with an
 * Rx request run on the io scheduler and delivered on the main thread. The delivered TrendQxcInfo
 * goes into a Bundle under the intent's "bundle" extra. The result and history pages are refreshed
 * with the issue. Each attached position page is redrawn after "type" in that bundle is set to its
 * position, and showTrend sets the same "type" for a page that attaches later.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.fragments.RecyclerViewBaseFragment;
import cn.pririrex.www.fragments.SsqTrendHistoryFragment;
import cn.pririrex.www.fragments.SsqTrendResultFragment;
import cn.pririrex.www.fragments.TrendBaseFragment;
import cn.pririrex.www.fragments.TrendQxcRedFragment;
import cn.pririrex.www.fragments.TrendQxcResultFragment;
import cn.pririrex.www.utils.DialogUtils;

import com.app.vipc.R;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QxcTrendActivity extends TrendBaseActivity {

    private static final String[] tabTitles = new String[]{"开奖", "一位", "二位", "三位", "四位", "五位", "六位", "七位", "历史"};

    @Override
    protected String getGameType() {
        return "qxc";
    }

    @Override
    protected String getLotteryTitle() {
        return "七星彩";
    }

    @Override
    protected ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new TrendQxcResultFragment());
        // The seven position pages are built identically; which position each shows comes from the
        // "type" value set in handleTrendInfo and showTrend.
        for (int i = 0; i < 7; i++) {
            TrendBaseFragment<TrendQxcInfo> f = new TrendQxcRedFragment();
            f.setStartIndex(0);
            mFragments.add(f);
        }
        mFragments.add(new SsqTrendHistoryFragment());
        return mFragments;
    }

    @Override
    protected void onTrendUpdated(String issue, TrendSsqInfo info) {

    }


    @Override
    protected void loadTrendData(final String issue) {

        ApiClient.getInstance().getDfApi().getQxcTrend(getGameType(), issue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendQxcInfo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // loading is set true when the subscription starts and back to false in
                        // handleTrendInfo.
                        loading = true;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        DialogUtils.handleHttpError(e);
                    }

                    @Override
                    public void onNext(TrendQxcInfo trendQxcInfo) {
                        handleTrendInfo(trendQxcInfo);
                    }

                    void handleTrendInfo(TrendQxcInfo infos) {

                        loading = false;

                        Bundle b = new Bundle();
                        b.putParcelable("infos", infos);
                        getIntent().putExtra("bundle", b);
                        // period records the issue whose data is now on the intent.
                        period = issue;

                        Fragment f0 = fragments.get(0);
                        // Refreshed only when this page is an attached SsqTrendResultFragment.
                        if (f0 instanceof SsqTrendResultFragment && f0.isAdded()) {
                            ((RecyclerViewBaseFragment) f0).refreshData(issue);
                        }

                        //refresh history view
                        Fragment tf = fragments.get(fragments.size() - 1);
                        if (tf instanceof SsqTrendHistoryFragment && tf.isAdded()) {
                            ((RecyclerViewBaseFragment) tf).refreshData(issue);
                        }

                        // Each attached position page is drawn again with its position as "type".
                        for (int i = 1; i < fragments.size() - 1; i++) {
                            // i runs from 1 to size - 2, so type goes from 0 to 6; for example, i
                            // = 3, the "三位" page, gets type 2. The same Bundle is reused, so type
                            // is rewritten right before each page's initViews.
                            b.putInt("type", i - 1);
                            getIntent().putExtra("bundle", b);
                            Fragment f = fragments.get(i);
                            if (f instanceof TrendQxcRedFragment && f.isAdded()) {
                                ((TrendQxcRedFragment) f).initViews();
                            }
                        }

                    }
                });
    }

    /** A position page that attaches after the trend has come reads its position as "type" too. */
    @Override
    protected void showTrend(Fragment fragment, String issue) {
        // Position in the fragment list minus one: the page at index 1 gets type 0, the one at
        // index 7 gets type 6. This expects the "bundle" extra to be on the intent already, as
        // handleTrendInfo puts it there.
        getIntent().getBundleExtra("bundle").putInt("type", fragments.indexOf(fragment) - 1);
        super.showTrend(fragment, issue);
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
