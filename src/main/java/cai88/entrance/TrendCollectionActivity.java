/*
 * Hosts two trend pages in a ViewPager, national on page 0 and high-frequency on page 1 (labelled
 * local), switched by swiping or by a two-button radio group placed in the toolbar. Three inputs
 * move the selection: a radio check, a page change and a CheckedHolder event from EventBus. Each
 * ends in the matching show...TabStyle method, which checks that button and colours it NewRedTheme
 * while the other button turns white. The activity registers with EventBus at the end of onCreate
 * and unregisters in onDestroy.
 */
package cai88.entrance;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.events.CheckedHolder;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import de.greenrobot.event.EventBus;

public class TrendCollectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private IndicatorViewPager tabIndicator;
    private ViewPager viewPager;
    private RadioGroup topRadioGroup;
    private RadioButton nationalRadio;
    private RadioButton localRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tabmain);
        Resources res = getResources();

        viewPager = findViewById(R.id.fragment_tabmain_viewPager);
        FixedIndicatorView indicator = findViewById(R.id.fragment_tabmain_indicator);
        // A ColorBar with a transparent colour and height 0 keeps the tab indicator line out of
        // sight.
        indicator.setScrollBar(new ColorBar(getApplicationContext(), getResources().getColor(R.color.Transparent), 0));

        View toolbarCustomView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.navi_radio_group, null);
        topRadioGroup = toolbarCustomView.findViewById(R.id.topBarRadioGroup);
        topRadioGroup.setTag(toolbarCustomView);
        localRadio = topRadioGroup.findViewById(R.id.radioGroupTwo);
        nationalRadio = topRadioGroup.findViewById(R.id.radioGroupOne);
        nationalRadio.setText("全国彩种");
        localRadio.setText("地方彩种");
        // National is checked before the change listener is attached further down, so this initial
        // check does not trigger a page switch.
        nationalRadio.setChecked(true);
        // Fixes the custom toolbar view at 178 by 35 dp, centred in the action bar.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(CommonUtils.dpToPx(getApplicationContext(), 178.0), CommonUtils.dpToPx(getApplicationContext(), 35.0));
        params.gravity = Gravity.CENTER;

        Toolbar toolbar = setupToolbar("", null, 0, false, R.id.root);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setCustomView(toolbarCustomView, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        topRadioGroup.setOnCheckedChangeListener(this);

        int selectedTextColor = res.getColor(R.color.TabTextSelected);
        int unSelectedTextColor = res.getColor(R.color.TabText);
        // Selected and unselected tab text are both size 16, so moving between tabs only changes
        // the text colour.
        indicator.setOnTransitionListener(new OnTransitionTextListener(16, 16, selectedTextColor, unSelectedTextColor));

        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        tabIndicator = new IndicatorViewPager(indicator, viewPager);
        tabIndicator.setAdapter(new TrendPagerAdapter(getSupportFragmentManager()));

        tabIndicator.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int previousPosition, int currentPosition) {
                // Keeps the radio buttons in step with swipes. A radio tap moves the pager, which
                // lands here and checks the same button again. Setting an already checked button
                // does not fire onCheckedChanged, so this does not loop.
                switch (currentPosition) {
                    case 0:
                        showNationalTabStyle();
                        break;
                    case 1:
                        showLocalTabStyle();
                        break;
                    default:
                        break;
                }
            }
        });


        EventBus.getDefault().register(this);

    }

    /**
     * EventBus calls this on the main thread for each posted CheckedHolder: true selects the
     * national page, false the local one.
     */
    public void onEventMainThread(CheckedHolder checkEvent) {
        if (checkEvent.isChecked()) {
            selectNationalTab();
        } else {
            selectLocalTab();
        }
    }

    private void selectNationalTab() {
        showNationalTabStyle();
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // radioGroupOne is the national button and maps to page 0; radioGroupTwo is the local
        // button and maps to page 1.
        switch (checkedId) {
            case R.id.radioGroupOne:
                selectNationalTab();
                break;
            case R.id.radioGroupTwo:
                selectLocalTab();
                break;
            default:
                break;
        }
    }

    private void selectLocalTab() {
        showLocalTabStyle();
        viewPager.setCurrentItem(1);
    }

    public void showNationalTabStyle() {
        nationalRadio.setChecked(true);
        nationalRadio.setTextColor(getResources().getColor(R.color.NewRedTheme));
        localRadio.setTextColor(Color.WHITE);
    }

    public void showLocalTabStyle() {
        localRadio.setChecked(true);
        nationalRadio.setTextColor(Color.WHITE);
        localRadio.setTextColor(getResources().getColor(R.color.NewRedTheme));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed activity and drops EventBus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Supplies the two pages. The indicator reuses a tab view it passes in; otherwise tab_top is
     * inflated.
     */
    private class TrendPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TrendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public View getViewForTab(int i, View convertView, ViewGroup viewGroup) {
            return convertView != null ? convertView : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_top, viewGroup, false);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getFragmentForPage(int i) {
            // Any index other than 0 gives the high-frequency page, and each call builds a new
            // fragment.
            return i == 0 ? new TrendNationalFragment() : new TrendHighFrequencyLotteryFragment();
        }

    }

}
