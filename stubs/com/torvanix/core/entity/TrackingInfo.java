// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.entity): the tracking ids
// of one ad request, kept by each adapter.
package com.torvanix.core.entity;

/**
 * Ids that tie an adapter's events to its request: placement, request, unit group, ad source and
 * network, plus the loaded ad's texts.
 */
public class TrackingInfo {
    public String title;
    public String subTitle;
    public String description;

    private String placementId;
    private String requestId;
    private String unitGroupId;
    private String adSourceId;
    private int groupId;
    private int networkType;
    private String adType;

    public TrackingInfo(String placementId, String requestId, String unitGroupId, String adSourceId,
                        int groupId, int networkType) {
        this.placementId = placementId;
        this.requestId = requestId;
        this.unitGroupId = unitGroupId;
        this.adSourceId = adSourceId;
        this.groupId = groupId;
        this.networkType = networkType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUnitGroupId() {
        return unitGroupId;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
