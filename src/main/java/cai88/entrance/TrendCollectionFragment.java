/*
 * Base for a trend-chart list page. It parses a local JSON list of NavigationInfo entries, asks
 * the server for an SDK ad config, may add one ad view to the top of the ListView as a header, and
 * then shows the list. Subclasses choose the JSON source, the position id for the refreshing
 * native ad, and what a row tap opens. The native ad (type 5) reloads every 30 seconds through
 * refreshHandler and refreshTask. The timer stops in onPause and releaseAds, and restarts in
 * onResume once a load has run.
 */
package cai88.entrance;

import app.api.ApiClient;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.entities.SdkConfig;
import cn.pririrex.www.entities.a.AdTrackInfo;
import cn.pririrex.www.fragments.NavigationLotteryFragment;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 走势收藏
 */
public abstract class TrendCollectionFragment extends NavigationLotteryFragment {

    /**
     * At most one ad view of each kind is held; releaseAds destroys and clears both before a new
     * header is built.
     */
    private UnifiedBannerView gdtBannerView = null;
    private com.baidu.mobads.a_2 baiduAdView = null;
    /**
     * The ad header that is attached to listView, or was last attached. It is removed before being
     * re-added so the list never holds it twice.
     */
    private View adHeaderView;

    /** ----------------------今日头条广告刷新开始----------------------- */
    private Handler refreshHandler;
    private Runnable refreshTask;
    /**
     * 0 means no native ad load has run since the last reset; onResume uses this to decide whether
     * to restart the timer.
     */
    private long lastRefreshTime = 0;
    /** ----------------------今日头条广告刷新结束----------------------- */

    protected abstract String readLocalJson();

    @Override
    public void loadNavigations() {

        showRefreshing(false);
        //读取本地json文件
        String localJsonStr = readLocalJson();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<NavigationInfo>>() {
        }.getType();

        // The list is parsed once and shared by all three callback paths below, so it is shown
        // whether the config call succeeds, fails or errors.
        final List<NavigationInfo> navigations = gson.fromJson(localJsonStr, listType);

        final boolean isDigitToolsHome = CommonUtils.isDigitToolsHome();
        Call<SdkConfig> call = ApiClient.getInstance().getSettingApi().getSdkConfig("sdk-stream-all", MyApplication.channelKey);
        call.enqueue(new ResponseCallback<SdkConfig>() {
            @Override
            protected void responseSuccessful(Response<SdkConfig> response) {
                // Only a config type of -1 rebuilds the ad header. Any other type leaves existing
                // ad views in place and just shows the list.
                if (response.body().getType() == -1) {

                    // The old header, ad views and timer go first, so a second loadNavigations
                    // call neither stacks headers nor leaves two refresh loops running.
                    if (adHeaderView != null && listView.getHeaderViewsCount() > 0) listView.removeHeaderView(adHeaderView);
                    releaseAds();

                    String posId;
                    // The type id picks the ad kind: 3 and 4 are banners placed in
                    // bannerContainer, and 5 is a native ad bound into the picture layout. Any
                    // other value inflates a header but never attaches it.
                    int typeId = AdViewHelper.resolveAdTypeId("error_advert_type_lottery_trend", response.body().getSdkList());
                    adHeaderView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(typeId == 5 ? R.layout.item_ad_banner_pic : R.layout.view_advert, null, false);
                    switch (typeId) {
                        case 3:
                            posId = isDigitToolsHome ? AdConstants.GDTPos.LOTTERY_TREND_POSID.pickId(true) : AdConstants.GDTPos.LOTTERY_TREND_POSID.pickId(false);

                            final AdTrackInfo gdtTrackInfo = new AdTrackInfo(
                                    isDigitToolsHome ? AdConstants.AdPlatform.CPZJ_GDT.getCode() : AdConstants.AdPlatform.GDT.getCode(),
                                    posId,
                                    "error_advert_type_lottery_open",
                                    "gdtLotteryOpenChartClicked",
                                    "gdtLotteryOpenChartExposed");

                            // Posted to the list's queue, so it runs after showNavigationList
                            // below has set the adapter.
                            listView.post(() -> {
                                gdtBannerView = AdViewHelper.createGdtBanner(getActivity(), gdtTrackInfo, null);
                                ((RelativeLayout) adHeaderView.findViewById(R.id.bannerContainer)).addView(gdtBannerView);
                                listView.addHeaderView(adHeaderView);
                                // The banner starts loading only after it sits in the header.
                                gdtBannerView.loadAD();
                            });
                            break;
                        case 4:
                            final AdTrackInfo baiduTrackInfo = new AdTrackInfo(AdConstants.BaiduPos.LOTTERY_TREND_POSID.pickId(isDigitToolsHome),
                                    "error_advert_type_lottery_open",
                                    "bdLotteryHomeClicked",
                                    "bdLotteryHomeExposed");
                            listView.post(()-> {
                                baiduAdView = AdViewHelper.createBaiduBanner(getActivity(), baiduTrackInfo, null);
                                ((RelativeLayout) adHeaderView.findViewById(R.id.bannerContainer)).addView(baiduAdView);
                                listView.addHeaderView(adHeaderView);
                            });
                            break;
                        case 5:
                            // The handler and task are built once and reused by later loads; the
                            // no-argument Handler binds to the looper of the thread running this
                            // callback.
                            if (refreshHandler == null) refreshHandler = new Handler();
                            if (refreshTask == null) refreshTask = new Runnable() {
                                @Override
                                public void run() {
                                    // Stamped when each load is requested, not when the ad
                                    // arrives, so onResume measures from the request.
                                    lastRefreshTime = System.currentTimeMillis();

                                    AdTrackInfo tTTrackInfo = new AdTrackInfo(getPosId(isDigitToolsHome),
                                            "error_advert_type_lottery_open");

                                    // The load is asynchronous. Its result is posted back to the
                                    // list, where the old header is removed before the freshly
                                    // bound one is added.
                                    AdViewHelper.loadTouTiaoNative(getActivity(), tTTrackInfo, ad -> {
                                        listView.post(()-> {
                                            if (adHeaderView != null && listView.getHeaderViewsCount() > 0) listView.removeHeaderView(adHeaderView);
                                            AdViewHelper.bindNativeAd(getActivity(), adHeaderView, ad, new String[]{"ttLotteryOpenChartClicked", "ttLotteryOpenChartExposed"});
                                            listView.addHeaderView(adHeaderView);
                                        });
                                    });

                                    // 30秒定时刷新广告
                                    refreshHandler.postDelayed(this, 30*1000);
                                }
                            };
                            long elapsedMillis = System.currentTimeMillis() - lastRefreshTime;
                            // releaseAds above has just set lastRefreshTime to 0, so this delay
                            // comes out as 0 and the first load runs at once.
                            final long delayMillis = (lastRefreshTime != 0 && elapsedMillis < 30 * 1000) ? Math.abs(elapsedMillis) : 0;
                            scheduleRefresh(delayMillis);
                            break;
                        default:
                            break;
                    }

                }
                showNavigationList(navigations);
            }

            @Override
            protected void responseFail(Response<SdkConfig> response) {
                showNavigationList(navigations);
            }

            @Override
            public void onFailure(Call<SdkConfig> call, Throwable t) {
                showNavigationList(navigations);
            }
        });
    }

