/*
 * Adapts a feed-ad response model to the QFQFeedAd interface, answering text, image and
 * interaction queries from that model. When the model or a field is missing, getters fall back to
 * defaults: strings return "", image mode and interaction type return -1, and the image list and
 * icon return null. registerViewForInteraction attaches click listeners that read the interaction
 * type at click time. For type 3 they open QFQPureWbActivity with the model's target URL. The
 * model is set once in the constructor and read on every call.
 */
package vip.qufenqian.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vip.qufenqian.sdk.page.activity.QFQPureWbActivity;
import vip.qufenqian.sdk.page.model.response.QFQResVipcFeedAd;

class FeedAdWrapper2 implements QFQFeedAd {
    /**
     * May be null; getters check it first, and the click listeners only call
     * adModel.getTargetUrl() after getInteractionType() has returned 3, which needs a non-null
     * model.
     */
    private QFQResVipcFeedAd.RespVipcFeedAdsModel adModel;

    public FeedAdWrapper2(QFQResVipcFeedAd.RespVipcFeedAdsModel adModel, QFQEventReporter eventReporter) {
        this.adModel = adModel;
    }

    @Override
    public void setDownloadListener(QFQAppDownloadListener listener) {

    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {

    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public String getTitle() {
        if (this.adModel != null)
            return this.adModel.getTitle();
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public QFQImage getVideoCoverImage() {
        return null;
    }

    @Override
    public int getAppCommentNum() {
        return 0;
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public int getAppSize() {
        return 0;
    }

    @Override
    public int getImageMode() {
        if (this.adModel != null)
            return this.adModel.getImageMode();
        return -1;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull final View clickView, final AdInteractionListener listener) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interaction type 3 opens the target url in the in-app web page
                if (getInteractionType() == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("AD_URL", adModel.getTargetUrl());
                    intent.setClass(v.getContext(), QFQPureWbActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from the view's context even
                    // when that context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull final List<View> clickList, @Nullable final List<View> materialViewList, final AdInteractionListener listener) {
        // Every view in clickList gets its own listener with the same behaviour; unlike the
        // single-view overload, the intent here also carries the title as AD_TITLE.
        for (int i = 0; i < clickList.size(); i++) {
            clickList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getInteractionType() == 3) {
                        Intent intent = new Intent();
                        intent.putExtra("AD_URL", adModel.getTargetUrl());
                        intent.putExtra("AD_TITLE", adModel.getTitle());
                        intent.setClass(v.getContext(), QFQPureWbActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }

        // materialViewList is nullable, so it is skipped when null; an empty list simply adds no
        // listeners.
        if (materialViewList != null) {
            for (int i = 0; i < materialViewList.size(); i++) {
                materialViewList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getInteractionType() == 3) {
                            Intent intent = new Intent();
                            intent.putExtra("AD_URL", adModel.getTargetUrl());
                            intent.putExtra("AD_TITLE", adModel.getTitle());
                            intent.setClass(v.getContext(), QFQPureWbActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            v.getContext().startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickList, @Nullable List<View> creativeList, @Nullable View dislike, AdInteractionListener listener) {

    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {

    }

    /**
     * Returning -1 for a null model makes the listeners' check for 3 fail, so a click then opens
     * nothing.
     */
    @Override
    public int getInteractionType() {
        if (this.adModel != null)
            return this.adModel.getInteractionType();
        return -1;
    }

    @Override
    public String getTargetUrl() {
        if (this.adModel != null)
            return this.adModel.getTargetUrl();
        return "";
    }

    @Override
    public List<QFQFilterWord> getFilterWords() {
        return null;
    }

    @Override
    public List<QFQImage> getImageList() {
        // Only the first entry of the model's image list is converted, and the result is null
        // rather than empty when there is no model or no image; e.g. a model with three images
        // gives a one-element list built from image 0.
        List<QFQImage> result = null;
        if (this.adModel != null &&
                this.adModel.getImage() != null &&
                !this.adModel.getImage().isEmpty()) {
            QFQResVipcFeedAd.RespVipcFeedAdIconModel model = this.adModel.getImage().get(0);
            // Arguments go in height, width, url order, the same order getIcon uses.
            QFQImage image = new QFQImage(model.getHeight(),
                    model.getWidth(), model.getUrl());
            result = new ArrayList<>();
            result.add(image);
        }
        return result;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    @Override
    public QFQAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    @Override
    public QFQDownloadStatusController getDownloadStatusController() {
        return null;
    }

    @Override
    public QFQImage getIcon() {
        // Null when the model or its icon is absent; otherwise a new QFQImage is built from the
        // icon's height, width and url on each call.
        QFQImage result = null;
        if (this.adModel != null &&
                this.adModel.getIcon() != null) {
            QFQResVipcFeedAd.RespVipcFeedAdIconModel model = this.adModel.getIcon();
            result = new QFQImage(model.getHeight(),
                    model.getWidth(), model.getUrl());
        }
        return result;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public String getDescription() {
        if (this.adModel != null)
            return this.adModel.getDescription();
        return "";
    }

    @Override
    public String getSource() {
        if (this.adModel != null)
            return this.adModel.getSource();
        return "";
    }
}
