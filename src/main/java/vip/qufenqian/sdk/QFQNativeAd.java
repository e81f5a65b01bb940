/*
 * Declares what a loaded native ad exposes and how it is attached to the caller's views. The
 * reading side hands back texts, a logo bitmap, images wrapped as QFQImage, counts and sizes as
 * plain ints, and int codes for the interaction type and image mode. The attaching side has three
 * registerViewForInteraction overloads, each taking more views than the one before, along with a
 * download listener and the activity to use for app downloads. Events come back through the nested
 * AdInteractionListener, which is handed to whichever overload is used.
 */
package vip.qufenqian.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * A native ad: its texts and images for the caller's own layout, and the views that count its
 * clicks. Loaded by QFQAdLoader.loadNativeAd.
 */
public interface QFQNativeAd {

    QFQImage getVideoCoverImage();

    Bitmap getAdLogo();

    String getTitle();

    String getDescription();

    String getButtonText();

    int getAppScore();

    int getAppCommentNum();

    int getAppSize();

    String getSource();

    String getTargetUrl();

    QFQImage getIcon();

    List<QFQImage> getImageList();

    int getInteractionType();

    int getImageMode();

    List<QFQFilterWord> getFilterWords();

    QFQAdDislike getDislikeDialog(Activity activity);

    QFQDownloadStatusController getDownloadStatusController();

    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull View clickView, AdInteractionListener listener);

    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                                    @Nullable List<View> creativeViews, AdInteractionListener listener);

    /**
     * This is the widest overload. The container and the click-view list must be non-null, while
     * creativeViews and the dislike view may be passed as null.
     */
    void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews,
                                    @Nullable List<View> creativeViews, @Nullable View dislike, AdInteractionListener listener);

    void setDownloadListener(QFQAppDownloadListener listener);

    void setActivityForDownloadApp(@NonNull Activity activity);

    View getAdView();

    Map<String, Object> getMediaExtraInfo();

    /** Clicks and the first show of the registered views. */
    interface AdInteractionListener {
        void onAdClicked(View view, QFQNativeAd ad);

        void onAdCreativeClick(View view, QFQNativeAd ad);

        void onAdShow(QFQNativeAd ad);
    }
}
