package cn.pririrex.www.manager;

/**
 * 大乐透 front (red) balls: 01 to 35, five per issue.
 */
public class TrendDltRedManager extends TrendConfig {

    public TrendDltRedManager() {
        redNum = 35;
    }
}
