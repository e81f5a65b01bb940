package vip.qufenqian.sdk;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * Hands a TT dislike dialog to callers as a QFQAdDislike, keeping the TT object it wraps.
 */
class AdDislikeAdapter implements QFQAdDislike {
    private final TTAdDislike ttAdDislike;

    AdDislikeAdapter(TTAdDislike ttAdDislike) {
        this.ttAdDislike = ttAdDislike;
    }
}