    protected abstract String getPosId(boolean isDigitToolsHome);

    @Override
    public void showNavigationList(final List<NavigationInfo> navigations) {

        // Create the adapter to convert the array to views
        NavigationInfoAdapter adapter = new NavigationInfoAdapter(navigations);
        // Attach the adapter to a ListView
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // ListView positions count header rows, so the index is shifted into the
                // navigations list. Example: with the ad header present, a tap at position 3 gives
                // index 2, and a tap on the header gives -1 and is ignored.
                i -= listView.getHeaderViewsCount();

                if (i < 0) return;

                NavigationInfo navigationInfo = navigations.get(i);
                Bundle bundle = new Bundle();
                // The chart screens read the game id and play code under these two keys.
                bundle.putString("gamecode", navigationInfo.get_id());
                bundle.putString("playcode", navigationInfo.getPlayCode());

                openTrendChart(i, navigations, bundle);

            }
        });

    }

    protected abstract void openTrendChart(int i, List<NavigationInfo> navigations, Bundle bundle);

    /** ----------------------今日头条广告刷新开始----------------------- */
    @Override
    public void onResume() {
        super.onResume();
        // Skips rescheduling when no native load has run, for example when only a banner is shown
        // or the ads were released.
        if(lastRefreshTime != 0) {
            long elapsedMillis = System.currentTimeMillis() - lastRefreshTime;
            // Example: an elapsed 10 000 ms gives a 20 000 ms delay, and 45 000 ms gives 0. A
            // clock moved back, giving -5 000 ms, yields 25 000 ms through Math.abs.
            scheduleRefresh(lastRefreshTime != 0 && elapsedMillis < 30 * 1000 ? 30 * 1000 - Math.abs(elapsedMillis) : 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending reloads are dropped while the page is hidden; onResume schedules them again.
        stopRefreshTimer();
    }
    /** ----------------------今日头条广告刷新结束----------------------- */

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAds();
    }

    private void releaseAds() {
        try {
            /** ----------------------今日头条广告刷新开始----------------------- */
            lastRefreshTime = 0;
            stopRefreshTimer();
            /** ----------------------今日头条广告刷新结束----------------------- */

            if (gdtBannerView != null) {
                gdtBannerView.destroy();
                gdtBannerView = null;
            }
            if (baiduAdView != null) {
                baiduAdView.a();
                baiduAdView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRefreshTimer() {
        try {
            // Does nothing until the first type 5 config has created the handler and task.
            if (refreshHandler != null && refreshTask != null) refreshHandler.removeCallbacks(refreshTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleRefresh(long delayMillis) {
        try {
            // Same guard: a schedule requested before the handler and task exist is skipped.
            if (refreshHandler != null && refreshTask != null) refreshHandler.postDelayed(refreshTask, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
