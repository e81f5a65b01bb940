package vip.qufenqian.sdk;

import android.graphics.Bitmap;

/**
 * A full-screen vertical video feed ad. Loaded by QFQAdLoader.loadDrawFeedAd.
 */
public interface QFQDrawFeedAd extends QFQFeedAd {

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap bitmap, int leftMargin);
}
