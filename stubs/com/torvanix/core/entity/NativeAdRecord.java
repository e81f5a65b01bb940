// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.entity): the saved snapshot
// of a loaded native ad.
package com.torvanix.core.entity;

/**
 * A native ad's texts, images and tracking ids at the time it loaded.
 */
public class NativeAdRecord {
    private String createTime;
    private String adSourceId;
    private String requestId;
    private String unitGroupId;
    private String placementId;
    private String mainImageUrl;
    private String description;
    private String iconUrl;
    private String title;
    private int starRating;
    private String adCacheId;
    private int groupId;
    private String extraInfo;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUnitGroupId(String unitGroupId) {
        this.unitGroupId = unitGroupId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStarRating(int starRating) {
        this.starRating = starRating;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
