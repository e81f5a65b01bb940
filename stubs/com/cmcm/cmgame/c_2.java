// Plain stand-in for the cmcm game SDK (com.cmcm.cmgame, obfuscated names as the app imports them): told about ads shown in games
// (action 1 exposure, 2 click).
package com.cmcm.cmgame;

/**
 * Game ad callback.
 */
public interface c_2 {
    void a(String gameId, int adType, int action);
}
