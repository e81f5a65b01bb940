/*
 * Shows the prize breakdown for one lottery issue. onCreate reads the game, issue, display name
 * and category from the launching Intent. setupViews then builds a ListView with a
 * NumberResultHeaderView header and a ResultListAdapter over the shared items list, and
 * loadResultDetails fills both from the API. For "ssq" and "dlt" a three-button bottom bar is
 * shown, and onClick routes those buttons to helper, trend-chart and web pages. For other games
 * the bar is reused by the advert callback instead. The menu's recent_list entry swaps this screen
 * for ResultListActivity on the same game.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import cai88.dlt.TrendChartsDaletouActivity;
import cai88.ssq.TrendChartsSsqActivity;

import cn.pririrex.www.adapters.ResultListAdapter;
import cn.pririrex.www.entities.LotteryResultInfo;
import cn.pririrex.www.entities.ProjectUrls;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.utils.AdvertLoader;
import cn.pririrex.www.utils.JsonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.NumberResultHeaderView;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.ActivityResultDetailBinding;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ResultDetailActivity extends BaseActivity implements View.OnClickListener {
    private AQuery queryHelper;

    private ActivityResultDetailBinding binding;
    private List<LotteryResultInfo> items;
    private ResultListAdapter adapter;
    private DecimalFormat decimalFormat;
    private NumberResultHeaderView headerView;
    private ListView listView;
    /**
     * Read from the extra spelled "categrory", the same key ResultListActivity reads and writes,
     * so the spelling must stay identical in both places.
     */
    private int category;
    private String realName = "";
    private String issue = "";
    private String game = "";


    /**
     * setupViews must run before loadResultDetails, because the network callback writes into
     * items, adapter and headerView, which setupViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_result_detail);
        // A missing extras bundle makes getExtras() return null and the first getString throw, so
        // control lands in the catch block.
        try {
            realName = getIntent().getExtras().getString("real_name");
            issue = getIntent().getExtras().getString("issue");
            game = getIntent().getExtras().getString("game");
            category = getIntent().getExtras().getInt("categrory");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), "加载出错");
            // The return after finish() keeps setupViews and the request from running on an
            // activity that is already closing.
            finish();
            return;
        }
        setupViews();
        loadResultDetails();
    }

    public void setupViews() {
        queryHelper = new AQuery(this);
        // Groups digits by thousands for the header, e.g. 1234567 formats as "1,234,567".
        decimalFormat = new DecimalFormat("#,###,###");
        listView = (ListView) findViewById(R.id.lvListView);
        // Click listeners are attached only here, so onClick can only be reached for these two
        // games.
        if ("ssq".equals(game) || "dlt".equals(game)) {
            queryHelper.id(R.id.bottomBarRoot).visibility(View.VISIBLE);
            queryHelper.id(R.id.bottomOne).text("中奖助手").clicked(this);
            queryHelper.id(R.id.bottomTwo).text("走势图").clicked(this);
            queryHelper.id(R.id.bottomThree).text("专家杀号").clicked(this);
        }
        Toolbar toolbar = setupToolbar(realName, null, 0, false, R.id.root);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        items = new ArrayList<LotteryResultInfo>();
        adapter = new ResultListAdapter(this, items);
        // The header takes the category at construction and is added before setAdapter, which
        // older ListView versions require for header views.
        headerView = new NumberResultHeaderView(this, category);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // queryHelper must already exist here, because loadAdvert's callback drives views through
        // it.
        if(!AdConfigManager.getInstance().isAdClosed(getApplicationContext())){
            loadAdvert();
        }
    }


    public void loadAdvert(){
        AdvertLoader.loadAdvert(queryHelper, advertInfo -> {
            // For ssq and dlt the bottom bar already holds the three shortcuts, so the advert is
            // not shown there. Otherwise the first two buttons are hidden and the third is
            // recoloured to sit beside the advert.
            if("ssq".equals(game) || "dlt".equals(game)){
                return;
            }
            (queryHelper.id(R.id.bottomBarRoot)).visible();
            (queryHelper.id(R.id.divider)).visible();
            (queryHelper.id(R.id.bottomOne)).visibility(View.GONE);
            (queryHelper.id(R.id.bottomTwo)).visibility(View.GONE);
            (queryHelper.id(R.id.bottomThree)).textColor(getResources().getColor(R.color.red));
            (queryHelper.id(R.id.layout_advert)).background(android.R.color.white);
            // Hands the loaded advert to the data-binding layout, which renders it.
            binding.setAdvert(advertInfo);
        });
    }


    /**
     * Fetches the detail for the current game and issue, turns it into rows for the adapter and
     * passes the raw JSON to the header. A failure in the outer JSON parse leaves the list and
     * header unfilled.
     */
    public void loadResultDetails() {
        ApiClient.getInstance().getDcApi().getResultDetail(this.game, this.issue).enqueue(new ResponseCallback<JsonObject>() {
            @Override
            protected void responseSuccessful(Response<JsonObject> response) {
                super.responseSuccessful(response);
                // The Gson body is re-serialised to text so that org.json can walk it with
                // JsonUtils' default-taking getters.
                String temp = response.body().toString();

                try {
                    JSONObject data = new JSONObject(temp);
                    // Each prize-tier entry becomes a type 1 row. Only the first of them is
                    // flagged first, e.g. with three tiers the flags are true, false, false.
                    JSONArray details = JsonUtils.optArray(data, "details", new JSONArray());
                    for (int index = 0; index < details.length(); index++) {
                        LotteryResultInfo resultInfo = new LotteryResultInfo();
                        try {
                            JSONObject object = details.getJSONObject(index);
                            if (index == 0) {
                                resultInfo.setFirst(true);
                            } else {
                                resultInfo.setFirst(false);
                            }
                            resultInfo.setType(1);
                            resultInfo.setAwards(JsonUtils.optString(object, "awards", ""));
                            resultInfo.setCount(JsonUtils.optString(object, "count", ""));
                            resultInfo.setBonus(JsonUtils.optString(object, "bonus", ""));
                            resultInfo.setGame(game);
                            // Added only after every field parsed, so an entry whose getJSONObject
                            // throws is skipped entirely.
                            items.add(resultInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only these three games carry a match list, which becomes type 2 rows. Its
                    // first flag restarts at index 0, so the first match row is also marked first.
                    if (game.equals("sfc") || game.equals("scjqc") || game.equals("lcbqc")) {
                        JSONArray matches = JsonUtils.optArray(data, "matches", new JSONArray());
                        final Gson gson = new Gson();
                        if (matches != null) {
                            for (int index = 0; index < matches.length(); index++) {
                                LotteryResultInfo resultInfo = new LotteryResultInfo();
                                // Unlike the detail loop, the row is appended before parsing, so a
                                // match that throws stays in the list with only the fields set
                                // before the failure.
                                items.add(resultInfo);
                                try {
                                    JSONObject object = matches.getJSONObject(index);
                                    if (index == 0) {
                                        resultInfo.setFirst(true);
                                    } else {
                                        resultInfo.setFirst(false);
                                    }
                                    resultInfo.setType(2);
                                    // winnum falls back to "-" when absent. Each score and result
                                    // field is set only when its key is present, so otherwise the
                                    // row keeps whatever LotteryResultInfo holds by default.
                                    resultInfo.setWinnum(JsonUtils.optString(object, "winnum", "-"));
                                    resultInfo.setSeq(JsonUtils.optInt(object, "seq", 0));
                                    resultInfo.setHome(JsonUtils.optString(object, "home", ""));
                                    resultInfo.setAway(JsonUtils.optString(object, "away", ""));
                                    resultInfo.setGame(game);
                                    if (object.has("homeScore")) {
                                        resultInfo.setHomeScore(JsonUtils.optInt(object, "homeScore", -1));
                                    }
                                    if (object.has("awayScore")) {
                                        resultInfo.setAwayScore(JsonUtils.optInt(object, "awayScore", -1));
                                    }
                                    if (object.has("halfResult")) {
                                        resultInfo.setHalfResult(JsonUtils.optInt(object, "halfResult", -1));
                                    }
                                    if (object.has("fullResult")) {
                                        resultInfo.setFullResult(JsonUtils.optInt(object, "fullResult", -1));
                                    }
                                    if (object.has("homeResult")) {
                                        resultInfo.setHomeResult(JsonUtils.optInt(object, "homeResult", -1));
                                    }
                                    if (object.has("awayResult")) {
                                        resultInfo.setAwayResult(JsonUtils.optInt(object, "awayResult", -1));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The header gets the whole response and formats its own amounts with
                    // decimalFormat.
                    headerView.setData(data, realName, decimalFormat);
                    // Setting the same adapter again makes the ListView rebuild its rows from the
                    // now-filled items list.
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the up arrow, which closes the screen, and recent_list. Any other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        // The bundle uses the same three keys that ResultListActivity.initViews reads. finish()
        // then drops this detail screen from the back stack.
        case R.id.recent_list:
            Bundle bundle = new Bundle();
            bundle.putString("game", game);
            bundle.putString("real_name", realName);
            bundle.putInt("categrory", category);
            startActivity(new Intent(this, ResultListActivity.class).putExtras(bundle));
            finish();
            break;
        default:
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_result_list, menu);
        // Forces the first inflated entry visible, whatever state the menu resource gives it.
        menu.getItem(0).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each button branches on "ssq". Since listeners exist only for ssq and dlt, every else branch
     * serves dlt.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bottomOne:
            // The helper screen opens on pager position 0 for ssq and 1 for dlt.
            if ("ssq".equals(game)) {
                startActivity(new Intent(this, NumberLotteryHelperActivity.class).putExtra("viewpager_position", 0));
            } else {
                startActivity(new Intent(this, NumberLotteryHelperActivity.class).putExtra("viewpager_position", 1));
            }
            break;
        case R.id.bottomTwo:
            if ("ssq".equals(game)) {
                // Each game opens its own trend-chart activity with the game and play codes it
                // expects as extras.
                startActivity(new Intent(this, TrendChartsSsqActivity.class).putExtra("gamecode", "ssq").putExtra("playcode", "001-00-01"));
            } else {
                startActivity(new Intent(this, TrendChartsDaletouActivity.class).putExtra("gamecode", "ChaoJiDaLeTou").putExtra("playcode", "113-00-01"));
            }
            break;
        case R.id.bottomThree:
            if ("ssq".equals(game)) {
                // The web page path differs per game under the same ProjectUrls.WEB base.
                startActivity(new Intent(this, BrowserWebviewActivity.class).putExtra("webview_params", ProjectUrls.WEB + "/ssq/excluder?fr=android"));
            } else {
                startActivity(new Intent(this, BrowserWebviewActivity.class).putExtra("webview_params", ProjectUrls.WEB + "/dlt/excluder?fr=android"));
            }
            break;
        }
    }
}
