package cai88.common;

/**
 * Groups the play codes of the high-frequency games by how many numbers of a five-number draw the
 * play reads, so that the trend chart can colour those numbers. A play code has the form
 * "GAME-PLAY-OPTION" (for example "001-00-01"); the group is decided by its PLAY part.
 *
 * <p>时时彩 (read from the end of the draw): A 后三直选, B 后三组三, C 后三组六 (the last three),
 * D 后二直选, E 后二组选, F 后二和值 (the last two), G 一星 (the last one).
 * <br>11选5 (read from the start of the draw): H 前一直选 (the first one), I 前二直选, J 前二组选,
 * K 前二任选 (the first two), L 前三直选, M 前三组选, N 前三任选 (the first three).
 */
public class PlayCodeHelper {

    /** The PLAY part of a code, or "" when the code has none. */
    private static String playOf(String playCode) {
        if (playCode == null) {
            return "";
        }
        String[] parts = playCode.split("-");
        return parts.length >= 2 ? parts[1] : "";
    }

    private static boolean isPlay(String playCode, String play) {
        return play.equals(playOf(playCode));
    }

    public static boolean isGroupA(String playCode) {
        return isPlay(playCode, "31");
    }

    public static boolean isGroupB(String playCode) {
        return isPlay(playCode, "32");
    }

    public static boolean isGroupC(String playCode) {
        return isPlay(playCode, "33");
    }

    public static boolean isGroupD(String playCode) {
        return isPlay(playCode, "21");
    }

    public static boolean isGroupE(String playCode) {
        return isPlay(playCode, "22");
    }

    public static boolean isGroupF(String playCode) {
        return isPlay(playCode, "23");
    }

    public static boolean isGroupG(String playCode) {
        return isPlay(playCode, "11");
    }

    public static boolean isGroupH(String playCode) {
        return isPlay(playCode, "41");
    }

    public static boolean isGroupI(String playCode) {
        return isPlay(playCode, "42");
    }

    public static boolean isGroupJ(String playCode) {
        return isPlay(playCode, "43");
    }

    public static boolean isGroupK(String playCode) {
        return isPlay(playCode, "44");
    }

    public static boolean isGroupL(String playCode) {
        return isPlay(playCode, "51");
    }

    public static boolean isGroupM(String playCode) {
        return isPlay(playCode, "52");
    }

    public static boolean isGroupN(String playCode) {
        return isPlay(playCode, "53");
    }
}
