/*
 * Names the string keys under which values are cached, as public static fields grouped by the
 * screen or state they belong to.
 */
package cn.pririrex.www.entities;

public class CacheKeys {
    /**
     * The fields are static but not final, so each read sees the field's current value rather than
     * a compile-time constant.
     */
    public static String UPDATE_SWITCH = "UpdateSwitch";
    public static String MAIN_LISTVIEW_DATA = "mainListView";
    public static String MAIN_SUBSCRIBE_DATA = "mainSubscribe";

    public static String NEWS_LISTVIEW_DATA = "newsList";
    public static String WEBSITESLISTVIEW = "websitesList";
    public static String GAMESLISTVIEW = "gamesList";

    public static String FIRST_OPEN = "firstOpen";
    public static String MY_SUBSCRIBES_DATA = "myData";
    public static String EXPLORE_MENU = "exploreMenu";
    public static String SAVED_CIRCLE = "saved_circle";
    public static String TEMP_CONTENT = "temp_content";
    public static String TEMP_TYPE = "temp_type";

    public static String CHECK_STATUS = "check_status";

}
