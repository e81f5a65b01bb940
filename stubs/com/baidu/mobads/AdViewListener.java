// Plain stand-in for the Baidu Mobads SDK (com.baidu.mobads): the banner ad callbacks.
package com.baidu.mobads;

import org.json.JSONObject;

/**
 * Callbacks of an AdView.
 */
public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);
}
