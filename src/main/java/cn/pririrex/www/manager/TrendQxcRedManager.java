package cn.pririrex.www.manager;

/**
 * 七星彩, one digit position: digits 0 to 9, one per issue, joined from issue to issue.
 */
public class TrendQxcRedManager extends TrendConfig {

    public TrendQxcRedManager() {
        redNum = 9;
        ballOffset = 0;
        startWithZero = false;
        hideLink = false;
    }
}
