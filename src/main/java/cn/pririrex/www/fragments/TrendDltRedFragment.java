/*
 * Supplies a TrendDltRedManager as the trend configuration and reuses TrendSsqDltFragment's
 * loading and record building.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.manager.TrendConfig;
import cn.pririrex.www.manager.TrendDltRedManager;

/**
 * 大乐透红球
 */

public class TrendDltRedFragment extends  TrendSsqDltFragment {

    @Override
    public TrendConfig createTrendConfig() {
        return new TrendDltRedManager();
    }
}
