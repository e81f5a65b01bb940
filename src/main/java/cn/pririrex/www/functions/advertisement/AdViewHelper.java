/*
 * Shared helpers for ad slots. resolveAdType and resolveAdTypeId choose which network to show for
 * a slot key, steering away from the type that AdvertShowInfoHelper.countShow reports for that
 * key. When they fail, the GDT, Baidu and TouTiao loaders record codes 3, 4 and 5 through
 * AdvertShowInfoHelper.saveShowInfo under the slot's error cache key. Loaded ads report exposure
 * and clicks to Umeng using mark strings from AdTrackInfo or the marks array. The bind methods
 * fill fixed view ids and register the views with the TouTiao SDK, while bindTorvaNixNative
 * renders into a fresh view that replaces a container's children.
 */
package cn.pririrex.www.functions.advertisement;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.a.AdTrackInfo;
import cn.pririrex.www.functions.splash.TTAdInitializer;
import cn.pririrex.www.greendao.helper.AdvertShowInfoHelper;
import cn.pririrex.www.listener.NativeAdListener;
import cn.pririrex.www.listener.ResultCallback;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.torvanix.nativead.api.TorvaNixNativeAdView;
import com.torvanix.nativead.api.NativeAdViewBinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class AdViewHelper {
    // Picks the first configured type that was not shown last time (unless it is the only one),
    // otherwise falls back to the last shown type.
    public static AdConstants.AdType resolveAdType(String key,int[] positions,AdConstants.AdType has[]) {
        AdConstants.AdType adType = null;

        // The type recorded for this key is the one the choice below tries not to repeat.
        AdConstants.AdType showedAdType = AdConstants.AdType.fromValue(
                AdvertShowInfoHelper.countShow(key));
        boolean find = false;
        // A recorded type that is absent from has is dropped, so it is neither skipped below nor
        // used as the fallback.
        for (AdConstants.AdType type : has) {
            if (type == showedAdType) {
                find = true;
                break;
            }
        }

        if (!find) {
            showedAdType = null;
        }

        if (positions != null && positions.length > 0) {
            for (int i = 0; i < positions.length; i++) {
                AdConstants.AdType t = AdConstants.AdType.fromValue(positions[i]);
                // The recorded type is skipped only when there is a choice; with a single position
                // it is taken even if it repeats. Example: positions map to types A then B, has
                // holds A and B, and A is recorded, so A is skipped and B is returned. If has held
                // only A, B would be rejected, the loop would end with no pick, and the fallback
                // would return A.
                if (t != showedAdType || positions.length <= 1) {
                    // A position is usable only if its type is also present in has.
                    for (AdConstants.AdType j : has) {
                        if (t == j) {
                            adType = t;
                            break;
                        }
                    }

                    if (adType != null) {
                        break;
                    }
                }
            }

            // When no position is usable, the recorded type is reused, or UNKNOW is returned when
            // there is none.
            if (adType == null) {
                if (showedAdType != null) {
                    adType = showedAdType;
                } else {
                    adType = AdConstants.AdType.UNKNOW;
                }
            }
        } else {
            // Without positions, the choice rests only on the recorded type.
            if (showedAdType != null) {
                adType = showedAdType;
            } else {
                adType = AdConstants.AdType.UNKNOW;
            }
        }

        return adType;
    }


    // Same choice as resolveAdType, limited to type ids 3 to 5; -1 if none fits.
    public static int resolveAdTypeId(String key,int[] positions) {
        int id = -1;
        // Unlike resolveAdType, the recorded id is not checked against any list before it is
        // skipped.
        int showedAdType = AdvertShowInfoHelper.countShow(key);
        if (positions != null && positions.length > 0) {
            for (int i = 0; i < positions.length; i++) {
                int t = positions[i];
                if (t != showedAdType || positions.length <= 1) {
                    // Ids outside 3 to 5 are ignored. Positions {1, 3, 4} with 3 recorded skip 1
                    // (out of range) and 3 (recorded) and return 4. Positions {3} with 3 recorded
                    // return 3, because there is only one position.
                    if (t < 3 || t > 5) {
                        continue;
                    }

                    id = t;
                    break;
                }
            }
        }

        // Falls back to the recorded id only when that id is itself in range. Positions {1, 2}
        // with 4 recorded return 4; with 7 recorded they return -1.
        if (id == -1 && (showedAdType >= 3 && showedAdType <= 5)) {
            id = showedAdType;
        }

        return id;
    }

    /**
     * Requests the advert configured for key and, on success, fills the AQuery layout. The
     * advertisement image opens the advert's app entity when clicked, adRoot becomes visible, and
     * the close button hides adRoot again.
     */
    public static void loadAdvert(AQuery aq,final String key) {
        // Glide loads started with the application context follow the application's lifecycle, not
        // the activity's.
        final Context appCtx = aq.getContext().getApplicationContext();

        ApiClient.getInstance()
                .getSettingApi()
                .getAdvertSpace(key)
                .enqueue(new ResponseCallback<AdvertInfo>() {
                    @Override
                    protected void responseSuccessful(Response<AdvertInfo> response) {
                        super.responseSuccessful(response);
                        // Only a successful response wires the click and shows adRoot; the body
                        // and its content are expected to be non-null.
                        aq.id(R.id.advertisement)
                                .clicked(new AppEntityClickListener(response.body().getContent().getApp(), appCtx));

                        aq.id(R.id.adRoot)
                                .visibility(View.VISIBLE);

                        Glide.with(appCtx)
                                .load(response.body().getContent().getImage())
                                .into(aq.id(R.id.advertisement)
                                        .getImageView());




                        // Closing only hides adRoot in this layout. Nothing is recorded, so the
                        // next loadAdvert call shows it again.
                        aq.id(R.id.closeButton)
                                .clicked(view -> {
                                    aq.id(R.id.adRoot)
                                            .visibility(View.GONE);
                                });
                    }
                });
    }

    /**
     * Returns null if the banner cannot be constructed, so callers must check. A no-ad result
     * records 3 under the error cache key before onAdFailed. A received ad calls onAdLoaded.
     */
    public static UnifiedBannerView createGdtBanner(Activity activity,AdTrackInfo info,ResultCallback callback) {
        UnifiedBannerView bv = null;



        // Any exception from the SDK constructor is caught and printed, and the listener below is
        // then never attached.
        try {
            bv = new UnifiedBannerView(activity, info.getAppId(), info.getPosId(),
                    new UnifiedBannerADListener() {

                        @Override
                        public void onNoAD(AdError adError) {
                            AdvertShowInfoHelper.saveShowInfo(
                                    info.getErrorCachekey(),
                                    3);


                            if (callback != null) {
                                callback.onAdFailed();
                            }
                        }

                        @Override
                        public void onADReceive() {
                            if (callback != null) {
                                callback.onAdLoaded();
                            }
                        }

                        @Override
                        public void onADExposure() {


                            // Exposure and click events reach Umeng only when AdTrackInfo carries
                            // a non-empty mark for them.
                            if (StringUtils.isNotEmpty(info.getExposureMark())) {
                                MobclickAgent.onEvent(activity.getApplicationContext(),
                                        info.getExposureMark());
                            }
                        }

                        // Close, leave-app and overlay events have no handling. Only no-ad,
                        // receipt, exposure and click do anything here.
                        @Override
                        public void onADClosed() {

                        }

                        @Override
                        public void onADClicked() {
                            if (StringUtils.isNotEmpty(info.getClickedMark())) {
                                MobclickAgent.onEvent(activity.getApplicationContext(),
                                        info.getClickedMark());
                            }
                        }

                        @Override
                        public void onADLeftApplication() {

                        }

                        @Override
                        public void onADOpenOverlay() {

                        }

                        @Override
                        public void onADCloseOverlay() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bv;
    }

    /**
     * Baidu counterpart of createGdtBanner. It returns null if the AdView cannot be built, calls
     * onAdLoaded when the ad is ready, and on failure records 4 under the error cache key before
     * calling onAdFailed.
     */
    public static AdView createBaiduBanner(Activity activity,
                                           AdTrackInfo info,
                                           ResultCallback callback) {
        AdView bv = null;

        try {
            bv = new AdView(activity, info.getPosId());
            bv.setListener(new AdViewListener() {
                @Override
                public void onAdSwitch() {

                }

                @Override
                public void onAdShow(JSONObject jsonObject) {
                    // As with the GDT banner, exposure and click go to Umeng only when their marks
                    // are non-empty.
                    if (StringUtils.isNotEmpty(info.getExposureMark())) {
                        MobclickAgent.onEvent(activity.getApplicationContext(),
                                info.getExposureMark());
                    }
                }

                @Override
                public void onAdReady(AdView adView) {
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    AdvertShowInfoHelper.saveShowInfo(
                            info.getErrorCachekey(),
                            4);


                    if (callback != null) {
                        callback.onAdFailed();
                    }
                }

                @Override
                public void onAdClick(JSONObject jsonObject) {

                    if (StringUtils.isNotEmpty(info.getClickedMark())) {
                        MobclickAgent.onEvent(activity.getApplicationContext(),
                                info.getClickedMark());
                    }
                }

                @Override
                public void onAdClose(JSONObject jsonObject) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bv;
    }

    /**
     * Requests a single TouTiao native ad for the position id and passes the first one to
     * listener. The slot asks for 600 by 450 images and allows deep links.
     */
    public static void loadTouTiaoNative(Activity activity,
                                                 AdTrackInfo info,
                                                 NativeAdListener listener) {
        try {
            AdSlot adSlot = new AdSlot.Builder().setCodeId(info.getPosId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 450)
                    .setNativeAdType(1)
                    .setAdCount(1)
                    .build();

            // TTAdInitializer must have set up the SDK first. Any exception while building the
            // slot or requesting is caught and printed, and listener is then not called.
            TTAdManager ttAdManager = TTAdInitializer.getAdManager();
            TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);


            mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
                @Override
                public void onError(int i, String s) {
                    // A load error records 5 under the error cache key but does not notify
                    // listener, so a caller waiting on it gets no callback.
                    AdvertShowInfoHelper.saveShowInfo(
                            info.getErrorCachekey(),
                            5);
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    // A null or empty list, or a null first entry, also leaves listener uncalled;
                    // ads after the first are ignored.
                    if (list != null && !list.isEmpty() && list.get(0) != null) {
                        TTNativeAd nativeAd = list.get(0);
                        if (listener != null) {
                            listener.onAdLoaded(nativeAd);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a TouTiao native ad into view, then registers it for clicks and exposure. The view
     * must contain titleTv, tagTv, creativeTv, descTv, iconIv, advertIv and itemAdPnl. A null ad
     * leaves the view untouched.
     */
    public static void bindNativeAd(Context context,
                                    View view,
                                    TTNativeAd ad,
                                    String[] marks) {
        if (ad == null) {
            return;
        }

        int type = ad.getInteractionType();

        TextView titleTv = view.findViewById(R.id.titleTv);
        // The ad's description goes into titleTv and its title into descTv.
        titleTv.setText(ad.getDescription());

        TextView tagTv = view.findViewById(R.id.tagTv);
        // Interaction type 4 shows a download-ad tag, type 5 a phone-ad tag, and any other type a
        // generic ad tag.
        tagTv.setText(type == 4 ? "下载广告" :
                type == 5 ? "电话广告"
                        : "广告");

        TextView creativeTv = view.findViewById(R.id.creativeTv);
        setCreativeText(creativeTv, type);

        TextView descTv = view.findViewById(R.id.descTv);
        descTv.setText(ad.getTitle());

        ImageView iconIv = view.findViewById(R.id.iconIv);
        iconIv.setImageResource(R.drawable.coin_app_tt_logo);

        TTImage image;
        // Only the first image is used. Without a valid one, Glide gets an empty model and the
        // transparent placeholder stays.
        if (ad.getImageList() != null && ad.getImageList().size() > 0) {
            image = ad.getImageList().get(0);
        } else {
            image = null;
        }

        ImageView advertIv = view.findViewById(R.id.advertIv);
        Glide.with(view.getContext())
                .load((image != null && image.isValid()) ?
                        image.getImageUrl() :
                        "")
                .placeholder(R.color.alpha)
                .dontAnimate()
                .fitCenter()
                .into(advertIv);

        // Registration comes after the views are filled; it also hands the activity to the SDK for
        // download ads.
        registerAdInteraction(context, view, ad, marks);
    }

    /**
     * Fills a RecyclerView holder's itemView the same way as bindNativeAd. The TTFeedAd is passed
     * on as a TTNativeAd for registration.
     */
    public static void bindFeedAd(Context context,
                                  RecyclerView.ViewHolder holder,
                                  TTFeedAd ad,
                                  String[] marks) {
        if (ad == null) {
            return;
        }

        int type = ad.getInteractionType();

        TextView titleTv = holder.itemView.findViewById(R.id.titleTv);
        titleTv.setText(ad.getDescription());

        TextView tagTv = holder.itemView.findViewById(R.id.tagTv);
        tagTv.setText(type == 4 ? "下载广告" :
                type == 5 ? "电话广告"
                        : "广告");

        TextView creativeTv = holder.itemView.findViewById(R.id.creativeTv);
        setCreativeText(creativeTv, type);

        TextView descTv = holder.itemView.findViewById(R.id.descTv);
        descTv.setText(ad.getTitle());

        ImageView iconIv = holder.itemView.findViewById(R.id.iconIv);
        iconIv.setImageResource(R.drawable.coin_app_tt_logo);

        TTImage image;
        if (ad.getImageList() != null && ad.getImageList().size() > 0) {
            image = ad.getImageList().get(0);
        } else {
            image = null;
        }

        ImageView advertIv = holder.itemView.findViewById(R.id.advertIv);

        Glide.with(holder.itemView.getContext())
                .load((image != null && image.isValid()) ?
                        image.getImageUrl() :
                        "")
                .placeholder(R.color.alpha)
                .dontAnimate()
                .fitCenter()
                .into(advertIv);

        registerAdInteraction(context, holder.itemView, ad, marks);
    }

    /**
     * Variant for feed items with several pictures. The same text fields are filled, then each
     * image in the ad's list is loaded into image1, image2 or image3.
     */
    public static void bindFeedAdWithImages(Context context,
                                            RecyclerView.ViewHolder holder,
                                            TTFeedAd ad,
                                            String[] marks) {
        if (ad == null) {
            return;
        }

        int type = ad.getInteractionType();

        TextView titleTv = holder.itemView.findViewById(R.id.titleTv);
        titleTv.setText(ad.getDescription());

        TextView tagTv = holder.itemView.findViewById(R.id.tagTv);
        tagTv.setText(type == 4 ? "下载广告" :
                type == 5 ? "电话广告"
                        : "广告");

        TextView creativeTv = holder.itemView.findViewById(R.id.creativeTv);
        setCreativeText(creativeTv, type);

        TextView descTv = holder.itemView.findViewById(R.id.descTv);
        descTv.setText(ad.getTitle());

        ImageView iconIv = holder.itemView.findViewById(R.id.iconIv);
        iconIv.setImageResource(R.drawable.coin_app_tt_logo);

        TTImage image;
        if (ad.getImageList() != null) {
            for (int i = 0; i < ad.getImageList().size(); i++) {
                image = ad.getImageList().get(i);
                // Index 0 maps to image1, index 1 to image2, and every later index to image3. With
                // four images, the fourth request replaces the third in image3. A null list loads
                // nothing and leaves the image views as they were.
                int imageId = i == 0 ?
                        R.id.image1 :
                        i == 1 ?
                                R.id.image2 :
                                R.id.image3;

                // The placeholder drawable depends on CommonUtils.isDigitToolsHome(). An invalid
                // image is loaded as an empty model, so the placeholder remains.
                Glide.with(holder.itemView.getContext())
                        .load((image != null && image.isValid()) ?
                                image.getImageUrl() :
                                "")
                        .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                        .dontAnimate()
                        .into((ImageView) holder.itemView.findViewById(imageId));
            }
        }

        registerAdInteraction(context, holder.itemView, ad, marks);
    }

    /**
     * Registers parent with the TouTiao SDK: itemAdPnl is the click area, and creativeTv (when
     * present) plus the whole parent are creative areas. parent must be a ViewGroup. marks needs
     * at least two entries: marks[0] is logged for both click kinds and marks[1] on show. Only the
     * show call is wrapped in try.
     */
    private static void registerAdInteraction(Context context,
                                              View parent,
                                              TTNativeAd nativeAd,
                                              String[] marks) {
        ViewGroup clickPnl = parent.findViewById(R.id.itemAdPnl);
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(clickPnl);

        List<View> creativeViewList = new ArrayList<>();
        View creativeTv = parent.findViewById(R.id.creativeTv);
        if (creativeTv != null) {
            creativeViewList.add(creativeTv);
        }
        creativeViewList.add(parent);

        nativeAd.registerViewForInteraction((ViewGroup) parent, clickViewList, creativeViewList,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                        if (ttNativeAd != null) {
                            MobclickAgent.onEvent(view.getContext(), marks[0]);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        if (ttNativeAd != null) {
                            MobclickAgent.onEvent(view.getContext(), marks[0]);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        if (ttNativeAd != null) {
                            try {
                                MobclickAgent.onEvent(context.getApplicationContext(), marks[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Download ads (type 4) get the activity for their download flow only when context is an
        // Activity. Other types get nothing extra.
        switch (nativeAd.getInteractionType()) {
            // 4: download ad
            case 4:
                if (context instanceof Activity) {
                    nativeAd.setActivityForDownloadApp((Activity) context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The button text follows the interaction type: 4 reads as download now, 5 as phone consult,
     * and others as view details. The view is made visible in every case.
     */
    private static void setCreativeText(TextView creativeTv, int type) {
        creativeTv.setText(type == 4 ? "立即下载" :
                type == 5 ? "电话咨询"
                        : "查看详情");
        creativeTv.setVisibility(View.VISIBLE);
    }

    /**
     * Binds a Torvanix native ad. It wires Umeng logging, renders the ad into a new
     * TorvaNixNativeAdView, prepares it, and makes that view the only child of parent.
     */
    public static void bindTorvaNixNative(Context context,
                                        ViewGroup parent,
                                        com.torvanix.nativead.api.NativeAdHolder nativeAd,
                                        String[] marks) {
        nativeAd.setNativeEventListener(new com.torvanix.nativead.api.NativeAdInteractionListener() {
            @Override
            public void onAdShown(TorvaNixNativeAdView torvaNixNativeAdView) {
                // Here marks is checked before indexing: index 1 is logged on show and index 0
                // when the ad leaves the app. A null or short array just skips logging.
                if (marks != null && marks.length > 1) {
                    MobclickAgent.onEvent(torvaNixNativeAdView.getContext(), marks[1]);
                }
            }

            @Override
            public void onAdLeftApp(TorvaNixNativeAdView torvaNixNativeAdView) {
                if (marks != null && marks.length > 0) {
                    MobclickAgent.onEvent(torvaNixNativeAdView.getContext(), marks[0]);
                }
            }

            @Override
            public void onAdImpressed(TorvaNixNativeAdView torvaNixNativeAdView) {

            }

            @Override
            public void onAdClosed(TorvaNixNativeAdView torvaNixNativeAdView) {

            }

            @Override
            public void onAdClicked(TorvaNixNativeAdView torvaNixNativeAdView, int i) {

            }
        });

        TorvaNixNativeAdView torvaNixNativeAdView = new TorvaNixNativeAdView(context);
        nativeAd.renderAdView(torvaNixNativeAdView, new NativeAdViewBinder() {
            @Override
            public View createView(Context context, int i) {
                return new FrameLayout(context);
            }

            @Override
            public void bindView(View view, com.torvanix.nativead.unitgroup.BaseNativeAd nativeAdRender) {

            }
        });
        nativeAd.renderAdView(torvaNixNativeAdView, new TorvanixNativeAdBinder());
        // prepare runs after rendering and before the view is attached to parent.
        nativeAd.prepare(torvaNixNativeAdView);

        // Clearing parent first keeps a single ad view in the container when the method runs again
        // for the same container.
        parent.removeAllViews();
        parent.addView(torvaNixNativeAdView);
    }
}
