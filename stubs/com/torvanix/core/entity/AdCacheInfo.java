// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.entity): a loaded ad kept
// in the cache together with the adapter that loaded it.
package com.torvanix.core.entity;

import com.torvanix.core.common.BaseAdAdapter;

/**
 * One cached ad and its adapter.
 */
public class AdCacheInfo {
    private final BaseAdAdapter adapter;
    private final Object ad;

    public AdCacheInfo(BaseAdAdapter adapter, Object ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    public BaseAdAdapter getAdapter() {
        return adapter;
    }

    public Object getAd() {
        return ad;
    }
}
