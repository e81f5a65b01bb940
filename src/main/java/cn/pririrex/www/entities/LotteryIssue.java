/*
 * Read-only issue number as an int, an end time as a long, and a remainTimes count.
 */
package cn.pririrex.www.entities;

public class LotteryIssue {

    private int issue;
    private long endTime;
    private int remainTimes;

    public int getIssue() {
        return issue;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

}
