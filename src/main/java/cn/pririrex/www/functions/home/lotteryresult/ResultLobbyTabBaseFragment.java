/*
 * Base for the result-lobby tabs: it loads all lottery results in one request with no paging and
 * shows a fallback advert chosen by a remote SDK config. finishLoading fetches that config and
 * acts only when its type is -1: ad type 4 builds a Baidu banner once, 3 builds a GDT banner once
 * and reloads it, and 5 sets up a Handler runnable that loads a TouTiao native ad and reposts
 * itself every 30 seconds. Subclasses supply the position ids and the three show methods. The
 * refresh timer is cancelled on pause, refresh and view destruction and restarted on resume so
 * TouTiao loads keep 30 seconds apart.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import app.api.ApiClient;

import android.os.Handler;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.SdkConfig;
import cn.pririrex.www.entities.a.AdTrackInfo;
import cn.pririrex.www.entities.lotteryresult.LotteryResultGroups;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.listener.ResultCallback;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.baidu.mobads.a_2;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.qq.e.ads.banner2.UnifiedBannerView;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ResultLobbyTabBaseFragment<K extends BaseMultiItemQuickAdapter> extends SwipeRefreshFragment<LotteryResultGroups, K> {


    @Override
    public Call<LotteryResultGroups> createRequest() {
        return ApiClient.getInstance().getDcApi().getLotteryResults();
    }

    @Override
    public boolean hasNextPage(Response<LotteryResultGroups> response) {
        // Together with the null load-more request and isLoadMoreEnd returning true, this makes
        // the first response the whole list.
        return false;
    }

    @Override
    public Call<LotteryResultGroups> createLoadMoreRequest() {
        return null;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnd() {
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        cancelRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // lastAdShownTime is 0 until a TouTiao ad arrives and after a refresh or view destruction,
        // so no timer restarts in those cases. An ad shown 12 s before resume gives a gap of 12000
        // and a delay of 18000 ms; a gap of 45 s gives 0, an immediate load.
        if (lastAdShownTime != 0) {
            long timeGapFromLast = System.currentTimeMillis() - lastAdShownTime;
            startRefreshTimer(lastAdShownTime != 0 && timeGapFromLast < 30 * 1000 ? 30 * 1000 - Math.abs(timeGapFromLast) : 0);
        }
    }

    @Override
    public void onRefresh() {
        // Zeroing the time makes the next finishLoading load a TouTiao ad immediately instead of
        // waiting out the rest of the 30 s.
        cancelRefreshTimer();
        lastAdShownTime = 0;
        super.onRefresh();
    }

    @Override
    public void onDestroyView() {
        // gdtBannerView is destroyed and both ad fields are cleared, so the null checks in
        // finishLoading build new ad objects for the next view.
        super.onDestroyView();
        cancelRefreshTimer();
        lastAdShownTime = 0;
        if (null != gdtBannerView) {
            gdtBannerView.destroy();
            gdtBannerView = null;
        }
        if (null != baiduAd) {
            baiduAd.a();
            baiduAd = null;
        }
    }

    protected void finishLoading() {
        ApiClient.getInstance().getSettingApi().getSdkConfig("sdk-stream-all", MyApplication.channelKey).enqueue(new ResponseCallback<SdkConfig>() {
            @Override
            protected void responseSuccessful(Response<SdkConfig> response) {
                // Cancelling first keeps case 5 from leaving a second copy of the runnable queued,
                // and stops TouTiao refreshing when the config switches to another type.
                cancelRefreshTimer();
                // Any config type other than -1 shows no fallback advert.
                if (response.body().getType() == -1) {
                    SdkConfig body = response.body();
                    switch (AdViewHelper.resolveAdTypeId("error_advert_type_lottery_open", body.getSdkList())) {
                        case 4:
                            // The Baidu banner is built once, using position id index 1, and
                            // reused on later loads.
                            if (baiduAd == null) {
                                AdTrackInfo gdtTrackInfo = new AdTrackInfo(
                                        getAdPosIds()[1],
                                        "error_advert_type_lottery_open",
                                        "bdLotteryHomeClicked", "bdLotteryHomeExposed");
                                baiduAd = AdViewHelper.createBaiduBanner(getActivity(), gdtTrackInfo, null);
                            }
                            showBaiduAd(baiduAd);
                            break;
                        case 5:
                            // Handler and runnable are created once and reused, so
                            // cancelRefreshTimer and startRefreshTimer always act on the same
                            // pair.
                            if (handler == null) {
                                handler = new Handler();
                            }
                            if (refreshRunnable == null) {
                                refreshRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        AdTrackInfo ttTrackInfo = new AdTrackInfo(
                                                getAdPosIds()[2],
                                                "error_advert_type_lottery_open");
                                        AdViewHelper.loadTouTiaoNative(getActivity(), ttTrackInfo, nativeExpressAd -> {
                                            // Recording the time here drives the remaining-delay
                                            // sums in onResume and below.
                                            lastAdShownTime = System.currentTimeMillis();
                                            showTouTiaoAd(nativeExpressAd);
                                        });
                                        // The runnable reposts itself 30 s after each run, whether
                                        // or not that load returned an ad.
                                        handler.postDelayed(this, 30 * 1000);
                                    }
                                };
                            }
                            // If the last ad was shown under 30 seconds ago, the rest of the 30
                            // seconds is the delay. Otherwise the load starts at once.
                            long timeGapFromLast = System.currentTimeMillis() - lastAdShownTime;
                            startRefreshTimer(lastAdShownTime != 0 && timeGapFromLast < 30 * 1000 ? 30 * 1000 - Math.abs(timeGapFromLast) : 0);
                            break;
                        case 3:
                            // The GDT banner uses position id index 0 and a platform id that
                            // depends on the digit-tools home; it is built once but loadAD runs on
                            // every pass, and it is shown only from onAdLoaded.
                            if (gdtBannerView == null) {
                                AdTrackInfo trackInfo = new AdTrackInfo(
                                        CommonUtils.isDigitToolsHome() ? AdConstants.AdPlatform.CPZJ_GDT.getId() : AdConstants.AdPlatform.GDT.getId(),
                                        getAdPosIds()[0],
                                        "error_advert_type_lottery_open",
                                        "gdtLotteryHomeClicked", "gdtLotteryHomeExposed"
                                );
                                gdtBannerView = AdViewHelper.createGdtBanner(getActivity(), trackInfo, new ResultCallback() {
                                    @Override
                                    public void onAdFailed() {

                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        showGdtBanner(gdtBannerView);
                                    }
                                });
                            }
                            gdtBannerView.loadAD();
                            break;
                    }
                }
            }

            // A failed config request changes nothing, so a TouTiao timer that is already running
            // keeps going.
            @Override
            protected void responseFail(Response<SdkConfig> response) {

            }

            @Override
            public void onFailure(Call<SdkConfig> call, Throwable t) {

            }
        });
    }

    private a_2 baiduAd;
    private UnifiedBannerView gdtBannerView;
    private long lastAdShownTime = 0;
    private Handler handler;
    private Runnable refreshRunnable;

    /**
     * Does nothing until case 5 has created both the handler and the runnable.
     */
    protected void cancelRefreshTimer() {
        try {
            if (handler != null && refreshRunnable != null)
                handler.removeCallbacks(refreshRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting while an earlier copy is still queued would run the runnable twice, which is why
     * callers cancel first.
     */
    protected void startRefreshTimer(long delayMillis) {
        try {
            if (handler != null && refreshRunnable != null)
                handler.postDelayed(refreshRunnable, delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void showBaiduAd(a_2 baiduAd);

    protected abstract void showTouTiaoAd(TTNativeAd nativeExpressAd);

    protected abstract void showGdtBanner(UnifiedBannerView gdtBannerView);

    /**
     * Must return at least three ids: index 0 GDT, 1 Baidu, 2 TouTiao.
     */
    protected abstract String[] getAdPosIds();

}
