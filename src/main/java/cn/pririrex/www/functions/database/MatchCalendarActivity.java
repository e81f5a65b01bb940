/*
 * Lets the user pick a date on a calendar for one league and hands the result to other screens
 * through EventBus. onCreate reads an optional date and league id from the intent extras and falls
 * back to DateParser.getDateString() when the date is empty. It then asks the server for match
 * counts for the starting month. Each month change in the picker requests counts again with a
 * "pre" or "next" flag, and each successful response passes its count map to the picker. Picking a
 * date posts a ResultState carrying that date and closes the activity.
 */
package cn.pririrex.www.functions.database;

import app.api.ApiClient;

import android.os.Bundle;

import cai88.common.DateParser;

import cn.aigestudio.datepicker.c.a_2;
import cn.aigestudio.datepicker.c.b_2;
import cn.aigestudio.datepicker.views.MyDatePicker;
import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.database.MatchHistoryHolder;
import cn.pririrex.www.events.ResultState;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class MatchCalendarActivity extends BaseActivity {
    private MyDatePicker datePicker;
    /**
     * Defaults to an empty string when the extra is absent, so requests still get a non-null id.
     */
    private String leagueId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_calendar);

        String date = "";
        // Both extras are optional. Without extras, date stays empty and is replaced just below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            date = getIntent().getExtras().getString("date", "");
            leagueId = getIntent().getExtras().getString("leagueId", "");
        }

        setupToolbar("日历", null, 0, true, R.id.root);
        if (StringUtils.isEmpty(date)) {
            date = DateParser.getDateString();
        }
        datePicker = (MyDatePicker) findViewById(R.id.datePicker);
        datePicker.setDate(date);
        // The override below posts a ResultState of true and the picked date, then calls finish(),
        // so the calendar closes after a single pick.
        datePicker.setOnDatePickedListener(new b_2() {
            @Override
            public void a(String date) {
                EventBus.getDefault().post(new ResultState(true, date));
                finish();
            }
        });

        // The two overrides differ only in the flag sent with the picker's date string: "pre" from
        // the first, "next" from the second.
        datePicker.setOnDateMonthChangeListener(new a_2() {
            @Override
            public void a(String preDate) {
                loadMatchCounts(leagueId, preDate, "pre");
            }
            @Override
            public void b(String nextDate) {
                loadMatchCounts(leagueId, nextDate, "next");
            }
        });
        // Sends only the first seven characters of date, with an empty flag for the initial month.
        // A date shorter than seven characters would throw StringIndexOutOfBoundsException here.
        loadMatchCounts(leagueId, date.substring(0, 7), "");


    }

    /**
     * enqueue returns at once, and the picker is updated later from the callback. The leagueId
     * parameter shadows the field, and callers pass the field in.
     */
    private void loadMatchCounts(String leagueId, String date, String changeMonth) {

        ApiClient.getInstance().getBasketballApi().getMatchCounts(leagueId, date, changeMonth).enqueue(new ResponseCallback<MatchHistoryHolder>() {
            @Override
            protected void responseSuccessful(Response<MatchHistoryHolder> response) {
                // super runs first so ResponseCallback's own success handling still happens.
                super.responseSuccessful(response);
                // A null response or body leaves the picker untouched.
                if (response != null && response.body() != null) {
                    datePicker.setSelfDefineList(response.body().getMatchCountMap());
                }
            }

        });
    }
}
