/*
 * Sends the IApiManager calls through a single request queue held by an eagerly created singleton.
 * Each method builds a URL in one of two ways. Either the request model's toJsonObj output becomes
 * the body, or its toParamString output is appended after a question mark with a null body. The
 * request is then queued and the method returns at once, leaving the listeners to receive the
 * result. Only getAdConfig tags its requests, and cancekRequestAdConfig cancels by that tag.
 */
package vip.qufenqian.sdk.page.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.page.model.request.QFQLuckpanAdditional;
import vip.qufenqian.sdk.page.model.request.QFQLuckpanMultiple;
import vip.qufenqian.sdk.page.model.request.QFQReqBindUser;
import vip.qufenqian.sdk.page.model.request.QFQReqEventReport;
import vip.qufenqian.sdk.page.model.request.QFQReqGuessPokerAdditional;
import vip.qufenqian.sdk.page.model.request.QFQReqGuessPokerDo;
import vip.qufenqian.sdk.page.model.request.QFQReqGuessPokerMultiple;
import vip.qufenqian.sdk.page.model.request.QFQReqMarketCheck;
import vip.qufenqian.sdk.page.model.request.QFQReqOnlyCommon;
import vip.qufenqian.sdk.page.model.request.QFQReqPunchMutiple;
import vip.qufenqian.sdk.page.model.request.QFQReqReadReward;
import vip.qufenqian.sdk.page.model.request.QFQReqVipcFeedAd;
import vip.qufenqian.sdk.page.model.request.QFQStayTime;
import vip.qufenqian.sdk.page.outer.network.volley.QFQRequestQueue;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.toolbox.QFQJsonObjectRequest;
import vip.qufenqian.sdk.page.outer.network.volley.toolbox.QFQVolley;

public class QFQVolleyApiManager implements IApiManager {

    /**
     * Created in the static initializer, so the constructor runs when this class is first
     * initialized, and QFQ's context must already be available at that moment.
     */
    private static QFQVolleyApiManager instance = new QFQVolleyApiManager();

    /**
     * Shared by every method; tag-based cancellation reaches only requests added to this queue.
     */
    private QFQRequestQueue queue ;



    /**
     * Private, so the static field holds the only instance; the queue is built from the
     * application context rather than whatever context QFQ returns directly.
     */
    private QFQVolleyApiManager(){
        queue =
                QFQVolley.newRequestQueue(QFQ.getQFQContext().getApplicationContext());
    }

    /**
     * Needs no lazy check or locking, because the JVM initializes the class, and so this field,
     * once.
     */
    public static QFQVolleyApiManager getInstance(){
        return instance;
    }

