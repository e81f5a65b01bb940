// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the dislike dialog of an ad.
package com.bytedance.sdk.openadsdk;

/**
 * Dialog in which a user tells why an ad is unwanted.
 */
public interface TTAdDislike {

    /**
     * The user's choice in the dialog.
     */
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
