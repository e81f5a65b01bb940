/*
 * Wraps a ByteDance TTNativeAd behind the SDK's QFQNativeAd interface. Plain getters delegate
 * directly to the wrapped ad. The image and filter-word getters copy the ad library's objects into
 * QFQImage and QFQFilterWord, and the dislike dialog and download controller are wrapped in SDK
 * types. The three registerViewForInteraction overloads pass the views through and install the
 * same kind of listener. That listener reports each click, creative click and show through a clone
 * of the shared reporter, then forwards the event with this adapter in place of the library's ad
 * object. The download listener reports only paused, failed, finished and installed events.
 */
package vip.qufenqian.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc  : 使用适配器模式，进行广告调用的上报
 */
class NativeAdAdapter implements QFQNativeAd {
    private TTNativeAd ttAd;
    /**
     * Only read through clone() in this class; no method here sets anything on it directly.
     */
    protected QFQEventReporter reporter;

    public NativeAdAdapter(TTNativeAd ttAd, QFQEventReporter reporter) {
        this.ttAd = ttAd;
        this.reporter = reporter;
    }

    @Override
    @Nullable
    public QFQImage getVideoCoverImage() {
        // Null when the ad has no video cover, and that null is passed back rather than wrapped.
        TTImage ttImage = ttAd.getVideoCoverImage();
        if (ttImage == null) {
            return null;
        }
        // QFQImage takes height before width. For example, a cover 1280 wide and 720 high becomes
        // new QFQImage(720, 1280, url).
        return new QFQImage(ttImage.getHeight(), ttImage.getWidth(), ttImage.getImageUrl());
    }

    @Override
    public Bitmap getAdLogo() {
        return ttAd.getAdLogo();
    }

    @Override
    public String getTitle() {
        return ttAd.getTitle();
    }

    @Override
    public String getDescription() {
        return ttAd.getDescription();
    }

    @Override
    public String getButtonText() {
        return ttAd.getButtonText();
    }

    @Override
    public int getAppScore() {
        // Numeric fields pass through unchanged; no defaults are substituted.
        return ttAd.getAppScore();
    }

    @Override
    public int getAppCommentNum() {
        return ttAd.getAppCommentNum();
    }

    @Override
    public int getAppSize() {
        return ttAd.getAppSize();
    }

    @Override
    public String getSource() {
        return ttAd.getSource();
    }

    @Override
    public String getTargetUrl() {
        // Does not consult the wrapped ad; the same constant is returned for every ad.
        return "";
    }

    @Override
    public QFQImage getIcon() {
        // Like the cover image, returns null when the ad has no icon.
        TTImage ttImage = ttAd.getIcon();
        if (ttImage == null) {
            return null;
        }
        return new QFQImage(ttImage.getHeight(), ttImage.getWidth(), ttImage.getImageUrl());
    }

    @Override
    public List<QFQImage> getImageList() {
        List<TTImage> list = ttAd.getImageList();
        // Builds a new list with one QFQImage per TTImage, in the same order. An empty source list
        // gives an empty result, and changes to the returned list do not reach the ad.
        List<QFQImage> qfqList = new ArrayList<>(list.size());
        for (TTImage image: list) {
            qfqList.add(new QFQImage(image.getHeight(), image.getWidth(), image.getImageUrl()));
        }
        return qfqList;
    }

    @Override
    public int getInteractionType() {
        return ttAd.getInteractionType();
    }

    @Override
    public int getImageMode() {
        return ttAd.getImageMode();
    }

    @Override
    public List<QFQFilterWord> getFilterWords() {
        List<FilterWord> list = ttAd.getFilterWords();
        List<QFQFilterWord> qfqList = new ArrayList<>(list.size());
        for (FilterWord filterWord: list) {
            // Only the id, selected flag and name are copied into a new QFQFilterWord, so changing
            // the returned objects does not affect the ad's own filter words.
            QFQFilterWord qfqFilterWord = new QFQFilterWord();
            qfqFilterWord.setId(filterWord.getId());
            qfqFilterWord.setIsSelected(filterWord.getIsSelected());
            qfqFilterWord.setName(filterWord.getName());
            qfqList.add(qfqFilterWord);
        }
        return qfqList;
    }

    @Override
    public QFQAdDislike getDislikeDialog(Activity activity) {
        // The dialog is fetched from the ad on each call and wrapped in a new AdDislikeAdapter, so
        // each call returns a new wrapper.
        TTAdDislike adDislike = ttAd.getDislikeDialog(activity);
        return new AdDislikeAdapter(adDislike);
    }

