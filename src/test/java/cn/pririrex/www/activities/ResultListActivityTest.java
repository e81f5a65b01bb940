/*
 * Opens the 双色球 draw history against the server and checks its paging. The first page shows the
 * newest ten of twelve draws. Scrolling to the last row loads the other two exactly once, and then
 * the NothingMore toast appears. Both tests wait on text in the decor view through
 * CircleTestSupport because the pages load asynchronously.
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.CircleTestSupport;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The draw history of a game, newest first, one page at a time. */
@RunWith(RobolectricTestRunner.class)
public class ResultListActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void showsTheFirstPageOfDraws() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultListActivity.class)
                .putExtra("game", "ssq").putExtra("real_name", "双色球").putExtra("categrory", 1);
        ResultListActivity activity = Robolectric.buildActivity(ResultListActivity.class, intent).setup().get();

        CircleTestSupport.waitUntil(activity, () -> texts(activity).toString().contains("2026145"));
        String shown = texts(activity).toString();
        assertTrue(shown, shown.contains("2026136"));
        // 12 draws, 10 a page: the two oldest wait for the next page.
        assertFalse(shown, shown.contains("2026135"));
    }

    @Test
    public void scrollingToTheEndAppendsTheOlderDrawsOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultListActivity.class)
                .putExtra("game", "ssq").putExtra("real_name", "双色球").putExtra("categrory", 1);
        ResultListActivity activity = Robolectric.buildActivity(ResultListActivity.class, intent).setup().get();
        // 2026136 is the oldest draw on the first page (2026145 down to 2026136). Waiting for it
        // means the whole first page is in the adapter before the scroll.
        CircleTestSupport.waitUntil(activity, () -> texts(activity).toString().contains("2026136"));

        // The user scrolls to the end of the first page: the next page comes after its last draw.
        RecyclerView list = ((UltimateRecyclerView) activity.findViewById(R.id.RecyclerView)).mRecyclerView;
        // The last adapter position is the end of the first page. Scrolling there is what the
        // next-page request waits for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        CircleTestSupport.waitUntil(activity, () -> texts(activity).toString().contains("2026134"));
        String shown = texts(activity).toString();
        // Each of the twelve issues, 2026134 to 2026145, must occur exactly once in the joined
        // text. A count of 2 would mean a page was appended twice, and 0 would mean it was lost.
        for (int issue = 2026134; issue <= 2026145; issue++) {
            assertEquals(shown, 1, count(shown, String.valueOf(issue)));
        }
        // Nothing is left after the second page.
        assertEquals(activity.getString(R.string.NothingMore), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts every occurrence, overlapping ones included, because each search restarts one
     * character after the last hit. For example, "aa" in "aaa" gives 2. The count is 0 when part
     * never occurs.
     */
    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }

    /**
     * Collects every text under the decor view in order. Callers join the list with toString so
     * that contains and count can search across all rows at once.
     */
    private static List<String> texts(android.app.Activity activity) {
        return CircleTestSupport.texts(activity.getWindow().getDecorView());
    }
}
