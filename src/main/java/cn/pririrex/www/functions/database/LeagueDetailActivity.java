/*
 * Shows one league's details as four swipeable pages: rank, schedule, players and statistics. Each
 * page is built for the league id taken from the launching intent, under a toolbar titled with the
 * league name. A tab strip is bound to the pager. The toolbar's first menu item is visible only
 * while the schedule page is selected; tapping it posts a ResultState(true) on the default
 * EventBus, which LeagueScheduleFragment listens for.
 */
package cn.pririrex.www.functions.database;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.events.ResultState;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LeagueDetailActivity extends BaseActivity {

    private MenuItem menuItem;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database_league_detail);
        // Both default to empty strings, so a launch without extras still builds the pages, with
        // an empty league id and title.
        String leagueName = "";
        String leagueId = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            leagueName = getIntent().getExtras().getString("leagueName", "");
            leagueId = getIntent().getExtras().getString("leagueId", "");
        }
        Toolbar toolbar = setupToolbar(leagueName, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_right1) {
                    EventBus.getDefault().post(new ResultState(true));
                    return true;
                }
                return false;
            }
        }, R.menu.menu_result_actions2, true, R.id.root);
        // Index 0 requires menu_result_actions2 to hold at least one item. It starts hidden
        // because onPageSelected is not called for the initial page 0.
        menuItem = toolbar.getMenu().getItem(0);
        menuItem.setVisible(false);

        tabLayout = (SlidingTabLayout) findViewById(R.id.indicator);
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.TabTextSelect));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 4 covers every other page of the four, so switching tabs keeps each fragment
        // alive instead of rebuilding it and reloading its data.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new LeagueDetailPagerAdapter(getSupportFragmentManager(), leagueId));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // the menu action is only shown on the schedule page
                switch (position) {
                    // Position 1 is the schedule fragment, matching the order the pages are added
                    // in LeagueDetailPagerAdapter.
                    case 1:
                        menuItem.setVisible(true);
                        break;
                    default:
                        menuItem.setVisible(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Deferred with post, so the tab strip is bound after onCreate returns and the pager
        // already has its adapter.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setViewPager(viewPager);
            }
        });

    }


    /**
     * Builds all four page fragments once, in the order rank, schedule, players, statistics. That
     * order fixes the positions used by getPageTitle and by the menu-visibility switch.
     */
    private class LeagueDetailPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<Fragment>();

        public LeagueDetailPagerAdapter(FragmentManager fm, String leagueId) {
            super(fm);

            fragments.add(LeagueTeamRankFragment.newInstance(leagueId));
            fragments.add(LeagueScheduleFragment.newInstance(leagueId));
            fragments.add(LeaguePlayerListFragment.newInstance(leagueId));
            fragments.add(LeagueStatisticsFragment.newInstance(leagueId));
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the end returns null instead of throwing.
            return position < fragments.size() ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // One literal title per page position, in the same order the fragments were added; any
            // other position gets an empty title.
            switch (position) {
                case 0:
                    return "排行";
                case 1:
                    return "赛程";
                case 2:
                    return "球员";
                case 3:
                    return "统计";
            }
            return "";
        }
    }
}
