/*
 * Extends the topic post list with a Rank that holds four Digit fields (ssq, dlt, pl3, fc3d) plus
 * a BlueMaster. Each Digit carries week and month rankings and a double rate, and BlueMaster
 * carries a count and a bonus count. getResidue is overridden to return the inherited residue
 * field directly. The nested classes are inner, read-only, and their numbers default to zero.
 */
package cn.pririrex.www.entities;

public class CircleSheetPlanDigitInfo extends TopicPostList {

    private Rank rank;

    @Override
    public int getResidue() {
        return residue;
    }

    public Rank getRank() {
        return rank;
    }

    public class Rank {
        private Digit ssq;
        private Digit dlt;
        private Digit pl3;
        private Digit fc3d;
        private BlueMaster bluemaster;

        public Digit getSsq() {
            return ssq;
        }

        public Digit getDlt() {
            return dlt;
        }

        public Digit getPl3() {
            return pl3;
        }

        public Digit getFc3d() {
            return fc3d;
        }

        public BlueMaster getBluemaster() {
            return bluemaster;
        }
    }

    public class Digit {
        private int weekRanking;
        private int monthRanking;
        private double rate;

        public int getWeekRanking() {
            return weekRanking;
        }

        public int getMonthRanking() {
            return monthRanking;
        }

        public double getRate() {
            return rate;
        }
    }

    public class BlueMaster {
        private int count;
        private int bonusCount;

        public int getCount() {
            return count;
        }

        public int getBonusCount() {
            return bonusCount;
        }
    }

}
