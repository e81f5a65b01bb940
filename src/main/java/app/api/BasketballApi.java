/*
 * Declares read-only GET endpoints that ApiClient.getBasketballApi binds to the sport base, so
 * every path resolves below its "/api/" root. Every argument is a string placed into a path
 * segment. Retrofit URL-encodes each one, so a value containing "/" becomes %2F and stays one
 * segment, and a null value makes Retrofit throw instead of building the URL. getMatchCounts fills
 * three such segments, in the order leagueId, date, position. Gson parses each reply into the
 * declared entity, with ListResponse wrapping the item type for the three league statistics calls.
 */
package app.api;

import cn.pririrex.www.entities.database.ConferenceStandings;
import cn.pririrex.www.entities.database.LeagueScheduleGroup;
import cn.pririrex.www.entities.database.ListResponse;
import cn.pririrex.www.entities.database.MatchHistoryHolder;
import cn.pririrex.www.entities.database.PlayerDetailPage;
import cn.pririrex.www.entities.database.PlayerStatRankItem;
import cn.pririrex.www.entities.database.PlayerRankList;
import cn.pririrex.www.entities.database.ScheduleDayGroup;
import cn.pririrex.www.entities.database.ScoreRankItem;
import cn.pririrex.www.entities.database.SeasonTypeList;
import cn.pririrex.www.entities.database.TeamRecordItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 篮球数据api 接口
 *
 */
public interface BasketballApi {

    /**
     * 获取赛程赛果页数据
     */
    @GET("matches/center")
    Call<LeagueScheduleGroup> getLeagueList();

    /**
     * 获取联赛排名
     */
    @GET("basketball/leagues/{leagueId}/rank")
    Call<ConferenceStandings> getLeagueTeamRank(@Path("leagueId") String leagueId);

    /**
     * 获取指定联赛日期的赛程列表
     */
    @GET("matches/basketball/leagues/{leagueId}/schedule/{date}")
    Call<ScheduleDayGroup> getMatchSchedule(@Path("leagueId") String leagueId, @Path("date") String date);

    /**
     * 获取比赛场次统计
     *
     * @param leagueId 联赛 id
     */
    @GET("matches/basketball/leagues/{leagueId}/match_count/{date}/{position}")
    Call<MatchHistoryHolder> getMatchCounts(@Path("leagueId") String leagueId, @Path("date") String date, @Path("position") String position);

    /**
     * Takes no parameters, so the URL is the same on every call.
     */
    @GET("basketball/players/tech/type")
    Call<SeasonTypeList> getSeasonTypes();

    /**
     * playerId fills one encoded path segment under basketball/players.
     */
    @GET("basketball/players/{playerId}")
    Call<PlayerDetailPage> getPlayerDetail(@Path("playerId") String playerId);

    /**
     * 球员技术排名
     */
    @GET("basketball/leagues/{leagueId}/players/tech/{type}")
    Call<PlayerRankList> getPlayerRanks(@Path("leagueId") String leagueId, @Path("type") String type);

    /**
     * 团队技术数据
     */
    @GET("basketball/leagues/{leagueId}/team_tech")
    Call<ListResponse<PlayerStatRankItem>> getLeagueNormal(@Path("leagueId") String leagueId);

    /**
     * 让球统计
     */
    @GET("basketball/leagues/{leagueId}/let_goal")
    Call<ListResponse<TeamRecordItem>> getLeagueRf(@Path("leagueId") String leagueId);

    /**
     * 大小分
     */
    @GET("basketball/leagues/{leagueId}/big_small")
    Call<ListResponse<ScoreRankItem>> getLeagueDxq(@Path("leagueId") String leagueId);
}
