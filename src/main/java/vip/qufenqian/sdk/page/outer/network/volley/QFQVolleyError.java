package vip.qufenqian.sdk.page.outer.network.volley;

import com.android.volley.VolleyError;

/**
 * A failed request of the SDK's request queue: the Volley error it wraps is the cause, and the
 * server's answer (status, headers, body), when there was one, is kept in networkResponse.
 */
public class QFQVolleyError extends VolleyError {

    public QFQVolleyError(VolleyError cause) {
        super(cause.networkResponse);
        initCause(cause);
    }

    /**
     * The cause's message; without one, the HTTP status when the server answered, else the kind of
     * failure (e.g. "TimeoutError").
     */
    @Override
    public String getMessage() {
        Throwable cause = getCause();
        if (cause != null && cause.getMessage() != null) {
            return cause.getMessage();
        }
        if (networkResponse != null) {
            return "HTTP " + networkResponse.statusCode;
        }
        return cause != null ? cause.getClass().getSimpleName() : null;
    }
}
