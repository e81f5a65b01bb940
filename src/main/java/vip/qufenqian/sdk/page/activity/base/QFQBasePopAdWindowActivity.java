/*
 * Loads one feed ad for a code id and shows it as a pop-up inside a given container. The ad's
 * image mode picks a layout: a large picture, a group of three pictures, or a video. Each layout
 * gets the ad's title, description and logo, and its image URLs are loaded through AQuery. The
 * media area is resized from the screen width, the view and an optional close button are
 * registered for clicks, and a repeating flash animation starts. Download-type ads also get a
 * listener that is kept in a weak map keyed by the ad view. onCreate must run before initAd,
 * because it sets the context and the image loader that initAd uses.
 */
package vip.qufenqian.sdk.page.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdLoader;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQAppDownloadListener;
import vip.qufenqian.sdk.QFQFeedAd;
import vip.qufenqian.sdk.QFQImage;
import vip.qufenqian.sdk.QFQNativeAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.utils.QFQDisplayUtil;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;

public class QFQBasePopAdWindowActivity extends QFQBaseActivity {
  /**
   * Set to this activity in onCreate and used for toasts and display conversions.
   */
  protected Context context;
  /**
   * Built on the application context and used to load image URLs into image views.
   */
  protected AQuery mQuery;

  /**
   * 广告下载监听放在弱引用中，防止内存泄漏
   *
   * 以对应广告的View为键
   */
  protected Map<View, QFQAppDownloadListener> mTTAppDownloadListenerMap = new WeakHashMap<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    mQuery = new AQuery(this.getApplicationContext());

  }

  /**
   * The container is emptied first so that calling this again does not stack ad views. offsetDp is
   * the horizontal margin taken off the screen width when the media is sized. closeBn may be null;
   * if it is set, clicking it closes the activity.
   */
  protected void initAd(String codeId, final int offsetDp, final FrameLayout containerLayout, final Button closeBn, final FrameLayout animationLayout) {
    containerLayout.removeAllViews();
    // Asks for a single ad with 640x320 images; only the first ad returned is used anyway.
    QFQAdSlot adSlot = new QFQAdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            .setAdCount(1)
            .build();
    QFQ.getAdManager().createAdLoader(this).loadFeedAd(adSlot, new QFQAdLoader.FeedAdListener() {
      @Override
      public void onError(int code, String message) {
        // On an error the user sees only a toast; the container stays empty and no animation
        // starts.
        QFQToastUtil.show(context, "广告加载失败：" + message);
      }

      @Override
      public void onFeedAdLoad(List<QFQFeedAd> ads) {
        // A null list is treated as empty, so nothing is shown and no animation runs.
        if (ads == null) {
          ads = new ArrayList<>(0);
        }
        if (ads.size() > 0) {
          QFQFeedAd feedAd = ads.get(0);
          View view = null;
          // Modes 2 and 3 use the large-picture layout, 4 the three-picture layout, and 5 the
          // video layout; any other mode shows nothing.
          switch (feedAd.getImageMode()) {
            case 2:
            case 3:
              view = LayoutInflater.from(QFQBasePopAdWindowActivity.this).inflate(R.layout.qfq_listitem_ad_large_pic, null);
              TextView titleView = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
              TextView sourceView = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
              ImageView largeImageView = (ImageView) view.findViewById(R.id.iv_listitem_image);
              ImageView iconImageView = (ImageView) view.findViewById(R.id.adDefaultIcon);

              resetHeight(largeImageView, offsetDp);
              containerLayout.addView(view);
              titleView.setText(feedAd.getTitle());
              sourceView.setText(feedAd.getDescription());
              iconImageView.setImageBitmap(feedAd.getAdLogo());

              // Only the first image is used, and it is loaded only if it is present and reports
              // itself valid; otherwise the large image stays blank.
              if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                QFQImage image = feedAd.getImageList().get(0);
                if (image != null && image.isValid()) {
                  mQuery.id(largeImageView).image(image.getImageUrl());
                }
              }
              bindData(view, feedAd, closeBn);
              showFlashAnimation(animationLayout);
              break;
            case 4:
              view = LayoutInflater.from(QFQBasePopAdWindowActivity.this).inflate(R.layout.qfq_listitem_ad_group_pic, null);
              containerLayout.addView(view);
              TextView groupTitleView = view.findViewById(R.id.tv_listitem_ad_title);
              TextView groupSourceView = view.findViewById(R.id.tv_listitem_ad_desc);
              ImageView groupImageView1 = view.findViewById(R.id.iv_listitem_image1);
              ImageView groupImageView2 = view.findViewById(R.id.iv_listitem_image2);
              ImageView groupImageView3 = view.findViewById(R.id.iv_listitem_image3);
              ImageView groupIconImageView = (ImageView) view.findViewById(R.id.adDefaultIcon);
              LinearLayout groupImageViewLayout = (LinearLayout) view.findViewById(R.id.layout_image_group);

              groupTitleView.setText(feedAd.getTitle());
              groupSourceView.setText(feedAd.getDescription());
              groupIconImageView.setImageBitmap(feedAd.getAdLogo());
              // All three slots stay blank unless the list has at least three entries; each image
              // is then checked on its own, so an invalid one leaves only its slot empty.
              if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                QFQImage image1 = feedAd.getImageList().get(0);
                QFQImage image2 = feedAd.getImageList().get(1);
                QFQImage image3 = feedAd.getImageList().get(2);

                if (image1 != null && image1.isValid()) {
                  mQuery.id(groupImageView1).image(image1.getImageUrl());
                }
                if (image2 != null && image2.isValid()) {
                  mQuery.id(groupImageView2).image(image2.getImageUrl());
                }
                if (image3 != null && image3.isValid()) {
                  mQuery.id(groupImageView3).image(image3.getImageUrl());
                }
              }
              // The whole row of images is sized at once, so the three pictures share the computed
              // width and height.
              resetHeight(groupImageViewLayout, offsetDp);
              bindData(view, feedAd, closeBn);
              showFlashAnimation(animationLayout);
              break;
            case 5:
              view = LayoutInflater.from(QFQBasePopAdWindowActivity.this).inflate(R.layout.qfq_listitem_ad_large_video, null);
              TextView videoTitleView = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
              TextView videoSourceView = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
              ImageView videoDefaultIconView = (ImageView) view.findViewById(R.id.adDefaultIcon);
              FrameLayout videoFrameLayout = (FrameLayout) view.findViewById(R.id.iv_listitem_video);
              resetHeight(videoFrameLayout, offsetDp);
              containerLayout.addView(view);
              videoTitleView.setText(feedAd.getTitle());
              videoSourceView.setText(feedAd.getDescription());
              videoDefaultIconView.setImageBitmap(feedAd.getAdLogo());
              /**
               * 设置视频广告的listener
               */
              feedAd.setVideoAdListener(new QFQFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(QFQFeedAd feedAd) {
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                }

                /**
                 * 视频广告开始播放
                 */
                @Override
                public void onVideoAdStartPlay(QFQFeedAd feedAd) {
                }

                /**
                 * 视频广告暂停播放
                 */
                @Override
                public void onVideoAdPaused(QFQFeedAd feedAd) {

                }

                /**
                 * 视频广告从暂停状态继续恢复播放
                 */
                @Override
                public void onVideoAdContinuePlay(QFQFeedAd feedAd) {

                }
              });
              if (view != null) {
                View adView = feedAd.getAdView();
                // The player view is added only when it has no parent, because Android refuses to
                // add a view that already belongs to another parent.
                if (adView != null && adView.getParent() == null) {
                  videoFrameLayout.removeAllViews();
                  videoFrameLayout.addView(adView);
                }
              }
              bindData(view, feedAd, closeBn);
              showFlashAnimation(animationLayout);
              break;
            default:
              break;
          }
        }
      }
    });
  }

  /**
   * The layout and the button, if given, are passed both as click views and as creative views. The
   * layout is cast to ViewGroup, so it must be the root of an inflated layout.
   */
  protected void bindData(View layout, QFQFeedAd qfqFeedAd, Button btn) {
    List<View> clickViews = new ArrayList<>();
    clickViews.add(layout);
    if (btn != null) {
      clickViews.add(btn);
    }
    qfqFeedAd.registerViewForInteraction((ViewGroup) layout, clickViews, clickViews, new QFQNativeAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, QFQNativeAd ad) {

      }

      @Override
      public void onAdCreativeClick(View view, QFQNativeAd ad) {
        if (ad != null) {
          // A creative click closes the activity only when the clicked view is a Button, which
          // here means the close button; clicks on the ad body leave it open.
          if (!(view instanceof Button)) {
            return;
          }
          finish();
        }
      }

      @Override
      public void onAdShow(QFQNativeAd ad) {

      }
    });
    // Only interaction type 4 gets a host activity for downloads and a download listener; every
    // other type gets neither.
    switch (qfqFeedAd.getInteractionType()) {
      case 4:
        qfqFeedAd.setActivityForDownloadApp(this);
        bindDownloadListener(layout, qfqFeedAd);
        break;
      default:
        break;
    }
  }

  /**
   * Each callback first checks that this listener is still the one stored for the ad view. Binding
   * again for the same view replaces the map entry, so older listeners return at once. Because the
   * map is weak, an entry can disappear once its view is no longer referenced, and the check then
   * fails.
   */
  protected void bindDownloadListener(View ad, QFQFeedAd qfqFeedAd) {
    QFQAppDownloadListener downloadListener = new QFQAppDownloadListener() {
      @Override
      public void onIdle() {
        if (!isCurrentListener()) {
          return;
        }
      }

      @Override
      @SuppressLint("SetTextI18n")
      public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!isCurrentListener()) {
          return;
        }
      }

      @Override
      @SuppressLint("SetTextI18n")
      public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (!isCurrentListener()) {
          return;
        }
      }

      @Override
      public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (!isCurrentListener()) {
          return;
        }
      }

      @Override
      public void onInstalled(String fileName, String appName) {
        if (!isCurrentListener()) {
          return;
        }
      }

      @Override
      public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!isCurrentListener()) {
          return;
        }
      }

      private boolean isCurrentListener() {
        return mTTAppDownloadListenerMap.get(ad) == this;
      }
    };
    qfqFeedAd.setDownloadListener(downloadListener);
    // Stored under the ad view, replacing any earlier listener for it; isCurrentListener compares
    // against this entry.
    mTTAppDownloadListenerMap.put(ad, downloadListener);
  }


  private void showFlashAnimation(FrameLayout view) {
    // The cast requires the view's parent to be a FrameLayout. For example, a 1080 px wide screen
    // at density 3 turns 70 dp into 210 px, which gives a width of 870 px and a height of 1080 /
    // 1.5 = 720 px.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
    int widthPixels = QFQDisplayUtil.getScreenWidthPixels(context);
    layoutParams.width = widthPixels - QFQDisplayUtil.dip2px(context, 70);
    layoutParams.height = (int) (widthPixels / 1.5);
    view.setLayoutParams(layoutParams);

    AnimationSet animationSet = new AnimationSet(true);
    // The alpha fades from opaque to clear over one second and reverses each cycle, so it pulses.
    // Because both animations repeat forever, the flash runs until the view is cleared.
    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
    alphaAnimation.setDuration(1000);
    alphaAnimation.setRepeatCount(Animation.INFINITE);
    alphaAnimation.setRepeatMode(Animation.REVERSE);

    // The scale grows width from half to full while height stays at full. It pivots at the
    // horizontal centre and bottom edge and restarts every second.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 1, 1,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
    scaleAnimation.setDuration(1000);
    scaleAnimation.setRepeatMode(Animation.RESTART);
    scaleAnimation.setRepeatCount(Animation.INFINITE);

    animationSet.addAnimation(alphaAnimation);
    animationSet.addAnimation(scaleAnimation);
    view.setAnimation(animationSet);
  }

  /**
   * Width is the screen width minus offsetDp converted to pixels, and height keeps a 1.78 ratio,
   * truncated. For example, 1080 px with 30 dp at density 3 gives 1080 - 90 = 990 px wide and 990
   * / 1.78 = 556 px tall.
   */
  private void resetHeight(View imageViewLayout, int offsetDp) {
    ViewGroup.LayoutParams layoutParams = imageViewLayout.getLayoutParams();
    layoutParams.width = QFQDisplayUtil.getScreenWidthPixels(context) - QFQDisplayUtil.dip2px(context, offsetDp);
    layoutParams.height = (int) (layoutParams.width / 1.78);
    imageViewLayout.setLayoutParams(layoutParams);
  }
}
