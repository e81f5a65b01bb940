package vip.qufenqian.sdk.page.outer.network.volley.toolbox;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;

/**
 * Loads images by URL through a request queue, first from the memory cache given (the
 * {@link ImageLoader.ImageCache} it implements), else over the network; loads of the same URL
 * that are under way together are made once. Must be used on the main thread.
 */
public class QFQImageLoader extends ImageLoader {

    public QFQImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    /** The answers of one image load. */
    public interface ImageListener {
        /**
         * Called at once with isImmediate true (the bitmap is set only when the cache had it), and
         * once more with the bitmap when it was loaded from the network.
         */
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(QFQVolleyError error);
    }

    /** Starts loading the image at the URL; the container lets the caller cancel the load. */
    public ImageContainer get(String requestUrl, final ImageListener listener) {
        return get(requestUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                listener.onResponse(response, isImmediate);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(new QFQVolleyError(error));
            }
        });
    }
}
