package vip.qufenqian.sdk;

/**
 * The "not interested" dialog of an ad, as callers of the QFQ ad types see it.
 */
public interface QFQAdDislike {

    /** The user's answer in the dislike dialog. */
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
