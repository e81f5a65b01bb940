package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.MatchBase;
import cn.pririrex.www.utils.AdvertLoader;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.ActivityLotteryResultLayoutBinding;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Results of one sports-lottery game for one match day: the day's matches under a pinned header
 * that names the day. The first load asks for the latest day with results; the filter action
 * offers the other days the server has (its "issues").
 */
public abstract class AthleticLotteryResultActivity extends BaseActivity {

    private static final String DAY_FORMAT = "yyyy-MM-dd";

    protected ActivityLotteryResultLayoutBinding binding;
    protected PinnedHeaderExpandableListView resultListView;
    /** Shows the advert of the result pages in the bottom bar. */
    protected final AdvertView advertView = new AdvertView();
    /** The match days the server offers, newest first. */
    private String[] days = new String[0];
    private String currentDay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lottery_result_layout);
        resultListView = binding.listView;
        Toolbar toolbar = setupToolbar("", null, 0, false, R.id.root);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        loadIssueData();
        AdvertLoader.loadAdvert(aq, this::showAdvert);
    }

    /** Sets the game's title and loads the latest match day. */
    protected void loadIssueData() {
        setToolbarTitle(getGameTitle());
        loadResults(createAdapter(), null);
    }

    /** The game key of the results path, e.g. "jczq". */
    protected abstract String getLotteryType();

    protected abstract String getGameTitle();

    /** Parses the "list" array of the answer into the game's match type. */
    protected abstract MatchBase[] parseResults(String json);

    protected abstract AthleticResultAdapter createAdapter();

    /** The first cell of a match row. */
    protected abstract String getItemTitle(MatchBase item);

    /**
     * Loads the matches of a day (null: the latest day with results) and shows them in one group
     * named by the day.
     */
    protected void loadResults(final AthleticResultAdapter adapter, Date date) {
        String day = date == null ? "" : new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(date);
        ApiClient.getInstance().getDcApi().getResults(getLotteryType(), day).enqueue(new ResponseCallback<JsonObject>() {
            @Override
            protected void responseSuccessful(Response<JsonObject> response) {
                super.responseSuccessful(response);
                JsonObject body = response.body();
                Gson gson = new Gson();
                days = body.has("issues") ? gson.fromJson(body.get("issues"), String[].class) : new String[0];
                currentDay = body.has("date") ? body.get("date").getAsString() : day;
                MatchBase[] results = body.has("list") ? parseResults(body.get("list").toString()) : null;
                if (results == null || results.length == 0) {
                    resultListView.setAdapter((ExpandableListAdapter) null);
                    ToastUtils.show(AthleticLotteryResultActivity.this, getString(R.string.withOutData));
                    return;
                }
                adapter.setData(currentDay, new ArrayList<>(Arrays.asList(results)));
                resultListView.setAdapter(adapter);
                if (isHeaderSticky()) {
                    resultListView.setOnHeaderUpdateListener(adapter);
                }
                resultListView.expandGroup(0);
            }
        });
    }

    /** Whether the day's header stays pinned at the top of the list. */
    public boolean isHeaderSticky() {
        return true;
    }

    /** Shows the advert in the bottom bar in place of the entrance buttons. */
    public void showAdvert(AdvertInfo advert) {
        aq.id(R.id.bottomBarRoot).visibility(View.VISIBLE);
        aq.id(R.id.divider).visible();
        aq.id(R.id.bottomOne).visibility(View.GONE);
        aq.id(R.id.bottomTwo).visibility(View.GONE);
        aq.id(R.id.bottomThree).textColor(ContextCompat.getColor(this, R.color.red));
        aq.id(R.id.layout_advert).background(android.R.color.white);
        advertView.setAdvertInfo(advert);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_actions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_right1) {
            showDayPicker();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Offers the match days of the last answer; the chosen one is loaded. */
    private void showDayPicker() {
        new AlertDialog.Builder(this)
                .setTitle("选择比赛日")
                .setSingleChoiceItems(days, Arrays.asList(days).indexOf(currentDay), (dialog, which) -> {
                    try {
                        loadResults(createAdapter(), new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).parse(days[which]));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /** Hands an advert to the layout's bottom bar. */
    protected class AdvertView {
        public void setAdvertInfo(AdvertInfo advert) {
            binding.setAdvert(advert);
        }
    }

    /**
     * The matches of one day (or issue) as one group under a header; each row shows the title
     * from {@link #getItemTitle} and the cells that {@link #bindResult} fills.
     */
    public abstract class AthleticResultAdapter extends BaseExpandableListAdapter
            implements PinnedHeaderExpandableListView.OnHeaderUpdateListener {

        protected final Context context;
        private final List<String> groupIssues = new ArrayList<>();
        private final List<List<MatchBase>> groups = new ArrayList<>();

        public AthleticResultAdapter(Context context) {
            this.context = context;
        }

        /** Replaces the shown matches by one group: the day or issue and its matches. */
        public void setData(String issue, List<MatchBase> matches) {
            groupIssues.clear();
            groups.clear();
            groupIssues.add(issue);
            groups.add(matches);
            notifyDataSetChanged();
        }

        public String getGroupIssue(int groupPosition) {
            return groupPosition >= 0 && groupPosition < groupIssues.size() ? groupIssues.get(groupPosition) : "";
        }

        /** Fills the result cells of a match row. */
        protected abstract void bindResult(AQuery row, MatchBase item);

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupIssues.get(groupPosition);
        }

        @Override
        public MatchBase getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : getPinnedHeader();
            updatePinnedHeader(view, groupPosition);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_athletic_result, parent, false);
            MatchBase item = getChild(groupPosition, childPosition);
            AQuery row = new AQuery(view);
            row.id(R.id.tvMatchTitle).text(getItemTitle(item));
            bindResult(row, item);
            return view;
        }

        @Override
        public View getPinnedHeader() {
            return LayoutInflater.from(context).inflate(R.layout.item_athletic_result_header, null, false);
        }

        @Override
        public void updatePinnedHeader(View pinnedHeader, int firstVisibleGroupPos) {
            new AQuery(pinnedHeader).id(R.id.date).text(getGroupIssue(firstVisibleGroupPos));
        }
    }
}
