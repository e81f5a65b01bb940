/*
 * Supplies a TrendDltBlueManager as the trend configuration and reuses TrendSsqDltFragment's
 * loading and record building.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.manager.TrendConfig;
import cn.pririrex.www.manager.TrendDltBlueManager;

/**
 * 大乐透蓝球
 */

public class TrendDltBlueFragment extends  TrendSsqDltFragment {

    @Override
    public TrendConfig createTrendConfig() {
        return new TrendDltBlueManager();
    }
}
