package cn.pririrex.www.manager;

/**
 * How a trend chart of one game and one colour of balls is laid out and drawn. The numbers of a
 * colour run from {@link #getBallOffset()} to {@link #getRedNum()} (or {@link #getBlueNum()}); a
 * chart shows red numbers, blue numbers, or both. Each game's manager sets its own values.
 */
public abstract class TrendConfig {
    /** The highest red number, 0 for none. */
    protected int redNum;
    /** The highest blue number, 0 for none. */
    protected int blueNum;
    /** The lowest number of a colour. */
    protected int ballOffset = 1;
    /** Whether numbers below 10 are written "01" to "09". */
    protected boolean startWithZero = true;
    /** Whether the balls of consecutive issues are left unjoined (several balls per issue). */
    protected boolean hideLink = true;
    protected boolean showCircle = true;
    /** Whether the miss counts are shown in the empty cells. */
    protected boolean showLotteryOrder = true;
    /** Whether every fifth issue is closed by a red line. */
    protected boolean showRedLine = true;

    public int getRedNum() {
        return redNum;
    }

    public int getBlueNum() {
        return blueNum;
    }

    public int getBallOffset() {
        return ballOffset;
    }

    public boolean isStartWithZero() {
        return startWithZero;
    }

    public boolean isHideLink() {
        return hideLink;
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    public boolean isShowLotteryOrder() {
        return showLotteryOrder;
    }

    public boolean isShowRedLine() {
        return showRedLine;
    }
}
