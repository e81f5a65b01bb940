/*
 * Holds one match recommendation on top of the inherited live-match data: a handicap value, a
 * started flag, and betting data made of pick counts plus two Odds sets. getState and getBfColor
 * both switch on getMatchState from the superclass. The first turns the code into a display label
 * and has a default case, so every code yields some text. The second picks one of two color ints.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class CircleMatchRecInfo extends MatchLiveBaseInfo {

    private BetInfo betInfo;
    /**
     * Like betInfo, this field has a getter but no setter in this class.
     */
    private int letGoal;

    /**
     * The only field of this class with a setter; it defaults to false.
     */
    private boolean started;

    public int getLetGoal() {
        return letGoal;
    }

    public BetInfo getBetInfo() {
        return betInfo;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * Inner class, so each BetInfo is tied to an enclosing CircleMatchRecInfo instance.
     */
    public class BetInfo implements Serializable {
        private int count;
        private int spfCount;
        private int rqspfCount;

        private Odds spf;
        private Odds rqspf;

        public int getCount() {
            return count;
        }

        public int getSpfCount() {
            return spfCount;
        }

        public int getRqspfCount() {
            return rqspfCount;
        }

        public Odds getSpf() {
            return spf;
        }

        public Odds getRqspf() {
            return rqspf;
        }
    }

    /**
     * Keeps win, draw and lose as strings and parses them again on every getter call, so "2.35"
     * yields 2.35f; a null or non-numeric string makes Float.valueOf throw.
     */
    public class Odds implements Serializable {
        private String win;
        private String draw;
        private String lose;

        public Float getWin() {
            return Float.valueOf(win);
        }

        public Float getDraw() {
            return Float.valueOf(draw);
        }

        public Float getLose() {
            return Float.valueOf(lose);
        }
    }

    public String getState() {
        String stateStr;
        // For example, code 2 returns "中场", while an unlisted code such as 4 or -2 falls through
        // to the default "加时".
        switch (getMatchState()) {
            case 0:
                stateStr = "VS";
                break;
            case 1:
                stateStr = "上半场";
                break;
            case 2:
                stateStr = "中场";
                break;
            case 3:
                stateStr = "下半场";
                break;
            case -1:
                stateStr = "完场";
                break;
            case -12:
                stateStr = "腰斩";
                break;
            case -13:
                stateStr = "中断";
                break;
            case -14:
                stateStr = "推迟";
                break;
            case -11:
                stateStr = "待定";
                break;
            default:
                stateStr = "加时";
                break;
        }
        return stateStr;
    }

    public int getBfColor() {
        int color;
        // Codes -1, -12 and -13 share 0xff333333; every other code, including 0 and unlisted ones,
        // gets 0xffE03E3F.
        switch (getMatchState()) {
            case -12:
            case -13:
            case -1:
                color = 0xff333333;
                break;
            default:
                color = 0xffE03E3F;
                break;
        }
        return color;
    }
}
