/*
 * Signs network request parameters. netParamMD5 adds common fields to the JSON parameters: app id,
 * timestamp, IMEI, channel, app and SDK versions and token. It orders them with
 * QFQSortUtil.AscendingOrder, joins the values, and appends the configured MD5 key. It then stores
 * the lowercase hex MD5 of that text as _sign, with md5 doing the hashing.
 */
package vip.qufenqian.sdk.page.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qufenqian.sdk.QFQ;

public class QFQMD5Util {

    public static String md5(String source) {
        String md5Code = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            instance.update(source.getBytes());
            StringBuffer result = new StringBuffer();
            for (byte b : instance.digest()) {
                int c;
                // A signed byte is mapped to 0 to 255, so -1 becomes 255 and "ff"; values below 16
                // get a leading zero so every byte takes two characters, giving 32 in all, or ""
                // if MD5 is unavailable.
                if (b < 0) {
                    c = 256 + b;
                } else {
                    c = b;
                }
                if (c < 16) {
                    result.append("0");
                }
                result.append(Integer.toHexString(c));
            }
            md5Code = result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Code;
    }


    /**
     * 网络请求参数的签名
     *
     * @param parm
     * @return
     */
    public static String netParamMD5(Object parm) {
        // The millisecond timestamp makes calls at different times produce different signatures
        // for the same parameters.
        String timestamp = System.currentTimeMillis() + "";
        JSONObject parmsObject = null;
        try {
            // A JSONObject argument is changed in place, so the caller's object gains the added
            // fields.
            if (parm instanceof JSONObject) {
                parmsObject = (JSONObject) parm;
            } else if (parm instanceof String) {
                parmsObject = new JSONObject((String) parm);
            }
            parmsObject.put("_appid", QFQ.getConfig().getAppId());
            parmsObject.put("_ts", timestamp);
            // Empty lookups are stored as "" so that every key is present and takes part in the
            // signature.
            parmsObject.put("_imei", QFQStringUtil.isStringEmpty(QFQCommonUtil.getIMEI(QFQ.getQFQContext())) ? "" : QFQCommonUtil.getIMEI(QFQ.getQFQContext()));
            parmsObject.put("_ch", QFQStringUtil.isStringEmpty(QFQ.getConfig().getChannelId()) ? "" : QFQ.getConfig().getChannelId());
            parmsObject.put("_av", QFQStringUtil.isStringEmpty(QFQCommonUtil.appVersionName(QFQ.getQFQContext())) ? "" : QFQCommonUtil.appVersionName(QFQ.getQFQContext()));
            parmsObject.put("_sv", QFQ.getSDKVersion());
            parmsObject.put("_token", QFQStringUtil.isStringEmpty(QFQ.getMemberManager().getToken()) ? "" : QFQ.getMemberManager().getToken());

            Map sort = QFQSortUtil.AscendingOrder(parmsObject);
            String paramStr = "";
            //进行签名生成
            Iterator iterator = sort.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry next = (Map.Entry) iterator.next();
                // Only values are joined, in the map's iteration order; for two entries with
                // values "7" and "100" and key "K", the hashed text is "7100K".
                paramStr = paramStr + (String) next.getValue();
            }
            paramStr = paramStr + QFQ.getConfig().getMd5Key();

            // _sign is added after hashing, so it never takes part in its own signature.
            parmsObject.put("_sign", QFQMD5Util.md5(paramStr));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parmsObject.toString();
    }


}
