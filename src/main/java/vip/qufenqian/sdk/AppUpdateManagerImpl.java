/*
 * Asks the server API for app update information with a request that carries only common fields.
 * When the JSON reply arrives it is loaded into an update-info bean, and the bean's model is
 * handed to the caller's listener.
 */
package vip.qufenqian.sdk;

import org.json.JSONObject;

import vip.qufenqian.sdk.page.api.QFQVolleyApiManager;
import vip.qufenqian.sdk.page.listener.IQFQAppUpdateListener;
import vip.qufenqian.sdk.page.model.request.QFQReqOnlyCommon;
import vip.qufenqian.sdk.page.model.response.QFQAppUpdateInfo;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;

class AppUpdateManagerImpl implements QFQAppUpdateManager {
    @Override
    public void checkAppUpdateInfo(final IQFQAppUpdateListener listener) {
        QFQReqOnlyCommon param = new QFQReqOnlyCommon();
        QFQVolleyApiManager.getInstance().checkAppUpdateInfo(param, new QFQResponse.Listener() {
            @Override
            public void onResponse(Object response) {
                // The volley layer delivers the reply as a plain Object. It is cast to JSONObject,
                // so a reply of any other type would throw ClassCastException here instead of
                // reaching the listener.
                parseResponse((JSONObject) response);
            }

            public void parseResponse(JSONObject jsonObj) {
                QFQAppUpdateInfo qfqAppUpdateInfo = new QFQAppUpdateInfo();
                qfqAppUpdateInfo.jsonObjToJavaBean(jsonObj);
                listener.checkUpdateInfo(qfqAppUpdateInfo.getModel());
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {

            }
        });
    }
}
