/*
 * Builds a one-ad draw-feed request from the intent extras, asks the SDK's ad manager for it, and
 * places the first returned ad view in a frame layout. Every failure path shows a toast and closes
 * the page. The close button is live before the ad arrives.
 */
package vip.qufenqian.sdk.page.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdLoader;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQDrawFeedAd;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseActivity;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;

/**
 * Full-screen vertical video ("draw") ad page, opened from H5 with the extras codeId, actionId and
 * taskId. It shows the first ad the network answers with; with none it says so and closes.
 */
public class QFQDrawAdActivity extends QFQBaseActivity {

    /**
     * Holds only the ad view, and only after a successful load; it stays empty while loading and
     * on failure.
     */
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_draw_ad);
        // Must be looked up before loadAd, because the load callback adds the ad view to this
        // container.
        container = findViewById(R.id.drawAdContainer);
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last, once the layout and the close button are set up, so the user can close the
        // page while the request is still running.
        loadAd();
    }

    private void loadAd() {
        // Without an ad manager there is nothing to load from. The return stops the slot from
        // being built, because finish() does not end this method.
        if (QFQ.getAdManager() == null) {
            QFQToastUtil.show(this, "广告加载失败");
            finish();
            return;
        }
        // A missing extra comes back from getStringExtra as null and is passed on as null. The
        // request asks for a single ad at 1080×1920.
        QFQAdSlot slot = new QFQAdSlot.Builder()
                .setCodeId(getIntent().getStringExtra("codeId"))
                .setActionId(getIntent().getStringExtra("actionId"))
                .setTaskId(getIntent().getStringExtra("taskId"))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
        // The loader is created with this activity as its context, and the listener below is its
        // only way of reporting back.
        QFQ.getAdManager().createAdLoader(this).loadDrawFeedAd(slot, new QFQAdLoader.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                QFQToastUtil.show(QFQDrawAdActivity.this, "广告加载失败：" + message);
                finish();
            }

            @Override
            public void onDrawFeedAdLoad(List<QFQDrawFeedAd> ads) {
                // A null list, an empty list and a first ad without a view all lead to the same
                // branch. Only the first ad is ever used.
                View adView = ads == null || ads.isEmpty() ? null : ads.get(0).getAdView();
                if (adView == null) {
                    // Reuses onError with code -1, so this case gets the same toast-and-finish as
                    // a network error.
                    onError(-1, "没有广告");
                    return;
                }
                ads.get(0).setCanInterruptVideoPlay(true);
                // Android's addView throws IllegalStateException for a view that still has a
                // parent, so the view is first detached from any earlier parent.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Clears the container so it holds exactly this one ad view.
                container.removeAllViews();
                container.addView(adView);
            }
        });
    }
}
