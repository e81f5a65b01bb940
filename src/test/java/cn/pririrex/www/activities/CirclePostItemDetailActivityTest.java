/*
 * Drives the post detail screen against server data from three viewpoints: a signed-in reader, the
 * post's author and a visitor. The reader sees the comments and the like count, replies through
 * the popup comment dialog and likes the post, and the server's comment list is then checked for
 * the reply. The author creates a post through the circle API, deletes it through the confirm
 * dialog, and the type listing is fetched again. The visitor's reply and like start LoginActivity
 * instead, while the avatar and a picture start the author and image screens with their extras.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CirclePostCommentPage;
import cn.pririrex.www.entities.CirclePostItemCommentInfo;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** A post's page shows its comments; a signed-in user replies to one and likes the post. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostItemDetailActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        // Runs before each test, so the API fetches and the screens all use the same server.
        CircleTestSupport.pointAppAtServer();
    }

    @After
    public void signOut() {
        // Signs out after each test, so that the login made by one test does not carry into the
        // next one.
        CircleTestSupport.signOut();
    }

    @Test
    public void signedInUserRepliesToACommentAndLikesThePost() throws Exception {
        // Signs in as the user who writes the reply; that user is not the post's author.
        CircleTestSupport.signIn("13800000005", "secret05");
        // The post as a list row hands it over, under "info".
        CircleBasePostItemInfo post = ApiClient.getInstance().getCommunityApi().getPost("p5003").toBlocking().first();
        CirclePostItemDetailActivity activity = Robolectric.buildActivity(CirclePostItemDetailActivity.class,
                new Intent().putExtra("info", post)).setup().get();

        // "谢谢支持！" is one of the post's comments, so once it shows, the comment list has been
        // bound.
        waitForText(activity, "谢谢支持！");
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("分析得不错，跟一注"));
        // The count starts at 2 and is expected to reach 3 after the like below.
        assertEquals("2", ((android.widget.TextView) activity.findViewById(R.id.likeCount)).getText().toString());

        // Tap the first comment, write the reply and send it.
        View parent = (View) findText(root, "分析得不错，跟一注").getParent();
        // Climbs from the comment's text to its circle_comment_item row, which is the view whose
        // click opens the reply popup.
        while (parent.getId() != R.id.circle_comment_item) {
            parent = (View) parent.getParent();
        }
        // The post's text is indented as its author's header.
        assertEquals(activity.findViewById(R.id.HeadPortrait).getLeft(), findText(root, " 红球三区比分析，本期看好 2:2:2").getLeft());
        // The author's header and the comment read as rows.
        CircleTestSupport.assertNoOverlap((View) activity.findViewById(R.id.focusTag).getParent());
        CircleTestSupport.assertNoOverlap(parent);
        // Clicking a comment opens the reply popup with a hint naming the comment's author, here
        // "回复蓝球老张".
        parent.performClick();
        // The popup is read from the application's shadow, which tracks the most recent
        // PopupWindow shown.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(dialog.getContentView()).toString(), texts(dialog.getContentView()).contains("回复蓝球老张"));
        ((EditText) dialog.getContentView().findViewById(R.id.commentDialogEdt)).setText("同意，一起跟");
        dialog.getContentView().findViewById(R.id.commentDialogSendBtn).performClick();
        // The sent reply must show on screen before the server is queried, so the post has already
        // gone through.
        waitForText(activity, "同意，一起跟");

        CirclePostCommentPage comments = ApiClient.getInstance().getCommunityApi().loadComments("p5003").toBlocking().first();
        // The new reply is taken from the end of the page, where the newest comment is expected to
        // be.
        CirclePostItemCommentInfo reply = comments.getList().get(comments.getList().size() - 1);
        assertEquals("同意，一起跟", reply.getContent());
        // The reply's getReplies list starts with c8001, the comment it answers.
        assertEquals("c8001", reply.getReplies().get(0).get_id());

        activity.findViewById(R.id.like).performClick();
        // The like is sent to the server, and the count then goes from 2 to 3.
        CircleTestSupport.waitUntil(activity, () -> "3".equals(((android.widget.TextView) activity.findViewById(R.id.likeCount)).getText().toString()));
    }

    @Test
    public void authorDeletesOwnPost() throws Exception {
        CircleTestSupport.signIn("13800000005", "secret05");
        JsonObject chat = new JsonObject();
        chat.addProperty("content", "这条帖子稍后删除");
        chat.addProperty("chatType", "2");
        // Creates a chat of type 2 through the circle API, synchronously, so that the new post
        // exists before it is listed.
        ApiClient.getInstance().getCircleApi().postChat(chat, false).execute();
        // The listing by type 2 and "_id" is expected to put the new post first, and the content
        // assert confirms that it did.
        CircleBasePostItemInfo post = ApiClient.getInstance().getCircleApi().getTypePosts(2, "_id").execute()
                .body().getList().get(0);
        assertEquals("这条帖子稍后删除", post.getContent());

        CirclePostItemDetailActivity activity = Robolectric.buildActivity(CirclePostItemDetailActivity.class,
                new Intent().putExtra("info", post)).setup().get();
        // The post (an empty topic, then the content) without comments.
        waitForText(activity, " 这条帖子稍后删除");
        // Only the author gets the "more" action; it asks before deleting.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.more).getVisibility());
        // The "more" action opens a confirm dialog instead of deleting at once.
        activity.findViewById(R.id.more).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        confirm.findViewById(R.id.btPositiveButton).performClick();
        // The activity finishes itself only after the delete has been confirmed and handled.
        CircleTestSupport.waitUntil(activity, activity::isFinishing);

        // The listing is fetched again, and no remaining item may carry the deleted post's id.
        List<? extends CircleBasePostItemInfo> left = ApiClient.getInstance().getCircleApi().getTypePosts(2, "_id")
                .execute().body().getList();
        for (CircleBasePostItemInfo item : left) {
            assertFalse(item.get_id().equals(post.get_id()));
        }
    }

    @Test
    public void visitorsReplyAndLikeOpenTheLogin() throws Exception {
        // Signs out at the start as well, so this test runs as a visitor whatever state it begins
        // in.
        CircleTestSupport.signOut();
        CircleBasePostItemInfo post = ApiClient.getInstance().getCommunityApi().getPost("p5003").toBlocking().first();
        CirclePostItemDetailActivity activity = Robolectric.buildActivity(CirclePostItemDetailActivity.class,
                new Intent().putExtra("info", post)).setup().get();
        waitForText(activity, "谢谢支持！");
        String likes = ((TextView) activity.findViewById(R.id.likeCount)).getText().toString();
        // A visitor still sees the count that came with the post, its getWonderful value.
        assertEquals(String.valueOf(post.getWonderful()), likes);
        // Not the author: no delete action.
        assertTrue(activity.findViewById(R.id.more).getVisibility() != View.VISIBLE);

        activity.findViewById(R.id.commentActionBarEdt).performClick();
        // A visitor's tap on the reply bar starts LoginActivity; the start is recorded on the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // No reply popup was opened for the visitor.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        activity.findViewById(R.id.like).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The always-true condition lets waitUntil return at once, and the count below is read
        // only after it has run.
        CircleTestSupport.waitUntil(activity, () -> true);
        // The like went to login, so the count has not changed.
        assertEquals(likes, ((TextView) activity.findViewById(R.id.likeCount)).getText().toString());

        // The author's avatar opens the author's page; the second picture opens the pictures there.
        activity.findViewById(R.id.HeadPortrait).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CircleOtherSheetActivity.class.getName(), started.getComponent().getClassName());
        // The author's page is started with the post's uid as "uid".
        assertEquals(post.getUid(), started.getStringExtra("uid"));
        ((ViewGroup) activity.findViewById(R.id.imageView9).getParent()).getChildAt(1).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(post.getImages(), started.getSerializableExtra("imageUrls"));
        assertEquals(1, started.getIntExtra("index", 0));
    }
}
