package cai88.klsf;

import cai88.common.TrendChartsBaseActivity;

import com.app.vipc.R;

/**
 * 快乐十分 trend chart: eight numbers drawn from 01 to 20, under the entry's game code (e.g. "gdklsf").
 */
public class TrendChartsKlsfActivity extends TrendChartsBaseActivity {

    @Override
    protected String getGame() {
        return gameCode;
    }

    @Override
    protected String getChartTitle() {
        return "快乐十分走势";
    }

    @Override
    protected Zone[] getZones() {
        return new Zone[]{new Zone(0, 8, 1, 20, R.color.red)};
    }
}
