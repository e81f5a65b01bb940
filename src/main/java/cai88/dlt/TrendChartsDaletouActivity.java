package cai88.dlt;

import cai88.common.TrendChartsBaseActivity;

import com.app.vipc.R;

/**
 * 大乐透 trend chart: five front balls of 01 to 35 and two back balls of 01 to 12.
 */
public class TrendChartsDaletouActivity extends TrendChartsBaseActivity {

    @Override
    protected String getGame() {
        return "dlt";
    }

    @Override
    protected String getChartTitle() {
        return "大乐透走势";
    }

    @Override
    protected Zone[] getZones() {
        return new Zone[]{new Zone(0, 5, 1, 35, R.color.red), new Zone(5, 7, 1, 12, R.color.blue)};
    }
}
