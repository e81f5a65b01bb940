package vip.qufenqian.sdk.page.outer.network.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;

/**
 * A request whose answer is a JSON object. With a body it is a POST of that JSON object
 * (application/json); without one (null) it is a GET, its parameters then being in the URL.
 */
public class QFQJsonObjectRequest extends JsonObjectRequest {

    public QFQJsonObjectRequest(String url, JSONObject jsonRequest,
                                final QFQResponse.Listener<JSONObject> listener,
                                final QFQResponse.ErrorListener errorListener) {
        super(url, jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(new QFQVolleyError(error));
                }
            }
        });
    }
}
