/*
 * Handles two broadcasts. A system download-complete notice is looked up in DownloadManager, then
 * the file is either opened or a failure toast is shown. A tap on a push notification carries a
 * PushMessageInfo extra and is routed by the shared static pushMode: mode 0 opens MainActivity
 * with the message, mode 2 posts a PushEvent on the default EventBus, and any other mode ignores
 * the tap. The push service reads the same pushMode to decide whether it posts a notification at
 * all.
 */
package cn.pririrex.www.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import cn.pririrex.www.events.PushEvent;
import cn.pririrex.www.entities.PushMessageInfo;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.utils.BitmapFileSaver;
import cn.pririrex.www.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * Process-wide routing switch shared with GeTuiIntentService. Values 0 and 2 act on a tap
     * here, and value 1 stops the service from posting notifications at all.
     */
    public static int pushMode = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

            //系统下载完成
            handleDownloadComplete(context, intent);

        } else {

            // 点击通知的广播
            PushMessageInfo pushMessageInfo = (PushMessageInfo) intent.getSerializableExtra("pushMessage");


            switch (pushMode) {

                case 0:// 启动新的Activity
                    Intent launcherIntent = new Intent(context, MainActivity.class);
                    // The receiver's context is not an Activity, so starting one from it needs a
                    // new task.
                    launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launcherIntent.putExtra("pushMessage", pushMessageInfo);
                    context.startActivity(launcherIntent);
                    break;

                case 2:// 发送事件

                    PushEvent event = new PushEvent();
                    event.setPushMessage(pushMessageInfo);
                    event.setEventType(1);
                    EventBus.getDefault().post(event);
                    break;
            }
        }
    }

    private void handleDownloadComplete(Context context, Intent intent) {
        try {
            // Falls back to -1 when the broadcast carries no download id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dm.query(query);
            // The query may return null. Once obtained, the cursor is closed in finally whether
            // reading succeeds or throws.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // 获取下载状态
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                        // 获取下载文件的路径
                        String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

                        // Statuses other than successful or failed, such as pending or paused, are
                        // ignored.
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                BitmapFileSaver.openDownloadedFile(context, uri);
                                break;
                            case DownloadManager.STATUS_FAILED:
                                ToastUtils.showToast(context, "下载失败");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Catches failures outside the cursor block, such as the service lookup or the query
            // throwing, so they are only logged instead of escaping the receiver.
            e.printStackTrace();
        }
    }
}
