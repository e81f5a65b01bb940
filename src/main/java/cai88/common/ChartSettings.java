package cai88.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the trend charts: the user's chart options (kept in preferences), the screen
 * density, and which family a game code belongs to.
 *
 * <p>Game codes are those of the trend entry lists: the national games (ssq, ChaoJiDaLeTou, 3d,
 * PaiLieSan, PaiLieWu, QiXingCai, 307) and the high-frequency games, whose codes name their family
 * (for example "jxkuai3", "sd11xuan5", "cqshishicai", "gdklsf", "klpk3").
 */
public class ChartSettings {

    private static final String PREFS = "cai88_chart_settings";

    /** The games drawn once a day or less; their period option is "this year". */
    private static final String[] LOW_FREQUENCY_GAMES =
            {"ssq", "ChaoJiDaLeTou", "3d", "PaiLieSan", "PaiLieWu", "QiXingCai", "307"};

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Stores one chart option as text, for example the period 50 as "50". */
    public static void saveCache(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Issues shown per chart: 20, 50 or 100, or 0 for "today / this year". Default 20. */
    public static int getChartPeriod(Context context) {
        try {
            return Integer.parseInt(prefs(context).getString("cache_chartsetting_period", "20"));
        } catch (NumberFormatException e) {
            return 20;
        }
    }

    /** Whether the drawn numbers are joined by lines. Default true. */
    public static boolean isChartShowLine(Context context) {
        return readBoolean(context, "cache_chartsetting_show_line");
    }

    /** Whether the miss counts are shown in the empty cells. Default true. */
    public static boolean isChartShowMissNumber(Context context) {
        return readBoolean(context, "cache_chartsetting_show_missnumber");
    }

    /** Whether the statistics rows are shown under the chart. Default true. */
    public static boolean isChartShowAnalysis(Context context) {
        return readBoolean(context, "cache_chartsetting_show_analysis");
    }

    private static boolean readBoolean(Context context, String key) {
        return Boolean.parseBoolean(prefs(context).getString(key, "true"));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLowFrequencyGame(String gameCode) {
        for (String code : LOW_FREQUENCY_GAMES) {
            if (code.equals(gameCode)) {
                return true;
            }
        }
        return false;
    }

    private static boolean codeContains(String gameCode, String family) {
        return gameCode != null && gameCode.toLowerCase().contains(family);
    }

    /** 快3 (three dice). */
    public static boolean isKuai3(String gameCode) {
        return codeContains(gameCode, "kuai3");
    }

    /** 快乐扑克3 (three playing cards). */
    public static boolean isKlpk3(String gameCode) {
        return codeContains(gameCode, "klpk3");
    }

    /** 11选5. */
    public static boolean is11Xuan5Game(String gameCode) {
        return codeContains(gameCode, "11xuan5");
    }

    /** Five-number draws read from the end (时时彩). */
    public static boolean isLottery1(String gameCode) {
        return codeContains(gameCode, "shishicai");
    }

    /** Five-number draws read from the start (11选5). */
    public static boolean isLottery2(String gameCode) {
        return is11Xuan5Game(gameCode);
    }

    /** Draws of 1 to 20 whose 19 and 20 are the red numbers (快乐十分). */
    public static boolean isLottery3(String gameCode) {
        return codeContains(gameCode, "klsf");
    }

    /** Charts drawn in the green style: 快3. */
    public static boolean isGreenStyleGame(String gameCode) {
        return isKuai3(gameCode);
    }

    /** Charts drawn in the dark style: 快乐扑克3. */
    public static boolean isGrayStyleGame(String gameCode) {
        return isKlpk3(gameCode);
    }

    /**
     * The suit of a card from its suit digit: 1 黑桃, 2 红桃, 3 梅花, 4 方块 (the order of the suit
     * icons); "" for any other text.
     */
    public static String getPokerSuit(String suitDigit) {
        switch (suitDigit == null ? "" : suitDigit) {
            case "1":
                return "黑桃";
            case "2":
                return "红桃";
            case "3":
                return "梅花";
            case "4":
                return "方块";
            default:
                return "";
        }
    }

    /**
     * The face of a card from its rank number ("01" to "13"): A, 2 to 10, J, Q, K. Every play of
     * the card game ({@code playCode}) uses the same 13 ranks. Text that is not a number is
     * returned unchanged.
     */
    public static String getPokerRank(String playCode, String rank) {
        int value;
        try {
            value = Integer.parseInt(rank.trim());
        } catch (NumberFormatException e) {
            return rank;
        }
        switch (value) {
            case 1:
                return "A";
            case 11:
                return "J";
            case 12:
                return "Q";
            case 13:
                return "K";
            default:
                return String.valueOf(value);
        }
    }
}
