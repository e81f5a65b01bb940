package cai88.ssq;

import cai88.common.TrendChartsBaseActivity;

import com.app.vipc.R;

/**
 * 双色球 trend chart: six red balls of 01 to 33 and one blue ball of 01 to 16.
 */
public class TrendChartsSsqActivity extends TrendChartsBaseActivity {

    @Override
    protected String getGame() {
        return "ssq";
    }

    @Override
    protected String getChartTitle() {
        return "双色球走势";
    }

    @Override
    protected Zone[] getZones() {
        return new Zone[]{new Zone(0, 6, 1, 33, R.color.red), new Zone(6, 7, 1, 16, R.color.blue)};
    }
}
