/*
 * Starts the skills list against the server that CircleTestSupport sets up, waits for skill titles
 * to arrive, and checks that tapping a row starts ArticleWebviewActivity with that skill's key in
 * the webview_params extra. The @Before hook runs before each test, and each test builds its own
 * activity.
 */
package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.CircleTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The skills list shows the server's playing skills. */
@RunWith(RobolectricTestRunner.class)
public class NumberLotterySkillActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void listsTheSkills() throws Exception {
        NumberLotterySkillActivity activity = Robolectric.buildActivity(NumberLotterySkillActivity.class).setup().get();
        CircleTestSupport.waitForText(activity, "双色球选号：冷热号搭配");
        CircleTestSupport.waitForText(activity, "3D和值与跨度的用法");
    }

    @Test
    public void aTappedSkillOpensAsItsArticle() throws Exception {
        NumberLotterySkillActivity activity = Robolectric.buildActivity(NumberLotterySkillActivity.class).setup().get();
        // The rows load asynchronously, so the title must be on screen before findText can return
        // its view.
        CircleTestSupport.waitForText(activity, "大乐透后区选号三法");
        View row = CircleTestSupport.findText(activity.getWindow().getDecorView(), "大乐透后区选号三法");
        // findText returns the title's TextView inside the row. Climbing until the parent is the
        // RecyclerView reaches the row's item view, and the test clicks that view.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        // skill-dlt-1 is the key the server gives this 大乐透 skill.
        assertEquals("skill-dlt-1", article.getStringExtra("webview_params"));
    }
}
