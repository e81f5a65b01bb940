/*
 * Robolectric tests that host CircleTypesFragment for category 5 in a bare AppCompatActivity, or
 * start CircleActivity, and then read the texts rendered in the window's view tree. They check the
 * order of the chats, the sort popup, and which activity a tap starts. Each test points the app at
 * the server, waits for a known text, and only then asserts. Started intents are read back from
 * the application shadow, so each click is followed by one getNextStartedActivity that takes that
 * click's intent. Sign-in state is set with signIn or signOut before the screen is built, because
 * a visitor and a member are expected to get different results.
 */
package cn.pririrex.www.functions.circle.categories;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.CircleActivity;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.circle.ChatTypesBean;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The circle tab (category 5 "数字彩") lists the category's chats; a tap opens the post. */
@RunWith(RobolectricTestRunner.class)
public class CircleTypesFragmentTest {

    /**
     * Runs before every test so that all requests of the test go to the server that
     * CircleTestSupport sets up.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    /**
     * The three chat texts of category 5. Newest-first order is NEWEST, HOTTEST, WITH_TOPIC, and
     * hot order is HOTTEST, WITH_TOPIC, NEWEST.
     */
    private static final String NEWEST = "双色球杀号参考：01 09 17 33";
    private static final String HOTTEST = "红球三区比分析，本期看好 2:2:2";
    private static final String WITH_TOPIC = "#双色球2023131期# 本期蓝球看好 07，仅供参考";

    /** Tab 5 of the main screen: the fixed category 5, as MainActivity builds it. */
    private static AppCompatActivity openCircleTab() {
        // Only the fields set here are given to newInstance; id 5 is the category whose chats the
        // assertions expect.
        ChatTypesBean circleType = new ChatTypesBean();
        circleType.setId(5);
        circleType.setName("数字彩");
        circleType.setType("default");
        circleType.setImage("http://image2.lottery.example/community/image/5a79616a8a734b9d75c83f26");
        // setup() drives the activity through create, start and resume, so the fragment added
        // below commits into a resumed host.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The container needs the id R.id.tab_content because the transaction adds the fragment to
        // that id; without it the add finds no view and throws.
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        // commitNow runs the transaction synchronously, so the fragment's view exists when
        // openCircleTab returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.tab_content, CircleTypesFragment.newInstance(circleType)).commitNow();
        return activity;
    }

    @Test
    public void circleTabListsTheCategoryChatsNewestFirst() throws Exception {
        AppCompatActivity activity = openCircleTab();

        // Waiting on the count line means the list load has finished before the texts are
        // collected.
        waitForText(activity, "帖子 ： 3");
        List<String> texts = texts(activity.getWindow().getDecorView());
        // Header, then the category's three chats, newest first; the top post is flagged.
        assertTrue(texts.toString(), texts.contains("数字彩") && texts.contains("置顶"));
        // indexOf returns -1 for a missing text, so a missing chat breaks the chained check; for
        // example, positions 4, 9, 14 pass, but a middle of -1 fails newest < middle.
        int newest = texts.indexOf("双色球杀号参考：01 09 17 33");
        int middle = texts.indexOf("红球三区比分析，本期看好 2:2:2");
        int oldest = texts.indexOf("#双色球2023131期# 本期蓝球看好 07，仅供参考");
        assertTrue(texts.toString(), 0 < newest && newest < middle && middle < oldest);
        assertTrue(texts.toString(), texts.contains("蓝球老张") && texts.contains("管理员"));

        // getChildAt counts the rows attached right now, not adapter positions; the indexes used
        // below rely on the first rows being on screen.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // A chat row shows its comment count beside its likes.
        assertTrue(list.getChildAt(1).findViewById(R.id.commentCount).getWidth() > 0);
        list.getChildAt(2).performClick();
        // The application shadow records each startActivity, and getNextStartedActivity pops the
        // oldest one: here, the intent from the row click.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CirclePostItemDetailActivity.class.getName(), started.getComponent().getClassName());
        // The clicked item travels as a Serializable under "info"; the cast throws
        // ClassCastException if another type was sent.
        assertEquals("p5003", ((CircleBasePostItemInfo) started.getSerializableExtra("info")).get_id());
    }