    /**
     * Applies form-style URL encoding, so "a b&c" becomes "a+b%26c". UTF-8 is a charset every Java
     * platform must support, so the catch exists only for the checked exception and rethrows it
     * unchecked.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Body-style call: toJsonObj output is the request body. Queuing returns immediately, and the
     * listener or error listener fires later from the queue.
     */
    @Override
    public void initBindUserInfo(QFQReqBindUser reqObj, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "binduser",
                reqObj.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void uploadUserEvent(QFQReqEventReport reqEventReport, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "eventreport",
                reqEventReport.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    /**
     * The only call outside QFQ_BASE_URL, aimed at the WeChat OAuth access-token endpoint with all
     * four values in the query string and a null body. map must be non-null, since get is called
     * on it directly.
     */
    @Override
    public void getWXBindInfo(HashMap<String, String> map, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        // Each map value is URL-encoded before it is placed into the URL. A missing key becomes the
        // literal text null in the URL.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + encodeParam(map.get("appid")) + "&secret=" + encodeParam(map.get("secret")) + "&code=" + encodeParam(map.get("code")) + "&grant_type=" + encodeParam(map.get("grant_type"));

        QFQJsonObjectRequest req = new QFQJsonObjectRequest(url,
                null, listener,errorListener);
        queue.add(req);
    }

    @Override
    public void getVipcFeedAd(QFQReqVipcFeedAd qfqReqVipcFeedAd, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        // Query-style call: toParamString output follows the question mark and is not passed
        // through encodeParam, so any escaping must come from toParamString itself.
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "getads?"+qfqReqVipcFeedAd.toParamString(),
                null, listener,errorListener);

        queue.add(req);
    }

    @Override
    public void getReadReward(QFQReqReadReward qfqReqReadReward, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "holdreward",
                qfqReqReadReward.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void getMarketCheck(QFQReqMarketCheck qfqReqMarketCheck, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        // Same init endpoint as getAdConfig, but untagged, so cancekRequestAdConfig leaves these
        // requests running.
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "init",
                qfqReqMarketCheck.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void checkAppUpdateInfo(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "appupdate?"+reqOnlyCommon.toParamString(),
                null, listener,errorListener);
        queue.add(req);
    }

    @Override
    public void getLuckpanInit(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "turnable?"+reqOnlyCommon.toParamString(),
                null, listener,errorListener);
        queue.add(req);
    }

    @Override
    public void postLuckpanResult(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        // QFQReqOnlyCommon serves both as a query string (getLuckpanInit) and as a JSON body here,
        // so it must keep both forms in step.
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "turnabledo",
                reqOnlyCommon.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void postLuckpanMultip(QFQLuckpanMultiple qfqLuckpanMultiple, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "turnablemultiple",
                qfqLuckpanMultiple.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void getGuesspoker(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "guesspoker?"+reqOnlyCommon.toParamString(),
                null, listener,errorListener);
        queue.add(req);
    }

    @Override
    public void postGuesspokerdo(QFQReqGuessPokerDo qfqReqGuessPokerDo, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "guesspokerdo",
                qfqReqGuessPokerDo.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void postGuessPokerMultiple(QFQReqGuessPokerMultiple qfqReqGuessPokerMultiple, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "guesspokermultiple",
                qfqReqGuessPokerMultiple.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void postGuesspokerAdditional(QFQReqGuessPokerAdditional qfqReqGuessPokerAdditional, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "guesspokeradditional",
                qfqReqGuessPokerAdditional.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void postLuckpanAdditional(QFQLuckpanAdditional qfqLuckpanAdditional, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "turnableadditional",
                qfqLuckpanAdditional.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void getExtInfo(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "blank?"+reqOnlyCommon.toParamString(),
                null, listener,errorListener);
        queue.add(req);
    }

    @Override
    public void postPunchCard(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        // Server paths do not follow method names: this posts to welcome, postPunchCardMultiple to
        // newtask and getExtInfo to blank, so trace calls by the path string.
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "welcome",
                reqOnlyCommon.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void postPunchCardMultiple(QFQReqPunchMutiple qfqReqPunchMutiple, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "newtask",
                qfqReqPunchMutiple.toJsonObj(), listener,errorListener);
        queue.add(req);
    }

    @Override
    public void getStayTime(QFQStayTime qfqStayTime, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "stay?"+qfqStayTime.toParamString(),
                null, listener,errorListener);
        queue.add(req);
    }

    @Override
    public void getAdConfig(QFQReqMarketCheck check,QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "init",check.toJsonObj(), listener,errorListener);
        // The tag must match the string passed to cancelAll, and it is set before queue.add so the
        // request can be cancelled from the moment it is queued.
        req.setTag("AD_CONFIG");
        queue.add(req);
    }

    public void cancekRequestAdConfig(){
       // Matches by tag, so all pending getAdConfig requests are cancelled together.
       this.queue.cancelAll("AD_CONFIG");
     }

    @Override
    public void getTodayReadCoin(QFQReqOnlyCommon commonParamsObj, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener) {
        // The query string is built once from the common parameters and appended after todaycoin?,
        // with a null body.
        String querString = commonParamsObj.toParamString();
        QFQJsonObjectRequest req = new QFQJsonObjectRequest(QFQ_BASE_URL + "todaycoin?"+querString,
                null, listener,errorListener);
        queue.add(req);
    }
}
