package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.pririrex.www.entities.CircleMatchRecInfo;

import com.app.vipc.R;

import cn.pririrex.www.CircleTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J42: today's matches split into not started / started; a match opens the plans that pick it. */
@RunWith(RobolectricTestRunner.class)
public class CircleMatchSummaryActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void todaysMatchesOpenTheirPlans() throws Exception {
        // As the plans page's "汇总" entry 胜平负 starts it.
        ActivityController<CircleMatchSummaryActivity> controller = Robolectric.buildActivity(CircleMatchSummaryActivity.class,
                new Intent().putExtra("type", 0));
        controller.get().setTheme(R.style.AppTheme_ActionBar);
        CircleMatchSummaryActivity activity = controller.setup().get();

        waitForText(activity, "VS");
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("未开赛") && texts.contains("已开赛"));
        assertTrue(texts.toString(), texts.contains("上半场") && texts.contains("胜平负"));

        View row = (View) findText(activity.getWindow().getDecorView(), "VS").getParent();
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleMatchRecDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2023111401", ((CircleMatchRecInfo) started.getSerializableExtra("info")).getIssue());

        ActivityController<CircleMatchRecDetailActivity> detailController = Robolectric.buildActivity(CircleMatchRecDetailActivity.class, started);
        detailController.get().setTheme(R.style.AppTheme_ActionBar);
        CircleMatchRecDetailActivity detail = detailController.setup().get();
        waitForText(detail, "利物浦");
    }
}
