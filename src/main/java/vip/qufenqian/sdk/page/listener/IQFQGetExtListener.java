package vip.qufenqian.sdk.page.listener;

import org.json.JSONObject;

/** Hears the answer of a member extra-information request. */
public interface IQFQGetExtListener {
    /** The server's whole answer. */
    void getInfoSuccess(JSONObject response);

    /** The failure's message (may be null). */
    void getInfoFail(String message);
}
