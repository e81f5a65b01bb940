package cn.pririrex.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the GeTui push client runs in; MainActivity hands it to
 * {@code PushManager.initialize}. The client keeps its connection in this process's service, so
 * the app side only has to exist and stay started; it offers no binding.
 */
public class GeTuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Kept alive so the push client can receive while the app is in the background.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
