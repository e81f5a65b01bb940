package cai88.common;

/**
 * The games and forecast sections of the masters' forecasts (预测). A game name is sent as the
 * "gamename" of the forecast requests; a section index is the ranking and record "type".
 *
 * <p>The screens name the same two lists in several ways: {@link #GAME_NAMES}, {@link #gameNames}
 * and {@link #codes} are one array, as are {@link #GAME_TITLES}, {@link #titles} and
 * {@link #gameTabs}.
 */
public class GameConfig {

    /** Game names in screen order: 双色球 first (the forecast tab), then 大乐透. */
    public static final String[] GAME_NAMES = {"ssq", "dlt"};
    public static final String[] gameNames = GAME_NAMES;
    public static final String[] codes = GAME_NAMES;

    /**
     * Forecast sections, by type index: the section headers of the forecast list, the ranking
     * titles ("…排行榜"), the tabs of a master's record and the rows of a forecast order.
     */
    public static final String[] GAME_TITLES = {"红球20码", "红球12码", "红球3胆", "蓝球3码"};
    public static final String[] titles = GAME_TITLES;
    public static final String[] gameTabs = GAME_TITLES;
}
