package cai88.shishicai;

import cai88.common.TrendChartsBaseActivity;

/**
 * 时时彩 trend chart: the digit 0 to 9 of each of the five positions. The entry's game code names the city ("cqshishicai" is the server's "cqssc").
 */
public class TrendChartsShiShiCaiActivity extends TrendChartsBaseActivity {

    @Override
    protected String getGame() {
        return gameCode.replace("shishicai", "ssc");
    }

    @Override
    protected String getChartTitle() {
        return "时时彩走势";
    }

    @Override
    protected Zone[] getZones() {
        return digitPositions(5);
    }
}
