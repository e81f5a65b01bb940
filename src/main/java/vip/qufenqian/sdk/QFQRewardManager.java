package vip.qufenqian.sdk;

import android.app.Activity;

import vip.qufenqian.sdk.page.fragment.QFQMainFragment;

/**
 * Opens the reward centre (the H5 task page): as its own screen, or as a fragment the host app
 * places in its own layout.
 */
public interface QFQRewardManager {

    void loadHomePage(Activity activity);

    void loadHomePage(Activity activity, OpenPageOptions options);

    QFQMainFragment loadHomePage(OpenPageOptions options);

    /** How the reward centre page is shown. */
    class OpenPageOptions {
        /** The screen orientation of the page (0: as the device is held). */
        public int orientation;
        public boolean hasRefresh;
        public boolean hasBack;
        public boolean hasClose;
    }
}
