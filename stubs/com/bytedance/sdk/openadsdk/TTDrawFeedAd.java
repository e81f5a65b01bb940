// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded full-screen video feed ad.
// No ad loads here, so no instance ever exists.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;

/**
 * A feed ad drawn full screen.
 */
public interface TTDrawFeedAd extends TTFeedAd {
    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap bitmap, int leftMargin);
}