    @Override
    public QFQDownloadStatusController getDownloadStatusController() {
        // The controller is fetched once here and captured. Both methods of the returned object
        // forward to that same controller on every call.
        final DownloadStatusController ttController = ttAd.getDownloadStatusController();
        return new QFQDownloadStatusController() {

            @Override
            public void changeDownloadStatus() {
                ttController.changeDownloadStatus();
            }

            @Override
            public void cancelDownload() {
                ttController.cancelDownload();
            }
        };
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull View clickView, final AdInteractionListener listener) {
        // Replaces any listener set by an earlier registration. Each callback reports and then
        // forwards with NativeAdAdapter.this in place of the library's nativeAd argument, so
        // callers get this wrapper and never the raw TTNativeAd.
        ttAd.registerViewForInteraction(container, clickView, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd nativeAd) {
                // All three overloads use the same tag, QFQNativeAd.AdInteractionListener, so the
                // reports do not show which registration produced them.
                reporter.clone()
                        .className("QFQNativeAd.AdInteractionListener").methodName("onAdClicked")
                        .report();
                listener.onAdClicked(view, NativeAdAdapter.this);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                reporter.clone()
                        .className("QFQNativeAd.AdInteractionListener").methodName("onAdCreativeClick")
                        .report();
                listener.onAdCreativeClick(view, NativeAdAdapter.this);
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                reporter.clone()
                        .className("QFQNativeAd.AdInteractionListener").methodName("onAdShow")
                        .report();
                listener.onAdShow(NativeAdAdapter.this);
            }
        });
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, final AdInteractionListener listener) {
        // Passes both view lists to the ad library unchanged; creativeViews may be null. The
        // callbacks behave exactly as in the single-view overload.
        ttAd.registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd nativeAd) {
                reporter.clone()
                        .className("QFQNativeAd.AdInteractionListener").methodName("onAdClicked")
                        .report();
                listener.onAdClicked(view, NativeAdAdapter.this);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                reporter.clone()
                        .className("QFQNativeAd.AdInteractionListener").methodName("onAdCreativeClick")
                        .report();
                listener.onAdCreativeClick(view, NativeAdAdapter.this);
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                reporter.clone()
                        .className("QFQNativeAd.AdInteractionListener").methodName("onAdShow")
                        .report();
                listener.onAdShow(NativeAdAdapter.this);
            }
        });
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, @Nullable View dislike, final AdInteractionListener listener) {
        // Also passes the optional dislike view. The callbacks are identical to those of the other
        // two overloads.
        ttAd.registerViewForInteraction(container, clickViews, creativeViews, dislike, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd nativeAd) {
                reporter.clone()
                        .className("QFQNativeAd.AdInteractionListener").methodName("onAdClicked")
                        .report();
                listener.onAdClicked(view, NativeAdAdapter.this);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                reporter.clone()
                        .className("QFQNativeAd.AdInteractionListener").methodName("onAdCreativeClick")
                        .report();
                listener.onAdCreativeClick(view, NativeAdAdapter.this);
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                reporter.clone()
                        .className("QFQNativeAd.AdInteractionListener").methodName("onAdShow")
                        .report();
                listener.onAdShow(NativeAdAdapter.this);
            }
        });
    }

    @Override
    public void setDownloadListener(final QFQAppDownloadListener listener) {
        // Idle and active-progress callbacks are forwarded without any report.
        ttAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                listener.onIdle();
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // paramValue joins the four arguments in order, e.g. "5000,1200,b.apk,Demo".
                reporter.clone()
                        .className("QFQNativeAd.QFQAppDownloadListener").methodName("onDownloadPaused")
                        .paramValue(String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName))
                        .report();
                listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                reporter.clone()
                        .className("QFQNativeAd.QFQAppDownloadListener").methodName("onDownloadFailed")
                        .paramValue(String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName))
                        .report();
                listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Three fields: total bytes, file and app, e.g. "5000,b.apk,Demo".
                reporter.clone()
                        .className("QFQNativeAd.QFQAppDownloadListener").methodName("onDownloadFinished")
                        .paramValue(String.format("%d,%s,%s",  totalBytes, fileName, appName))
                        .report();
                listener.onDownloadFinished(totalBytes, fileName, appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Two fields, e.g. "b.apk,Demo"; a null file name appears as "null".
                reporter.clone()
                        .className("QFQNativeAd.QFQAppDownloadListener").methodName("onInstalled")
                        .paramValue(String.format("%s,%s", fileName, appName))
                        .report();
                listener.onInstalled(fileName, appName);
            }
        });
    }

    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        // Passed straight to the ad library, with no report.
        ttAd.setActivityForDownloadApp(activity);
    }

    @Override
    public View getAdView() {
        // The view comes straight from the ad library; no reporting is attached to it here.
        return ttAd.getAdView();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Returns the ad library's map itself, not a copy made here.
        return ttAd.getMediaExtraInfo();
    }
}
