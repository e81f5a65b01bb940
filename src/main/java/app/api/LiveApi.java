/*
 * Declares match and live-signal endpoints that ApiClient binds to either the live base
 * (getLiveSignalApi) or the debug base (getDebugLiveApi).
 */
package app.api;

import cn.pririrex.www.entities.DayMatches;
import cn.pririrex.www.entities.LiveMatch;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveSignal;
import cn.pririrex.www.entities.MatchStateInfo;
import cn.pririrex.www.entities.ProxyHolder;
import cn.pririrex.www.entities.home.MatchDetailFeed;
import cn.pririrex.www.entities.home.MixedFeed;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveApi {

    @GET("digit/qmssq/home/cards/status")
    Call<MatchStateInfo> getMatchState();

    @POST("match/cards/status")
    Call<List<LiveMatch>> getLiveCardsData(@Body JsonObject destData);

    @GET("live")
    Call<ProxyHolder> getLive(@Query("networkStatus")String destData);

    /**
     * type fills the first path segment, so one method serves every kind the server routes under
     * "{type}/{matchId}/signals".
     */
    @GET("{type}/{matchId}/signals")
    Call<List<LiveSignal>> getLiveSignals(@Path("type") String type, @Path("matchId") String matchId);

    @GET("home/v2/digit/date/today")
    Call<DayMatches> getDayMatches();

    @GET("digit/{type}/{date}/signals")
    Call<List<LiveSignal>> getDigitLotterySignals(@Path("type") String type, @Path("date") String date);

    /**
     * The leading "/" makes Retrofit resolve this path against the host root and drop the base's
     * path, so it reaches /api/room/... on whichever host the base names. It returns an
     * rx.Observable, subscribed on the io scheduler.
     */
    @GET("/api/room/type/other/key/{matchId}/info")
    rx.Observable<LiveMatchInfo> getEventMatchInfo(@Path("matchId") String matchId);

    @GET("{type}/{id}/situation/V2")
    Call<MixedFeed> getSituation(@Path("type") String type, @Path("id") String matchId);

    @GET("{type}/{id}/live")
    Call<MatchDetailFeed> getMatchDetail(@Path("type") String type, @Path("id") String matchId);

    /**
     * Gives the same List<LiveSignal> reply as getLiveSignals, under a signals/type/.../key/...
     * layout.
     */
    @GET("signals/type/{type}/key/{matchId}")
    Call<List<LiveSignal>> getEventSignals(@Path("type") String type, @Path("matchId") String matchId);
}
