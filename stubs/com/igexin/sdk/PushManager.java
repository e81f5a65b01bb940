// Plain stand-in for the GeTui push SDK (com.igexin.sdk): it keeps the services and activity the
// app registers; it never connects, so no client id is assigned and nothing is delivered.
package com.igexin.sdk;

import android.content.Context;

/**
 * Process-wide push client.
 */
public final class PushManager {
    private static PushManager instance;

    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;
    private Class<?> pushActivityClass;
    private boolean initialized;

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
    }

    /**
     * Sets the service that receives the client's callbacks (GTIntentService subclass).
     */
    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
    }

    /**
     * The id the push server gave this device, or null while none was given (always here).
     */
    public String getClientid(Context context) {
        return null;
    }

    /**
     * Sets the activity that keeps the push process alive; the app reaches it by reflection.
     */
    private void registerPushActivity(Context context, Class<?> activityClass) {
        this.pushActivityClass = activityClass;
    }
}
