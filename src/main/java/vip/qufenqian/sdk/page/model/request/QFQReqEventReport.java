/*
 * Holds one event's nine descriptive strings, each set separately. toJsonObj writes them all into
 * the inherited jsObj under keys named after the fields, then hands that object to
 * QFQMD5Util.netParamMD5. Because every field goes through orEmpty, the body always carries all
 * nine keys.
 */
package vip.qufenqian.sdk.page.model.request;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.page.utils.QFQMD5Util;
import vip.qufenqian.sdk.page.utils.QFQStringUtil;

/**
 * Request body of one reported event: which ad (SDK code id, ad type, the network's ad id), for
 * which task and action, and which callback (class, method, its arguments and return value).
 * Missing values are sent as "".
 */
public class QFQReqEventReport extends QFQReqBaseConvertJs {
    /**
     * All nine fields are optional. For example, setting only codeId and taskId yields a body
     * where the other seven keys hold "".
     */
    private String codeId;
    private String adType;
    private String adId;
    private String actionId;
    private String taskId;
    private String className;
    private String methodName;
    private String paramValue;
    private String returnValue;

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    /**
     * Fills the inherited jsObj in place. Repeated calls overwrite the same keys rather than
     * adding new ones, so one report object can be refilled and sent again.
     */
    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("codeId", orEmpty(codeId));
            jsObj.put("adType", orEmpty(adType));
            jsObj.put("adId", orEmpty(adId));
            jsObj.put("actionId", orEmpty(actionId));
            jsObj.put("taskId", orEmpty(taskId));
            jsObj.put("className", orEmpty(className));
            jsObj.put("methodName", orEmpty(methodName));
            jsObj.put("paramValue", orEmpty(paramValue));
            jsObj.put("returnValue", orEmpty(returnValue));
            // Called after the last put, so netParamMD5 sees every event key.
            QFQMD5Util.netParamMD5(this.jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    /**
     * This is the same rule as in the bind-user body: an empty value, as judged by
     * QFQStringUtil.isStringEmpty, becomes "", so put never receives null and never drops the key.
     */
    private static String orEmpty(String value) {
        return QFQStringUtil.isStringEmpty(value) ? "" : value;
    }
}
