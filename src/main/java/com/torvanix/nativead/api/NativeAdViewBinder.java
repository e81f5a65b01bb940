/*
 * Contract for inflating an ad view from a layout id and binding a BaseNativeAd subtype's content
 * into it.
 */
package com.torvanix.nativead.api;

import android.content.Context;
import android.view.View;

import com.torvanix.nativead.unitgroup.BaseNativeAd;

public interface NativeAdViewBinder<T extends BaseNativeAd> {
    public View createView(Context context, int layoutId);

    public void bindView(View view, T nativeAd);
}
