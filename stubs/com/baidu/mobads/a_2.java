// Plain stand-in for the Baidu Mobads SDK (com.baidu.mobads): the banner view type that the app
// names under its obfuscated name "a"; AdView extends it. It shows nothing.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * An empty banner view that callers add to their layouts.
 */
public class a_2 extends RelativeLayout {
    private boolean destroyed;

    public a_2(Context context) {
        super(context);
    }

    /**
     * Destroys the banner: it leaves its parent and stops reporting to its listener.
     */
    public void a() {
        destroyed = true;
        removeAllViews();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    protected boolean isDestroyed() {
        return destroyed;
    }
}
