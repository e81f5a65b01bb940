/*
 * Shows one sport's recommendations in a two-page pager, plain list first and start variant
 * second. The sport comes from the "defaultLive" extra and later from the toolbar radio buttons.
 * loadDates fetches the sport's match dates and picks a default day; setSelectedDate updates the
 * header and posts a DateChangedEvent, and each registered list fragment answers it by refreshing.
 * The date button opens a calendar limited to those dates, and a pick goes through setSelectedDate
 * again. The menu action posts a BlankItem for the filter, PositionHolder events move the pager,
 * and switching sport replaces the fragments and reloads dates.
 */
package cn.pririrex.www.functions.matchlive;

import app.api.ApiClient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.events.BlankItem;
import cn.pririrex.www.events.DateChangedEvent;
import cn.pririrex.www.events.PositionHolder;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.TabsIndicator;

import com.app.vipc.R;
import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class MatchRecommendActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CalendarPickerView.OnDateSelectedListener {
    protected TabsIndicator indicator;
    /**
     * Kept so onDateSelected can dismiss the dialog after a pick.
     */
    AlertDialog dateDialog;
    /**
     * The chosen day in "yyyy-MM-dd" form; null until the first date response, and highlighted
     * when the calendar opens.
     */
    private String selectedDate;
    /**
     * Server date strings, empty until loaded; the calendar code treats the first entry as the
     * latest day and the last as the earliest.
     */
    private String[] dates = new String[]{};
    /**
     * Incremented by each loadDates call, and a response carrying an older number is ignored.
     * Example: switching sport twice issues requests 1 and 2, and if request 1 answers last it is
     * dropped.
     */
    private int dateRequest;
    protected ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_live);
        //0:足球 其他:篮球
        int defaultCheck = getIntent().getIntExtra("defaultLive", 0);
        List<MatchLiveFragment> fragments;
        if (defaultCheck == 0) {
            fragments = getFootballFragments();
        } else {
            fragments = getBasketballFragments();
        }
        MatchRecommendViewPagerAdapter adapter = new MatchRecommendViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        indicator = (TabsIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(0, viewPager);
        // Keeps the screen on while the activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyStatusBarPadding(R.id.root);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The radio buttons and the date button are wired only when the layout has a toolbar.
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    boolean returnValue = false;
                    int id = item.getItemId();
                    if (id == R.id.action_right1) {
                        // Only the start-variant fragments handle BlankItem, by opening the league
                        // filter.
                        EventBus.getDefault().post(new BlankItem());
                        returnValue = true;
                    }
                    return returnValue;
                }
            });
            toolbar.inflateMenu(R.menu.match_live_menu_actions);
            toolbar.setNavigationIcon(R.drawable.back_btn);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            RadioButton radioGroupOne = (RadioButton) findViewById(R.id.radioGroupOne);
            RadioButton radioGroupTwo = (RadioButton) findViewById(R.id.radioGroupTwo);

            radioGroupOne.setText(getFootballTitle());
            radioGroupTwo.setText(getBasketballTitle());

            radioGroupOne.setOnClickListener(this);
            radioGroupTwo.setOnClickListener(this);
            findViewById(R.id.date).setOnClickListener(this);
            RadioGroup rg = (RadioGroup) findViewById(R.id.topBarRadioGroup);
            rg.setOnCheckedChangeListener(this);


            // The group listener is already attached, so if either call changes a button's state,
            // onCheckedChanged also rebuilds the pager and calls loadDates. The dateRequest
            // counter then lets only the newest response set the date.
            radioGroupOne.setChecked(defaultCheck == 0);
            radioGroupTwo.setChecked(!(defaultCheck == 0));
        }
        MobclickAgent.onEvent(this, "Score_Live");
        // The DateChangedEvent this eventually posts is what triggers the first load of the list
        // fragments.
        loadDates(defaultCheck);

        // Registered for PositionHolder; unregistered in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the match dates for football (type 0) or basketball (any other type). A current
     * response replaces dates and selects a default day through setSelectedDate.
     */
    public void loadDates(final int type) {
        String category;
        if (type == 0) {
            category = "football";
        } else {
            category = "basketball";
        }
        final int request = ++dateRequest;
        ApiClient.getInstance().getDfApi().getMatchDates(category).enqueue(new ResponseCallback<String[]>() {

            @Override
            protected void responseSuccessful(Response<String[]> response) {
                super.responseSuccessful(response);
                // A newer loadDates call has started since this one, so this answer is stale.
                if (request != dateRequest) {
                    return;
                }
                dates = response.body();
                Calendar now = Calendar.getInstance();
                int hour = now.get(Calendar.HOUR_OF_DAY);
                //未到该小时则默认选前一天
                int gap;
                // Example: a football call at 09:30 has hour 9 < 10 and selects the day before,
                // while at 10:00 it selects the day itself; basketball switches at 12.
                switch (type) {
                    case 0:
                    default:
                        gap = 10;
                        break;
                    case 1:
                        gap = 12;
                        break;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // Returns today's string if the server lists it, otherwise the first server
                    // date, otherwise today's string even though it is not listed.
                    String today = clearActivityOrientation();
                    Date d1 = simpleDateFormat.parse(today);
                    // Subtracts one day of milliseconds from the chosen day, so "yesterday" is
                    // relative to that day rather than to the clock.
                    String yesterday = simpleDateFormat.format(new Date(d1.getTime() - 24 * 60 * 60 * 1000));
                    String defaultSelectDate = hour >= gap ? today : yesterday;
                    setSelectedDate(defaultSelectDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.date) {
            CalendarPickerView calendarPickerView = (CalendarPickerView) getLayoutInflater().inflate(R.layout.calendar_picker_dialog, null, false);
            // A no-op listener replaces the picker's own handling of taps outside the range.
            calendarPickerView.setOnInvalidDateSelectedListener(date -> {
            });
            try {
                // The first entry is one day after the first server date.
                final List<Date> selectableDates = isTranslucentOrFloating();

                // Passing one day past the newest date as the upper bound keeps that date inside
                // the range. With no dates, get throws here, the catch below prints the error, and
                // no dialog appears.
                calendarPickerView.init(selectableDates.get(selectableDates.size() - 1), selectableDates.get(0));
                calendarPickerView.setOnDateSelectedListener(this);
                ArrayList<Date> selectedDates = new ArrayList<>();
                // If selectedDate is still null because dates have not loaded, parse throws and
                // the dialog is not shown.
                selectedDates.add(new SimpleDateFormat("yyyy-MM-dd").parse(selectedDate));
                calendarPickerView.highlightDates(selectedDates);
                // Compares exact millisecond values, so a day is accepted only when it equals one
                // of the parsed entries; a rejected day shows a message saying it has no matches.
                calendarPickerView.setDateSelectableFilter(date -> {
                    boolean result = false;
                    for (Date d : selectableDates) {
                        if (d.getTime() == date.getTime()) {
                            result = true;
                            break;
                        }
                    }
                    if (!result) {
                        ToastUtils.show(MatchRecommendActivity.this, "选择的日期没有任何比赛");
                    }
                    return result;
                });
                dateDialog = new AlertDialog.Builder(this).setView(calendarPickerView).create();
                dateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Lets the picker recompute its size once the dialog is on screen.
                        calendarPickerView.fixDialogDimens();
                    }
                });
                dateDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Parses every server date in order, then inserts the day after the first one at index 0: [D,
     * D-1] becomes [D+1, D, D-1]. A parse error or an empty list is printed, and whatever was
     * built so far is returned.
     */
    private List<Date> isTranslucentOrFloating() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        List<Date> selectableDates = new ArrayList<>();
        try {

            for (String date : dates) {
                selectableDates.add(simpleDateFormat.parse(date));
            }
            selectableDates.add(0, new Date(selectableDates.get(0).getTime() + 24 * 3600 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectableDates;
    }

    private String clearActivityOrientation() {
        String selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String date : dates) {
            if (date.equals(selectedDate)) {
                selectedDate = date;
                return selectedDate;
            }
        }
        if (dates.length > 0) {
            selectedDate = dates[0];
        }
        return selectedDate;
    }

    /**
     * Stores the day, shows its weekday and day of month in the header, then posts
     * DateChangedEvent; the event is posted even if parsing fails.
     */
    private void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = simpleDateFormat.parse(selectedDate);
            ((TextView) findViewById(R.id.week)).setText(CommonUtils.getWeekdayName(date));
            ((TextView) findViewById(R.id.month)).setText(CommonUtils.getDayOfMonth(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateChangedEvent dateChangedEvent = new DateChangedEvent();
        dateChangedEvent.setDate(selectedDate);
        EventBus.getDefault().post(dateChangedEvent);
    }

    public String getFootballTitle() {
        return "竞彩足球";
    }

    public String getBasketballTitle() {
        return "竞彩篮球";
    }


    /**
     * Page 0 is the plain list and page 1 the start variant, matching the order in
     * getFootballFragments and getBasketballFragments.
     */
    public String getNotStartedTitle() {
        return "未开始";
    }

    public String getLiveTitle() {
        return "已开赛";
    }

    /**
     * This order fixes the page indexes: PositionHolder positions 0 and 1 refer to these two
     * entries.
     */
    public List<MatchLiveFragment> getFootballFragments() {
        List<MatchLiveFragment> fragments = new ArrayList<>();
        fragments.add(new FootballRecommendFragment());
        fragments.add(new FootballRecommendStartFragment());
        return fragments;
    }

    public List<MatchLiveFragment> getBasketballFragments() {
        List<MatchLiveFragment> fragments = new ArrayList<>();
        fragments.add(new BasketballRecommendFragment());
        fragments.add(new BasketballRecommendStartFragment());
        return fragments;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Acts only once a pager adapter exists.
        MatchRecommendViewPagerAdapter adapter = (MatchRecommendViewPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            // FragmentPagerAdapter looks up existing fragments by tag, so the old ones are removed
            // first to keep the new adapter from reusing the previous sport's pages.
            adapter.clearFragments();
            viewPager.setAdapter(null);
            // Both runnables go to the pager's queue in this order, so the new adapter is set and
            // the tabs are rebound before loadDates starts.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    switch (checkedId) {
                        case R.id.radioGroupOne:
                            viewPager.setAdapter(new MatchRecommendViewPagerAdapter(getSupportFragmentManager(), getFootballFragments()));
                            break;
                        case R.id.radioGroupTwo:
                            viewPager.setAdapter(new MatchRecommendViewPagerAdapter(getSupportFragmentManager(), getBasketballFragments()));
                            break;
                    }
                    indicator.setViewPager(0, viewPager);
                }
            });
            viewPager.post(new Runnable() {


                @Override
                public void run() {
                    switch (checkedId) {
                        case R.id.radioGroupOne:
                            loadDates(0);
                            break;
                        case R.id.radioGroupTwo:
                            loadDates(1);
                            break;
                    }
                }
            });
        }

    }

    @Override
    public void onDateSelected(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        setSelectedDate(simpleDateFormat.format(date));
        // Closes the calendar after setSelectedDate has posted the new date.
        dateDialog.dismiss();
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    /**
     * Page adapter over a fixed fragment list whose titles come from the activity; clearFragments
     * empties it before a sport switch.
     */
    public class MatchRecommendViewPagerAdapter extends FragmentPagerAdapter {
        private List<MatchLiveFragment> fragments;

        public MatchRecommendViewPagerAdapter(FragmentManager supportFragmentManager, List<MatchLiveFragment> fragments) {
            super(supportFragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = getNotStartedTitle();
                    break;
                case 1:
                    title = getLiveTitle();
                    break;
            }
            return title;
        }

        private void clearFragments() {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                ft.remove(fragments.get(i));
            }
            // commitAllowingStateLoss lets the removal proceed even after the activity state is
            // saved; clearing the list then leaves the old adapter with no pages.
            ft.commitAllowingStateLoss();
            fragments.clear();
        }
    }


    /**
     * Ignores positions outside the pager's current child view count, then switches page; the
     * plain lists post 0 when they have items and 1 otherwise.
     */
    public void onEventMainThread(PositionHolder ph) {
        if (ph.position >= 0 && ph.position < viewPager.getChildCount()) {
            viewPager.setCurrentItem(ph.position);
        }
    }
}
