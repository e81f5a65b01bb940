// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.strategy): the splash
// placement's list of ad sources as the strategy server would send it.
package com.torvanix.strategy;

/**
 * Strategy of a splash placement.
 */
public class PlacementStrategy {

    /**
     * One ad network source of the placement.
     */
    public static class AdSource {
        /** The network's settings (JSON) that the adapter receives as extras. */
        public String content;
    }
}
