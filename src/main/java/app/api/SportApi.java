package app.api;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleProRecommendInfos;
import cn.pririrex.www.entities.CircleRecommendFocusInfo;
import cn.pririrex.www.entities.CircleSheetPlanDigitInfo;
import cn.pririrex.www.entities.CircleSheetPlanInfo;
import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.entities.GetCaidouInfo;
import cn.pririrex.www.entities.LiveBetInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LotterySkillInfo;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;
import cn.pririrex.www.entities.ResultLobbyInfo;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.entities.WebConfig;
import cn.pririrex.www.entities.PostWonderfulBody;
import cn.pririrex.www.entities.CircleMatchRecList;
import cn.pririrex.www.entities.CirclePostCommentPage;
import cn.pririrex.www.entities.CommentBody;
import cn.pririrex.www.entities.CircleUserInfo;
import cn.pririrex.www.entities.HomeData;
import cn.pririrex.www.entities.ContentList;
import cn.pririrex.www.entities.AssignmentStatus;
import cn.pririrex.www.entities.SignInfo;
import cn.pririrex.www.entities.MatchPage;
import cn.pririrex.www.entities.MatchInfo;
import cn.pririrex.www.entities.LiveMessages;
import cn.pririrex.www.entities.LotteryIssue;
import cn.pririrex.www.entities.NewsPage;
import cn.pririrex.www.entities.CategoryList;
import cn.pririrex.www.entities.StatusInfo;
import cn.pririrex.www.entities.PagedList;
import cn.pririrex.www.entities.IssueList;
import cn.pririrex.www.entities.StringList;
import cn.pririrex.www.entities.TabList;
import cn.pririrex.www.entities.UserToken;
import cn.pririrex.www.entities.TokenInfo;
import cn.pririrex.www.entities.CountData;
import cn.pririrex.www.entities.VideoRecord;
import cn.pririrex.www.entities.CommentList;
import cn.pririrex.www.entities.lotteryresult.LotteryResultGroups;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.entities.OkResult;
import cn.pririrex.www.entities.LiveMessageBatch;
import cn.pririrex.www.entities.TopicPostList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit service whose relative paths resolve against the base URL of the Retrofit instance that
 * creates it. Methods return either Call, which the caller must execute or enqueue, or rx.f. Path
 * values are inserted as given, so callers own their format.
 */
public interface SportApi {
    /**
     * A changing time value gives each request a distinct URL, so a cache keyed on the URL cannot
     * answer it with an earlier copy.
     */
    @GET("v4/{domain}.json")
    Call<WebConfig> loadWebConfig(@Path("domain") String domain, @Query("time") long time);

    @GET("signals/{type}/prev")
    rx.f<CategoryList> loadPrevSignals(@Path("type") String type);

    @POST("bookmark/{type}/{key}")
    rx.f<OkResult> addBookmark(@Path("type") String type, @Path("key") String key, @Body JsonObject jsonObject);

    @GET("v2/football/schedule/date/{date}")
    Call<List<SoccerRecommendInfo>> loadFootballSchedule(@Path("date") String date);

    @GET("v2/basketball/schedule/date/{date}")
    Call<List<BasketballRecommendInfo>> loadBasketballSchedule(@Path("date") String date);

    /**
     * The first path segment comes entirely from the caller.
     */
    @GET("{params}/schedule/selectDate")
    Call<String[]> loadScheduleDates(@Path("params") String params);

    /**
     * The category is joined to "sport" with no separator, so the value must carry any separator
     * or suffix the path needs.
     */
    @GET("articles/sport{category}/first")
    Call<NewsPage> loadFirstSportArticles(@Path("category") String category);

    /**
     * Same joining rule as the first page. The id continues the list after an item from the
     * previous page.
     */
    @GET("articles/sport{category}/next/{id}")
    Call<NewsPage> loadNextSportArticles(@Path("category") String category, @Path("id") String id);

    @GET("article_index/sport")
    Call<NewsPage> loadSportArticleIndex();

    @GET("article_index/sport/next/{id}")
    Call<NewsPage> loadNextSportArticleIndex(@Path("id") String id);

    @POST("home/bookmark/date/{date}/{prevNext}")
    rx.f<MatchPage> addHomeBookmarkByDate(@Path("date") String date, @Path("prevNext") String prevNext);

    /**
     * POST with an empty body. The result has the same MatchPage shape as the GET status call.
     */
    @POST("home/bookmark/status")
    rx.f<MatchPage> loadHomeBookmarkStatus();

    @GET("home/v2/{tag}/status")
    rx.f<MatchPage> loadHomeStatus(@Path("tag") String tag);

    @GET("home/v2/{tag}/date/{date}/{prevNext}")
    rx.f<MatchPage> loadHomeStatusByDate(@Path("tag") String tag, @Path("date") String date, @Path("prevNext") String prevNext);

