/*
 * Runs the comment screen for topic n103 against the shared server and checks both what it shows
 * and what it writes back. The test builds the activity from an intent, then polls until a row
 * with the expected comment text is laid out, clicks that row, and reads the server's stored JSON
 * until it shows the like. Network replies arrive off the main thread, so every wait pairs a short
 * sleep with an idle of the main looper to run the posted callbacks.
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

import standin.backend.StandInServer;

/** The comment page of a topic lists its comments, and a tap on one likes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class CommentPageActivityTest {
    /**
     * Set before each test and used again to build the address the stored comment is read from.
     */
    private StandInServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        server = StandInServer.shared();
        // This must run before the activity is built, or its requests would not reach this server.
        server.pointApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheCommentsAndLikesOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentPageActivity.class)
                .putExtra("topic_id", "n103").putExtra("comment_count", "1");
        CommentPageActivity activity = Robolectric.buildActivity(CommentPageActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        View row = null;
        // Polls for up to 100 rounds of 50 ms, about 5 s. If the comment never appears, row stays
        // null and the assertion below fails with its message.
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // A RecyclerView creates child rows only during layout. Measuring and laying it out on
            // every round is what turns fetched data into children that can be searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int c = 0; c < list.getChildCount(); c++) {
                View comment = list.getChildAt(c).findViewById(R.id.tvComment);
                if (comment != null && "组六继续看好".equals(((android.widget.TextView) comment).getText().toString())) {
                    row = list.getChildAt(c);
                }
            }
        }
        assertTrue("the topic's comment is listed", row != null);

        // The click goes to the row's commentRoot rather than to its text view.
        row.findViewById(R.id.commentRoot).performClick();
        String stored = "";
        for (int i = 0; i < 100 && !stored.contains("\"wonderful\":2"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The URL is reopened on every round to read fresh state. The "\\A" delimiter makes
            // next() return the whole reply as one string.
            try (Scanner in = new Scanner(new java.net.URL(server.hostUrl("comment") + "/api/topic/n103/first").openStream(), "UTF-8")) {
                stored = in.useDelimiter("\\A").next();
            }
        }
        assertTrue(stored, stored.contains("\"wonderful\":2"));
    }
}
