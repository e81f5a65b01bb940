/*
 * Shows a splash ad built from a feed-ad response model instead of a third-party splash.
 * getSplashView inflates the layout, starts loading the model's first image, and keeps the image,
 * skip and countdown views in fields. setSplashInteractionListener then uses those fields, so it
 * must be called after getSplashView. It wires image clicks to QFQPureWbActivity with the target
 * URL, wires the skip area, and starts a five-second countdown that ends in onAdTimeOver. The
 * image loader is one static instance created on first use and shared by all instances.
 */
package vip.qufenqian.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vip.qufenqian.sdk.page.activity.QFQPureWbActivity;
import vip.qufenqian.sdk.page.model.response.QFQResVipcFeedAd;
import vip.qufenqian.sdk.page.outer.network.volley.toolbox.QFQImageLoader;
import vip.qufenqian.sdk.page.outer.network.volley.toolbox.QFQNetworkImageView;
import vip.qufenqian.sdk.page.outer.network.volley.toolbox.QFQVolley;
import vip.qufenqian.sdk.page.utils.QFQBitmapCacheUtil;

class VipcSplashAd implements QFQSplashAd {
    private QFQNetworkImageView imageView;
    private QFQResVipcFeedAd.RespVipcFeedAdsModel adModel;
    private LinearLayout skipLayout;
    private TextView countDownText;
    private CountDownTimer countDownTimer;
    protected QFQEventReporter eventReporter;
    /**
     * Shared by every VipcSplashAd; created by getImageLoader on first use.
     */
    private static QFQImageLoader sImageLoader;

    /**
     * Synchronized so concurrent first calls create only one loader; it is built on the
     * application context, so it holds no activity.
     */
    private static synchronized QFQImageLoader getImageLoader() {
        if (sImageLoader == null) {
            sImageLoader = new QFQImageLoader(QFQVolley.newRequestQueue(QFQ.getQFQContext().getApplicationContext()), QFQBitmapCacheUtil.instance());
        }
        return sImageLoader;
    }

    public VipcSplashAd(QFQResVipcFeedAd.RespVipcFeedAdsModel adModel,
                        QFQEventReporter eventReporter) {
        this.adModel = adModel;
        this.eventReporter = eventReporter;
    }

    @NonNull
    @Override
    public View getSplashView() {
        Context context = QFQ.getQFQContext();
        // 添加sdk内部图片
        View view = LayoutInflater.from(context).inflate(R.layout.qfq_activity_open_ad, null);
        imageView = (QFQNetworkImageView) view.findViewById(R.id.openAdIv);
        skipLayout = (LinearLayout) view.findViewById(R.id.skipLl);
        countDownText = (TextView) view.findViewById(R.id.countDownTv);

        // 加载启动图
        if (adModel.getImage() != null && !adModel.getImage().isEmpty()) {
            QFQResVipcFeedAd.RespVipcFeedAdIconModel model = adModel.getImage().get(0);
            // A null first image leaves the view without a picture, but the layout is still
            // returned and the countdown still runs once the listener is set.
            if (model != null) {
                QFQImageLoader imageLoader = getImageLoader();
                imageView.setImageUrl(model.getUrl(), imageLoader);
            }
        }
        return view;
    }

    @Override
    public int getInteractionType() {
        return adModel.getInteractionType();
    }

    @Override
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        // Clicks here open the page without checking the interaction type, report type 1 to the
        // caller, then cancel the countdown so onAdTimeOver does not follow the click.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("AD_URL", adModel.getTargetUrl());
                intent.setClass(v.getContext(), QFQPureWbActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
                listener.onAdClicked(v, 1);
                countDownTimer.cancel();
            }
        });

        this.skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdSkip();
                // Cancelling stops further ticks and the timer's onFinish, so a skip is not
                // followed by a time-over.
                countDownTimer.cancel();
            }
        });

        // 启动图倒计时
        countDownTimer = new CountDownTimer(5000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 3200 ms remaining shows "3s".
                countDownText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                listener.onAdTimeOver();
                countDownTimer.cancel();
            }

        }.start();
    }

    @Override
    public void setDownloadListener(QFQAppDownloadListener listener) {
    }

    @Override
    public void setNotAllowSdkCountdown() {
    }

}