    @Test
    public void circleHomeOpensWithItsHeaderOverTheChats() throws Exception {
        // Signs out before CircleActivity is built so that its header is in the visitor state.
        CircleTestSupport.signOut();
        CircleActivity activity = Robolectric.buildActivity(CircleActivity.class).setup().get();
        // The header in the action bar, over the newest chats of every category.
        CircleTestSupport.waitUntil(activity, () -> texts(activity.getWindow().getDecorView()).contains(" " + NEWEST));
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), texts(activity.getWindow().getDecorView()).contains("圈子"));
        // The action bar shows the header alone, not the app's title beside it.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), !texts(activity.getWindow().getDecorView()).contains("彩票"));
        // The header's buttons ask a visitor to sign in.
        activity.findViewById(R.id.right2_btn).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void sortByHotReloadsTheChatsHottestFirst() throws Exception {
        AppCompatActivity activity = openCircleTab();
        waitForText(activity, NEWEST);
        View root = activity.getWindow().getDecorView();
        // Checks the initial time order before the sort changes it.
        assertTrue(texts(root).toString(), texts(root).indexOf(NEWEST) < texts(root).indexOf(HOTTEST));

        // The title opens the sort choices; 按热门 reloads the category by hot level.
        findText(root, "按发帖时间").performClick();
        // getLatestPopupWindow returns the last PopupWindow shown, which is the sort menu the
        // click just opened.
        PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sorts.getContentView().findViewById(R.id.tvThree).performClick();
        // Checked right after the click, before any reload, so the label must change
        // synchronously.
        assertTrue(texts(root).toString(), texts(root).contains("按热门"));
        // Polled because the reload finishes asynchronously; the >= 0 guard stops a missing
        // HOTTEST (-1) from passing the first comparison.
        CircleTestSupport.waitUntil(activity, () -> {
            List<String> texts = texts(root);
            return texts.indexOf(HOTTEST) >= 0 && texts.indexOf(HOTTEST) < texts.indexOf(WITH_TOPIC)
                    && texts.indexOf(WITH_TOPIC) < texts.indexOf(NEWEST);
        });
        // The count stays at 3, so the sort replaces the list instead of adding to it.
        assertTrue(texts(root).toString(), texts(root).contains("帖子 ： 3"));
    }

    @Test
    public void visitorsLikeAndSendOpenTheLogin() throws Exception {
        CircleTestSupport.signOut();
        AppCompatActivity activity = openCircleTab();
        waitForText(activity, NEWEST);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Later lookups go through the row, so they stay within that single row.
        View row = rowShowing(list, NEWEST);
        // Kept as a string, since only equality is checked after the tap.
        String likes = ((TextView) row.findViewById(R.id.like)).getText().toString();

        row.findViewById(R.id.likeRoot).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // An always-true condition returns at once; it is used here so that queued work gets its
        // turn before the likes are compared again.
        CircleTestSupport.waitUntil(activity, () -> true);
        assertEquals(likes, ((TextView) row.findViewById(R.id.like)).getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Fires the send item as a tap would, with flags 0; a visitor gets the login screen here
        // too.
        toolbar.getMenu().performIdentifierAction(R.id.send, 0);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aLikedPostTakesNoSecondLike() throws Exception {
        // Signs in before the tab opens so that the like is sent as a member.
        CircleTestSupport.signIn("13800000005", "secret05");
        AppCompatActivity activity = openCircleTab();
        waitForText(activity, HOTTEST);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        View row = rowShowing(list, HOTTEST);
        // parseInt throws NumberFormatException if the like text is not a plain number.
        int likes = Integer.parseInt(((TextView) row.findViewById(R.id.like)).getText().toString());

        row.findViewById(R.id.likeRoot).performClick();
        // Passes as soon as any text in the list equals likes + 1; for example, 12 liked becomes
        // 13.
        CircleTestSupport.waitUntil(activity, () -> texts(list).contains(String.valueOf(likes + 1)));
        // Once liked, the row no longer takes taps.
        assertEquals(false, rowShowing(list, HOTTEST).findViewById(R.id.likeRoot).isClickable());
    }

    /** The list's row that shows the text. */
    private static View rowShowing(RecyclerView list, String text) {
        // Climbs from the matched text view to the ancestor whose parent is the list, which is the
        // row.
        View row = findText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }
}
