/*
 * Trend page for the high-frequency games. It lists the entries in the high.json asset, uses the
 * second trend position for the native ad, and opens one of four chart screens according to the
 * tapped row's place in that list.
 */
package cai88.entrance;

import android.content.Intent;
import android.os.Bundle;

import cai88.klsf.TrendChartsKlsfActivity;
import cai88.kuai3.TrendChartsKuai3Activity;
import cai88.shishicai.TrendChartsShiShiCaiActivity;
import cai88.xuan5.TrendCharts11xuan5Activity;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.utils.CommonUtils;

import java.util.List;

/**
 * 2.高频彩
 */
public class TrendHighFrequencyLotteryFragment extends TrendCollectionFragment {

    @Override
    protected String getPosId(boolean isDigitToolsHome) {
        return AdConstants.TTPos.LOTTERY_TREND_POSID2.pickId(isDigitToolsHome);
    }

    @Override
    protected String readLocalJson() {
        return CommonUtils.readAssetFile(getAppContext(), "high.json");
    }

    @Override
    protected void openTrendChart(int i, List<NavigationInfo> navigations, Bundle bundle) {
        // The branch depends on the index alone, so reordering high.json changes which chart
        // opens. Indexes 0 to 3 open 11选5, 4 opens 时时彩, 5 and 6 open 快乐十分, and 7 or higher opens
        // 快三. Example: index 6 opens the 快乐十分 chart.
        if (i < 4) {
            // 11选5
            startActivity(new Intent(getActivity(), TrendCharts11xuan5Activity.class).putExtras(bundle));
        } else if (i == 4) {
            // 时时彩
            startActivity(new Intent(getActivity(), TrendChartsShiShiCaiActivity.class).putExtras(bundle));
        } else if (i > 4 && i < 7) {
            // 快乐十分
            startActivity(new Intent(getActivity(), TrendChartsKlsfActivity.class).putExtras(bundle));
        } else {
            // 快三
            startActivity(new Intent(getActivity(), TrendChartsKuai3Activity.class).putExtras(bundle));
        }

    }
    
}
