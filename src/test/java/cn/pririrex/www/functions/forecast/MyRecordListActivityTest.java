/*
 * Exercises MyRecordListActivity and MyFavListActivity under Robolectric against the test server,
 * signed in as a user who has bought a forecast and follows master d501. The first test walks from
 * an order row to MasterRecordDetailActivity, then from the toolbar's menu item to the followed
 * masters. From a master there it goes on to MasterRecordListActivity, checking each started
 * intent's target and extras. The second test signs in as a user with neither orders nor follows
 * and waits for each list's empty hint.
 */
package cn.pririrex.www.functions.forecast;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.signIn;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cai88.common.GameConfig;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** My forecast orders, and from the toolbar the masters I follow. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordListActivityTest {

    @Before
    public void signInWithOrders() throws Exception {
        // The app must point at the server before signIn, whose request goes through it.
        CircleTestSupport.pointAppAtServer();
        signIn("13800000002", "secret02");
    }

    @Test
    public void listsMyOrdersAndTheMastersIFollow() throws Exception {
        // setup() starts the list's request, and waitForText then idles until the order row
        // arrives.
        MyRecordListActivity orders = Robolectric.buildActivity(MyRecordListActivity.class).setup().get();
        View window = orders.getWindow().getDecorView();
        // The forecast this user bought: its master and its title.
        waitForText(orders, "第2024049期预测");
        List<String> texts = texts(window);
        assertTrue(texts.toString(), texts.contains("我的订单") && texts.contains("红彩神算"));

        // A row opens the bought forecast.
        ((View) findText(window, "第2024049期预测").getParent().getParent()).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MasterRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is the record of the bought forecast, 9001.
        assertEquals(9001, detail.getIntExtra("id", 0));

        // The toolbar's 我的关注 leads to the followed masters.
        Toolbar toolbar = orders.findViewById(R.id.toolbar);
        assertEquals("我的关注", toolbar.getMenu().getItem(0).getTitle().toString());
        // Runs the action of the first menu item's id, as a tap on the toolbar would.
        toolbar.getMenu().performIdentifierAction(R.id.action_right1, 0);
        Intent favIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyFavListActivity.class.getName(), favIntent.getComponent().getClassName());

        // Built from the started intent, so the list receives whatever extras the orders screen
        // passed.
        MyFavListActivity fav = Robolectric.buildActivity(MyFavListActivity.class, favIntent).setup().get();
        waitForText(fav, "红彩神算");
        assertTrue(texts(fav.getWindow().getDecorView()).toString(),
                texts(fav.getWindow().getDecorView()).contains("35次查看"));
        ((View) findText(fav.getWindow().getDecorView(), "红彩神算").getParent().getParent()).performClick();
        Intent record = shadowOf(fav).getNextStartedActivity();
        assertEquals(MasterRecordListActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("d501", record.getStringExtra("memberid"));
        // The followed list passes the first configured game name, whatever its value.
        assertEquals(GameConfig.GAME_NAMES[0], record.getStringExtra("gamename"));
    }

    @Test
    public void userWithoutOrdersOrFollowsSeesTheEmptyHints() throws Exception {
        // This user has bought nothing and follows no master.
        signIn("13800000005", "secret05");
        MyRecordListActivity orders = Robolectric.buildActivity(MyRecordListActivity.class).setup().get();
        waitForEmptyHint(orders);
        assertTrue(texts(orders.getWindow().getDecorView()).toString(),
                !texts(orders.getWindow().getDecorView()).contains("红彩神算"));

        MyFavListActivity fav = Robolectric.buildActivity(MyFavListActivity.class).setup().get();
        waitForEmptyHint(fav);
        assertTrue(texts(fav.getWindow().getDecorView()).toString(),
                !texts(fav.getWindow().getDecorView()).contains("红彩神算"));
    }

    /** Waits until the list's hint turns from loading to empty (a second after the answer). */
    private static void waitForEmptyHint(android.app.Activity activity) throws Exception {
        String empty = activity.getString(R.string.load_empty);
        // Each of at most 100 rounds sleeps 50 ms and moves the looper 200 ms, about 5 s of real
        // time and 20 s of looper time, so the delayed switch to the empty hint can run once the
        // answer is in.
        for (int i = 0; i < 100 && !texts(activity.getWindow().getDecorView()).contains(empty); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Fails through waitForText if the hint still has not shown after the loop.
        waitForText(activity, empty);
    }
}
