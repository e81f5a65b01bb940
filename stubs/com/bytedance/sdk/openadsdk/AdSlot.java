// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the description of one ad request.
package com.bytedance.sdk.openadsdk;

/**
 * What a load asks for: code id, count, image size, type and reward settings.
 */
public class AdSlot {
    private String codeId;
    private int adCount = 1;
    private int imageWidth;
    private int imageHeight;
    private String mediaExtra;
    private int nativeAdType;
    private int orientation;
    private int rewardAmount;
    private String rewardName;
    private boolean supportDeepLink;
    private String userId;

    /**
     * Only the code id can be read back in this stub; the Pangle SDK's AdSlot also has getters for
     * the count, image size, reward and other settings the Builder stores.
     */
    public String getCodeId() {
        return codeId;
    }

    /**
     * Builds an AdSlot one setting at a time.
     */
    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            slot.nativeAdType = nativeAdType;
            return this;
        }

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

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
