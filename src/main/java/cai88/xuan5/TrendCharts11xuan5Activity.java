package cai88.xuan5;

import cai88.common.TrendChartsBaseActivity;

import com.app.vipc.R;

/**
 * 11选5 trend chart: five numbers drawn from 01 to 11. The entry's game code names the province ("sd11xuan5" is the server's "sd11x5").
 */
public class TrendCharts11xuan5Activity extends TrendChartsBaseActivity {

    @Override
    protected String getGame() {
        return gameCode.replace("11xuan5", "11x5");
    }

    @Override
    protected String getChartTitle() {
        return "11选5走势";
    }

    @Override
    protected Zone[] getZones() {
        return new Zone[]{new Zone(0, 5, 1, 11, R.color.red)};
    }
}
