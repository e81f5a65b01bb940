/*
 * Preloads a reward video ad through one process-wide instance. The caller sets a context and a
 * load listener, and loadRewardVideo then requests an ad on a new thread. The request goes through
 * a loader created lazily from that context. The most recently loaded ad is kept for
 * getTtRewardVideoAd, and both errors and loaded ads are passed on to the listener.
 */
package vip.qufenqian.sdk.page.utils;

import android.content.Context;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdLoader;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQRewardVideoAd;
import vip.qufenqian.sdk.page.listener.IQFQVideoAdLoadListener;

/**
 * 激励视频的预加载
 */
public class QFQRewardVideoPreloadUtil {

    private volatile static QFQRewardVideoPreloadUtil instance = null;

    private Context mContext;

    private QFQAdLoader mTTAdNative;

    private QFQRewardVideoAd ttRewardVideoAd;


    private IQFQVideoAdLoadListener mRewardVideoAdLoadListener;


    private QFQAdSlot mAdSlot;

    private QFQRewardVideoPreloadUtil() {
    }

    public static QFQRewardVideoPreloadUtil getInstance() {
        // Double-checked locking, with the volatile field so other threads see the instance only
        // after it is fully constructed.
        if (instance == null) {
            synchronized (QFQRewardVideoPreloadUtil.class) {
                if (instance == null) {
                    instance = new QFQRewardVideoPreloadUtil();
                }
            }
        }
        return instance;
    }


    public QFQRewardVideoAd getTtRewardVideoAd() {
        return ttRewardVideoAd;
    }


    /**
     * 懒加载穿山甲获取到穿山甲的广告
     *
     * @return
     */
    private QFQAdLoader getTTAdNative() {
        if (mTTAdNative == null) {
            // The loader is built once from the context set at the first request, so setContext
            // must come before the first load, and later context changes do not reach the loader.
            mTTAdNative = QFQ.getAdManager().createAdLoader(mContext);
        }
        return mTTAdNative;
    }

    public void setContext(Context context) {
        mContext = context;
    }


    public void setVideoAdLoadListener(IQFQVideoAdLoadListener rewardVideoAdLoadListener) {
        mRewardVideoAdLoadListener = rewardVideoAdLoadListener;
    }


    /**
     * 激励视频的预加载
     */
    public void loadRewardVideo(QFQAdSlot slot) {
        mAdSlot = slot;
        //开始预请求广告
        Thread doCustomEventAction = new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread passes the slot held in mAdSlot when it runs, which is the one stored
                // by loadRewardVideo.
                requestAd(mAdSlot);
            }
        });
        doCustomEventAction.start();
    }

    private void requestAd(QFQAdSlot adSlot) {
        getTTAdNative().loadRewardVideoAd(adSlot, new QFQAdLoader.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Without a listener, an error is dropped silently.
                if (mRewardVideoAdLoadListener != null) {
                    mRewardVideoAdLoadListener.onRewardVideoAdLoadOnError(code, message);
                }
            }

            // The cached event is ignored; only load and error reach the listener.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(QFQRewardVideoAd ad) {
                // A newly loaded ad replaces any earlier one, and whichever listener is set at
                // callback time is the one notified.
                ttRewardVideoAd = ad;
                if (mRewardVideoAdLoadListener != null) {
                    mRewardVideoAdLoadListener.onRewardVideoAdLoad(ad);
                }
            }
        });
    }


}
