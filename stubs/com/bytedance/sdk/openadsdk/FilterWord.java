// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a reason a user can pick when
// disliking an ad.
package com.bytedance.sdk.openadsdk;

/**
 * One dislike reason.
 */
public class FilterWord {
    private final String id;
    private final String name;
    private boolean isSelected;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsSelected() {
        return isSelected;
    }
}
