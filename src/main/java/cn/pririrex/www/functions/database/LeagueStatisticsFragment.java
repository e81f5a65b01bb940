/*
 * Hosts three statistics tabs for one league as child fragments stacked in one container. Tabs are
 * switched with show and hide rather than replace, so each child keeps its loaded list. initData
 * creates the three children from the league id, adds them, checks the first radio button, shows
 * the first child and schedules its refresh. A RadioGroup listener then logs an analytics event,
 * shows the chosen child, hides the others, and schedules a refresh only when that child has no
 * data yet.
 */
package cn.pririrex.www.functions.database;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class LeagueStatisticsFragment extends BaseFragment {
    public static LeagueStatisticsFragment newInstance(String leagueId) {
        LeagueStatisticsFragment fragment = new LeagueStatisticsFragment();
        Bundle args = new Bundle();
        args.putString("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    private List<SwipeRefreshFragment> fragments = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_database_league_statistics);
        final String leagueId = getArguments().getString("leagueId");

        LeagueStatisticsNormalFragment one = LeagueStatisticsNormalFragment.newInstance(leagueId);
        final LeagueStatisticsRfFragment two = LeagueStatisticsRfFragment.newInstance(leagueId);
        final LeagueStatisticsDxqFragment three = LeagueStatisticsDxqFragment.newInstance(leagueId);
        fragments.add(one);
        fragments.add(two);
        fragments.add(three);
        // All three are added up front. The add order (one, three, two) differs from the tab order
        // but has no effect, because visibility is set explicitly in the next transaction.
        getChildFragmentManager().beginTransaction()
                .add(R.id.content, one, "one")
                .add(R.id.content, three, "three")
                .add(R.id.content, two, "two")
                .commitAllowingStateLoss();
        // The button is checked before the listener below is attached, so no onCheckedChanged
        // fires; the first child is therefore shown and refreshed by hand just after.
        RadioButton firstRb = (RadioButton) query.id(R.id.radioGroup).id(R.id.one).getView();
        firstRb.setChecked(true);
        getChildFragmentManager().beginTransaction()
                .show(one)
                .hide(two)
                .hide(three)
                .commitAllowingStateLoss();
         // Loads the first tab here because the listener did not exist yet when the first button
         // was checked.
         scheduleRefresh(one);
        ((RadioGroup) query.id(R.id.radioGroup).getView()).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each case follows the same steps: log an event, refresh only if the child is
                // empty so that returning to a tab does not reload it, then show that child and
                // hide the other two.
                switch (checkedId) {
                    case R.id.one:
                    {
                        MobclickAgent.onEvent(getActivity(), "Jc_Tab1");
                        if (!one.hasData()) {
                            scheduleRefresh(one);
                        }
                        getChildFragmentManager().beginTransaction()
                                .show(one)
                                .hide(two)
                                .hide(three)
                                .commitAllowingStateLoss();
                    }
                    break;
                    case R.id.two: {
                        MobclickAgent.onEvent(getActivity(), "Jc_Tab3");
                        if (!two.hasData()) {
                            scheduleRefresh(two);
                        }
                        getChildFragmentManager().beginTransaction()
                                .show(two)
                                .hide(one)
                                .hide(three)
                                .commitAllowingStateLoss();
                    }
                    break;
                    case R.id.three: {
                        MobclickAgent.onEvent(getActivity(), "Jc_Tab2");
                        if (!three.hasData()) {
                            scheduleRefresh(three);
                        }
                        getChildFragmentManager().beginTransaction()
                                .show(three)
                                .hide(one)
                                .hide(two)
                                .commitAllowingStateLoss();
                    }
                    break;
                }
            }
        });
    }
    /**
     * Defers refreshData by 500 ms through a Runnable posted on the content view, so it runs later
     * on the main thread rather than inside the current call.
     */
    private void scheduleRefresh(final SwipeRefreshFragment fragment) {
        // A child that is not attached is skipped with no retry; selecting its tab later schedules
        // a refresh again if it still has no data.
        if (fragment.isAdded()) {
            query.id(R.id.content).getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.refreshData();
                }
            }, 500);
        }
    }
}
