package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.waitForText;
import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.CircleUserInfo;

import com.app.vipc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Another user's page lists their chats; the user follows them and then finds themself among the fans. */
@RunWith(RobolectricTestRunner.class)
public class CircleOtherSheetActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @After
    public void signOut() {
        CircleTestSupport.signOut();
    }

    @Test
    public void followsTheUserAndAppearsAmongTheirFans() throws Exception {
        CircleTestSupport.signIn("13800000005", "secret05");
        // As a tap on a post's author opens it.
        ActivityController<CircleOtherSheetActivity> controller = Robolectric.buildActivity(CircleOtherSheetActivity.class,
                new Intent().putExtra("uid", "u1004").putExtra("nickName", "竞彩老李"));
        controller.get().setTheme(R.style.AppTheme_ActionBar);
        CircleOtherSheetActivity activity = controller.setup().get();

        // The chat row shows topic and content; this chat has no topic.
        waitForText(activity, " 周末英超谁能赢？");
        // The action bar's follow item, titled once the user's info has come.
        waitForText(activity, "关注TA");
        // The counts carry their labels.
        assertEquals("粉丝", texts(activity.findViewById(R.id.fans)).get(1));
        assertEquals("关注", texts(activity.findViewById(R.id.focus)).get(1));
        findText(activity.getWindow().getDecorView(), "关注TA").performClick();
        waitForText(activity, "取消关注");
        CircleUserInfo info = ApiClient.getInstance().getCommunityApi().getUserHomeInfo("u1004").toBlocking().first();
        assertTrue(info.isInterest());
        assertEquals(1, info.getFansCount());

        // On a 360 x 640 dp screen the header with the counts sits above the chats, not under them.
        float density = activity.getResources().getDisplayMetrics().density;
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec((int) (360 * density), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (640 * density), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        assertTrue(activity.findViewById(R.id.viewpager).getTop() >= activity.findViewById(R.id.app_bar).getBottom());
        activity.findViewById(R.id.fans).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleNewOtherFansActivity.class.getName(), started.getComponent().getClassName());
        CircleNewOtherFansActivity fans = Robolectric.buildActivity(CircleNewOtherFansActivity.class, started).setup().get();
        waitForText(fans, "圈子新人");
        // The fan's row reads as one row of a list.
        View fan = findText(fans.getWindow().getDecorView(), "圈子新人");
        while (fan.findViewById(R.id.my_fans_button) == null) {
            fan = (View) fan.getParent();
        }
        CircleTestSupport.assertNoOverlap(fan);
        assertTrue(fan.getHeight() < 100 * fan.getResources().getDisplayMetrics().density);
    }

    @Test
    public void myFollowsListUnfollowsAndFollowsAgain() throws Exception {
        // 红球达人 follows 蓝球老张; the drawer's 关注 opens the list.
        CircleTestSupport.signIn("13800000001", "secret01");
        CircleNewMyFocusActivity activity = Robolectric.buildActivity(CircleNewMyFocusActivity.class).setup().get();
        waitForText(activity, "蓝球老张");
        View button = activity.findViewById(R.id.my_attention_button);
        assertEquals("已关注", ((TextView) button).getText().toString());
        // The followed user's row reads as one row of a list.
        View row = (View) button.getParent();
        CircleTestSupport.assertNoOverlap(row);

        button.performClick();
        waitUntil(activity, () -> "关注".equals(((TextView) activity.findViewById(R.id.my_attention_button)).getText().toString()));
        assertTrue(!ApiClient.getInstance().getCommunityApi().getUserHomeInfo("u1002").toBlocking().first().isInterest());
        activity.findViewById(R.id.my_attention_button).performClick();
        waitUntil(activity, () -> "已关注".equals(((TextView) activity.findViewById(R.id.my_attention_button)).getText().toString()));
        assertTrue(ApiClient.getInstance().getCommunityApi().getUserHomeInfo("u1002").toBlocking().first().isInterest());
    }

    @Test
    public void myFocusFeedShowsOnlyThePostsOfFollowedUsers() throws Exception {
        // 红球达人 follows 蓝球老张 only.
        CircleTestSupport.signIn("13800000001", "secret01");
        CircleSheetMyFocusActivity activity = Robolectric.buildActivity(CircleSheetMyFocusActivity.class).setup().get();

        waitUntil(activity, () -> shows(activity, "双色球杀号参考") && shows(activity, "本期蓝球看好 07"));
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("蓝球老张") && !texts.contains("推荐关注"));
        // Neither the own posts nor those of users not followed.
        assertTrue(texts.toString(), !shows(activity, "红球三区比分析") && !shows(activity, "周末英超谁能赢"));
    }

    @Test
    public void visitorsFocusPageRecommendsUsersWithTheMostPostsFirst() throws Exception {
        CircleTestSupport.signOut();
        CircleSheetMyFocusActivity activity = Robolectric.buildActivity(CircleSheetMyFocusActivity.class).setup().get();

        waitForText(activity, "推荐关注");
        waitForText(activity, "红球达人");
        // A recommended user's row reads as a row.
        View user = findText(activity.getWindow().getDecorView(), "红球达人");
        while (!(user.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            user = (View) user.getParent();
        }
        CircleTestSupport.assertNoOverlap(user);
        assertEquals("关注", ((TextView) user.findViewById(R.id.followTv)).getText().toString());
        List<String> texts = texts(activity.getWindow().getDecorView());
        // 竞彩老李 has three posts, 蓝球老张 two, 红球达人 one; no posts are listed.
        assertTrue(texts.toString(), texts.indexOf("竞彩老李") >= 0 && texts.indexOf("竞彩老李") < texts.indexOf("蓝球老张")
                && texts.indexOf("蓝球老张") < texts.indexOf("红球达人"));
        assertTrue(texts.toString(), !shows(activity, "双色球杀号参考"));
    }

    /** Whether a shown text contains the part. */
    private static boolean shows(android.app.Activity activity, String part) {
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(part));
    }
}
