/*
 * Extends the topic post list with a Rank whose single Sport entry gathers week and month
 * rankings, a count, a bonus count, a double rate and a combo value. getResidue is not overridden
 * here, so TopicPostList's version applies. All fields are exposed through getters only.
 */
package cn.pririrex.www.entities;

public class CircleSheetPlanInfo extends TopicPostList {

    private Rank rank;

    public Rank getRank() {
        return rank;
    }

    public class Rank {
        private Sport sport;

        public Sport getSport() {
            return sport;
        }
    }

    public class Sport {

        private int weekRanking;
        private int monthRanking;
        private int count;
        private int bonusCount;
        private double rate;
        private int combo;

        public int getWeekRanking() {
            return weekRanking;
        }

        public int getMonthRanking() {
            return monthRanking;
        }

        public int getCount() {
            return count;
        }

        public int getBonusCount() {
            return bonusCount;
        }

        public double getRate() {
            return rate;
        }

        public int getCombo() {
            return combo;
        }
    }

}
