/*
 * Holds decoded bitmaps in one process-wide LruCache keyed by URL and serves as QFQImageLoader's
 * image cache. instance() creates the single object lazily. The constructor replaces the static
 * cache and sizes it at a tenth of the VM's maximum heap, counted in bytes.
 */
package vip.qufenqian.sdk.page.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import vip.qufenqian.sdk.page.outer.network.volley.toolbox.QFQImageLoader;

public class QFQBitmapCacheUtil implements QFQImageLoader.ImageCache{

    private static LruCache<String, Bitmap> mMemoryCache;

    private static QFQBitmapCacheUtil lruImageCache = null;

    private QFQBitmapCacheUtil() {
        super();
        //允许使用的缓存数量
        long maxMemory = Runtime.getRuntime().maxMemory();
        // For example, a 256 MB maximum heap gives a budget of about 25.6 MB, so sizeOf must
        // report bytes for the limit to mean anything.
        int cacheSize = (int) (maxMemory / 10);

        mMemoryCache = new LruCache<String,Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // 将缓存数据的大小作为LruCache缓存值的大小
                return bitmapSize(key, value);
            }

            protected int bitmapSize(String key, Bitmap value) {
                // 获得Bitmap所占内存的大小
                int bitmapSize = value.getRowBytes() * value.getHeight();
                return bitmapSize;
            }
        };
    }

    public static QFQBitmapCacheUtil instance() {
        if (lruImageCache == null) {
            lruImageCache = new QFQBitmapCacheUtil();
        }
        return lruImageCache;
    }




    @Override
    public Bitmap getBitmap(String url) {
        return mMemoryCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // An entry already cached under the URL is kept, so a second put with the same URL neither
        // replaces the bitmap nor changes its recorded size.
        if(getBitmap(url)==null){
            mMemoryCache.put(url, bitmap);
        }
    }
}
