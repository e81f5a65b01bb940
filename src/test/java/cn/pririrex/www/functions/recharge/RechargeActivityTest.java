package cn.pririrex.www.functions.recharge;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.signIn;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static cn.pririrex.www.CircleTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.pririrex.www.activities.BrowserWebviewActivity;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import standin.backend.StandInServer;

/**
 * Buying diamonds in the shop opens an order that stays unpaid until the provider pays it; the
 * purchase history lists the diamond records newest first and pages in the older ones.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    static {
        // As on a device, Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Test
    public void anOrderIsOpenedAndStaysUnpaid() throws Exception {
        StandInServer server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        signIn("13800000003", "secret03");
        double diamonds = server.record("users", "_id", "u1003").get("money").getAsDouble();
        Activity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();

        buyThe30DiamondPackWithAlipay(activity);
        waitUntil(activity, () -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        // The order goes to the cashier page and is kept unpaid; the balance is unchanged.
        Intent cashier = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BrowserWebviewActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getBooleanExtra("webview_vipcapp_pay", false));
        JsonObject order = server.record("rechargeOrders", "uid", "u1003");
        assertEquals(cashier.getStringExtra("webview_params"), server.hostUrl("pay") + "/cashier/" + order.get("id").getAsString());
        assertEquals(30, order.get("money").getAsDouble(), 0.001);
        assertEquals("alipay", order.get("type").getAsString());
        assertEquals(0, order.get("status").getAsInt());

        // Closing the pay page posts its result: the shop asks and says the order is still being processed.
        Robolectric.buildActivity(BrowserWebviewActivity.class, cashier).setup().pause().stop().destroy();
        waitUntil(activity, () -> "充值处理中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(diamonds, server.record("users", "_id", "u1003").get("money").getAsDouble(), 0.001);

        // Once the provider pays it, closing the pay page again reports success and the diamonds arrive.
        assertTrue(server.markPaid(order.get("id").getAsString()));
        Robolectric.buildActivity(BrowserWebviewActivity.class, cashier).setup().pause().stop().destroy();
        waitUntil(activity, () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(diamonds + 30, server.record("users", "_id", "u1003").get("money").getAsDouble(), 0.001);
    }

    @Test
    public void leavingTheShopBeforeTheOrderIsInOpensNoPayPage() throws Exception {
        StandInServer server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        signIn("13800000001", "secret01");
        ActivityController<RechargeActivity> shop = Robolectric.buildActivity(RechargeActivity.class).setup();
        Activity activity = shop.get();
        buyThe30DiamondPackWithAlipay(activity);

        // The user leaves the shop; the order's reply comes after that and opens nothing.
        shop.pause().stop().destroy();
        waitUntil(activity, () -> server.record("rechargeOrders", "uid", "u1001") != null);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    /** The shop lists the balance and the diamond packs; the 30-diamond pack is bought with Alipay. */
    private static void buyThe30DiamondPackWithAlipay(Activity activity) throws InterruptedException {
        waitForText(activity, "30钻石");
        View pack = (View) findText(activity.getWindow().getDecorView(), "30钻石").getParent().getParent();
        pack.findViewById(com.app.vipc.R.id.infoTv3).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        waitUntil(activity, () -> findText(pay.getWindow().getDecorView(), "支付宝") != null);
        ((View) findText(pay.getWindow().getDecorView(), "支付宝").getParent().getParent()).performClick();
    }

    @Test
    public void theDiamondHistoryPagesInTheOlderRecordsOnce() throws Exception {
        StandInServer server = StandInServer.shared();
        server.pointApp(RuntimeEnvironment.getApplication());
        signIn("13800000001", "secret01");
        Activity shop = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((Toolbar) shop.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.order_list, 0);
        Intent opened = shadowOf(shop).getNextStartedActivity();
        assertEquals(RechargeHistoryListActivity.class.getName(), opened.getComponent().getClassName());
        RechargeHistoryListActivity history = Robolectric.buildActivity(RechargeHistoryListActivity.class, opened).setup().get();

        // The diamond tab: the server sends ten records a page; the list asks for the next page
        // when its end shows, until the oldest record (2023-10-01) has come.
        waitUntil(history, () -> times(diamondTab(history)).contains("2023/10/01 09:00"));
        List<String> times = times(diamondTab(history));
        assertEquals(times.toString(), 12, times.size());
        assertEquals(times.toString(), "2023/11/12 20:15", times.get(0));
        List<String> sorted = new ArrayList<>(times);
        sorted.sort(Collections.reverseOrder());
        assertEquals("newest first, each once", sorted, times);
        assertEquals(12, new HashSet<>(times).size());

        // A purchase shows as a loss, a recharge as a gain.
        List<String> shown = texts(diamondTab(history));
        assertEquals("-8.00", shown.get(shown.indexOf("2023/11/12 20:15") - 1));
        assertEquals("+100.00", shown.get(shown.indexOf("2023/11/10 09:30") - 1));
    }

    /** The view of the history's diamond tab (payType 0). */
    private static View diamondTab(RechargeHistoryListActivity history) {
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RechargeHistoryListFragment && fragment.getArguments().getInt("payType") == 0) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no diamond tab");
    }

    /** The record times shown ("yyyy/MM/dd HH:mm"), in list order. */
    private static List<String> times(View tab) {
        List<String> times = new ArrayList<>();
        for (String text : texts(tab)) {
            if (text.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}")) {
                times.add(text);
            }
        }
        return times;
    }
}
