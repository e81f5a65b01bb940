package cai88.pl3;

import cai88.common.TrendChartsBaseActivity;

/**
 * 排列3 trend chart: the digit 0 to 9 of each of the three positions.
 */
public class TrendChartsPaiLieSanActivity extends TrendChartsBaseActivity {

    @Override
    protected String getGame() {
        return "pl3";
    }

    @Override
    protected String getChartTitle() {
        return "排列3走势";
    }

    @Override
    protected Zone[] getZones() {
        return digitPositions(3);
    }
}
