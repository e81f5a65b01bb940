package vip.qufenqian.sdk.page.outer.network.volley;

/**
 * The two callbacks of a request on the SDK's request queue. A finished request answers through
 * exactly one of them, on the main thread: the parsed body goes to {@link Listener}, a failure
 * (no connection, timeout, error status, unreadable body) to {@link ErrorListener}.
 */
public final class QFQResponse {

    private QFQResponse() {
    }

    /** Receives the parsed answer of a request. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Receives the failure of a request. */
    public interface ErrorListener {
        void onErrorResponse(QFQVolleyError error);
    }
}
