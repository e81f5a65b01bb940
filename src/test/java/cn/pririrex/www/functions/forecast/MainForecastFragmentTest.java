package cn.pririrex.www.functions.forecast;

import static cn.pririrex.www.CircleTestSupport.findText;
import static cn.pririrex.www.CircleTestSupport.texts;
import static cn.pririrex.www.CircleTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.app.vipc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.StandInServer;

/** J32: the SSQ forecast tab lists the masters by section; a tap opens the master's record. */
@RunWith(RobolectricTestRunner.class)
public class MainForecastFragmentTest {

    @Before
    public void pointAppAtServer() throws Exception {
        StandInServer.shared().pointApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void forecastTabListsMastersAndOpensTheirRecord() throws Exception {
        // Tab 4 of the main screen: MainForecastFragment in the tab container.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.tab_content);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.tab_content, new MainForecastFragment()).commitNow();

        waitForText(activity, "红彩神算");
        List<String> texts = texts(activity.getWindow().getDecorView());
        // The section headers, and the first section (红球20码) in rank order with its hit rate.
        assertTrue(texts.toString(), texts.contains("红球20码") && texts.contains("蓝球3码"));
        assertTrue(texts.toString(), texts.indexOf("红彩神算") < texts.indexOf("蓝球王"));
        assertTrue(texts.toString(), texts.contains("10中8"));

        ((View) findText(activity.getWindow().getDecorView(), "红彩神算").getParent()).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MasterRecordListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d501", started.getStringExtra("memberid"));
        assertEquals("ssq", started.getStringExtra("gamename"));
    }
}
