package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.SsqTrendResultAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

/**
 * 七乐彩 draws of the trend period: the seven basic numbers in red and the special number, the
 * last one, in blue.
 */
public class QlcTrendResultFragment extends SsqTrendResultFragment {

    @Override
    public SsqTrendResultAdapter createAdapter(TrendSsqInfo info) {
        // The special number is two digits and a space, like the blue ball of 双色球.
        return new SsqTrendResultAdapter(info.getTrend(), 3);
    }
}
