/*
 * Extends the shared live-match record with two basketball-only, read-only values.
 */
package cn.pririrex.www.entities;

/**
 * 篮球文字直播信息
 *
 */
public class BasketballLiveInfo extends MatchLiveBaseInfo {

    // 节次及时间显示
    private String remainTime;

    // 让分
    private float rf;

    public String getRemainTime() {
        return remainTime;
    }

    public float getRf() {
        return rf;
    }
}
