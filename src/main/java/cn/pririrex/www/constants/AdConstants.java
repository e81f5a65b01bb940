package cn.pririrex.www.constants;

/**
 * Ad networks and ad placements. The networks' app ids and placement ids are not in the sources,
 * so they are empty here; the ad SDK stand-ins answer "no ad" for any id. Each placement has one
 * id for this app and one for the digit-tools brand ("CPZJ"), chosen by {@code pickId}.
 */
public class AdConstants {

    /** Ad networks as numbered in the server's sdkList and in the stored last-shown value. */
    public enum AdType {
        UNKNOW(-1), GDT(3), BAIDU(4), TT(5), TORVANIX(6);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with that number, UNKNOW for any other number. */
        public static AdType fromValue(int value) {
            for (AdType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOW;
        }
    }

    /** App ids registered with the ad networks, for this app and for the CPZJ brand. */
    public enum AdPlatform {
        GDT(""), CPZJ_GDT(""), TT(""), CPZJ_TT("");

        private final String id;

        AdPlatform(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /** The same app id, under the name the trend page reads. */
        public String getCode() {
            return id;
        }
    }

    /** GDT (Tencent) placements. */
    public enum GDTPos {
        SPLASH("", ""), MAIN_NEWS_HOT("", ""), MAIN_NEWS_SSQ("", ""), MAIN_NEWS_DLT("", ""), MAIN_NEWS_3D("", ""),
        LOTTERY_HOME_POSID1("", ""), LOTTERY_HOME_POSID2("", ""), LOTTERY_HOME_POSID3("", ""),
        LOTTERY_HISTORY_POSID("", ""), LOTTERY_TREND_POSID("", ""), ARTICLE_DETAIL_POSID("", "");

        private final String id;
        private final String cpzjId;

        GDTPos(String id, String cpzjId) {
            this.id = id;
            this.cpzjId = cpzjId;
        }

        public String pickId(boolean cpzj) {
            return cpzj ? cpzjId : id;
        }
    }

    /** Pangle/Toutiao placements. */
    public enum TTPos {
        SPLASH("", ""), MAIN_NEWS_HOT("", ""), MAIN_NEWS_SSQ("", ""), MAIN_NEWS_DLT("", ""), MAIN_NEWS_3D("", ""),
        LOTTERY_HOME_POSID1("", ""), LOTTERY_HOME_POSID2("", ""), LOTTERY_HOME_POSID3("", ""),
        LOTTERY_HISTORY_POSID("", ""), LOTTERY_TREND_POSID1("", ""), LOTTERY_TREND_POSID2("", ""),
        ARTICLE_DETAIL_POSID("", "");

        private final String id;
        private final String cpzjId;

        TTPos(String id, String cpzjId) {
            this.id = id;
            this.cpzjId = cpzjId;
        }

        public String pickId(boolean cpzj) {
            return cpzj ? cpzjId : id;
        }
    }

    /** Baidu placements. */
    public enum BaiduPos {
        SPLASH("", ""), LOTTERY_HOME_POSID1("", ""), LOTTERY_HOME_POSID2("", ""), LOTTERY_HOME_POSID3("", ""),
        LOTTERY_HISTORY_POSID("", ""), LOTTERY_TREND_POSID("", ""), ARTICLE_DETAIL_POSID("", "");

        private final String id;
        private final String cpzjId;

        BaiduPos(String id, String cpzjId) {
            this.id = id;
            this.cpzjId = cpzjId;
        }

        public String pickId(boolean cpzj) {
            return cpzj ? cpzjId : id;
        }
    }

    /** Torvanix placements. */
    public enum TorvanixPos {
        SPLASH("", ""), MAIN_NEWS_HOT("", ""), MAIN_NEWS_SSQ("", ""), MAIN_NEWS_DLT("", ""), MAIN_NEWS_3D("", "");

        private final String id;
        private final String cpzjId;

        TorvanixPos(String id, String cpzjId) {
            this.id = id;
            this.cpzjId = cpzjId;
        }

        public String pickId(boolean cpzj) {
            return cpzj ? cpzjId : id;
        }
    }
}
