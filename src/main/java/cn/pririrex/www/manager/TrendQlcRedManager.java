package cn.pririrex.www.manager;

/**
 * 七乐彩 balls: 01 to 30, seven per issue.
 */
public class TrendQlcRedManager extends TrendConfig {

    public TrendQlcRedManager() {
        redNum = 30;
    }
}
