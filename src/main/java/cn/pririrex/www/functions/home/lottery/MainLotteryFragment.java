/*
 * Hosts three child fragments (FootballRecommendFragment, BasketballRecommendFragment,
 * MainNumberLotteryFragment) stacked in one container, switching tabs by showing one child and
 * hiding the other two. initData first creates or recovers the children. It then opens the tab
 * named by a stored config value and wires the radio group to switch tabs and save the choice.
 * Last, it attaches pull-to-refresh listeners. Loads go through refreshFragment, which waits 500
 * ms and skips a child that is no longer attached.
 */
package cn.pririrex.www.functions.home.lottery;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.greendao.helper.SystemConfigHelper;
import cn.pririrex.www.greendao.SystemConfig;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainLotteryFragment extends BaseFragment {

    /**
     * Children in fixed order: football, basketball, number. The deferred swipe-refresh setup
     * walks this list, so a child missing from it gets no pull-to-refresh.
     */
    private List<SwipeRefreshFragment> fragments = new ArrayList<>();

    @Override
    protected void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);
        setContentLayout(R.layout.fragment_main_lottery_new);

        // After a restore, the child fragment manager still holds the tagged children, so they are
        // reused instead of added a second time. Only tag "one" is checked, and the other two are
        // looked up on the assumption they came back with it. Tag "two" is the number tab and
        // "three" is basketball, matching the radio button ids.
        final boolean restored = getChildFragmentManager().findFragmentByTag("one") != null;
        final FootballRecommendFragment footballFragment = restored
                ? (FootballRecommendFragment) getChildFragmentManager().findFragmentByTag("one") : new FootballRecommendFragment();
        final BasketballRecommendFragment basketballFragment = restored
                ? (BasketballRecommendFragment) getChildFragmentManager().findFragmentByTag("three") : new BasketballRecommendFragment();
        final MainNumberLotteryFragment numberFragment = restored
                ? (MainNumberLotteryFragment) getChildFragmentManager().findFragmentByTag("two") : new MainNumberLotteryFragment();
        fragments.add(footballFragment);
        fragments.add(basketballFragment);
        fragments.add(numberFragment);
        // All three children go in one transaction, and the show/hide transaction below sets which
        // one is visible. commitAllowingStateLoss lets the commit go through even after state has
        // been saved.
        if (!restored)
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content, footballFragment, "one")
                    .add(R.id.content, basketballFragment, "three")
                    .add(R.id.content, numberFragment, "two")
                    .commitAllowingStateLoss();

        // The stored value picks the first tab. "sz" opens numbers and "jc_jl" opens basketball.
        // Anything else falls to football, including a missing row (left as the empty string) and
        // the "jc_jz" that the football tab saves.
        SystemConfig lastOpen = SystemConfigHelper.findSystemConfig("main_lottery_last_open");
        String lastOpenString = "";
        if (lastOpen != null) lastOpenString = lastOpen.getConfigValue();
        if ("sz".equals(lastOpenString)) {
            ((RadioButton) query.id(R.id.radioGroup).id(R.id.two).getView()).setChecked(true);
            getChildFragmentManager().beginTransaction()
                    .show(numberFragment)
                    .hide(footballFragment)
                    .hide(basketballFragment)
                    .commitAllowingStateLoss();
            // The tab shown first is always refreshed; the others load only when selected.
            refreshFragment(numberFragment);
        } else if ("jc_jl".equals(lastOpenString)) {
            ((RadioButton) query.id(R.id.radioGroup).id(R.id.three).getView()).setChecked(true);
            getChildFragmentManager().beginTransaction()
                    .show(basketballFragment)
                    .hide(footballFragment)
                    .hide(numberFragment)
                    .commitAllowingStateLoss();
            refreshFragment(basketballFragment);
        } else {
            ((RadioButton) query.id(R.id.radioGroup).id(R.id.one).getView()).setChecked(true);
            getChildFragmentManager().beginTransaction()
                    .show(footballFragment)
                    .hide(numberFragment)
                    .hide(basketballFragment)
                    .commitAllowingStateLoss();
            refreshFragment(footballFragment);
        }

        ((RadioGroup) query.id(R.id.radioGroup).getView()).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                switch (id) {
                    case R.id.one:
                        MobclickAgent.onEvent(getActivity(), "Jc_Tab1");
                        // A refresh is scheduled only when the tab reports no data, so going back
                        // to a loaded tab keeps its content.
                        if (!footballFragment.hasData()) {
                            refreshFragment(footballFragment);
                        }
                        getChildFragmentManager().beginTransaction()
                                .show(footballFragment)
                                .hide(numberFragment)
                                .hide(basketballFragment)
                                .commitAllowingStateLoss();
                        // Saving on every switch makes the next initData open this tab.
                        SystemConfigHelper.saveSystemConfig("main_lottery_last_open", "jc_jz");
                        break;
                    case R.id.three:
                        MobclickAgent.onEvent(getActivity(), "Jc_Tab2");
                        if (!basketballFragment.hasData()) {
                            refreshFragment(basketballFragment);
                        }
                        getChildFragmentManager().beginTransaction()
                                .show(basketballFragment)
                                .hide(footballFragment)
                                .hide(numberFragment)
                                .commitAllowingStateLoss();
                        SystemConfigHelper.saveSystemConfig("main_lottery_last_open", "jc_jl");
                        break;
                    case R.id.two:
                        MobclickAgent.onEvent(getActivity(), "Jc_Tab3");
                        if (!numberFragment.hasLoadedData()) {
                            refreshFragment(numberFragment);
                        }
                        getChildFragmentManager().beginTransaction()
                                .show(numberFragment)
                                .hide(footballFragment)
                                .hide(basketballFragment)
                                .commitAllowingStateLoss();
                        SystemConfigHelper.saveSystemConfig("main_lottery_last_open", "sz");
                        break;
                }
            }
        });

        // Posting defers the setup until the main thread has handled work already queued, which
        // includes the child transactions committed above. That gives the children time to create
        // their views before setupSwipeRefresh runs.
        query.id(R.id.radioGroup).getView().post(new Runnable() {
            @Override
            public void run() {
                for (final SwipeRefreshFragment fragment : fragments) {
                    fragment.setupSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Each listener captures its own loop variable, so a pull refreshes
                            // only the fragment it was attached to.
                            fragment.refreshData();
                        }
                    });
                }
            }
        });
    }

    //处理切换fragment时候的刷新问题
    private void refreshFragment(final SwipeRefreshFragment fragment) {
        // refreshData runs 500 ms later on the container's view, if the fragment is attached by
        // then.
        query.id(R.id.content).getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isAdded skips a fragment that was detached, or whose host went away, during the
                // delay.
                if (fragment.isAdded())
                    fragment.refreshData();
            }
        }, 500);
    }
}
