package cn.pririrex.www.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.TrendSsqInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J25: the 七乐彩 trend tabs show the trend of the last issues the server computes from its draws. */
@RunWith(RobolectricTestRunner.class)
public class QlcTrendActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @Test
    public void showsTheDrawsAndTrendOfThePeriod() throws Exception {
        QlcTrendActivity activity = Robolectric.buildActivity(QlcTrendActivity.class).setup().get();

        // The result tab lists the period's draws, newest first.
        CircleTestSupport.waitUntil(activity, () -> CircleTestSupport.texts(activity.getWindow().getDecorView()).toString().contains("2026145"));
        TrendSsqInfo info = activity.getIntent().getBundleExtra("bundle").getParcelable("infos");
        assertNotNull(info);
        // The server holds 8 draws of 七乐彩; the chart has one column per red ball 01 to 30.
        assertEquals(8, info.getTrend().size());
        assertEquals(30, info.getSummary().getRed().size());
        RecyclerView results = (RecyclerView) activity.fragments.get(0).getView().findViewById(com.app.vipc.R.id.recyclerView);
        assertEquals(8, results.getAdapter().getItemCount());
    }
}
