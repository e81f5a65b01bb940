package cn.pririrex.www.listener;

/**
 * The outcome of a banner ad load. The ad helper calls {@link #onAdLoaded()} when the ad arrived
 * and {@link #onAdFailed()} when there is none; by default the latter forwards to
 * {@link #onAdClosed()}. Implementers override whichever they use.
 */
public interface ResultCallback<T> {

    /** No ad could be loaded. */
    default void onAdFailed() {
        onAdClosed();
    }

    /** An ad was received. */
    default void onAdLoaded() {
    }

    default void onAdClosed() {
    }
}
