/*
 * Turns a JSON object's top-level entries into a string map and returns a copy ordered by key, as
 * used for ordering parameters. AscendingOrder builds on toMap and sorts with KeyComparator.
 */
package vip.qufenqian.sdk.page.utils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * <p>
 * 参数排序
 * </p>
 **/
public class QFQSortUtil {

    /**
     * Each value is turned into a string with optString, so numbers, booleans and nested objects
     * become their text form.
     */
    public static Map<String,String> toMap(JSONObject jsonObject){
        Map<String,String> map=new HashMap<>();
        Iterator<String> it=jsonObject.keys();
        while (it.hasNext()){
            String key= it.next();
            String val=jsonObject.optString(key);
            map.put(key,val);
        }
        return map;
    }

    /**
     * Returns null rather than an empty map when the object has no keys; keys sort by
     * String.compareTo, so "B" comes before "a" and "10" before "9".
     */
    public static Map<String,String> AscendingOrder(JSONObject jsonParam){
        Map<String,String> map=toMap(jsonParam);
        Map<String,String> treeMap=null;
        if(map!=null&&!map.isEmpty()){
            treeMap=new TreeMap<String,String>(new KeyComparator());  //按key的字符串自然顺序从小到大排列
            treeMap.putAll(map);
        }
        return treeMap;
    }

    private static class KeyComparator implements Comparator<Object> {
        @Override
        public int compare(Object str1, Object str2) {
            return compareStrings((String)str1, (String)str2);
        }

        public int compareStrings(String str1, String str2) {
            return str1.compareTo(str2);
        }

    }
}
