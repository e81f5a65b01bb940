// Plain stand-in for the GeTui push SDK (com.igexin.sdk): it keeps the services and activity the
// app registers and gives the device a client id once started, as the push server would; it never
// connects, so nothing is delivered.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Process-wide push client.
 */
public final class PushManager {
    private static PushManager instance;

    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;
    private Class<?> pushActivityClass;
    private boolean initialized;
    private String clientId;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Starts the push client with the app's push service.
     */
    public void initialize(Context context, Class<?> pushServiceClass) {
        this.pushServiceClass = pushServiceClass;
        this.initialized = true;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /**
     * Sets the service that receives the client's callbacks (GTIntentService subclass).
     */
    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
    }

    /**
     * The id the push server gave this device, or null before the client was started.
     */
    public String getClientid(Context context) {
        return clientId;
    }

    /**
     * Sets the activity that keeps the push process alive; the app reaches it by reflection.
     */
    private void registerPushActivity(Context context, Class<?> activityClass) {
        this.pushActivityClass = activityClass;
    }
}
