// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.nativead.unitgroup.api): the base
// of an ad network's native adapter. No adapter ships with this build.
package com.torvanix.nativead.unitgroup.api;

import android.content.Context;

import com.torvanix.core.common.BaseAdAdapter;

import java.util.Map;

/**
 * Loads native ads from one ad network.
 */
public abstract class CustomNativeAdapter extends BaseAdAdapter {
    /**
     * Requests ads; the result goes to the listener. localExtras holds the SDK's settings
     * (CustomNativeAd keys), serverExtras the network's settings.
     */
    public abstract void loadNativeAd(Context context, CustomNativeListener listener,
                                      Map<String, Object> localExtras, Map<String, Object> serverExtras);
}
