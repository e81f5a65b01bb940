// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.strategy): the native
// placement's settings and unit groups as the strategy server would send them.
package com.torvanix.strategy;

/**
 * Strategy of a native placement.
 */
public class PlaceStrategy {
    /** 1 when videos may play on their own (on Wi-Fi). */
    private int autoPlay;

    public int getAutoPlay() {
        return autoPlay;
    }

    /**
     * One unit group (ad network source) of the placement.
     */
    public static class UnitGroupInfo {
        /** The network's settings (JSON) that the adapter receives as extras. */
        public String content;
        private long timeout;
        private int requestNum;

        /** How long one request to this group may take, in milliseconds. */
        public long getTimeout() {
            return timeout;
        }

        /** How many ads one request asks for. */
        public int getRequestNum() {
            return requestNum;
        }
    }
}