    /**
     * This two-segment template matches the same URL shape as loadTypedResource. The return type
     * decides whether the body is bound to a model or kept as raw JSON.
     */
    @GET("{type}/{matchId}")
    rx.f<LiveMatchInfo> loadMatchDetail(@Path("type") String type, @Path("matchId") String matchId);

    @GET("{type}/{matchId}/live")
    rx.f<MatchInfo> loadMatchLive(@Path("type") String type, @Path("matchId") String matchId);

    @GET("digit/{type}/{matchId}")
    rx.f<LiveMatchInfo> loadDigitMatchDetail(@Path("type") String type, @Path("matchId") String matchId);

    @GET("solutions/list/{type}")
    Call<TopicPostList> loadSolutionList(@Path("type") String type);

    @GET("solutions/list/{type}/next/{id}")
    Call<TopicPostList> loadSolutionListNext(@Path("type") String type, @Path("id") String id);

    @GET("recommend/sport")
    rx.f<CircleProRecommendInfos> loadSportRecommendations();

    @GET("recommend/digit")
    rx.f<CircleProRecommendInfos> loadDigitRecommendations();

    /**
     * First page. loadNextComments continues after a given comment id.
     */
    @GET("comments/{postId}")
    rx.f<CirclePostCommentPage> loadComments(@Path("postId") String postId);

    @GET("comments/{postId}/next/{commentId}")
    rx.f<CirclePostCommentPage> loadNextComments(@Path("postId") String postId, @Path("commentId") String commentId);

    @PUT("posts/{postId}/wonderful")
    rx.f<PostWonderfulBody> markPostWonderful(@Path("postId") String postId, @Body PostWonderfulBody body);

    /**
     * Unlike markPostWonderful, this uses POST with a raw JSON body and returns raw JSON.
     */
    @POST("comment/{commentId}/wonderful")
    Call<JsonObject> markCommentWonderful(@Path("commentId") String commentId, @Body JsonObject body);

    @POST("comments/{postId}")
    rx.f<StatusInfo> postComment(@Path("postId") String postId, @Body CommentBody body);

    @GET("users/{uid}/info")
    rx.f<CircleUserInfo> loadUserInfo(@Path("uid") String uid);

    @GET("users/{uid}/chats")
    rx.f<TopicPostList> loadUserChats(@Path("uid") String uid);

    @GET("users/{uid}/chats/next/{chatId}")
    rx.f<TopicPostList> loadNextUserChats(@Path("uid") String uid, @Path("chatId") String chatId);

    /**
     * First page. loadUserSportSolutions takes a lastId to continue.
     */
    @GET("users/{uid}/solutions/sport")
    rx.f<CircleSheetPlanInfo> loadUserSportSolutionsFirst(@Path("uid") String uid);

    @GET("users/{uid}/solutions/sport/next/{lastId}")
    rx.f<CircleSheetPlanInfo> loadUserSportSolutions(@Path("uid") String uid, @Path("lastId") String lastId);

    @GET("users/{uid}/solutions/digit")
    rx.f<CircleSheetPlanDigitInfo> loadUserDigitSolutions(@Path("uid") String uid);

    @GET("users/{uid}/solutions/digit/next/{lastId}")
    rx.f<CircleSheetPlanDigitInfo> loadUserDigitSolutionsNext(@Path("uid") String uid, @Path("lastId") String lastId);

    @GET("chats")
    rx.f<TopicPostList> loadChats();

    @GET("chats/{chatId}")
    rx.f<CircleBasePostItemInfo> loadChat(@Path("chatId") String chatId);

    @GET("chats/next/{chatId}")
    rx.f<TopicPostList> loadNextChats(@Path("chatId") String chatId);

    /**
     * Deletion is a PUT to a /delete path with an empty body, not an HTTP DELETE.
     */
    @PUT("chats/{id}/delete")
    rx.f<StatusInfo> deleteChat(@Path("id") String id);

    @GET("user_subscriptions/subscriptions/list")
    rx.f<SubscribeArticlesInfo> loadSubscriptionList();

    @GET("user_subscriptions/article/first")
    rx.f<SubscribeArticlesInfo> loadFirstSubscribedArticles();

    @GET("user_subscriptions/article/next/{articleId}")
    rx.f<SubscribeArticlesInfo> loadNextSubscribedArticle(@Path("articleId") String articleId);

    @POST("user_subscriptions/subscriptions")
    rx.f<SubscribeArticlesInfo> subscribeArticles(@Body JsonObject body);

    @PUT("user_subscriptions/subscriptions")
    rx.f<StatusInfo> updateSubscriptions(@Body JsonObject body);

    @GET("users/{uid}/{type}")
    rx.f<FocusFansInfo> loadUserFocusList(@Path("uid") String uid, @Path("type") String type);

