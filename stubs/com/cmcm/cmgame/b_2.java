// Plain stand-in for the cmcm game SDK (com.cmcm.cmgame, obfuscated names as the app imports them): told when the user opens a game.
package com.cmcm.cmgame;

/**
 * Game click callback.
 */
public interface b_2 {
    void a(String gameId, String gameName);
}
