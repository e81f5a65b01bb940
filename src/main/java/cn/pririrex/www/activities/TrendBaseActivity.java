package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.fragments.RecyclerViewBaseFragment;
import cn.pririrex.www.fragments.TrendBaseFragment;
import cn.pririrex.www.functions.common.CommonViewpageAdapter;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;
import com.app.vipc.databinding.ActivitySsqTrendBinding;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A number game's trend screen: tabs of result, trend chart and history pages over the trend of
 * the last issues (30 at first; the menu picks 50, 100 or this year). The pages read the trend
 * from the intent's "bundle" extra ("infos"), which each load replaces before the pages are
 * refreshed; a page whose view is made after the trend has come is handed it then.
 */
public abstract class TrendBaseActivity extends BaseActivity {

    /** The periods of the menu, as the trend path takes them: an issue count or "year". */
    private static final String[] PERIODS = {"30", "50", "100", "year"};
    private static final String[] PERIOD_TITLES = {"近30期", "近50期", "近100期", "今年"};
    private static final int MENU_HELP = 100;

    /** The pages, in tab order. */
    protected ArrayList<Fragment> fragments;
    /** True while a trend request is under way. */
    protected boolean loading;
    /** The period of the trend in the "bundle", null until the first trend has come. */
    protected String period;

    /** The game key of the trend path, e.g. "qlc". */
    protected abstract String getGameType();

    protected abstract String getLotteryTitle();

    protected abstract ArrayList<Fragment> createFragments();

    /** Called after each load of {@link #loadTrendData}, once the pages have the new trend. */
    protected abstract void onTrendUpdated(String issue, TrendSsqInfo info);

    protected abstract String[] getTabTitles();

    protected abstract String getHelpText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages read the extra as soon as they are created, before the first trend arrives.
        if (getIntent().getBundleExtra("bundle") == null) {
            getIntent().putExtra("bundle", new Bundle());
        }
        ActivitySsqTrendBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_ssq_trend);
        setTitle(getLotteryTitle() + "走势");
        fragments = createFragments();
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (period != null && fragments.contains(f)) {
                    showTrend(f, period);
                }
            }
        }, false);
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new CommonViewpageAdapter(getSupportFragmentManager(),
                new ArrayList<>(fragments), Arrays.asList(getTabTitles())));
        ((SlidingTabLayout) findViewById(R.id.sliding_tabs)).setViewPager(binding.viewPager);
        loadTrendData(PERIODS[0]);
    }

    /**
     * Loads the trend of a period and hands it to the pages: the charts are drawn again, the
     * result and history lists reloaded.
     */
    protected void loadTrendData(final String issue) {
        ApiClient.getInstance().getDfApi().loadSsqTrend(getGameType(), issue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendSsqInfo>() {
                    @Override
                    public void onStart() {
                        loading = true;
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        e.printStackTrace();
                        DialogUtils.handleHttpError(e);
                    }

                    @Override
                    public void onNext(TrendSsqInfo info) {
                        loading = false;
                        Bundle bundle = getIntent().getBundleExtra("bundle");
                        bundle.putParcelable("infos", info);
                        getIntent().putExtra("bundle", bundle);
                        period = issue;
                        for (Fragment fragment : fragments) {
                            if (fragment.isAdded()) {
                                showTrend(fragment, issue);
                            }
                        }
                        onTrendUpdated(issue, info);
                    }
                });
    }

    /** Draws the trend of the "bundle" on a page that has its view, or reloads the page's list. */
    protected void showTrend(Fragment fragment, String issue) {
        if (fragment instanceof TrendBaseFragment) {
            ((TrendBaseFragment) fragment).initViews();
        } else if (fragment instanceof RecyclerViewBaseFragment) {
            ((RecyclerViewBaseFragment) fragment).refreshData(issue);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < PERIODS.length; i++) {
            menu.add(0, i, i, PERIOD_TITLES[i]);
        }
        menu.add(0, MENU_HELP, PERIODS.length, "帮助");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id >= 0 && id < PERIODS.length) {
            if (!loading) {
                loadTrendData(PERIODS[id]);
            }
            return true;
        }
        if (id == MENU_HELP) {
            new AlertDialog.Builder(this).setTitle("帮助").setMessage(getHelpText())
                    .setPositiveButton("知道了", null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
