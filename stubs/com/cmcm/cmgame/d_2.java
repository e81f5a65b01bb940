// Plain stand-in for the cmcm game SDK (com.cmcm.cmgame, obfuscated names as the app imports them): told how long a game was played.
package com.cmcm.cmgame;

/**
 * Play time callback.
 */
public interface d_2 {
    void a(String gameId, int playTimeInSeconds);
}
