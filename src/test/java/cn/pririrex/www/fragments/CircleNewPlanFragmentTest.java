package cn.pririrex.www.fragments;

import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.app.vipc.R;

import cn.pririrex.www.CircleTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J41: the plans page "竞技彩" shows the announcement and the experts' football plans. */
@RunWith(RobolectricTestRunner.class)
public class CircleNewPlanFragmentTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void sportPageShowsTheAnnouncementAndTheExpertsPlans() throws Exception {
        // Page 0 of CircleLotteryPlanFragment, built as its pager builds it.
        CircleNewPlanFragment fragment = CircleNewPlanFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("recommend_type", "sport");
        fragment.setArguments(bundle);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, fragment).commitNow();

        waitForText(activity, "利物浦");
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("公告") && texts.stream().anyMatch(t -> t.trim().equals("周末竞足专家方案已更新")));
        assertTrue(texts.toString(), texts.contains("竞彩老李") && texts.stream().anyMatch(t -> t.contains("周二001 主胜稳胆")));
    }
}
