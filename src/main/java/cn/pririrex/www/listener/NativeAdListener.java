package cn.pririrex.www.listener;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Receives a loaded Pangle/Toutiao native ad; failures are not reported.
 */
public interface NativeAdListener {

    void onAdLoaded(TTNativeAd ad);
}
