// Plain stand-in for the Youmi offer-wall SDK (fsa.wes.ddt): the user's offer session. It keeps
// the user id and switches; nothing is earned or reported.
package fsa.wes.ddt.sdk;

import android.content.Context;

/**
 * Offer session of the current user.
 */
public final class YoumiSdk {
    private static YoumiSdk instance;

    private String userId;
    private boolean enabled;
    private boolean started;

    private YoumiSdk() {
    }

    public static synchronized YoumiSdk getInstance(Context context) {
        if (instance == null) {
            instance = new YoumiSdk();
        }
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        started = enabled;
    }

    public void stop() {
        started = false;
    }
}
