/*
 * Declares the calls the SDK pages make to the QFQ backend. Each call takes a request model, a
 * success listener that receives a JSONObject, and an error listener. Every method returns void,
 * so results arrive only through those callbacks. In the implementation shown, each URL is
 * QFQ_BASE_URL plus an endpoint name, except getWXBindInfo, which goes to a fixed external
 * address. getAdConfig and cancekRequestAdConfig form a pair: requests made by the first can be
 * withdrawn by the second.
 */
package vip.qufenqian.sdk.page.api;

import java.util.HashMap;

import org.json.JSONObject;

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
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;

public interface IApiManager {

    /**
     * Interface fields are implicitly public static final, so this is built once when the
     * interface is initialized. ProjectUrls.QFQ supplies the host, and each endpoint is appended
     * after the trailing slash, for example the base followed by binduser.
     */
    String QFQ_BASE_URL     = cn.pririrex.www.entities.ProjectUrls.QFQ + "/v1/";

    void initBindUserInfo(QFQReqBindUser reqObj, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void uploadUserEvent(QFQReqEventReport reqEventReport,QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    /**
     * Takes raw strings in a map rather than a request model; the implementation reads the keys
     * appid, secret, code and grant_type.
     */
    void getWXBindInfo(HashMap<String,String> map, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void getVipcFeedAd(QFQReqVipcFeedAd qfqReqVipcFeedAd, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void getReadReward(QFQReqReadReward qfqReqReadReward,QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void getMarketCheck(QFQReqMarketCheck qfqReqMarketCheck, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void checkAppUpdateInfo(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void getLuckpanInit(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void postLuckpanResult(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void postLuckpanMultip(QFQLuckpanMultiple qfqLuckpanMultiple, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void postLuckpanAdditional(QFQLuckpanAdditional qfqLuckpanAdditional, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void getGuesspoker(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void postGuesspokerdo(QFQReqGuessPokerDo qfqReqGuessPokerDo, QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener);

    void postGuessPokerMultiple(QFQReqGuessPokerMultiple qfqReqGuessPokerMultiple, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void postGuesspokerAdditional(QFQReqGuessPokerAdditional qfqReqGuessPokerAdditional, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void getExtInfo(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void postPunchCard(QFQReqOnlyCommon reqOnlyCommon, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void postPunchCardMultiple(QFQReqPunchMutiple qfqReqPunchMutiple, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    void getStayTime(QFQStayTime qfqStayTime, QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    /**
     * Same parameter type as getMarketCheck, and the implementation sends both to the same init
     * endpoint, but only requests from this method are tagged so they can be cancelled.
     */
    void getAdConfig(QFQReqMarketCheck check,QFQResponse.Listener<JSONObject> listener,QFQResponse.ErrorListener errorListener);

    /**
     * Withdraws only requests made through getAdConfig and returns nothing, so callers learn of no
     * outcome here.
     */
    void cancekRequestAdConfig();

    void getTodayReadCoin(QFQReqOnlyCommon commonParamsObj,QFQResponse.Listener<JSONObject> listener, QFQResponse.ErrorListener errorListener);
}
