// Plain stand-in for the cmcm game SDK (com.cmcm.cmgame, obfuscated names as the app imports them): a callback of the game list view.
// The app only ever clears it, so it has no members.
package com.cmcm.cmgame.view;

/**
 * Game list view callback.
 */
public interface a_2 {
}
