package vip.qufenqian.sdk;

/**
 * One reason the user can pick in an ad's dislike dialog, copied from the ad network's own.
 */
public class QFQFilterWord {
    private String id;
    private String name;
    private boolean isSelected;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
