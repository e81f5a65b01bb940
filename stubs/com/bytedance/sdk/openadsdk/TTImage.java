// Plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): an image of a loaded ad.
package com.bytedance.sdk.openadsdk;

/**
 * Image URL and size.
 */
public class TTImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    public TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * True when the image has a URL and a size.
     */
    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty() && width > 0 && height > 0;
    }
}
