package cn.pririrex.www.manager;

/**
 * 双色球 red balls: 01 to 33, six per issue.
 */
public class TrendSsqRedManager extends TrendConfig {

    public TrendSsqRedManager() {
        redNum = 33;
    }
}
