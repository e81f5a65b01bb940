/*
 * Carries the content of one share as a mutable bean; each setter stores its value unchanged and
 * each getter returns it. There are no defaults, so any field left unset reads as null.
 */
package cn.pririrex.www.entities;

/**
 * What the share panel shares: the kind of share ("article", "browser", "image", ...), title,
 * description, target url and image.
 */
public class ShareInfo {

    private String type;
    private String mTitle;
    private String mDescription;
    /**
     * Nothing here checks that putUrl is a well-formed url; it is returned exactly as set.
     */
    private String putUrl;
    private String image;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getPutUrl() {
        return putUrl;
    }

    public void setPutUrl(String putUrl) {
        this.putUrl = putUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
