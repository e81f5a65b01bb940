/*
 * Adds a Broadcast, a string value with a long update time, to the inherited topic post list, and
 * overrides getResidue to return the inherited residue field directly.
 */
package cn.pririrex.www.entities;

public class CircleProRecommendInfos extends TopicPostList {

    private Broadcast broadcast;

    public Broadcast getBroadcast() {
        return broadcast;
    }

    @Override
    public int getResidue() {
        return residue;
    }

    public class Broadcast {

        private String value;
        private long updateTime;

        public String getValue() {
            return value;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
