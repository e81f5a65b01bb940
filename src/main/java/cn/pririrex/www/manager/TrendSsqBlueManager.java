package cn.pririrex.www.manager;

/**
 * 双色球 blue ball: 01 to 16, one per issue, joined from issue to issue.
 */
public class TrendSsqBlueManager extends TrendConfig {

    public TrendSsqBlueManager() {
        blueNum = 16;
        hideLink = false;
    }
}
