package cn.pririrex.www.fragments;

import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.app.vipc.R;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.CircleMySheetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The plans page "竞技彩" shows the announcement and the experts' football plans. */
@RunWith(RobolectricTestRunner.class)
public class CircleNewPlanFragmentTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @After
    public void signOut() {
        CircleTestSupport.signOut();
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

    @Test
    public void ownPlanPageSwitchesFromSportToDigitRanksAndPlans() throws Exception {
        // 竞彩老李's own circle page (page 0: the plans), as a tap on the own avatar opens it.
        CircleTestSupport.signIn("13800000004", "secret04");
        ActivityController<CircleMySheetActivity> controller = Robolectric.buildActivity(CircleMySheetActivity.class,
                new Intent().putExtra("uid", "u1004").putExtra("nickName", "竞彩老李"));
        controller.get().setTheme(R.style.AppTheme_ActionBar);
        CircleMySheetActivity activity = controller.setup().get();

        // Sport: the rank rows (week 3, month 8, one plan of which none won yet) and the football plan's match.
        CircleTestSupport.waitUntil(activity, () -> shows(activity, "1中0") && shows(activity, "曼城 -1"));
        List<String> texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("周排名") && texts.contains("3") && texts.contains("8"));
        assertTrue(texts.toString(), !texts.contains("2023131"));

        // 数字彩方案: the digit ranks (双色球 week 2, month 5, 36.5%; 定蓝 10中4) and the SSQ plan instead.
        activity.findViewById(R.id.radioGroupRight).performClick();
        CircleTestSupport.waitUntil(activity, () -> texts(activity.getWindow().getDecorView()).contains("2023131"));
        texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("36.5%") && texts.contains("10中4") && texts.contains("胆码"));
        assertTrue(texts.toString(), !texts.contains("曼城 -1") && !texts.contains("1中0"));
    }

    /** Whether a shown text contains the part. */
    private static boolean shows(AppCompatActivity activity, String part) {
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(part));
    }
}
