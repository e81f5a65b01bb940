/*
 * Shows match recommendation summaries in two tabs, not-yet-started and started matches, titled by
 * the "type" extra. A menu action opens a calendar dialog; choosing a date dismisses it and asks
 * each live-tab fragment to reload for that date. Tapping a summary item opens
 * CircleMatchRecDetailActivity with the item's tag and the same type.
 */
package cn.pririrex.www.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.pririrex.www.fragments.CircleMatchRecLiveFragment;
import cn.pririrex.www.fragments.CircleMatchRecOffLiveFragment;
import cn.pririrex.www.fragments.RecyclerViewBaseFragment;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;
import com.squareup.timessquare.CalendarPickerView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import rx.Observable;

public class CircleMatchSummaryActivity extends BaseActivity implements View.OnClickListener,CalendarPickerView.OnDateSelectedListener{

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this,R.layout.activity_circle_match_summary);
        int type = getIntent().getIntExtra("type",0);
        // A missing extra defaults to 0 and gives "胜平负"; any other value gives "让球".
        String title = type == 0 ? "胜平负" : "让球";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        // The adapter has only two pages, so a limit of 2 keeps both fragments alive once created,
        // and onDateSelected can find the live fragment in the manager.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new CirclePagerAdapter(getSupportFragmentManager()));
        // Binding the tabs is posted to the pager's queue, so it runs after onCreate has set the
        // adapter.
        viewPager.post(() -> tabLayout.setViewPager(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_right1:{
                CalendarPickerView calendarView = (CalendarPickerView) getLayoutInflater().inflate(R.layout.calendar_picker_dialog, null, false);
                // With an empty listener, tapping a date outside the range does nothing here.
                calendarView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
                    @Override
                    public void onInvalidDateSelected(Date date) {
                    }
                });
                // Despite the names, the range runs from 365 days before now to one day after now,
                // with today preselected.
                Calendar nextYear = Calendar.getInstance();
                nextYear.add(Calendar.DAY_OF_YEAR, 1);
                Calendar lastYear = Calendar.getInstance();
                lastYear.add(Calendar.DAY_OF_YEAR, -365);

                Date today = new Date();
                calendarView.init(lastYear.getTime(), nextYear.getTime()).withSelectedDate(today);
                dialog = new AlertDialog.Builder(this).setView(calendarView).create();
                // fixDialogDimens runs once the dialog is showing, so the calendar is sized inside
                // a displayed window.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        calendarView.fixDialogDimens();
                    }
                });
                dialog.show();
                // Selection calls back into onDateSelected, which reads the dialog field assigned
                // just above.
                calendarView.setOnDateSelectedListener(this);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_actions,menu);
        return true;
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    @Override
    public void onDateSelected(Date date) {
        // The field holds the dialog from the most recent menu action, so that is the one closed.
        dialog.dismiss();
        // Only CircleMatchRecLiveFragment instances reload by date; the started-match fragment and
        // any other fragment in the manager are left as they are.
        Observable.from(getSupportFragmentManager().getFragments()).subscribe(fragment -> {
            if (fragment instanceof CircleMatchRecLiveFragment){
                ((CircleMatchRecLiveFragment)fragment).loadMatchesByDate(date);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_layout_circle_summary:{
                Intent intent = new Intent(this,CircleMatchRecDetailActivity.class);
                // The clicked item's tag must be Serializable or this cast throws.
                intent.putExtra("info",(Serializable)v.getTag());
                intent.putExtra("type",getIntent().getIntExtra("type",0));
                startActivity(intent);
            }
        }
    }

    /**
     * Position 0 is the not-started tab with CircleMatchRecLiveFragment and position 1 the started
     * tab with CircleMatchRecOffLiveFragment. Other positions would yield a null fragment and
     * title, but getCount limits positions to these two.
     */
    public class CirclePagerAdapter extends CacheFragmentStatePagerAdapter{

        public CirclePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        protected Fragment createItem(int position) {
            RecyclerViewBaseFragment fragment = null;
            switch (position) {
                case 0:{
                    fragment = new CircleMatchRecLiveFragment();
                    break;
                }
                case 1:{
                    fragment = new CircleMatchRecOffLiveFragment();
                    break;
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:{
                    title = "未开赛";
                    break;
                }
                case 1:{
                    title = "已开赛";
                    break;
                }
            }
            return  title;
        }
    }
}
