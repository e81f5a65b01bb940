package cn.pririrex.www.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.StartApp;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.receiver.NotificationClickReceiver;
import cn.pririrex.www.utils.PrefUtils;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandInServer;

/** A pushed message shows a notification, and tapping it opens the page the message names. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void aPushOpensItsPageWhenTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        StartApp.giveDeviceIds(app);
        PrefUtils.putBoolean(app, "IS_UNDER_CHECK_VIPC", false);
        String payload = "{\"title\":\"双色球开奖\",\"content\":\"第2023131期开奖号码已公布\",\"data\":{\"type\":\"browser\","
                + "\"action\":\"page\",\"arguments\":{\"item0\":\"https://sportsapp.example/kj/ssq\",\"item1\":\"in\"}}}";

        // No screen of the app is open (a fresh process), so a push is shown as a notification.
        NotificationClickReceiver.pushMode = 0;
        // The push client hands the pass-through message to the app's service.
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        service.onReceiveMessageData(service, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("双色球开奖", shadowOf(notification).getContentTitle().toString());
        assertEquals("第2023131期开奖号码已公布", shadowOf(notification).getContentText().toString());
        // Android 8+ drops a notification without a channel (as this one) when the app targets it.
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O);

        // A tap broadcasts to the click receiver, which opens the main screen with the message.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        new NotificationClickReceiver().onReceive(app, tap);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The main screen routes the message to its page.
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, main).setup();
        CircleTestSupport.waitUntil(opened.get(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://sportsapp.example/kj/ssq", page.getStringExtra("webview_params"));
        // Closed again, so that its listeners do not outlive the test.
        opened.pause().stop().destroy();
    }

    @Test
    public void aPushWhileTheAppRunsIsRoutedInTheOpenMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.shared().pointApp(app);
        StartApp.giveDeviceIds(app);
        PrefUtils.putBoolean(app, "IS_UNDER_CHECK_VIPC", false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        String payload = "{\"title\":\"大乐透开奖\",\"content\":\"第2023132期开奖号码已公布\",\"data\":{\"type\":\"browser\","
                + "\"action\":\"page\",\"arguments\":{\"item0\":\"https://sportsapp.example/kj/dlt\",\"item1\":\"in\"}}}";
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();

        // While a screen of the app is in front, a push shows no notification.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        service.onReceiveMessageData(service, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        // In the background it does; a tap routes the message in the main screen that is still
        // open, without starting another one.
        main.pause().stop();
        service.onReceiveMessageData(service, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("大乐透开奖", shadowOf(notification).getContentTitle().toString());
        startedActivities(app);
        new NotificationClickReceiver().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        List<Intent> started = startedActivities(app);
        boolean routed = false;
        for (Intent intent : started) {
            String screen = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
            assertFalse(MainActivity.class.getName().equals(screen));
            routed |= BrowserWebviewActivity.class.getName().equals(screen)
                    && "https://sportsapp.example/kj/dlt".equals(intent.getStringExtra("webview_params"));
        }
        assertTrue(started.toString(), routed);
        main.destroy();
    }

    /** Takes the activities started so far. */
    private static List<Intent> startedActivities(Application app) {
        List<Intent> started = new ArrayList<>();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null;
                intent = shadowOf(app).getNextStartedActivity()) {
            started.add(intent);
        }
        return started;
    }
}
