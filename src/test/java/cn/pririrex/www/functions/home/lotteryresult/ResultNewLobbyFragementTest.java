package cn.pririrex.www.functions.home.lotteryresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.activities.ResultDetailActivity;

import com.app.vipc.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20: the 开奖 tab lists the latest draw of every game and opens a draw's detail. */
@RunWith(RobolectricTestRunner.class)
public class ResultNewLobbyFragementTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void nationwideTabShowsLatestDrawsAndOpensOne() throws Exception {
        // The tab as MainActivity adds it.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new ResultNewLobbyFragement()).commitNow();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals("地方", pager.getAdapter().getPageTitle(1));

        // The latest 双色球 draw of the server, then the sports games.
        CircleTestSupport.waitForText(activity, "2026145期");
        List<String> texts = CircleTestSupport.texts(container);
        assertTrue(texts.toString(), texts.contains("双色球"));
        assertTrue(texts.toString(), texts.contains("大乐透"));
        assertTrue(texts.toString(), texts.contains("竞彩足球"));

        // A tap on the row (the list item holding the name).
        View row = CircleTestSupport.findText(container, "双色球");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2026145", detail.getStringExtra("issue"));
        assertEquals("ssq", detail.getStringExtra("game"));
    }
}
