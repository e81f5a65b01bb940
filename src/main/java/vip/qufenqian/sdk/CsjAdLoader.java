/*
 * Loads every ad format through the SDK's native loader and returns each result wrapped in a QFQ
 * adapter that carries an event reporter tagged with the ad's placement. Feed loads and timed
 * splash loads first ask the server for a vipc ad. For feed, the first vipc ad goes ahead of the
 * SDK's feed ads in one list; for the timed splash, a returned vipc ad replaces the SDK load
 * entirely. Feed and banner loads stop with an error when the config's market-off flag is set. The
 * other loads map SDK callbacks one to one onto the caller's listener.
 */
package vip.qufenqian.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vip.qufenqian.sdk.page.api.QFQVolleyApiManager;
import vip.qufenqian.sdk.page.model.request.QFQReqVipcFeedAd;
import vip.qufenqian.sdk.page.model.response.QFQResVipcFeedAd;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;
import vip.qufenqian.sdk.page.utils.QFQAdUtil;

class CsjAdLoader implements QFQAdLoader {
    /**
     * Created once per loader from the SDK's global ad manager. CsjAdManager initializes the SDK
     * in its constructor before its createAdLoader can build a loader.
     */
    private TTAdNative adNative;

    public CsjAdLoader(Context context) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        this.adNative = ttAdManager.createAdNative(context);
    }

    /**
     * Copies the slot settings into an SDK AdSlot. The code id is not used directly:
     * QFQAdUtil.getAdId resolves it from the slot's code id together with the placement name, so
     * the id sent to the SDK depends on both.
     */
    private AdSlot buildAdSlot(QFQAdSlot slot, String placement) {
        return new AdSlot.Builder()
                .setCodeId(QFQAdUtil.getAdId(slot.getCodeId(), placement))
                .setAdCount(slot.getAdCount())
                .setImageAcceptedSize(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight())
                .setMediaExtra(slot.getMediaExtra())
                .setNativeAdType(slot.getNativeAdType())
                .setOrientation(slot.getOrientation())
                .setRewardAmount(slot.getRewardAmount())
                .setRewardName(slot.getRewardName())
                .setSupportDeepLink(slot.isSupportDeepLink())
                .setUserID(slot.getUserID())
                .build();
    }

    @Override
    public void loadFeedAd(final QFQAdSlot slot, @NonNull final FeedAdListener listener) {
        // With the market-off flag set, the caller gets onError with code 111 and message "222",
        // and no network or SDK request is made.
        if (QFQ.getConfig().getMarketOff()) {
            listener.onError(111, "222");
            return;
        }
        final QFQEventReporter reporter = QFQEventReporter.create(slot, "feed");
        // Shared by both stages. The vipc callback adds at most one ad and the SDK callback then
        // appends its ads, so a vipc ad always comes first in the list the listener receives.
        final ArrayList<QFQFeedAd> adList = new ArrayList<>();
        { // query vipc
            QFQReqVipcFeedAd param = new QFQReqVipcFeedAd();
            // The feed path sends type 0 to this endpoint; the timed splash path sends type 1.
            param.setType(0);
            param.setCodeId(slot.getCodeId());
            param.setWidth(slot.getImgAcceptedWidth());
            param.setHeight(slot.getImgAcceptedHeight());
            param.setCount(slot.getAdCount());
            QFQVolleyApiManager.getInstance().getVipcFeedAd(param, new QFQResponse.Listener() {
                @Override
                public void onResponse(Object response) {
                    parseResponse((JSONObject) response);
                }

                public void parseResponse(JSONObject jsonObj) {
                    QFQResVipcFeedAd ad = new QFQResVipcFeedAd();
                    ad.jsonObjToJavaBean(jsonObj);
                    QFQResVipcFeedAd.RespVipcFeedAdModel model = ad.getModel();
                    // Only the first vipc ad is used, even when count asked for more. A missing or
                    // empty list adds nothing, and the SDK load starts either way.
                    if (model != null && model.getAds() != null && model.getAds().size() > 0) {
                        QFQResVipcFeedAd.RespVipcFeedAdsModel adsModel = (QFQResVipcFeedAd.RespVipcFeedAdsModel) model.getAds().get(0);
                        adList.add(new FeedAdWrapper2(adsModel, reporter));
                    }
                    // vipc first, csj then
                    loadCsjFeedAd(slot, adList, reporter, listener);
                }
            }, new QFQResponse.ErrorListener() {
                @Override
                public void onErrorResponse(QFQVolleyError error) {
                    // A failed vipc request is not reported to the caller; the feed still loads
                    // from the SDK alone.
                    loadCsjFeedAd(slot, adList, reporter, listener);
                }
            });
        }
    }

    /**
     * Second stage of loadFeedAd, where adList may already hold a vipc ad. The listener gets
     * exactly one callback from here.
     */
    private void loadCsjFeedAd(final QFQAdSlot slot, final List<QFQFeedAd> adList, final QFQEventReporter reporter,
                               final FeedAdListener listener) {
        adNative.loadFeedAd(buildAdSlot(slot, "feed"), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // If the SDK fails but a vipc ad was found, the caller still gets onFeedAdLoad
                // with that single ad and the SDK error is dropped. The error is passed on only
                // when the list is empty.
                if (adList.size() > 0) {
                    listener.onFeedAdLoad(adList);
                } else {
                    listener.onError(i, s);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty SDK list still produces onFeedAdLoad. The list is empty when the
                // vipc stage also found nothing.
                if (list != null && list.size() > 0) {
                    for (TTFeedAd ttFeedAd : list) {
                        adList.add(new FeedAdWrapper(ttFeedAd, reporter));
                    }
                }
                listener.onFeedAdLoad(adList);
            }
        });
    }

    @Override
    public void loadDrawFeedAd(QFQAdSlot slot, @NonNull final DrawFeedAdListener listener) {
        // Draw feed loads skip the vipc query and the market-off check. They use "feed" for both
        // the reporter and the code id lookup.
        final QFQEventReporter reporter = QFQEventReporter.create(slot, "feed");
        adNative.loadDrawFeedAd(buildAdSlot(slot, "feed"), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // Capacity 5 is only the initial size; the list grows if the SDK returns more ads.
                List<QFQDrawFeedAd> qfqList = new ArrayList<>(5);
                if (list != null && list.size() > 0) {
                    for (TTDrawFeedAd ttDrawFeedAd : list) {
                        qfqList.add(new DrawFeedAdWrapper(ttDrawFeedAd, reporter));
                    }
                }
                listener.onDrawFeedAdLoad(qfqList);
            }
        });
    }

    @Override
    public void loadNativeAd(final QFQAdSlot slot, @NonNull final NativeAdListener listener) {
        final QFQEventReporter reporter = QFQEventReporter.create(slot, "banner");
        String adPlacement = null;
        // Native type 1 uses the "banner" placement and type 2 uses "interaction". For any other
        // type the placement stays null when it reaches getAdId. The reporter is tagged "banner"
        // for every type.
        if (slot.getNativeAdType() == 1) {
            adPlacement = "banner";
        } else if (slot.getNativeAdType() == 2) {
            adPlacement = "interaction";
        }
        adNative.loadNativeAd(buildAdSlot(slot, adPlacement), new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                List<QFQNativeAd> qfqList = new ArrayList<>(5);
                if (list != null && list.size() > 0) {
                    for (TTNativeAd ttNativeAd : list) {
                        qfqList.add(new NativeAdAdapter(ttNativeAd, reporter));
                    }
                }
                listener.onNativeAdLoad(qfqList);
            }
        });
    }

    @Override
    public void loadBannerAd(QFQAdSlot slot, @NonNull final BannerAdListener listener) {
        if (QFQ.getConfig().getMarketOff()) {
            listener.onError(111, "222");
            return;
        }
        final QFQEventReporter reporter = QFQEventReporter.create(slot, "banner");
        adNative.loadBannerAd(buildAdSlot(slot, "banner"), new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                listener.onBannerAdLoad(new BannerAdWrapper(ttBannerAd, reporter));
            }
        });
    }

    @Override
    public void loadInteractionAd(QFQAdSlot slot, @NonNull final InteractionAdListener listener) {
        final QFQEventReporter reporter = QFQEventReporter.create(slot, "interaction");
        // Interaction ads use the "interaction" placement, the same name native type 2 maps to.
        adNative.loadInteractionAd(buildAdSlot(slot, "interaction"), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                listener.onInteractionAdLoad(new InteractionAdAdapter(ttInteractionAd, reporter));
            }
        });
    }

    @Override
    public void loadSplashAd(final QFQAdSlot slot, @NonNull final SplashAdListener listener, final int timeout) {
        // Only this overload, which takes a timeout, queries vipc first. The two-argument
        // loadSplashAd goes straight to the SDK.
        final QFQEventReporter reportAdd = QFQEventReporter.create(slot, "splash");
        { // query vipc
            QFQReqVipcFeedAd param = new QFQReqVipcFeedAd();
            param.setType(1);
            param.setCodeId(slot.getCodeId());
            param.setWidth(slot.getImgAcceptedWidth());
            param.setHeight(slot.getImgAcceptedHeight());
            param.setCount(slot.getAdCount());
            QFQVolleyApiManager.getInstance().getVipcFeedAd(param, new QFQResponse.Listener() {
                @Override
                public void onResponse(Object response) {
                    parseResponse((JSONObject) response);
                }

                public void parseResponse(JSONObject jsonObj) {
                    QFQResVipcFeedAd ad = new QFQResVipcFeedAd();
                    ad.jsonObjToJavaBean(jsonObj);
                    QFQResVipcFeedAd.RespVipcFeedAdModel model = ad.getModel();
                    // A vipc ad ends the load with a VipcSplashAd, and the SDK is never called.
                    // Only an empty reply or a request error falls back to the SDK, which then
                    // gets the caller's timeout.
                    if (model != null && model.getAds() != null && model.getAds().size() > 0) {
                        QFQResVipcFeedAd.RespVipcFeedAdsModel adsModel = (QFQResVipcFeedAd.RespVipcFeedAdsModel) model.getAds().get(0);
                        listener.onSplashAdLoad(new VipcSplashAd(adsModel, reportAdd));
                    } else {
                        loadCsjSplashAd(slot, listener, reportAdd, timeout);
                    }
                }
            }, new QFQResponse.ErrorListener() {
                @Override
                public void onErrorResponse(QFQVolleyError error) {
                    loadCsjSplashAd(slot, listener, reportAdd, timeout);
                }
            });
        }
    }

    /**
     * The timeout is passed only to the SDK call, so time spent waiting for the vipc reply is not
     * counted against it.
     */
    private void loadCsjSplashAd(QFQAdSlot slot, @NonNull final SplashAdListener listener, final QFQEventReporter reportAdd, int timeout) {
        adNative.loadSplashAd(buildAdSlot(slot, "splash"), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }

            @Override
            public void onTimeout() {
                listener.onTimeout();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                listener.onSplashAdLoad(new SplashAdWrapper(ttSplashAd, reportAdd));
            }
        }, timeout);
    }

    @Override
    public void loadSplashAd(QFQAdSlot slot, @NonNull final SplashAdListener listener) {
        final QFQEventReporter reportAdd = QFQEventReporter.create(slot, "splash");
        // No timeout argument is given to the SDK here, and no vipc request is made.
        adNative.loadSplashAd(buildAdSlot(slot, "splash"), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }

            @Override
            public void onTimeout() {
                listener.onTimeout();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                listener.onSplashAdLoad(new SplashAdWrapper(ttSplashAd, reportAdd));
            }
        });
    }

    @Override
    public void loadRewardVideoAd(QFQAdSlot slot, @NonNull final RewardVideoAdListener listener) {
        final QFQEventReporter reporter = QFQEventReporter.create(slot, "reward");
        adNative.loadRewardVideoAd(buildAdSlot(slot, "reward"), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Reward loads have no vipc stage and no market-off check. onRewardVideoCached is
                // forwarded as its own callback, separate from the load result.
                listener.onRewardVideoAdLoad(new RewardVideoAdWrapper(ttRewardVideoAd, reporter));
            }

            @Override
            public void onRewardVideoCached() {
                listener.onRewardVideoCached();
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(QFQAdSlot slot, @NonNull final FullScreenVideoAdListener listener) {
        Log.i("qqqqqq", "loadFullScreenVideoAd");
        // Full-screen videos use "fullscreen" for both the reporter and the code id lookup. Load
        // and cache callbacks are forwarded as separate events.
        final QFQEventReporter reporter = QFQEventReporter.create(slot, "fullscreen");
        adNative.loadFullScreenVideoAd(buildAdSlot(slot, "fullscreen"), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                listener.onError(i, s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                listener.onFullScreenVideoAdLoad(new FullScreenVideoAdAdapter(ttFullScreenVideoAd, reporter));
            }

            @Override
            public void onFullScreenVideoCached() {
                listener.onFullScreenVideoCached();
            }
        });
    }
}
