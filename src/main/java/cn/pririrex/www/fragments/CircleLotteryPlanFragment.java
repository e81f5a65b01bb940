/*
 * Builds a tabbed screen of four pages in a ViewPager linked to a SlidingTabLayout. The pager
 * adapter creates each page on demand. Pages 0 and 1 are CircleNewPlanFragment instances, the
 * first with recommend_type set to sport, page 2 is an empty Fragment, and page 3 is a
 * CircleSummaryFragment. For any created page that is a RecyclerViewBaseFragment, a page change
 * listener reloads it whenever its list is still empty.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentCircleMainBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

public class CircleLotteryPlanFragment extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        FragmentCircleMainBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_circle_main, container, false);
        // The binding's root becomes the content view before findView runs, so the lookups below
        // search this layout.
        this.setContentView(binding.getRoot());
        tabLayout = (SlidingTabLayout) findView(R.id.sliding_tabs);
        initViewPager();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findView(R.id.circle_main_viewPager);
        // A limit of 10 exceeds the four pages, so once created every page stays alive while
        // swiping.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(new CirclePagerAdapter(getFragmentManager()));
        // Posting runs the tab linkage on a later main-thread pass, after the pager and its
        // adapter are set.
        viewPager.post(() -> tabLayout.setViewPager(viewPager));
    }

    public class CirclePagerAdapter extends CacheFragmentStatePagerAdapter {
        public CirclePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            BaseFragment fragment = null;
            // The cases here must match getCount and getPageTitle. Position 2 creates an empty fragment.
            switch (position) {
                case 0:
                    fragment = CircleNewPlanFragment.newInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("recommend_type", "sport");
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = CircleNewPlanFragment.newInstance();
                    break;
                case 2:
                    return new Fragment();
                case 3:
                    fragment = new CircleSummaryFragment();
                    break;
            }

            // The listener is added to the shared viewPager and fires for every page selection,
            // not only this page's, so any selection lets this fragment load if its adapter is
            // still empty.
            if (fragment instanceof RecyclerViewBaseFragment) {
                // Copied into a local that is never reassigned so the anonymous listener can
                // capture it; the switch variable is reassigned.
                BaseFragment pageFragment = fragment;
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        RecyclerViewBaseFragment fragment = ((RecyclerViewBaseFragment) pageFragment);
                        if (fragment.isAdapterEmpty()) {
                            fragment.setLoading(true);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay at four to match the cases in createItem and getPageTitle; a higher
            // position would fall through them and yield null.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "竞技彩";
                    break;
                case 1:
                    title = "数字彩";
                    break;
                case 2:
                    title = "排行榜";
                    break;
                case 3:
                    title = "汇总";
                    break;
            }
            return title;
        }
    }

    /**
     * Static helper that applies the tab_indicator layout, evenly spread tabs and the given
     * indicator color to any SlidingTabLayout.
     */
    public static void setupTabLayout(SlidingTabLayout tabLayout, int color) {
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setSelectedIndicatorColors(color);
    }
}
