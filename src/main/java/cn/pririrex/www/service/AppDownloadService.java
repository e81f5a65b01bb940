/*
 * Carries out actions sent from notifications for app downloads started through the ad SDK. The
 * intent's "action" code chooses between dismissing the notification, changing the task's status
 * through the SDK's global download controller, or removing the task. Notifications are cancelled
 * by the download id, so they must have been posted with that same id.
 */
package cn.pririrex.www.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.pririrex.www.functions.splash.TTAdInitializer;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

public class AppDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        handleDownloadAction(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    private void handleDownloadAction(Intent intent) {
        if (intent != null) {
            // Action 0 only dismisses, 1 and 2 both hand the status key to the controller, 3
            // dismisses then changes status, and 4 removes the task then dismisses; other codes do
            // nothing. With no extras at all, the defaults make it cancel notification id -1.
            int action = intent.getIntExtra("action", 0);
            long downloadId = intent.getLongExtra("id", -1);
            int internalStatusKey = intent.getIntExtra("internalStatusKey", -1);

            TTGlobalAppDownloadController downAppController = TTAdInitializer.getAdManager().getGlobalAppDownloadController(getApplicationContext());

            // When the controller is unavailable nothing happens, not even the dismissal.
            if (downAppController != null) {
                switch (action) {
                    case 0:
                        cancelNotification(downloadId);
                        break;
                    case 1:
                    case 2:
                        downAppController.changeDownloadStatus(internalStatusKey, downloadId);
                        break;
                    case 3:
                        cancelNotification(downloadId);
                        downAppController.changeDownloadStatus(internalStatusKey, downloadId);
                        break;
                    case 4:
                        downAppController.removeDownloadTask(downloadId);
                        cancelNotification(downloadId);
                        break;
                }

            }
        }
    }

    private void cancelNotification(long downloadId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The cast keeps only the low 32 bits, so 4294967297 becomes 1, and it only matches a
            // notification posted with the same cast.
            notificationManager.cancel((int) downloadId);
        }

    }
}
