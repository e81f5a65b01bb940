package cai88.pl5;

import cai88.common.TrendChartsBaseActivity;

/**
 * 排列5 trend chart: the digit 0 to 9 of each of the five positions.
 */
public class TrendChartsPaiLieWuActivity extends TrendChartsBaseActivity {

    @Override
    protected String getGame() {
        return "pl5";
    }

    @Override
    protected String getChartTitle() {
        return "排列5走势";
    }

    @Override
    protected Zone[] getZones() {
        return digitPositions(5);
    }
}
