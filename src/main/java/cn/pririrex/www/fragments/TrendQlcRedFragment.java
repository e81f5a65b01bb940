/*
 * Supplies a TrendQlcRedManager as the trend configuration and reuses TrendSsqDltFragment's data
 * reading and records.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.manager.TrendConfig;
import cn.pririrex.www.manager.TrendQlcRedManager;

/**
 * 七乐彩
 */

public class TrendQlcRedFragment extends  TrendSsqDltFragment {

    @Override
    public TrendConfig createTrendConfig() {
        return new TrendQlcRedManager();
    }
}
