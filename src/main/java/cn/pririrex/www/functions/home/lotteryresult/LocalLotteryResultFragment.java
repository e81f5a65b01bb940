/*
 * Fills the local tab of the results lobby with nine number games through the shared binding, then
 * asks the settings API for an ad config and puts one ad into the bannerContainer view. The reply
 * picks a banner from createGdtBanner, a banner from createBaiduBanner, or a native ad from
 * loadTouTiaoNative that a Handler reloads every 30 seconds. bindResults starts this path, and
 * onPause and onResume stop and restart the reload loop. releaseAds runs before each rebuild and
 * on destroy, and tears down what was built. lastAdShownTime is the state shared by the loop and
 * the lifecycle methods.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import app.api.ApiClient;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.SdkConfig;
import cn.pririrex.www.entities.a.AdTrackInfo;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.baidu.mobads.a_2;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LocalLotteryResultFragment extends LotteryResultBaseFragment {

    /**
     * Paired by position with lobbyChildIndices: the base binds digit code i onto lobbyLayout
     * child lobbyChildIndices[i], so "15x5" goes to child 0 and "nyfc26x5" to child 8. Both arrays
     * hold nine entries. The two sporttery arrays are empty, so the base's second loop binds
     * nothing on this tab.
     */
    public static final String[] lotteryGameCodes = {"15x5", "df61", "nyfc36x7", "jstc7ws", "hn4j1", "szfc", "shttcx4", "gdhcy", "nyfc26x5"};
    public static final String[] sportteryGameCodes = {};
    public static final int[] lobbyChildIndices = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    public static final int[] sportteryChildIndices = {};
    /**
     * Held only so releaseAds can destroy the banner when the config is bound again or the
     * fragment is destroyed.
     */
    private UnifiedBannerView bannerView;
    private a_2 baiduAd;
    /**
     * Created on the first reply that selects type 5 and reused after that, as is refreshTask.
     * cancelRefresh and scheduleRefresh therefore always act on the same Handler and Runnable
     * pair.
     */
    private Handler handler;
    private Runnable refreshTask;
    /**
     * Wall-clock millis of the last native ad shown. 0 means none since the last releaseAds, and 1
     * marks a type-5 reply that came while paused.
     */
    private long lastAdShownTime = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_result_lobby_tab2;
    }

    @Override
    protected int[] getChildIndices() {
        return lobbyChildIndices;
    }

    @Override
    protected String[] getGameCodes() {
        return lotteryGameCodes;
    }

    @Override
    protected int[] getSportteryChildIndices() {
        return sportteryChildIndices;
    }

    @Override
    protected String[] getSportteryGameCodes() {
        return sportteryGameCodes;
    }

    @Override
    public void bindResults(JSONObject jsonObject, List<LiveMatchInfo> liveMatchInfos) {
        super.bindResults(jsonObject, liveMatchInfos);

        // Chooses which ad position and platform ids are used below. The refresh Runnable keeps
        // the value from the reply that created it.
        boolean isDigit = CommonUtils.isDigitToolsHome();

        ApiClient.getInstance().getSettingApi().getSdkConfig("sdk-stream-all", MyApplication.channelKey).enqueue(new ResponseCallback<SdkConfig>() {
            @Override
            protected void responseSuccessful(Response<SdkConfig> response) {
                // Ads are set up only when the config type is -1 and the view is still there; any
                // other type leaves the container as it was.
                if (response.body().getType() == -1 && getContentView() != null) {
                    releaseAds();

                    ((RelativeLayout) findView(R.id.bannerContainer)).removeAllViews();
                    switch (AdViewHelper.resolveAdTypeId("error_advert_type_lottery_open", response.body().getSdkList())) {
                        case 3://广点通
                            AdTrackInfo gdtAd = new AdTrackInfo(isDigit ? AdConstants.AdPlatform.CPZJ_GDT.getId() : AdConstants.AdPlatform.GDT.getId(), AdConstants.GDTPos.LOTTERY_HOME_POSID1.pickId(isDigit), "error_advert_type_lottery_open", "gdtLotteryHomeClicked", "gdtLotteryHomeExposed");
                            bannerView = AdViewHelper.createGdtBanner((Activity) getActivity(), gdtAd, null);
                            ((RelativeLayout) findView(R.id.bannerContainer)).addView(bannerView);
                            bannerView.loadAD();
                            break;
                        case 4://百度
                            AdTrackInfo bdAd = new AdTrackInfo(AdConstants.BaiduPos.LOTTERY_HOME_POSID1.pickId(isDigit), "error_advert_type_lottery_open", "bdLotteryHomeClicked", "bdLotteryHomeExposed");
                            baiduAd = AdViewHelper.createBaiduBanner(getActivity(), bdAd, null);
                            ((RelativeLayout) findView(R.id.bannerContainer)).addView(baiduAd);
                            break;
                        case 5://头条，每三十秒刷新一次
                            //判断是否停留了三十秒
                            if (handler == null) {
                                handler = new Handler();
                            }
                            if (refreshTask == null) {
                                refreshTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        AdTrackInfo touTiaoAd = new AdTrackInfo(AdConstants.TTPos.LOTTERY_HOME_POSID1.pickId(isDigit), "error_advert_type_lottery_open");
                                        AdViewHelper.loadTouTiaoNative(getActivity(), touTiaoAd, ad -> {
                                            // Taken when an ad arrives, not when the load starts,
                                            // so onResume measures the 30 s from the moment the ad
                                            // was shown.
                                            lastAdShownTime = System.currentTimeMillis();

                                            // Inflated with no parent. The container is cleared
                                            // and given only this view, so each reload replaces
                                            // the previous ad.
                                            View adView = inflater.inflate(R.layout.item_ad_banner_pic, null, false);
                                            AdViewHelper.bindNativeAd(getActivity(), adView, ad, new String[]{"ttLotteryHomeClicked", "ttLotteryHomeExposed"});
                                            ((RelativeLayout) findView(R.id.bannerContainer)).removeAllViews();
                                            ((RelativeLayout) findView(R.id.bannerContainer)).addView(adView);
                                        });
                                        // Reposts itself 30 s later whether or not the load
                                        // returns an ad, so the loop runs until cancelRefresh
                                        // removes it.
                                        handler.postDelayed(this, 30 * 1000);
                                    }
                                };
                            }
                            // releaseAds has just set lastAdShownTime to 0, so on this path a
                            // resumed tab gets a delay of 0 and loads at once.
                            long ms = System.currentTimeMillis() - lastAdShownTime;
                            // A delay of 0 loads at once when no ad has been shown or 30 s have
                            // passed. Otherwise the delay is what remains of the 30 s: 12 s
                            // after the last ad, the wait is 18 s. A reply that comes while the
                            // tab is paused starts no loop: a time long past makes onResume
                            // load at once.
                            if (isResumed()) {
                                scheduleRefresh(lastAdShownTime == 0L || ms >= 30 * 1000 ? 0L : 30 * 1000 - Math.abs(ms));
                            } else {
                                lastAdShownTime = 1L;
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SdkConfig> call, Throwable t) {

            }

            @Override
            protected void responseFail(Response<SdkConfig> response) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loop only if an ad has been shown since the last releaseAds, which resets
        // the time to 0, or if the config reply came while paused.
        if (lastAdShownTime != 0L) {
            long ms = System.currentTimeMillis() - lastAdShownTime;
            scheduleRefresh(lastAdShownTime == 0L || ms >= 30 * 1000 ? 0L : 30 * 1000 - Math.abs(ms));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only removes the pending run. lastAdShownTime is kept so onResume can wait out the rest
        // of the 30 s.
        cancelRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys any banner and stops the loop when the fragment goes away.
        releaseAds();
    }

    /**
     * Resets the shown time, stops the loop and destroys any held banner objects, nulling each so
     * a second call skips it. Exceptions are printed and swallowed.
     */
    private void releaseAds() {
        try {
            lastAdShownTime = 0L;
            cancelRefresh();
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

    /**
     * Does nothing until a type-5 reply has created the Handler and Runnable.
     */
    private void cancelRefresh() {
        try {
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the shared Runnable after delay ms. Like cancelRefresh, it does nothing before the
     * first type-5 reply.
     */
    private void scheduleRefresh(long delay) {
        try {
            if (handler != null && refreshTask != null) {
                handler.postDelayed(refreshTask, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
