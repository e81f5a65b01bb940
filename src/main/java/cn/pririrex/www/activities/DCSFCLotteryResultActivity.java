/*
 * Shows match results for one issue, selected through an intent extra, and lets the user switch to
 * another issue from a menu dialog. Loading goes through RecyclerViewLoadingManager, with this
 * activity acting as the PagedListProvider. setLoadingMore enqueues getFirstCall with a callback
 * from the manager, parseBody stores the issue list and the results, and createAdapter wraps those
 * results. Paging beyond the first response is switched off. Picking an issue writes it to the
 * intent and reloads, and getFirstCall reads it back from there.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.pririrex.www.adapters.DCSFGGResultAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.IssueList;
import cn.pririrex.www.entities.MatchRecord;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.utils.AdvertLoader;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.ActivityDcsfcresultLobbyBinding;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DCSFCLotteryResultActivity extends BaseActivity implements RecyclerViewLoadingManager.PagedListProvider {
    /**
     * The data-binding object for the layout; it also receives the advert once one loads.
     */
    private ActivityDcsfcresultLobbyBinding resultDialogAdapter;
    /**
     * Replaced on each parseBody and used only by the issue picker.
     */
    private List<String> issues = new ArrayList<>();
    private List<MatchRecord> resultList;
    private UltimateRecyclerView recyclerView;
    private RecyclerViewLoadingManager loadingManager;
    /**
     * Updated from the intent on every load; used to preselect the current issue in the picker.
     */
    private String currentIssue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultDialogAdapter = DataBindingUtil.setContentView(this, R.layout.activity_dcsfcresult_lobby);
        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        // This activity is both the context and the list provider for the manager.
        loadingManager = new RecyclerViewLoadingManager(this, recyclerView, this);
        // Starts the first load; the flag value is not used.
        setLoadingMore(true);
        // Pull-to-refresh is off, so loads only come from onCreate and the issue picker.
        recyclerView.enableDefaultSwipeRefresh(false);
        Toolbar toolbar = setupToolbar("", null, 0, false, R.id.root);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        setToolbarTitle("胜负过关");

        // When an advert loads, the bottom bar is shown, two of its items are hidden, the third is
        // coloured red and the advert is bound.
        AdvertLoader.loadAdvert(aq, new AdvertLoader.AdvertCallback() {
            @Override
            public void onAdvertLoaded(AdvertInfo advertInfo) {
                aq.id(R.id.bottomBarRoot).visibility(View.VISIBLE);
                aq.id(R.id.divider).visible();
                aq.id(R.id.bottomOne).visibility(View.GONE);
                aq.id(R.id.bottomTwo).visibility(View.GONE);
                aq.id(R.id.bottomThree).textColor(getResources().getColor(R.color.red));
                aq.id(R.id.layout_advert).background(android.R.color.white);
                resultDialogAdapter.setAdvert(advertInfo);
            }
        });
    }

    @Override
    public void setLoadingMore(boolean flag) {
        // Ignores flag. Each call creates a new manager callback and enqueues a fresh request for
        // the issue currently in the intent.
        RecyclerViewLoadingManager.PageCallback pageCallback = loadingManager.createRetrofitCallback(100);
        getFirstCall().enqueue(pageCallback);
    }

    @Override
    public RecyclerViewBaseAdapter createAdapter(List dataList) {
        // Returns null for an empty list; otherwise it builds the adapter over resultList, the
        // list that parseBody returned.
        if (dataList != null && !dataList.isEmpty()) {
            return new DCSFGGResultAdapter(resultList);
        }
        return null;
    }

    @Override
    public List parseBody(Object object, int galMode) {
        // Inserts a header record at index 0 that copies only the issue and date of the first
        // result. For example, three results become four entries.
        IssueList beans = (IssueList) object;
        issues = beans.getIssues();
        resultList = new ArrayList<>();
        resultList = beans.getList();
        if (resultList.size() > 0) {
            MatchRecord matchRecord = new MatchRecord();
            matchRecord.setIssue(resultList.get(0).getIssue());
            matchRecord.setDate(resultList.get(0).getDate());
            resultList.add(0, matchRecord);
        }
        return resultList;
    }

    @Override
    public List parseJson(String json, int galMode) {
        return null;
    }

    /**
     * Paging is disabled: there is no page state, requestPage gives no call and hasNextPage is
     * always false.
     */
    @Override
    public void setPageState(int senderId, int mode) {

    }

    @Override
    public Call requestPage(int page, int mode) {
        return null;
    }

    @Override
    public boolean hasNextPage() {
        return false;
    }

    @Override
    public int getDataCount() {
        // Counts the inserted header as well, so three results give four.
        return resultList!=null ? resultList.size() : 0;
    }

    @Override
    public void clearData() {
        recyclerView.setAdapter(null);
        ToastUtils.showToast(this, getString(R.string.withOutData));
        recyclerView.hideEmptyView();
    }

    @Override
    public void appendData(List dataList) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_right1:
                showIssuePicker();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Returns -1 when no entry matches, which leaves nothing preselected in the dialog.
     */
    private int findCurrentIssueIndex() {
        for (int i = 0; i < issues.size(); i++) {
            if (currentIssue.equals(issues.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private void showIssuePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DCSFCLotteryResultActivity.this);
        builder.setTitle("选择一个期次");
        final String[] issueArray = issues.toArray(new String[issues.size()]);
        builder.setSingleChoiceItems(issueArray, findCurrentIssueIndex(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The extra must be written before setLoadingMore, because getFirstCall reads the
                // issue from the intent.
                getIntent().putExtra("issue", issueArray[which]);
                setLoadingMore(false);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public Call getFirstCall() {
        // Takes the issue afresh from the intent on every load, so the intent extra is the only
        // place the selected issue is kept.
        currentIssue = getIntent().getStringExtra("issue");
        return ApiClient.getInstance().getDcApi().getResults(currentIssue);
    }
}
