package cn.pririrex.www.fragments;

import cn.pririrex.www.manager.TrendConfig;
import cn.pririrex.www.manager.TrendSsqBlueManager;

/**
 * 双色球蓝球
 */

public class TrendSsqBlueFragment extends  TrendSsqDltFragment {

    /**
     * Supplies only the Ssq blue-ball config; list building comes from TrendSsqDltFragment.
     */
    @Override
    public TrendConfig createTrendConfig() {
        return new TrendSsqBlueManager();
    }
}
