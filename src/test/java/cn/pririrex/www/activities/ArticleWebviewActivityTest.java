package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.api.ApiClient;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.views.JsInteractiveWebview;

import com.app.vipc.R;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

/** An article opens its H5 page, and once the page names its topic the comments are listed. */
@RunWith(RobolectricTestRunner.class)
public class ArticleWebviewActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @After
    public void signOut() {
        CircleTestSupport.signOut();
    }

    @Test
    public void articlePageShowsTheCommentsOfItsTopic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleWebviewActivity.class)
                .putExtra("webview_params", "n101");
        ArticleWebviewActivity activity = Robolectric.buildActivity(ArticleWebviewActivity.class, intent).setup().get();
        CircleTestSupport.waitUntil(activity, () -> activity.findViewById(R.id.articleWebview) != null);
        JsInteractiveWebview page = (JsInteractiveWebview) activity.findViewById(R.id.articleWebview);
        // The page row loads its link 300 ms after it is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(StandInServer.shared().hostUrl("web") + "/i/article/n101", shadowOf(page).getLastLoadedUrl());

        // The H5 page puts its topic id through the vipc:// bridge, then finishes loading.
        String put = "{\"action\":\"put\",\"type\":\"topicId\",\"arguments\":{\"item0\":\"n101\"}}";
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page,
                "vipc://" + Base64.encodeToString(put.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());

        CircleTestSupport.waitForText(activity, "红球三区比 2:2:2");
        List<String> texts = CircleTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("蓝球 09 终于出了"));
        assertTrue(texts.toString(), !texts.contains("组六继续看好"));

        // The bar's comment button scrolls the page on to the comments.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 640);
        // The bar's text box takes the bar's free width and asks for a comment; its share button can be seen.
        EditText edit = (EditText) activity.findViewById(R.id.commentActionBarEdt);
        assertTrue(edit.getHint().length() > 0 && edit.getWidth() > 1080 / 2);
        ImageView share = (ImageView) activity.findViewById(R.id.commentActionBarShareBtn);
        assertTrue(share.getDrawable() != null && share.getWidth() > 0);
        CircleTestSupport.assertNoOverlap((View) share.getParent());
        int offset = list.computeVerticalScrollOffset();
        assertTrue(activity.findViewById(R.id.commentActionBarVoteBtn).performClick());
        assertTrue(list.computeVerticalScrollOffset() != offset);
    }

    @Test
    public void aPageThatFinishesLoadingAgainListsItsCommentsOnce() throws Exception {
        ArticleWebviewActivity activity = openWithComments();
        JsInteractiveWebview page = (JsInteractiveWebview) activity.findViewById(R.id.articleWebview);

        // The page finishes loading again: its first page of comments replaces the one listed.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Waits until no call is running and the screen has taken every answer.
        CircleTestSupport.waitUntil(activity, () -> ApiClient.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
        List<String> texts = CircleTestSupport.texts(activity.getWindow().getDecorView());
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "红球三区比 2:2:2"));
    }

    @Test
    public void aSignedInUserCommentsOnAPageThatGaveNoCommentCount() throws Exception {
        CircleTestSupport.signIn("13800000005", "secret05");
        ArticleWebviewActivity activity = openWithComments();

        // The page put its topic but no comment count; a comment from the bar is posted and listed.
        activity.findViewById(R.id.commentActionBarEdt).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) dialog.getContentView().findViewById(R.id.commentDialogEdt)).setText("三区比值得参考");
        dialog.getContentView().findViewById(R.id.commentDialogSendBtn).performClick();
        CircleTestSupport.waitForText(activity, "三区比值得参考");
    }

    /**
     * Opens article n101, whose page puts its topic through the bridge and finishes loading, and
     * waits for its comments.
     */
    private static ArticleWebviewActivity openWithComments() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleWebviewActivity.class)
                .putExtra("webview_params", "n101");
        ArticleWebviewActivity activity = Robolectric.buildActivity(ArticleWebviewActivity.class, intent).setup().get();
        CircleTestSupport.waitUntil(activity, () -> activity.findViewById(R.id.articleWebview) != null);
        JsInteractiveWebview page = (JsInteractiveWebview) activity.findViewById(R.id.articleWebview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        String put = "{\"action\":\"put\",\"type\":\"topicId\",\"arguments\":{\"item0\":\"n101\"}}";
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "vipc://" + Base64.encodeToString(put.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        CircleTestSupport.waitForText(activity, "红球三区比 2:2:2");
        return activity;
    }
}
