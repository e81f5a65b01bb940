package vip.qufenqian.sdk.page.outer.network.volley;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

/**
 * The SDK's request queue: Volley's queue (cache thread, network threads, answers delivered on the
 * main thread). Requests are queued with add(...) and cancelled by tag with cancelAll(tag).
 * {@link vip.qufenqian.sdk.page.outer.network.volley.toolbox.QFQVolley#newRequestQueue} builds and
 * starts one.
 */
public class QFQRequestQueue extends RequestQueue {

    public QFQRequestQueue(Cache cache, Network network) {
        super(cache, network);
    }
}
