package cn.pririrex.www.listener;

/**
 * The outcome of a banner ad load. The ad helper calls {@link #clearActivityOrientation()} when
 * the ad arrived and {@link #onFailure2()} when there is none; by default these forward to
 * {@link #onAdLoaded()} and {@link #onAdClosed()}. Implementers override whichever pair they use.
 */
public interface ResultCallback<T> {

    /** An ad was received. */
    default void clearActivityOrientation() {
        onAdLoaded();
    }

    /** No ad could be loaded. */
    default void onFailure2() {
        onAdClosed();
    }

    default void onAdLoaded() {
    }

    default void onAdClosed() {
    }
}
