/*
 * Hosts two pick-and-check pages in a ViewPager with sliding tabs. The 大乐透 page reuses the 双色球
 * selection fragment and overrides only its ball ranges, pick counts, lottery type and stat event
 * name. The order of the page list must match the order of the tab titles.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.pririrex.www.fragments.SsqCheckUpSelectFragment;
import cn.pririrex.www.functions.common.CommonViewpageAdapter;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 中奖助手: pick numbers of 双色球 (page 0) or 大乐透 (page 1) and check them against past draws.
 * The extra "viewpager_position" opens a page.
 */
public class NumberLotteryHelperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_lottery_helper);
        setTitle("中奖助手");
        List<Fragment> pages = new ArrayList<>();
        pages.add(new SsqCheckUpSelectFragment());
        // Index 1 pairs with the title 大乐透, and that is the index "viewpager_position" selects.
        pages.add(new DltCheckUpSelectFragment());
        ViewPager pager = (ViewPager) findViewById(R.id.helperPager);
        pager.setAdapter(new CommonViewpageAdapter(getSupportFragmentManager(), pages, Arrays.asList("双色球", "大乐透")));
        ((SlidingTabLayout) findViewById(R.id.helperTabs)).setViewPager(pager);
        // ViewPager clamps the index to 0..1, so a value out of range opens the nearest page.
        pager.setCurrentItem(getIntent().getIntExtra("viewpager_position", 0));
    }

    /** 大乐透 picks: five front balls of 01 to 35 and two back balls of 01 to 12. */
    public static class DltCheckUpSelectFragment extends SsqCheckUpSelectFragment {

        /**
         * The front balls reuse the red-ball slots of the parent fragment.
         */
        @Override
        public String[] getRedNumbers() {
            return numbers(35);
        }

        /**
         * The back balls reuse the blue-ball slots.
         */
        @Override
        public String[] getBlueNumbers() {
            return numbers(12);
        }

        @Override
        protected int getRedCount() {
            return 5;
        }

        @Override
        protected int getBlueCount() {
            return 2;
        }

        @Override
        public String getLotteryType() {
            return "dlt";
        }

        @Override
        protected String getStatEvent() {
            return "DLT_Helper";
        }

        /**
         * Index i-1 holds ball i, padded to two digits. numbers(12) gives "01" to "09", then "10",
         * "11" and "12".
         */
        private static String[] numbers(int count) {
            String[] labels = new String[count];
            for (int i = 1; i <= count; i++) {
                labels[i - 1] = i < 10 ? "0" + i : String.valueOf(i);
            }
            return labels;
        }
    }
}
