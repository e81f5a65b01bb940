package vip.qufenqian.sdk.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.backend.StandInServer;
import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQMemberManager;
import vip.qufenqian.sdk.page.event.QFQX5Event;
import vip.qufenqian.sdk.page.listener.IQFQMemberManagerListener;

/** What the QFQ page tests share: the SDK started against the stand-in, a bound member, H5 calls. */
public final class QfqTestSupport {
    private QfqTestSupport() {
    }

    /**
     * Points the app at the stand-in, starts the SDK as the host app does (app id and signing key
     * of the stand-in's app) unless it already runs, and binds a member, waiting for both answers.
     */
    public static void startSdkWithMember(StandInServer server) throws InterruptedException {
        startSdkWithMember(server, "u-qfq-test");
    }

    /**
     * Like {@link #startSdkWithMember(StandInServer)}, for the app user of the given id: a test
     * whose steps use up or open the member's daily allowances binds a user of its own.
     */
    public static void startSdkWithMember(StandInServer server, String userId) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        server.pointApp(app);
        if (QFQ.getQFQContext() == null) {
            QFQ.init(app, new QFQ.Config("vipc", "vipc", "standin", "standin-qfq-key", false));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        waitUntil(host, () -> QFQ.getConfig().isRequestCompeled());
        QFQMemberManager.MemberInfo user = new QFQMemberManager.MemberInfo();
        user.setId(userId);
        user.setNickname("转盘用户");
        final boolean[] bound = {false};
        QFQ.getMemberManager().bindMember(user, new IQFQMemberManagerListener() {
            @Override
            public void successBindQFQ() {
                bound[0] = true;
            }

            @Override
            public void failBindQFQ(String message) {
                throw new AssertionError("bind failed: " + message);
            }
        });
        waitUntil(host, () -> bound[0]);
    }

    /** Idles the main looper (and lays the window out) until the condition holds, for up to 10 s. */
    public static void waitUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The intent that the H5 page's QFQ2019.openActivity(module, "{}") starts. */
    public static Intent openFromH5(String module) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new QFQX5Event(page).openActivity(module, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }
}
