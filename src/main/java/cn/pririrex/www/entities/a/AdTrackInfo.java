/*
 * Holds the identifiers used when monitoring an ad: position id, error cache key, click and
 * exposure marks, and optionally an app id. The three constructors fill more fields in turn, and
 * any field a constructor does not set stays null.
 */
package cn.pririrex.www.entities.a;

/**
 * @ClassName AdTrackInfo
 * @Description 广告监控
 */
public class AdTrackInfo {
    /**
     * Only the five-argument constructor sets this, so the other two leave it null.
     */
    private String appId;
    private String posId;
    private String errorCachekey;
    private String clickedMark;
    private String exposureMark;

    public AdTrackInfo(String posId, String errorCachekey) {
        this.posId = posId;
        this.errorCachekey = errorCachekey;
    }

    public AdTrackInfo(String posId, String errorCachekey, String clickedMark, String exposureMark) {
        this.posId = posId;
        this.errorCachekey = errorCachekey;
        this.clickedMark = clickedMark;
        this.exposureMark = exposureMark;
    }

    public AdTrackInfo(String appId, String posId, String errorCachekey, String clickedMark, String exposureMark) {
        this.appId = appId;
        this.posId = posId;
        this.errorCachekey = errorCachekey;
        this.clickedMark = clickedMark;
        this.exposureMark = exposureMark;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public String getErrorCachekey() {
        return errorCachekey;
    }

    public String getClickedMark() {
        return clickedMark;
    }

    public String getExposureMark() {
        return exposureMark;
    }
}
