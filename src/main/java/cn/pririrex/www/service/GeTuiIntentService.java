/*
 * Receives callbacks from the GeTui push SDK, most of which are only logged. A transparent message
 * payload is parsed as JSON into PushMessageInfo and shown as a local notification. Tapping that
 * notification broadcasts to NotificationClickReceiver with the message attached, and the receiver
 * then routes it by pushMode. When pushMode is 1, no notification is built. Notifications that the
 * SDK displays itself only reach the two notification callbacks here, which just log their fields.
 */
package cn.pririrex.www.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import cn.pririrex.www.entities.PushMessageInfo;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.receiver.NotificationClickReceiver;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Log.d("GTIntentService", "onReceiveServicePid -> " + i);
    }


    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // The client id is only logged here and is not kept anywhere.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        byte[] payload = gtTransmitMessage.getPayload();
        // A message with no payload produces nothing.
        if (payload != null) {

            // Decoded with the platform default charset, so the sender's encoding must match it
            // for non-ASCII titles.
            String data = new String(payload);
            if (NotificationClickReceiver.pushMode != 1) {

            }

            Log.e("GTIntentService", "onReceiveMessageData -> " + "gtTransmitMessage = " + data);

            PushMessageInfo pushMessage = null;
            try {
                // A parse exception is printed and leaves pushMessage null, and the null check
                // below then skips the notification.
                pushMessage = new Gson().fromJson(data, PushMessageInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The builder uses the package name as its channel id. The large icon cast requires
            // vipc_logo to resolve to a bitmap drawable.
            if (pushMessage != null && NotificationClickReceiver.pushMode != 1) {
                // 获取NotificationManager实例
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // 实例化NotificationCompat.Builde并设置相关属性
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CommonUtils.getCurrentPackageName())
                        .setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                        .setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.drawable.vipc_logo)).getBitmap())
                        .setContentTitle(pushMessage.getTitle())
                        .setContentText(pushMessage.getContent())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true);

                // 设置通知点击事件
                Intent intent = new Intent(context, NotificationClickReceiver.class);
                // The whole message travels as a Serializable extra under the same "pushMessage"
                // key the receiver reads.
                intent.putExtra("pushMessage", pushMessage);

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(intent);

                // Seconds since the epoch serve as both the request code and the notification id.
                // Messages at 5000 ms and 5999 ms both get 5, so the second notification replaces
                // the first. FLAG_UPDATE_CURRENT also overwrites the first PendingIntent's extras
                // with the second message.
                int requestCode = (int) (System.currentTimeMillis() / 1000);
                // A broadcast PendingIntent sends the tap to NotificationClickReceiver rather than
                // opening an activity directly.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                        requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Together with setAutoCancel, tapping both fires this broadcast and removes the
                // notification.
                builder.setContentIntent(pendingIntent);

                // 通过builder.build()方法生成Notification对象,并发送通知
                notificationManager.notify(requestCode, builder.build());
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GTIntentService", "onReceiveOnlineState -> " + online);
    }


    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        // Command results only produce a log line with their action.
        Log.d("GTIntentService", "onReceiveCommandResult -> " + gtCmdMessage.getAction());
    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        String appId = gtNotificationMessage.getAppid();
        String taskId = gtNotificationMessage.getTaskId();
        String messageId = gtNotificationMessage.getMessageId();
        String pkg = gtNotificationMessage.getPkgName();
        String cid = gtNotificationMessage.getClientId();

        Log.d("GTIntentService", "onNotificationMessageArrived -> " + "appid = " + appId + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = "
                + pkg + "\ncid = " + cid + "\ntitle = " + gtNotificationMessage.getTitle() + "\ncontent = " + gtNotificationMessage.getContent());

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        String appId = gtNotificationMessage.getAppid();
        String taskId = gtNotificationMessage.getTaskId();
        String messageId = gtNotificationMessage.getMessageId();
        String pkg = gtNotificationMessage.getPkgName();
        String cid = gtNotificationMessage.getClientId();

        // These clicks are only logged and do not pass through NotificationClickReceiver, so
        // pushMode has no effect on them.
        Log.d("GTIntentService", "onNotificationMessageClicked -> " + "appid = " + appId + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = "
                + pkg + "\ncid = " + cid + "\ntitle = " + gtNotificationMessage.getTitle() + "\ncontent = " + gtNotificationMessage.getContent());

    }
}
