package vip.qufenqian.sdk;

/**
 * An image of an ad (icon, cover or one of its pictures).
 */
public class QFQImage {
    private final int height;
    private final int width;
    private final String imageUrl;

    public QFQImage(int height, int width, String imageUrl) {
        this.height = height;
        this.width = width;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** True when the image has a URL and a size. */
    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty() && width > 0 && height > 0;
    }
}
