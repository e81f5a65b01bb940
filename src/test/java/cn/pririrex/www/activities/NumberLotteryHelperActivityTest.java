/*
 * Tests the 双色球 page of NumberLotteryHelperActivity, opened at ViewPager position 0, against the
 * shared server. Both tests wait until the red grid holds 33 cells, then pick numbers by clicking
 * cells at index number minus one. The first test submits a full pick, reads the
 * NumberLotteryCheckUpInfo from the intent that gets started, and builds the result screen from
 * that intent to check what it shows. The second test checks the refusals for an incomplete pick
 * and for picks beyond the limits.
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Picked 双色球 numbers are checked against the server's draws and the result is shown. */
@RunWith(RobolectricTestRunner.class)
public class NumberLotteryHelperActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void checksPickedNumbersAgainstTheDraws() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberLotteryHelperActivity.class)
                .putExtra("viewpager_position", 0);
        NumberLotteryHelperActivity activity = Robolectric.buildActivity(NumberLotteryHelperActivity.class, intent).setup().get();
        // Takes the first fragment as the shown page. Its view already exists once setup() has
        // run.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // The grid is filled only after loading, so waiting for 33 children keeps the clicks below
        // from reaching cells that do not exist yet.
        CircleTestSupport.waitUntil(activity, () -> ((GridView) page.findViewById(R.id.redGrid)).getChildCount() == 33);

        // The numbers of draw 2026145: 08 09 16 17 23 29 + 11.
        GridView reds = (GridView) page.findViewById(R.id.redGrid);
        for (int number : new int[]{8, 9, 16, 17, 23, 29}) {
            // Child index is the number minus one, so red 8 is child 7 and red 29 is child 28.
            reds.getChildAt(number - 1).performClick();
        }
        ((GridView) page.findViewById(R.id.blueGrid)).getChildAt(10).performClick();
        // btn_ready submits the pick. The check is answered asynchronously and ends by starting a
        // new activity.
        page.findViewById(R.id.btn_ready).performClick();

        // peekNextStartedActivity waits without using up the intent. getNextStartedActivity on the
        // next line then takes it.
        CircleTestSupport.waitUntil(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        NumberLotteryCheckUpInfo info = (NumberLotteryCheckUpInfo) result.getSerializableExtra("info");
        // For this exact pick the server's data gives a total of 12, and the first record is a
        // first prize.
        assertEquals(12, info.getTotal());
        assertEquals("一等奖", info.getRecords().get(0).getPrize());

        // Built from the same intent, so the result screen reads the same info extra.
        NumberLotteryExaminationActivity shown = Robolectric.buildActivity(NumberLotteryExaminationActivity.class, result).setup().get();
        String texts = CircleTestSupport.texts(shown.getWindow().getDecorView()).toString();
        // The reds are shown as two-digit numbers followed by blue 11, all separated by spaces.
        assertTrue(texts, texts.contains("08 09 16 17 23 29 11"));
    }

    @Test
    public void picksAreLimitedAndIncompletePicksAreNotChecked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberLotteryHelperActivity.class)
                .putExtra("viewpager_position", 0);
        NumberLotteryHelperActivity activity = Robolectric.buildActivity(NumberLotteryHelperActivity.class, intent).setup().get();
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        CircleTestSupport.waitUntil(activity, () -> ((GridView) page.findViewById(R.id.redGrid)).getChildCount() == 33);
        GridView reds = (GridView) page.findViewById(R.id.redGrid);
        GridView blues = (GridView) page.findViewById(R.id.blueGrid);

        // Five reds and a blue are not enough: nothing is sent.
        for (int number = 1; number <= 5; number++) {
            // Reds 1 to 5 are children 0 to 4, so the pick is one red short.
            reds.getChildAt(number - 1).performClick();
        }
        blues.getChildAt(0).performClick();
        page.findViewById(R.id.btn_ready).performClick();
        // The toast is present right after the click, so the refusal happens before any request is
        // made.
        assertEquals("请选择6个红球和1个蓝球", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Even after 500 ms of idling, no result screen has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A seventh red and a second blue are refused.
        reds.getChildAt(5).performClick();
        reds.getChildAt(6).performClick();
        assertEquals("最多选择6个红球", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) reds.getChildAt(6)).isChecked());
        // Blue child 1 is a second blue and is refused, so the first blue stays the only one
        // checked.
        blues.getChildAt(1).performClick();
        assertEquals("最多选择1个蓝球", ShadowToast.getTextOfLatestToast());
        assertEquals(6, checked(reds));
        assertEquals(1, checked(blues));
    }

    /**
     * Counts the checked cells among the grid's current children. Every child is cast to CheckBox.
     */
    private static int checked(GridView grid) {
        int checked = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            checked += ((CheckBox) grid.getChildAt(i)).isChecked() ? 1 : 0;
        }
        return checked;
    }
}
