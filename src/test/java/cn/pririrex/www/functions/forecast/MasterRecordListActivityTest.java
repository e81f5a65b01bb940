package cn.pririrex.www.functions.forecast;

import static cn.pririrex.www.CircleTestSupport.signIn;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import standin.backend.StandInServer;

/** A master's record, and buying this numbers with diamonds. */
@RunWith(RobolectricTestRunner.class)
public class MasterRecordListActivityTest {
    private StandInServer server;

    @Before
    public void signInWithDiamonds() throws Exception {
        server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        signIn("13800000001", "secret01");
    }

    /** Opens the record of the master as the forecast list does, once it has loaded. */
    private static Activity openRecord(String memberId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterRecordListActivity.class)
                .putExtra("memberid", memberId).putExtra("gamename", "ssq").putExtra("type", 0);
        Activity activity = Robolectric.buildActivity(MasterRecordListActivity.class, intent).setup().get();
        waitForText(activity, "查看本期预测号码");
        return activity;
    }

    /** Opens the record as the forecast list does, and pays on the pay dialog. */
    private Activity buy(String memberId) throws Exception {
        Activity activity = openRecord(memberId);
        activity.findViewById(R.id.buyBtn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) pay.findViewById(R.id.payMoneyTv)).getText().toString().startsWith("支付: "));
        pay.findViewById(R.id.btPositiveButton).performClick();
        waitUntil(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    @Test
    public void enoughDiamondsBuyTheNumbersAndOpenThem() throws Exception {
        double before = server.record("users", "_id", "u1001").get("money").getAsDouble();
        Activity activity = buy("d501");
        // The finished forecast of the last issue is public: its numbers show in the first tab.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(),
                texts(activity.getWindow().getDecorView()).contains("红彩神算"));

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MasterRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9002, detail.getIntExtra("id", 0));
        assertEquals(before - 8, server.record("users", "_id", "u1001").get("money").getAsDouble(), 0.001);
        assertEquals(9002, server.record("darenOrders", "uid", "u1001").get("record").getAsInt());
    }

    @Test
    public void theFinishedForecastShowsTheDrawAndTheHitsOfEachSection() throws Exception {
        // The 红球20码 tab: last issue's forecast, its drawn numbers and the hits of that section.
        Activity activity = openRecord("d501");
        waitUntil(activity, () -> activity.findViewById(R.id.drawView) != null);
        List<String> drawn = drawnTexts(activity.findViewById(R.id.drawView));
        assertEquals(drawn.toString(), Arrays.asList("第2024049期", "中6", "开奖号码: ", "03", "05", "16", "22", "29", "31", "09"),
                drawn.subList(0, 10));
        assertEquals(drawn.toString(), 11 + 20, drawn.size());
        assertTrue(drawn.toString(), drawn.contains("33") && !drawn.toString().contains("<"));

        // Its detail (as the orders list opens it): every section with its hits.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterRecordDetailActivity.class).putExtra("id", 9001);
        Activity detail = Robolectric.buildActivity(MasterRecordDetailActivity.class, intent).setup().get();
        waitUntil(detail, () -> detail.findViewById(R.id.drawView) != null);
        drawn = drawnTexts(detail.findViewById(R.id.drawView));
        for (String hit : new String[]{"红球20码", "中6", "红球12码", "红球3胆", "中3", "蓝球3码", "中1"}) {
            assertTrue(drawn.toString(), drawn.contains(hit));
        }
    }

    /** The texts that a view draws on its canvas, in order. */
    private static List<String> drawnTexts(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowLegacyCanvas shadow = (ShadowLegacyCanvas) Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void tooFewDiamondsAreRefusedAndTheRechargeStaysUnpaid() throws Exception {
        double before = server.record("users", "_id", "u1001").get("money").getAsDouble();
        Activity activity = buy("d502");
        // His page names him from his finished forecasts: the ten that his ranking counts.
        waitForText(activity, "蓝球王");
        assertEquals(10, ApiClient.getInstance().getDarenApi().getMasterRecord("d502", "ssq").execute().body().getModel().getItemList(0).size());

        // The shortfall goes to the pay page; nothing is bought and nothing is paid.
        Intent payPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), payPage.getComponent().getClassName());
        assertTrue(payPage.getBooleanExtra("webview_vipcapp_pay", false));
        assertFalse(server.record("darenRecharges", "uid", "u1001").get("paid").getAsBoolean());
        // The pay page is served and names the recharge as still to be paid.
        okhttp3.Response page = new OkHttpClient().newCall(new Request.Builder().url(payPage.getStringExtra("webview_params")).build()).execute();
        assertEquals(200, page.code());
        assertTrue(page.body().string().contains("待支付"));
        assertEquals(before, server.record("users", "_id", "u1001").get("money").getAsDouble(), 0.001);
        assertNull(server.record("darenOrders", "record", "9011"));
    }

    @Test
    public void followButtonFollowsAndUnfollowsTheMaster() throws Exception {
        Activity activity = openRecord("d501");
        TextView follow = activity.findViewById(R.id.followTv);
        assertEquals("+ 关注", follow.getText().toString());

        follow.performClick();
        waitUntil(activity, () -> "已关注".equals(follow.getText().toString()));
        assertTrue(followsD501());

        // Taps within a second count once: the next tap comes after that.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        follow.performClick();
        waitUntil(activity, () -> "+ 关注".equals(follow.getText().toString()));
        assertFalse(followsD501());
    }

    /** Whether the server counts the signed-in user among the followers of master d501. */
    private static boolean followsD501() throws Exception {
        return ApiClient.getInstance().getDarenApi().getMasterRecord("d501", "ssq").execute().body().getModel().isFollow();
    }

    @Test
    public void visitorsBuyAndFollowOpenTheLogin() throws Exception {
        CircleTestSupport.signOut();
        Activity activity = openRecord("d501");

        activity.findViewById(R.id.buyBtn).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.followTv).performClick();
        login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("+ 关注", ((TextView) activity.findViewById(R.id.followTv)).getText().toString());
    }
}
