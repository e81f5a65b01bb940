package cai88.fc3d;

import cai88.common.TrendChartsBaseActivity;

/**
 * 福彩3D trend chart: the digit 0 to 9 of each of the three positions.
 */
public class TrendCharts3DActivity extends TrendChartsBaseActivity {

    @Override
    protected String getGame() {
        return "fc3d";
    }

    @Override
    protected String getChartTitle() {
        return "福彩3D走势";
    }

    @Override
    protected Zone[] getZones() {
        return digitPositions(3);
    }
}