    @GET("users/{uid}/{type}/next/{lastId}")
    rx.f<FocusFansInfo> loadNextUserFocusList(@Path("uid") String uid, @Path("lastId") String lastId, @Path("type") String type);

    @GET("users/interests/recommend")
    rx.f<List<CircleRecommendFocusInfo>> loadRecommendedFocus();

    @PUT("users/interests/{uid}")
    rx.f<StatusInfo> followUser(@Path("uid") String uid);

    @PUT("users/interests/{uid}/cancel")
    rx.f<StatusInfo> unfollowUser(@Path("uid") String uid);

    @GET("users/interests/posts")
    rx.f<TopicPostList> loadInterestPosts();

    @GET("users/interests/posts/next/{postId}")
    rx.f<TopicPostList> loadNextInterestPosts(@Path("postId") String postId);

    @GET("users/info")
    Call<SignInfo> loadCurrentUser();

    @GET("v2/articles/sport/tabs")
    Call<TabList> loadSportTabs();

    @POST("topic/chats/next/{chatId}")
    rx.f<TopicPostList> postNextTopicChats(@Path("chatId") String chatId, @Body JsonObject body);

    @GET("solutions/sport")
    rx.f<TopicPostList> loadSportSolutions();

    @GET("solutions/sport/next/{planId}")
    rx.f<TopicPostList> loadNextSportSolutions(@Path("planId") String planId);

    @GET("solutions/digit")
    rx.f<TopicPostList> loadDigitSolutions();

    @GET("solutions/digit/next/{planId}")
    rx.f<TopicPostList> loadNextDigitSolutions(@Path("planId") String planId);

    @GET("solutions/{id}")
    rx.f<CircleBasePostItemInfo> loadSolution(@Path("id") String id);


    @GET("issues/digit/{type}")
    Call<LotteryIssue> loadDigitIssues(@Path("type") String type);

    @POST("suggests")
    Call<JsonObject> postSuggestion(@Body JsonObject body);

    @POST("topic/chats")
    rx.f<TopicPostList> postTopicChat(@Body JsonObject body);

    @POST("v2/fangan")
    Call<JsonObject> postPlan(@Body JsonObject body);

    @GET("topic/{type}")
    Call<String[]> loadTopicTypes(@Path("type") String type);

    /**
     * Returns raw JSON for any type/id pair, leaving parsing to the caller.
     */
    @GET("{type}/{id}")
    Call<JsonObject> loadTypedResource(@Path("type") String type, @Path("id") String id);

    /**
     * A full URL passed here replaces the base URL; a relative one is resolved against it.
     */
    @GET
    Call<JsonObject> loadJsonFromUrl(@Url String url);

    /**
     * Same request shape as loadJsonFromUrl.
     */
    @GET
    Call<JsonObject> loadJsonFromUrlSecond(@Url String url);

    /**
     * Use this when the URL returns a top-level array. The Gson converter fails if the body's
     * shape does not match the declared type.
     */
    @GET
    Call<JsonArray> loadUrlJsonArray(@Url String url);

    @GET("bets/digit/{type}/{date}")
    Call<LiveBetInfo> loadDigitBets(@Path("type") String type, @Path("date") String date);

    @GET("bets/{type}/{matchId}")
    Call<LiveBetInfo> loadBetDetail(@Path("type") String type, @Path("matchId") String matchId);

    @GET("betinfos/jczq/{date}")
    rx.f<CircleMatchRecList> loadJczqBetInfos(@Path("date") String date);

    @GET("solutions/list/jczq/{issue}")
    rx.f<TopicPostList> loadJczqSolutionsByIssue(@Path("issue") String issue);

    @GET("solutions/list/jczq/{issue}/next/{lastId}")
    rx.f<TopicPostList> loadNextJczqSolutions(@Path("issue") String issue, @Path("lastId") String lastId);

    /**
     * The boolean is always sent as assignment_proxy=true or assignment_proxy=false. It is never
     * omitted.
     */
    @POST("bets/{betType}")
    Call<AssignmentStatus> placeBet(@Path("betType") String type, @Body JsonObject body, @Query("assignment_proxy") boolean isBetProxy);

    @GET("lottery/hall4")
    Call<ResultLobbyInfo> loadLotteryHall();

    /**
     * First page of a game's results. loadNextLotteryResult continues from an issue.
     */
    @GET("lottery/{game}/first")
    Call<PagedList> loadFirstLotteryResult(@Path("game") String type);

    @GET("lottery/dcsfgg/date/{time}")
    Call<IssueList> loadDcsfggLottery(@Path("time") String time);

    /**
     * Same endpoint as loadLotteryByDateArray. Pick by whether this type's response is a JSON
     * object or array, or deserialization fails.
     */
    @GET("lottery/{type}/date/{date}")
    Call<JsonObject> loadLotteryByDate(@Path("type") String type, @Path("date") String date);

