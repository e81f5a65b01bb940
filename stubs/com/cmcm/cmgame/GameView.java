// Plain stand-in for the cmcm game SDK (com.cmcm.cmgame, obfuscated names as the app imports them): the game list view. No game list is
// fetched, so it stays empty.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * View that lists the SDK's games.
 */
public class GameView extends FrameLayout {
    private WeakReference<Activity> activityRef;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the view to the activity that opens the games.
     */
    public void a(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
