package cn.pririrex.www.entities;

/**
 * The coming matches of a basketball match's teams.
 */
public class MatchDetailBbHistoryInfo {

    /**
     * The coming matches of one team.
     */
    public static class FutureEntity {

        /**
         * One coming match: league, kick-off time, teams and the days until it (separate).
         */
        public static class FutureMatchEntity {
            private String league;
            private String matchTime;
            private String home;
            private String guest;
            private int separate;

            public String getLeague() {
                return league;
            }

            public String getMatchTime() {
                return matchTime;
            }

            public String getHome() {
                return home;
            }

            public String getGuest() {
                return guest;
            }

            public int getSeparate() {
                return separate;
            }
        }
    }
}
