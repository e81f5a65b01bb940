package cn.pririrex.www.functions.recharge;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.signIn;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.events.RechargeResult;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/** J48: buying diamonds in the shop opens an order that stays unpaid until the provider pays it. */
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

        // The shop lists the balance and the diamond packs; the 30-diamond pack is bought with Alipay.
        waitForText(activity, "30钻石");
        View pack = (View) findText(activity.getWindow().getDecorView(), "30钻石").getParent().getParent();
        pack.findViewById(com.app.vipc.R.id.infoTv3).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        waitUntil(activity, () -> findText(pay.getWindow().getDecorView(), "支付宝") != null);
        ((View) findText(pay.getWindow().getDecorView(), "支付宝").getParent().getParent()).performClick();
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

        // Asked after the pay page, the shop says the order is still being processed.
        EventBus.getDefault().post(new RechargeResult("recharge_ok", order.get("id").getAsString()));
        waitUntil(activity, () -> "充值处理中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(diamonds, server.record("users", "_id", "u1003").get("money").getAsDouble(), 0.001);

        // Once the provider pays it, the same question reports success and the diamonds arrive.
        assertTrue(server.markPaid(order.get("id").getAsString()));
        EventBus.getDefault().post(new RechargeResult("recharge_ok", order.get("id").getAsString()));
        waitUntil(activity, () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(diamonds + 30, server.record("users", "_id", "u1003").get("money").getAsDouble(), 0.001);
    }
}
