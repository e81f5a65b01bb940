/*
 * Shows a two-tab history screen whose pages each hold a RechargeHistoryListFragment for one
 * payType. Page 0 is built with payType 0 and page 1 with payType 1. The launching intent's
 * payType extra picks the opening tab. The ViewPager gets its adapter before the tab strip is
 * bound, so the strip can read the page titles from that adapter.
 */
package cn.pririrex.www.functions.recharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;

/**
 * Hosts the pager and tab strip; currentPage holds the opening page and then follows the selected
 * page.
 */
public class RechargeHistoryListActivity extends BaseActivity {

  private ViewPager viewPager;
  private SlidingTabLayout tabLayout;
  private int currentPage = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recharge_history_list);

    // Only an extra payType of exactly 1 opens the second tab; a missing extra or any other value,
    // such as 2, opens tab 0.
    if (getIntent() != null && getIntent().getExtras() != null) {
      int payType = getIntent().getExtras().getInt("payType", 0);
      currentPage = (payType == 1) ? 1 : 0;
    }

    tabLayout = (SlidingTabLayout) findViewById(R.id.indicator);
    tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
    tabLayout.setDistributeEvenly(true);
    tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.TabTextSelect));

    viewPager = (ViewPager) findViewById(R.id.ViewPager);
    setupToolbar("明细", null, 0, true, R.id.root);

    // A limit of 2 covers both pages, so neither fragment is destroyed and reloaded when the user
    // switches tabs.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(new RechargePagerAdapter(getSupportFragmentManager()));
    viewPager.setCurrentItem(currentPage);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        currentPage = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // Bound last so the strip reads titles and the page count from the adapter set above.
    tabLayout.setViewPager(viewPager);
  }

  /**
   * Maps a page position to a fragment and a title; positions follow payType, so position 1 always
   * means payType 1.
   */
  public class RechargePagerAdapter extends FragmentPagerAdapter {

    public RechargePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      Fragment fragment = null;
      // getCount is 2, so only positions 0 and 1 arrive here and the null default is never
      // returned.
      switch (position) {
        case 0:
          fragment = RechargeHistoryListFragment.newInstance(0);
          break;
        case 1:
          fragment = RechargeHistoryListFragment.newInstance(1);
          break;
      }
      return fragment;
    }

    @Override
    public int getCount() {
      return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      String title = null;
      switch (position) {
        case 0:
          title = "钻石明细";
          break;
        case 1:
          title = "金豆明细";
          break;
      }
      return title;
    }
  }
}
