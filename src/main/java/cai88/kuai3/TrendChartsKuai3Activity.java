package cai88.kuai3;

import cai88.common.TrendChartsBaseActivity;

import com.app.vipc.R;

/**
 * 快3 trend chart: three dice of 1 to 6; a face thrown twice or three times carries the count. The entry's game code names the province ("jskuai3" is the server's "jsk3").
 */
public class TrendChartsKuai3Activity extends TrendChartsBaseActivity {

    @Override
    protected String getGame() {
        return gameCode.replace("kuai3", "k3");
    }

    @Override
    protected String getChartTitle() {
        return "快3走势";
    }

    @Override
    protected Zone[] getZones() {
        return new Zone[]{new Zone(0, 3, 1, 6, R.color.lightGreen)};
    }
}
