/*
 * Hosts the live-match lobby: a ViewPager of LiveLobbyChildTabFragment pages with a tab strip,
 * built once after layout and refreshed by a 5-second timer. initData must run first, because it
 * reads the restricted flag that decides whether four or six tabs are built. setupViewPager then
 * creates the adapter, the page listener and the timer, and onResume and onPause restart and
 * cancel that timer. onRefresh, reloadCurrentTab and the EventBus handlers all act on whichever
 * child page the pager currently shows, found through the adapter's cache.
 */
package cn.pririrex.www.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.events.SpacerItem;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.utils.DialogUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLiveLobbyBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveLobbyFragment extends BaseFragment {

    private FragmentLiveLobbyBinding binding;
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    /**
     * Set once in initData: true gives four tabs, false gives six. getTabTitles and
     * createTabFragments both read it, so their lists keep the same length.
     */
    private boolean isRestricted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers
        // receive events for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_lobby, container, false);
        setContentView(binding.getRoot());
        // Read before setupViewPager builds the tabs; a change after the adapter exists does not
        // rebuild them.
        isRestricted = AdConfigManager.getInstance().isUnderCheck(getAppContext());
    }

    private long getRefreshInterval() {
        // 5 * 1000 = 5000 ms between timer-driven refreshes.
        return 5*1000;
    }

    @Override
    public void onRefresh() {
        LiveLobbyChildTabFragment currentTab = getCurrentTabFragment();
        // The cached page can be null before the pager has created it, or it can be detached, so
        // only an attached page is asked to load.
        if (currentTab != null && currentTab.isAdded()) {
            currentTab.loadMatches();
        }
    }

    public void reloadCurrentTab() {
        // Requires that setupViewPager's posted step has run and that the page at the current
        // position has been created.
        getCurrentTabFragment().setLoading(true);
    }

    private LiveLobbyChildTabFragment getCurrentTabFragment() {
        // getItemAt returns the fragment the cache adapter holds for the selected position; the
        // cast assumes setupViewPager has installed a LiveLobbyPagerAdapter.
        return (LiveLobbyChildTabFragment)((LiveLobbyPagerAdapter)binding.viewPager.getAdapter()).getItemAt(binding.viewPager.getCurrentItem());
    }

    public void onEventMainThread(DividerItem dividerItem) {
        if (getCurrentTabFragment() != null) {
            getCurrentTabFragment().refreshAdapter();
        }
    }

    public void setupViewPager() {
        // Posted so that the pager is set up on the UI thread after the view is attached. The
        // adapter == null check turns repeat calls into no-ops, and isAdded keeps the child
        // fragment manager from being used once the fragment is gone.
        binding.viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (binding.viewPager.getAdapter() == null && isAdded()) {
                    // There are at most six tabs, so a limit of six keeps every page alive once it
                    // is created, and switching tabs does not destroy their lists.
                    binding.viewPager.setOffscreenPageLimit(6);
                    binding.viewPager.setAdapter(new LiveLobbyPagerAdapter(getChildFragmentManager(), getTabTitles(), createTabFragments()));
                    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Logs one analytics event per tab position; positions above 5 log
                            // nothing.
                            switch (position) {
                                case 0:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab1");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab2");
                                    break;
                                case 2:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab3");
                                    break;
                                case 3:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab4");
                                    break;
                                case 4:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab5");
                                    break;
                                case 5:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab6");
                                    break;
                            }

                            if (getCurrentTabFragment().isAdded()) {
                                // A page whose list has no adapter yet has never shown data, so it
                                // is put into the loading state when it is first selected.
                                if (getCurrentTabFragment().recyclerView.getAdapter() == null) {
                                    getCurrentTabFragment().setLoading(true);
                                }
                                switch (position) {
                                    // Only position 5 reloads at once on selection; with six tabs
                                    // that is the bookmark tab. Other pages wait for the timer.
                                    case 5:
                                        getCurrentTabFragment().loadMatches();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    binding.tabBar.tabStrip.setViewPager(binding.viewPager);
                    // Created inside the posted runnable, so it is bound to the main thread's
                    // looper and onRefresh runs on the UI thread.
                    refreshHandler = new Handler();
                    refreshRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Priority drops to background only for the refresh call and is
                            // restored in finally, so an exception from onRefresh still leaves the
                            // thread at its former priority.
                            final int previousPriority = Process.getThreadPriority(Process.myTid());
                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                            try {
                                onRefresh();
                            } finally {
                                Process.setThreadPriority(previousPriority);
                            }
                            // Reposting itself makes the refresh repeat every getRefreshInterval()
                            // ms until onPause removes it.
                            refreshHandler.postDelayed(this, getRefreshInterval());
                        }
                    };
                    refreshHandler.postDelayed(refreshRunnable, getRefreshInterval());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshHandler != null) {
            // Restarts the timer on return to the foreground; before setupViewPager has run there
            // is no handler, so nothing is scheduled.
            refreshHandler.postDelayed(refreshRunnable, getRefreshInterval());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshHandler != null) {
            // Stops the repeating refresh while the fragment is paused, so no page reloads in the
            // background.
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    private List<String> getTabTitles() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("热门");
        tabTitles.add("足球");
        tabTitles.add("篮球");
        // The two middle titles exist only when not restricted. The last title stays at the end so
        // that each title lines up with the fragment that createTabFragments builds at the same
        // index.
        if (!isRestricted) {
            tabTitles.add("竞足");
            tabTitles.add("数字彩");
        }
        tabTitles.add("预约");
        return tabTitles;
    }

    private List<LiveLobbyChildTabFragment> createTabFragments() {
        List<LiveLobbyChildTabFragment> tabFragments = new ArrayList<>();
        // 4 or 6 must match the number of titles from getTabTitles, because the adapter counts
        // fragments but looks up titles by the same position.
        int childTabCount = isRestricted ? 4 : 6;
        for (int i = 0; i < childTabCount; i++) {
            LiveLobbyChildTabFragment fragment = new LiveLobbyChildTabFragment();
            Bundle arguments = new Bundle();
            String tab = "";
            // Restricted mode skips jczq and digit, so bookmark moves from index 5 to index 3.
            if (isRestricted) {
                switch (i) {
                    case 0:
                        tab = "hot";
                        break;
                    case 1:
                        tab = "football";
                        break;
                    case 2:
                        tab = "basketball";
                        break;
                    case 3:
                        tab = "bookmark";
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        tab = "hot";
                        break;
                    case 1:
                        tab = "football";
                        break;
                    case 2:
                        tab = "basketball";
                        break;
                    case 3:
                        tab = "jczq";
                        break;
                    case 4:
                        tab = "digit";
                        break;
                    case 5:
                        tab = "bookmark";
                        break;
                }
            }
            // Each child page gets its category under the "tag" key.
            arguments.putString("tag", tab);
            fragment.setArguments(arguments);
            tabFragments.add(fragment);
        }
        return tabFragments;
    }

    public void onEventMainThread(SpacerItem item) {
        // Shows the notification dialog on the main thread whenever a SpacerItem is posted.
        DialogUtils.showNotificationDialog((Context) getActivity());
    }

    /**
     * Serves the pre-built page list instead of making new fragments; the caching base class keeps
     * the instances that getItemAt returns.
     */
    public class LiveLobbyPagerAdapter extends CacheFragmentStatePagerAdapter {

        private List<String> titles;
        private List<LiveLobbyChildTabFragment> fragments;

        public LiveLobbyPagerAdapter(FragmentManager fm, List<String> titles, List<LiveLobbyChildTabFragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        protected Fragment createItem(int position) {
            // Returns the existing instance at that position, so the same fragment objects are
            // reused rather than recreated.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
