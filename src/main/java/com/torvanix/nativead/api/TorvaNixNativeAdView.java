/*
 * FrameLayout that hosts one rendered native ad and triggers impression recording. render() strips
 * click listeners from the old children, empties the view, stores the holder and ad, lets the ad
 * clear its previous binding, then attaches the new content either directly or inside the ad's own
 * container. Impressions are requested from render(), onAttachedToWindow and onVisibilityChanged,
 * each only when a holder is set and this view is VISIBLE. The attached flag is kept by the attach
 * and detach callbacks and gates the render path.
 */
package com.torvanix.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvanix.nativead.unitgroup.BaseNativeAd;

/**
 * Container view that shows a rendered native ad.
 */
public class TorvaNixNativeAdView extends FrameLayout {
    private static final String TAG = TorvaNixNativeAdView.class.getSimpleName();

    BaseNativeAd nativeAd;

    ViewGroup customAdContainer;

    NativeAdHolder nativeAdHolder;

    boolean dirty, attached;

    /**
     * Placeholder value; each constructor replaces it with the device's scaled touch slop from
     * ViewConfiguration.
     */
    int touchSlop = 10;

    public TorvaNixNativeAdView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TorvaNixNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public TorvaNixNativeAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Replaces the content of this view with the given ad view.
     */
    protected final void render(NativeAdHolder holder, View convertView) {
        // Listeners on the previous content are cleared before that content is removed, so old
        // views stop responding to clicks.
        disableClicks(this);

        // The previous ad's container is emptied first, so it no longer holds the old ad view if
        // it is reused or left detached.
        if (customAdContainer != null) {
            customAdContainer.removeAllViews();
        }

        removeAllViews();

        this.nativeAdHolder = holder;
        nativeAd = holder.nativeAd;


        try {
            // A failure in the ad's clear step is printed and ignored, so the new content is still
            // attached.
            nativeAd.clear(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        customAdContainer = nativeAd.getCustomAdContainer();

        // Without a custom container the ad view becomes this view's child; otherwise it is nested
        // in the container, which becomes this view's only child.
        if (customAdContainer == null) {
            addView(convertView);
        } else {
            customAdContainer.addView(convertView);
            addView(customAdContainer);
        }

        dirty = false;

        // Covers a view that is already attached and visible: onAttachedToWindow will not fire
        // again, so render() must request the impression itself.
        if (attached && nativeAdHolder != null && getVisibility() == VISIBLE) {
            nativeAdHolder.recordImpression(this);
        }

    }

    /**
     * Disable embedded clicks
     */
    private void disableClicks(ViewGroup viewGroup) {
        // Recurses into every nested ViewGroup, so listeners are cleared at all depths, e.g. a
        // button inside a LinearLayout inside this view.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            childAt.setOnClickListener(null);
            if (childAt instanceof ViewGroup) {
                disableClicks((ViewGroup) childAt);
            } else {
                childAt.setOnClickListener(null);
            }
        }
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // visibility belongs to changedView, which may be an ancestor, so this view's own
        // visibility is checked as well before recording.
        if (nativeAdHolder != null && visibility == VISIBLE && getVisibility() == VISIBLE) {
            nativeAdHolder.recordImpression(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before the impression check so that a render() after attachment also sees the view
        // as attached.
        attached = true;
        if (nativeAdHolder != null && getVisibility() == VISIBLE) {
            nativeAdHolder.recordImpression(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared on detach, so a render() while off-window records no impression until the view
        // is attached again.
        attached = false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

}
