package vip.qufenqian.sdk;

import org.json.JSONObject;

import vip.qufenqian.sdk.page.api.QFQVolleyApiManager;
import vip.qufenqian.sdk.page.model.request.QFQReqEventReport;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;
import vip.qufenqian.sdk.page.utils.QFQAdUtil;

/**
 * Reports one ad event (which ad, which callback, with which values) to the QFQ server's
 * eventreport endpoint. The setters chain; an ad wrapper keeps one reporter per loaded ad and
 * reports each callback on a clone of it, so the callback's names never stick to the shared one.
 */
public class QFQEventReporter {
    private String codeId;
    private String adType;
    private String adId;
    private String actionId;
    private String taskId;
    private String className;
    private String methodName;
    private String paramValue;
    private String returnValue;

    /** An empty reporter; the caller sets what the event is about. */
    public static QFQEventReporter create() {
        return new QFQEventReporter();
    }

    /** A reporter for the ads of one load: the slot's code, task and action ids and the ad type. */
    public static QFQEventReporter create(QFQAdSlot slot, String adType) {
        return create().codeId(slot.getCodeId(), adType).actionId(slot.getActionId()).taskId(slot.getTaskId());
    }

    /**
     * The SDK's code id and the ad type ("feed", "banner", "reward", ...); the ad network's id
     * that they resolve to is reported with them.
     */
    public QFQEventReporter codeId(String codeId, String adType) {
        this.codeId = codeId;
        this.adType = adType;
        this.adId = adType == null ? null : QFQAdUtil.getAdId(codeId, adType);
        return this;
    }

    public QFQEventReporter actionId(String actionId) {
        this.actionId = actionId;
        return this;
    }

    public QFQEventReporter taskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    /** The interface (or page) whose callback is reported. */
    public QFQEventReporter className(String className) {
        this.className = className;
        return this;
    }

    public QFQEventReporter methodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    /** The callback's arguments, comma-joined. */
    public QFQEventReporter paramValue(String paramValue) {
        this.paramValue = paramValue;
        return this;
    }

    public QFQEventReporter returnValue(String returnValue) {
        this.returnValue = returnValue;
        return this;
    }

    /** A copy with the same values, to set one event's names on. */
    @Override
    public QFQEventReporter clone() {
        QFQEventReporter copy = new QFQEventReporter();
        copy.codeId = codeId;
        copy.adType = adType;
        copy.adId = adId;
        copy.actionId = actionId;
        copy.taskId = taskId;
        copy.className = className;
        copy.methodName = methodName;
        copy.paramValue = paramValue;
        copy.returnValue = returnValue;
        return copy;
    }

    /** Sends the event. Reporting is best effort: the server's answer and errors are not used. */
    public void report() {
        QFQReqEventReport request = new QFQReqEventReport();
        request.setCodeId(codeId);
        request.setAdType(adType);
        request.setAdId(adId);
        request.setActionId(actionId);
        request.setTaskId(taskId);
        request.setClassName(className);
        request.setMethodName(methodName);
        request.setParamValue(paramValue);
        request.setReturnValue(returnValue);
        QFQVolleyApiManager.getInstance().uploadUserEvent(request, new QFQResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {
            }
        });
    }
}
