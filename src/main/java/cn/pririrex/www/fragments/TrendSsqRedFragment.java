package cn.pririrex.www.fragments;

import cn.pririrex.www.manager.TrendConfig;
import cn.pririrex.www.manager.TrendSsqRedManager;

/**
 * 双色球红球
 */

public class TrendSsqRedFragment extends  TrendSsqDltFragment {

    /**
     * Supplies only the Ssq red-ball config; list building comes from TrendSsqDltFragment.
     */
    @Override
    public TrendConfig createTrendConfig() {
        return new TrendSsqRedManager();
    }
}
