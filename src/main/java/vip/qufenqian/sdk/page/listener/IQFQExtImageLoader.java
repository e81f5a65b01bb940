package vip.qufenqian.sdk.page.listener;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image loader the host app may supply (found by class name) for the SDK's pages that show a
 * picture from a URL.
 */
public interface IQFQExtImageLoader {
    void loadImage(Context context, String url, ImageView imageView);
}
