package cn.pririrex.www.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from org.json objects: each returns the given default when the object is
 * null, the key is missing or JSON null, or the value has another type. None of them throws.
 * The get... and opt... names are used by different callers for the same reads.
 */
public class JsonUtils {

    private static boolean has(JSONObject object, String key) {
        return object != null && key != null && object.has(key) && !object.isNull(key);
    }

    public static String getString(JSONObject object, String key, String defValue) {
        return has(object, key) ? object.optString(key, defValue) : defValue;
    }

    public static String optString(JSONObject object, String key, String defValue) {
        return getString(object, key, defValue);
    }

    public static int optInt(JSONObject object, String key, int defValue) {
        return has(object, key) ? object.optInt(key, defValue) : defValue;
    }

    public static long getLong(JSONObject object, String key, long defValue) {
        return has(object, key) ? object.optLong(key, defValue) : defValue;
    }

    public static JSONObject getJsonObject(JSONObject object, String key, JSONObject defValue) {
        JSONObject value = has(object, key) ? object.optJSONObject(key) : null;
        return value != null ? value : defValue;
    }

    public static JSONObject optJSONObject(JSONObject object, String key, JSONObject defValue) {
        return getJsonObject(object, key, defValue);
    }

    public static JSONArray getJsonArray(JSONObject object, String key, JSONArray defValue) {
        JSONArray value = has(object, key) ? object.optJSONArray(key) : null;
        return value != null ? value : defValue;
    }

    public static JSONArray optJSONArray(JSONObject object, String key, JSONArray defValue) {
        return getJsonArray(object, key, defValue);
    }

    public static JSONArray optJsonArray(JSONObject object, String key, JSONArray defValue) {
        return getJsonArray(object, key, defValue);
    }

    public static JSONArray optArray(JSONObject object, String key, JSONArray defValue) {
        return getJsonArray(object, key, defValue);
    }

    /** The array under the key with each element turned into its string form. */
    public static String[] getStringArray(JSONObject object, String key, String[] defValue) {
        JSONArray array = getJsonArray(object, key, null);
        if (array == null) {
            return defValue;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.optString(i);
        }
        return values;
    }

    public static String[] optStringArray(JSONObject object, String key, String[] defValue) {
        return getStringArray(object, key, defValue);
    }
}
