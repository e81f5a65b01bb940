// Plain stand-in for the Youmi offer-wall SDK (fsa.wes.ddt): SDK start. It keeps the app's
// credentials; no offer is ever fetched.
package fsa.wes.ddt;

import android.content.Context;

/**
 * Starts the SDK with the app's id and secret.
 */
public final class YoumiInit {
    private static YoumiInit instance;

    private String appId;
    private String appSecret;
    private boolean testMode;

    private YoumiInit() {
    }

    public static synchronized YoumiInit getInstance(Context context) {
        if (instance == null) {
            instance = new YoumiInit();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.testMode = testMode;
    }
}
