/*
 * Holds the parameters of one ad request, filled only through the nested Builder because the
 * constructor is private. The builder creates its slot up front and each setter writes straight
 * into it, so build() returns that one object rather than a copy. Loaders read the slot through
 * the getters, and QFQEventReporter.create(slot, adType) copies its code, action and task ids into
 * every event reported for the ads it loads.
 */
package vip.qufenqian.sdk;

/**
 * What one ad request asks for: the SDK's code (placement) id, size, count, reward, and the task
 * and action ids that the request's events are reported under. Built with {@link Builder}.
 */
public class QFQAdSlot {
    private String codeId;
    /**
     * One ad is asked for unless setAdCount changes it; the other numbers stay 0 and the strings
     * null until set.
     */
    private int adCount = 1;
    private int imgAcceptedWidth;
    private int imgAcceptedHeight;
    private String mediaExtra;
    private int nativeAdType;
    /**
     * 0 when setOrientation is never called, which is neither of the two values its setter
     * describes.
     */
    private int orientation;
    private int rewardAmount;
    private String rewardName;
    private boolean supportDeepLink;
    private String userID;
    private String actionId;
    private String taskId;

    private QFQAdSlot() {
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getImgAcceptedWidth() {
        return imgAcceptedWidth;
    }

    public int getImgAcceptedHeight() {
        return imgAcceptedHeight;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public String getUserID() {
        return userID;
    }

    public String getActionId() {
        return actionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public static class Builder {
        /**
         * build() hands out this same instance, so a setter called after build() still changes the
         * built slot, and two build() calls return one object.
         */
        private final QFQAdSlot slot = new QFQAdSlot();

        /**
         * QFQEventReporter later pairs this id with the ad type to look up the ad network's id.
         */
        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        /**
         * Width and height are set together; a slot built without this call carries 0 for both.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        /** 1 asks for a banner-style native ad, 2 for an interstitial-style one. */
        public Builder setNativeAdType(int nativeAdType) {
            slot.nativeAdType = nativeAdType;
            return this;
        }

        /** 1 portrait, 2 landscape (the expected video orientation). */
        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setActionId(String actionId) {
            slot.actionId = actionId;
            return this;
        }

        public Builder setTaskId(String taskId) {
            slot.taskId = taskId;
            return this;
        }

        public QFQAdSlot build() {
            return slot;
        }
    }
}