    @GET("lottery/{type}/date/{date}")
    Call<JsonArray> loadLotteryByDateArray(@Path("type") String type, @Path("date") String date);

    /**
     * The issue argument is sent as {issue}, continuing the list after that issue.
     */
    @GET("lottery/{game}/next/{issue}")
    Call<PagedList> loadNextLotteryResult(@Path("game") String type, @Path("issue") String lastIssue);

    @GET("v2/lottery/{game}/date/{date}")
    Call<PagedList> loadLotteryResultsByDate(@Path("game") String type, @Path("date") String date);

    /**
     * Same endpoint as loadLotteryHall, bound to a different model.
     */
    @GET("lottery/hall4")
    Call<LotteryResultGroups> loadLotteryHallResult();

    /**
     * Same endpoint as loadLotteryResultsByDate, bound to ContentList instead of PagedList.
     */
    @GET("v2/lottery/{game}/date/{date}")
    Call<ContentList> loadLotteryDateInfo(@Path("game") String type, @Path("date") String date);

    @GET("lottery/{game}/issue/{issue}")
    Call<JsonObject> loadLotteryIssue(@Path("game") String type, @Path("issue") String issue);

    /**
     * Same endpoint as loadQxcTrend. The game value decides which response model fits.
     */
    @GET("v2/lottery/{game}/trend/{issue}")
    rx.f<TrendSsqInfo> loadSsqTrend(@Path("game") String game, @Path("issue") String issue);

    @GET("v2/lottery/{game}/trend/{issue}")
    rx.f<TrendQxcInfo> loadQxcTrend(@Path("game") String game, @Path("issue") String issue);

    @GET("lottery/skills")
    Call<List<LotterySkillInfo>> loadLotterySkills();

    @GET("sites/all")
    Call<List<NavigationInfo>> loadSiteNavigation();

    @GET("games/all")
    Call<List<NavigationInfo>> loadGameNavigation();

    @POST("lottery/{type}/checkup")
    Call<NumberLotteryCheckUpInfo> checkUpLottery(@Path("type") String type, @Body JsonObject body);

    @GET("settings/apps")
    Call<JsonArray> loadAppSettings();

    /**
     * The page number is written into the path as a decimal integer.
     */
    @GET("room/{roomId}/live/page/{page}")
    Call<LiveMessages> loadRoomLivePage(@Path("roomId") String roomId, @Path("page") int page);

    @GET("room/{roomId}/chat/page/{page}")
    Call<LiveMessageBatch> loadRoomChatPage(@Path("roomId") String roomId, @Path("page") int page);

    @GET("topic/{topicId}/first")
    Call<CommentList> loadFirstTopicComment(@Path("topicId") String id);

    @GET("topic/{topicId}/next/{commentId}")
    Call<CommentList> loadNextTopicComment(@Path("topicId") String id, @Path("commentId") String commentId);

    @PUT("sites/scores")
    Call<JsonObject> updateSiteScores(@Body JsonObject siteScores);

    @POST("visitor")
    Call<VideoRecord> registerVisitor();

    /**
     * Same endpoint as registerVisitor, kept as raw JSON.
     */
    @POST("visitor")
    Call<JsonObject> registerVisitorData();

    @GET("articles/query/{category}/first")
    Call<HomeData> loadFirstArticlesByCategory(@Path("category") String category);

    @GET("articles/query/{category}/next/{articleId}")
    Call<HomeData> loadNextArticlesByCategory(@Path("category") String category, @Path("articleId") String articleId);

    @GET("games/{category}/articles/experts/first")
    Call<HomeData> loadFirstExpertArticles(@Path("category") String category);

    @GET("games/{category}/articles/experts/next/{articleId}")
    Call<HomeData> loadNextExpertArticles(@Path("category") String category, @Path("articleId") String nextId);

    @GET("index/digit")
    Call<HomeData> loadDigitIndex();

    /**
     * PUT with an empty body. The result reports the sign-in outcome as AssignmentStatus.
     */
    @PUT("users/sign")
    Call<AssignmentStatus> signIn();

    @GET("sign_prizes")
    Call<GetCaidouInfo> loadSignPrizes();

    /**
     * The CountData body goes up and a list of TokenInfo comes back.
     */
    @POST("file/community/image/token")
    Call<List<TokenInfo>> requestCommunityImageToken(@Body CountData body);

    @GET("settings/keywords")
    rx.f<StringList> loadKeywords();

    @POST("file/main/avatar/token")
    Call<List<TokenInfo>> requestAvatarToken(@Body UserToken userToken);

    /**
     * Same PUT-with-empty-body delete pattern as deleteChat.
     */
    @PUT("solutions/{id}/delete")
    rx.f<StatusInfo> deleteSolution(@Path("id") String id);

}
