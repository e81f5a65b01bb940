package cn.pririrex.www.entities;

/**
 * The live statistics of a basketball match.
 */
public class MatchDetailBbLiveInfo {

    /**
     * The players of one team.
     */
    public static class PlayerEntity {

        /**
         * One player's line: name, minutes, shots taken and made, points, rebounds, assists and
         * fouls, as text.
         */
        public static class PlayerStatEntity {
            private String player;
            private String playTime;
            private String shoot;
            private String shootHit;
            private String score;
            private String rebound;
            private String helpAttack;
            private String foul;

            public String getPlayer() {
                return player;
            }

            public String getPlayTime() {
                return playTime;
            }

            public String getShoot() {
                return shoot;
            }

            public String getShootHit() {
                return shootHit;
            }

            public String getScore() {
                return score;
            }

            public String getRebound() {
                return rebound;
            }

            public String getHelpAttack() {
                return helpAttack;
            }

            public String getFoul() {
                return foul;
            }
        }
    }
}
