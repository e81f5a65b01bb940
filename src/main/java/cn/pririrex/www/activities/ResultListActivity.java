/*
 * Lists past draw results for one game in a paged UltimateRecyclerView, with an optional advert
 * row. initViews reads the Intent and builds a RecyclerViewLoadingManager that calls back into
 * this activity as its PagedListProvider. setLoadingMore resets the list and runs loadHistory.
 * That method fetches an SDK config to pick an advert platform, then enqueues the first history
 * page either way. For the native-ad platform a Handler re-runs refreshTask every 30 seconds.
 * onPause stops it, onResume restarts it with the remaining time, and onDestroy tears down every
 * advert.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.ResultlListAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.entities.PagedList;
import cn.pririrex.www.entities.SdkConfig;
import cn.pririrex.www.entities.a.AdTrackInfo;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.listener.ResultCallback;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.squareup.timessquare.CalendarPickerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ResultListActivity extends BaseActivity implements ResultCallback, RecyclerViewLoadingManager.PagedListProvider, CalendarPickerView.OnDateSelectedListener {

    protected String realName;
    protected String game;
    protected int category;
    /**
     * Count of further results the server reports after the last page. hasNextPage treats any
     * value above zero as more to load.
     */
    protected int residue;
    /**
     * Single list that parseBody fills and returns, so every page accumulates here and appendData
     * only needs to notify the adapter.
     */
    protected List<LotteryResultItem> items;
    protected UltimateRecyclerView recyclerView;
    protected RecyclerViewLoadingManager loadingManager;
    /**
     * Set by showDatePickerDialog. onDateSelected dismisses it, so it is non-null only after the
     * picker has been shown.
     */
    protected AlertDialog dialog;
    private UnifiedBannerView bannerView;
    private com.baidu.mobads.a_2 baiduAd;
    /**
     * Advert helpers receive the activity through this reference rather than a direct field.
     */
    private WeakReference<Activity> activityRef;
    //定时刷新数据基础变量。
    private Handler handler;
    private Runnable refreshTask;
    /**
     * Zero means no timed native-ad load has run since the last reset. onResume and the scheduling
     * code both test for it.
     */
    private long lastRefreshTime = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_result_list);
        initViews();
    }

    /**
     * Extras are optional here: without them game stays null and realName stays null.
     */
    protected void initViews() {
        activityRef = new WeakReference<>(this);
        if (getIntent().getExtras() != null) {
            this.game = getIntent().getExtras().getString("game");
            this.realName = getIntent().getExtras().getString("real_name", "");
            this.category = getIntent().getExtras().getInt("categrory");
        }
        Toolbar toolbar = setupToolbar(realName, null, 0, false, R.id.root);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        // The manager receives this activity as its provider. setLoadingMore(true) then starts the
        // first load immediately.
        loadingManager = new RecyclerViewLoadingManager(this, recyclerView, this);
        setLoadingMore(true);
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.setVerticalScrollBarEnabled(true);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * hasMore is ignored. Each call discards the accumulated list and repeats the whole
     * config-then-history sequence.
     */
    @Override public void setLoadingMore(boolean hasMore) {
        items = new ArrayList<>();
        loadHistory();
    }

    /**
     * 加载历史数据。
     */
    protected void loadHistory() {
        // The history request is issued on every outcome of the config call: fail, network failure
        // and success. Page 100 is the value parseBody treats as a fresh load that clears items.
        ApiClient.getInstance().getSettingApi().getSdkConfig("sdk-stream-all", MyApplication.channelKey).enqueue(new ResponseCallback<SdkConfig>() {

            @Override
            protected void responseFail(Response<SdkConfig> response) {
                getFirstCall().enqueue(loadingManager.createRetrofitCallback(100));
            }

            @Override public void onFailure(Call<SdkConfig> call, Throwable t) {
                getFirstCall().enqueue(loadingManager.createRetrofitCallback(100));
            }

            @Override protected void responseSuccessful(Response<SdkConfig> response) {
                // Adverts are set up only when the config type is -1. Any other type goes straight
                // to the history request.
                if (response.body().getType() == -1) {
                    boolean isGameCPZJ = CommonUtils.isDigitToolsHome();
                    // Besides destroying old banners, this resets lastRefreshTime to 0, so in case
                    // 5 the scheduled delay always comes out as 0.
                    releaseAds();//后续从新加广告前，释放。
                    // Case 3 builds a GDT banner and case 4 a Baidu banner, both stored in fields
                    // that createAdapter and getDataCount read. Case 5 starts the timed native
                    // load. Any other value adds no advert.
                    int sdkType = AdViewHelper.resolveAdTypeId("error_advert_type_lottery_history", response.body().getSdkList());
                    switch (sdkType) {
                        case 3:
                            AdTrackInfo info = new AdTrackInfo(
                                    isGameCPZJ ? AdConstants.AdPlatform.CPZJ_GDT.getId() : AdConstants.AdPlatform.GDT.getId(),
                                    AdConstants.GDTPos.LOTTERY_HISTORY_POSID.pickId(isGameCPZJ),
                                    "error_advert_type_lottery_history",
                                    "gdtLotteryOpenHistoryClicked",
                                    "gdtLotteryOpenHistoryExposed"
                            );
                            // The GDT position id and platform id both depend on isGameCPZJ,
                            // chosen by pickId and the ternary.
                            bannerView = AdViewHelper.createGdtBanner(activityRef.get(), info, ResultListActivity.this);
                            bannerView.loadAD();
                            break;
                        case 4:
                            AdTrackInfo bdAdTrackInfo = new AdTrackInfo(
                                    AdConstants.BaiduPos.LOTTERY_HISTORY_POSID.pickId(isGameCPZJ),
                                    "error_advert_type_lottery_history",
                                    "bdLotteryOpenHistoryClicked",
                                    "bdLotteryOpenHistoryExposed"
                            );
                            baiduAd = AdViewHelper.createBaiduBanner(activityRef.get(), bdAdTrackInfo, ResultListActivity.this);
                            break;
                        case 5:
                            //加载头条 支持定时刷新.
                            //30秒后自动刷新
                            if (handler == null) {
                                // One Handler and one Runnable are kept across reloads. Later
                                // calls reuse them, and the runnable keeps the isGameCPZJ value
                                // captured when it was first built.
                                handler = new Handler();
                            }
                            if (refreshTask == null) {
                                refreshTask = new Runnable() {

                                    @Override public void run() {
                                        // Captured before the timestamp is updated, so only the
                                        // first run after a reset scrolls the list to the top when
                                        // its ad arrives.
                                        boolean firstCall = lastRefreshTime == 0;
                                        lastRefreshTime = System.currentTimeMillis();
                                        AdTrackInfo tTTrackInfo = new AdTrackInfo(
                                                AdConstants.TTPos.LOTTERY_HISTORY_POSID.pickId(isGameCPZJ),
                                                "error_advert_type_lottery_history"
                                        );
                                        // The loaded native ad is handed to the current adapter.
                                        // The cast sits in a try so a missing or different adapter
                                        // only prints a trace.
                                        AdViewHelper.loadTouTiaoNative(activityRef.get(), tTTrackInfo, ttNativeAd -> {
                                            if (firstCall) {
                                                recyclerView.scrollVerticallyTo(0);
                                            }
                                            try {
                                                ((ResultlListAdapter) recyclerView.getAdapter()).setBannerAd(ttNativeAd);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                        // The task reposts itself, so after one start it keeps
                                        // running every 30 seconds until stopRefresh removes it.
                                        handler.postDelayed(this, 30 * 1000);
                                    }
                                };
                            }
                            // The delay is the time left until 30 s: a refresh 10 s ago gives
                            // 20 000 ms, and 30 s or more, or none yet, gives 0.
                            long offset = System.currentTimeMillis() - lastRefreshTime;
                            scheduleRefresh(lastRefreshTime == 0 || offset >= 30 * 1000 ? 0 : 30 * 1000 - Math.abs(offset));
                            break;
                        default:
                            break;
                    }
                }
                // Enqueued after the switch, so bannerView or baiduAd is already set when a case
                // created one.
                getFirstCall().enqueue(loadingManager.createRetrofitCallback(100));
            }
        });
    }

    /**
     * The page number is not used. The cursor is the issue of the adapter entry at index pagesize,
     * and the server returns results before it.
     */
    @Override public Call requestPage(int page, int pagesize) {
        LotteryResultItem lastItem = ((ResultlListAdapter) recyclerView.getAdapter()).getItem(pagesize);
        return ApiClient.getInstance().getDcApi().getHistoryResultsBefore(game, lastItem.getIssue());
    }

    @Override public boolean hasNextPage() {
        return residue > 0;
    }

    @Override public void clearData() {
    }

    /**
     * The banner view is preferred over the Baidu object. With neither, the adapter gets null.
     */
    @Override public RecyclerViewBaseAdapter createAdapter(List datas) {
        return new ResultlListAdapter(bannerView != null ? bannerView : baiduAd, datas, category);
    }

    /**
     * Records residue from every page and tags each result with this screen's game, realName and
     * category before adding it to the shared list.
     */
    @Override public List parseBody(Object body, int page) {
        PagedList pagedList = (PagedList) body;
        residue = pagedList.getResidue();
        // Only the first-page marker 100 clears, so later pages append. For example, 20 first-page
        // items followed by a page of 20 leaves 40.
        if (items != null && page == 100) {
            items.clear();
        }
        List<LotteryResultItem> itemInfo = pagedList.getList();
        for (int i = 0; i < itemInfo.size(); i++) {
            LotteryResultItem item = itemInfo.get(i);
            item.setGame(game);
            item.setRealName(realName);
            item.setCategory(category);
            items.add(item);
        }
        return items;
    }

    @Override public List parseJson(String json, int page) {
        return null;
    }

    /**
     * One extra slot is counted when either banner exists, e.g. 20 results plus a banner gives 21.
     */
    @Override public int getDataCount() {
        int count = items.size();
        if (bannerView != null || baiduAd != null) {
            count += 1;
        }
        return count;
    }

    @Override public void setPageState(int page, int pagesize) {
    }

    /**
     * datas is already inside items via parseBody, so a notify is all that is needed.
     */
    @Override public void appendData(List datas) {
        ((ResultlListAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
    }

    @Override public Call getFirstCall() {
        return ApiClient.getInstance().getDcApi().getHistoryResults(game);
    }



    /**
     * Assumes dialog was created by showDatePickerDialog before any selection can arrive.
     */
    @Override public void onDateSelected(Date date) {
        dialog.dismiss();
    }

    @Override public void onDateUnselected(Date date) {

    }

    public void showDatePickerDialog() {
        final CalendarPickerView calendarPickerView = (CalendarPickerView) getLayoutInflater().inflate(R.layout.calendar_picker_dialog, null, false);
        CalendarPickerView.OnInvalidDateSelectedListener listener = new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override public void onInvalidDateSelected(Date date) {
            }

        };
        calendarPickerView.setOnInvalidDateSelectedListener(listener);
        // DAY_OF_WEEK add shifts by days, so the range runs from 365 days ago to one day ahead,
        // with today selected.
        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.DAY_OF_WEEK, 1);
        final Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.DAY_OF_WEEK, -365);
        calendarPickerView.init(lastYear.getTime(), nextYear.getTime()).withSelectedDate(new Date());
        calendarPickerView.setOnDateSelectedListener(this);
        dialog = new AlertDialog.Builder(this).setView(calendarPickerView).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Called once the dialog is showing so the picker can size itself to the dialog
                // window.
                calendarPickerView.fixDialogDimens();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh resumes only if a timed load has run. The delay uses the same remaining-time rule
        // as the first schedule.
        if (lastRefreshTime != 0) {
            long offset = System.currentTimeMillis() - lastRefreshTime;
            scheduleRefresh(lastRefreshTime == 0 || offset >= 30 * 1000 ? 0 : 30 * 1000 - Math.abs(offset));
        }
    }

    /**
     * Stops the timed native-ad reload while hidden. lastRefreshTime is kept so onResume can
     * compute the remaining wait.
     */
    @Override protected void onPause() {
        super.onPause();
        stopRefresh();
    }

    /**
     * Tears down adverts and the refresh task when the screen goes away.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        releaseAds();
    }

    private void releaseAds() {
        try {
            // Zeroing the timestamp stops onResume from restarting the task and makes the next
            // case 5 start with no delay.
            lastRefreshTime = 0;
            stopRefresh();
            // Each advert field is nulled after its teardown, so getDataCount and createAdapter
            // stop counting an advert row. Any exception is only printed.
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }
            if (baiduAd != null) {
                baiduAd.a();
                baiduAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRefresh() {
        try {
            // Does nothing until case 5 has created both the handler and the task. removeCallbacks
            // drops every pending post of the task.
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleRefresh(long mills) {
        try {
            // Same guard as stopRefresh, so scheduling before case 5 has run is silently skipped.
            if (handler != null && refreshTask != null) {
                handler.postDelayed(refreshTask, mills);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advert load callback: the list jumps back to its first position when an advert finishes
     * loading.
     */
    @Override public void onAdLoaded() {
        recyclerView.scrollVerticallyTo(0);
    }

    @Override public void onAdClosed() {
    }
}
