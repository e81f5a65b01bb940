package cn.pririrex.www.listener;

/**
 * What a splash ad reports to the splash screen.
 */
public interface AdStateListener {

    /** The ad was clicked; the user leaves for the ad. */
    void onClicked();

    /** The ad is over: dismissed, skipped or timed out. */
    void onDismissed();
}
