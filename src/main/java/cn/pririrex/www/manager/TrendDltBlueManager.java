package cn.pririrex.www.manager;

/**
 * 大乐透 back (blue) balls: 01 to 12, two per issue.
 */
public class TrendDltBlueManager extends TrendConfig {

    public TrendDltBlueManager() {
        blueNum = 12;
    }
}
