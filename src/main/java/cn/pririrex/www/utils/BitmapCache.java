package cn.pririrex.www.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes small bitmaps of album pictures for the picker grid off the main thread and keeps them
 * in a memory cache keyed by path. The picture's thumbnail is used when it has one.
 */
public class BitmapCache {

    /** Longest side of a decoded grid picture, in pixels. */
    private static final int MAX_SIDE = 256;

    /** Called on the main thread; params are the values given to displayBitmap after the callback. */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows the picture in the view through the listener, which receives the source path as
     * params[0]. A cached bitmap is delivered at once.
     */
    public void displayBitmap(final ImageView imageView, final String thumbnailPath, final String sourcePath,
                              final OnBitmapLoadedListener listener) {
        final String path = TextUtils.isEmpty(thumbnailPath) ? sourcePath : thumbnailPath;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap cached = cache.get(path);
        if (cached != null) {
            listener.onBitmapLoaded(imageView, cached, sourcePath);
            return;
        }
        executor.execute(() -> {
            final Bitmap bitmap = decode(path);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
            mainHandler.post(() -> listener.onBitmapLoaded(imageView, bitmap, sourcePath));
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
