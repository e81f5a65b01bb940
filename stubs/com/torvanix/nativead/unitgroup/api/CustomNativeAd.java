// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.nativead.unitgroup.api): the
// native ad that an ad network adapter fills with its texts and images.
package com.torvanix.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

import com.torvanix.nativead.unitgroup.BaseNativeAd;

/**
 * Native ad texts, images and ids as filled by an adapter.
 */
public abstract class CustomNativeAd extends BaseNativeAd {
    /** Local extra: whether videos may play on their own (Boolean). */
    public static final String IS_AUTO_PLAY_KEY = "auto_play";
    /** Local extra: how many ads one request asks for (Integer). */
    public static final String AD_REQUEST_NUM = "ad_num";

    protected String title;
    protected String descriptionText;
    protected String iconImageUrl;
    protected String mainImageUrl;
    protected String callToActionText;
    protected String adChoiceIconUrl;
    protected Double starRating = 0.0;
    protected String adType;
    private String adCacheId;
    private int networkType;

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdCacheId() {
        return adCacheId;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * The network's media (video) view sized for the given parent, or null when the ad has only
     * images.
     */
    public View getAdMediaView(ViewGroup parent, int width) {
        return null;
    }
}
