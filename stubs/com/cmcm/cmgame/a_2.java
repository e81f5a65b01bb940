// Plain stand-in for the cmcm game SDK (com.cmcm.cmgame, obfuscated names as the app imports them): the SDK singleton that holds the
// app's game callbacks. Nothing is played, so no callback is ever made.
package com.cmcm.cmgame;

/**
 * SDK entry point: a session and the registered callbacks.
 */
public final class a_2 {
    /** The one instance. */
    public static final a_2 a = new a_2();

    private boolean sessionStarted;
    private b_2 gameClickListener;
    private c_2 adActionListener;
    private d_2 playTimeListener;
    private com.cmcm.cmgame.view.a_2 viewListener;

    private a_2() {
    }

    /**
     * Starts the user's game session.
     */
    public void d() {
        sessionStarted = true;
    }

    /**
     * Ends the user's game session.
     */
    public void e() {
        sessionStarted = false;
    }

    public void a(b_2 listener) {
        gameClickListener = listener;
    }

    public void a(c_2 listener) {
        adActionListener = listener;
    }

    public void a(d_2 listener) {
        playTimeListener = listener;
    }

    public void a(com.cmcm.cmgame.view.a_2 listener) {
        viewListener = listener;
    }
}
