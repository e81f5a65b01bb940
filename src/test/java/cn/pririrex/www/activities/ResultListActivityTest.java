package cn.pririrex.www.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.pririrex.www.CircleTestSupport;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J22: the draw history of a game, newest first, one page at a time. */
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

    private static List<String> texts(android.app.Activity activity) {
        return CircleTestSupport.texts(activity.getWindow().getDecorView());
    }
}
