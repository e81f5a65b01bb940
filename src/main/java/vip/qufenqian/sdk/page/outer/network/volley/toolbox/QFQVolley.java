package vip.qufenqian.sdk.page.outer.network.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import vip.qufenqian.sdk.page.outer.network.volley.QFQRequestQueue;

/** Builds the SDK's request queues. */
public final class QFQVolley {

    /** Folder under the app's cache directory that holds the queue's HTTP cache. */
    private static final String CACHE_DIR = "qfq_volley";

    private QFQVolley() {
    }

    /**
     * A started queue that caches answers on disk (as their HTTP headers allow) and sends requests
     * through HttpURLConnection.
     */
    public static QFQRequestQueue newRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
        QFQRequestQueue queue = new QFQRequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
