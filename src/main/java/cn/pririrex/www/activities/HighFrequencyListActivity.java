/*
 * Lists high-frequency lottery results for one day, reusing the result-list screen with paging
 * turned off. The day starts as the intent's "date" extra; choosing a day from the date picker
 * stores it and reloads, and getFirstCall asks for the list of the current game and stored day.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.view.Menu;
import android.view.MenuItem;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.ResultlListAdapter;

import com.app.vipc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class HighFrequencyListActivity extends ResultListActivity {


    private String date;

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle(getString(R.string.ResultLobby));
        recyclerView.enableDefaultSwipeRefresh(true);
    }

    @Override
    public void setLoadingMore(boolean isFirst) {
        // Each reload starts from a fresh item list, and the day is chosen before loadHistory
        // runs, so rows from an earlier day are not mixed in.
        items = new ArrayList<>();

        date = getDate(isFirst);
        loadHistory();

    }


    @Override
    public Call getFirstCall() {
        return ApiClient.getInstance().getDcApi().getHighFrequencyList(game, date);
    }

    /**
     * No page call is built, and hasNextPage returns false, so only the first call is made.
     */
    @Override
    public Call requestPage(int pageSize, int DataCount) {
        return null;
    }

    @Override
    public boolean hasNextPage() {
        return false;
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter(List list) {
        return super.createAdapter(list);
    }

    /**
     * With isDefault true it always returns the intent's day; with false it keeps a day stored
     * earlier and falls back to the intent's day only while none is stored.
     */
    public String getDate(boolean isDefault) {
        return isDefault ? getIntent().getExtras().getString("date") : date == null ?
                getIntent().getExtras().getString("date") : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_right1:
                showDatePickerDialog();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }





    @Override
    public void onDateSelected(Date date) {
        // The date is stored as year-month-day with dashes before setLoadingMore(false), so getFirstCall
        // sends the picked day.
        setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(date.getTime())));
        setLoadingMore(false);
        super.onDateSelected(date);
    }

    /**
     * After clearing, installs an empty-state adapter whose no-data message names the current day,
     * so the user sees which day had no results.
     */
    @Override
    public void clearData() {
        super.clearData();
        ResultlListAdapter adapter = new ResultlListAdapter(items, 5);
        adapter.showNoData(getDate(false));
        recyclerView.setAdapter(adapter);
    }
}
