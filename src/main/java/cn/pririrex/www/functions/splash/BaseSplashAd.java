/*
 * Holds the fields shared by each splash ad wrapper and the listener they report clicks and
 * dismissals to. Subclasses fill in the views and activity and implement load. The listener is set
 * through setListener and may be null, so each callback checks it.
 */
package cn.pririrex.www.functions.splash;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.listener.AdStateListener;

public abstract class BaseSplashAd {
    protected Activity activity;
    protected TextView skipView;
    protected RelativeLayout container;
    protected AdStateListener listener;
    private boolean loaded = false;
    protected final String skipFormat = "点击跳过 %d";

    public BaseSplashAd() {
    }

    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    abstract void load();
}
