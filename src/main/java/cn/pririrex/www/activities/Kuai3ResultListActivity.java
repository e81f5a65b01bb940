/*
 * Lists Kuai3 results for one day using the result-list screen with paging turned off. The day
 * starts from the intent's "date" extra and changes when the user picks one from the date picker,
 * which stores it as yyyy-MM-dd and reloads. parseBody keeps the response's list in results, which
 * getDataCount and the empty-state adapter read.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.view.Menu;
import android.view.MenuItem;

import cn.pririrex.www.adapters.ResultlListAdapter;
import cn.pririrex.www.entities.ContentList;
import cn.pririrex.www.entities.LotteryResult;

import com.app.vipc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class Kuai3ResultListActivity extends ResultListActivity {

    private String date;
    private List<LotteryResult> results;

    @Override
    protected void initViews() {
        super.initViews();

        recyclerView.enableDefaultSwipeRefresh(true);


    }


    @Override
    public void setLoadingMore(boolean isFirst) {
        // Both lists are replaced before the reload, so counts start at 0 for the new day.
        items = new ArrayList<>();
        results = new ArrayList<>();
        date = getDate(isFirst);
        loadHistory();

    }


    @Override
    public Call getFirstCall() {
        return ApiClient.getInstance().getDcApi().getKuai3List(game, date);
    }


    @Override
    public List parseBody(Object result, int viewType) {
        results = ((ContentList) result).getList();
        return results;
    }

    @Override
    public Call requestPage(int pageSize, int DataCount) {
        return null;
    }


    @Override
    public List parseJson(String responseStr, int viewType) {
        return null;
    }

    @Override
    public int getDataCount() {
        // setLoadingMore resets results to an empty list, so this is 0 until a response arrives.
        return results.size();
    }

    @Override
    public boolean hasNextPage() {
        return false;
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
        setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(date.getTime())));
        setLoadingMore(false);
        super.onDateSelected(date);
    }


    /**
     * Returns "" when the activity has no intent or extras; otherwise check true gives the extra's
     * day (default ""), and false gives the stored day, falling back to the extra while none is
     * stored.
     */
    public String getDate(boolean check) {
        if (getIntent() == null || getIntent().getExtras() == null)
            return "";
        else
            return check ? getIntent().getExtras().getString("date", "") : date == null ? getIntent
                    ().getExtras()
                    .getString("date", "") : date;
    }


    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void clearData() {
        // The no-data adapter wraps results and names the current day in its message.
        super.clearData();
        ResultlListAdapter adapter = new ResultlListAdapter(results, 5);
        adapter.showNoData(getDate(false));
        recyclerView.setAdapter(adapter);
    }
}
