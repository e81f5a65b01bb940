/*
 * Declares the HTTP endpoints of a sports and lottery content service as a Retrofit interface, so
 * that a Retrofit instance can generate an implementation in which each method builds one request.
 * Values go in through @Path, @Query, @Body and @Url parameters. They come back either as parsed
 * model types or as raw Gson JsonObject and JsonArray trees, depending on each declared return
 * type. Many listings come in pairs: a first-page call, and a next call that takes an id to
 * continue from, which callers feed back in from the data already loaded. The interface holds no
 * state, and several methods share one endpoint while binding its response to different types.
 */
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
import cn.pririrex.www.entities.BookingResult;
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
 * creates it. Methods return either Call, which the caller must execute or enqueue, or
 * rx.Observable. Path values are inserted as given, so callers own their format.
 */
public interface SportApi {
    /**
     * The domain value becomes the file name, so "x" requests v4/x.json. Because time is a
     * primitive long, the time query parameter is always sent and can never be dropped the way a
     * null value would be.
     */
    @GET("v4/{domain}.json")
    Call<WebConfig> getWebConfig(@Path("domain") String domain, @Query("time") long time);

    /**
     * An rx.Observable from Retrofit is cold, so no request is made until something subscribes.
     * The Retrofit instance needs an RxJava 1 call adapter registered for this return type to
     * work.
     */
    @GET("signals/{type}/prev")
    rx.Observable<CategoryList> fetchPlayBack(@Path("type") String type);

    /**
     * Both path values fill whole segments, so type "a" and key "b" give bookmark/a/b. The
     * JsonObject body is written by the Retrofit instance's converter.
     */
    @POST("bookmark/{type}/{key}")
    rx.Observable<OkResult> postMark(@Path("type") String type, @Path("key") String key, @Body JsonObject jsonObject);

    /**
     * Same endpoint as postMark, bound to BookingResult for the quiz room's booking.
     */
    @POST("bookmark/{type}/{key}")
    rx.Observable<BookingResult> book(@Path("type") String type, @Path("key") String key, @Body JsonObject jsonObject);

    /**
     * The List return type means the response must be a top-level JSON array, with one element per
     * scheduled match.
     */
    @GET("v2/football/schedule/date/{date}")
    Call<List<SoccerRecommendInfo>> getSoccerRecommend(@Path("date") String date);

    /**
     * Same shape as getSoccerRecommend, under the basketball prefix and with its own element type.
     */
    @GET("v2/basketball/schedule/date/{date}")
    Call<List<BasketballRecommendInfo>> getBasketballRecommend(@Path("date") String date);

    /**
     * The response is a bare JSON array of strings, bound directly to String[].
     */
    @GET("{params}/schedule/selectDate")
    Call<String[]> getMatchDates(@Path("params") String params);

    /**
     * The category is glued onto "sport" inside a single segment, so category "abc" requests
     * articles/sportabc/first. Later pages come from loadMoreNewsByCategory with the same
     * category.
     */
    @GET("articles/sport{category}/first")
    Call<NewsPage> getNewsByCategory(@Path("category") String category);

    /**
     * Continues the same category's listing from the given id; the category must match the
     * first-page call for the pages to belong together.
     */
    @GET("articles/sport{category}/next/{id}")
    Call<NewsPage> loadMoreNewsByCategory(@Path("category") String category, @Path("id") String id);

    /**
     * Category-free first page; loadMoreNews continues it.
     */
    @GET("article_index/sport")
    Call<NewsPage> getNews();

    /**
     * The id from the loaded page selects where the next page starts.
     */
    @GET("article_index/sport/next/{id}")
    Call<NewsPage> loadMoreNews(@Path("id") String id);

    @POST("home/bookmark/date/{date}/{prevNext}")
    rx.Observable<MatchPage> getBookmarkMatches(@Path("date") String date, @Path("prevNext") String prevNext);

    /**
     * Another empty-body POST. It is the bookmark counterpart of getTodayMatches, which uses GET.
     */
    @POST("home/bookmark/status")
    rx.Observable<MatchPage> getBookmarkTodayMatches();

    /**
     * The tag picks which listing is returned. getMatches adds a date and a direction segment to
     * the same prefix.
     */
    @GET("home/v2/{tag}/status")
    rx.Observable<MatchPage> getTodayMatches(@Path("tag") String tag);

    @GET("home/v2/{tag}/date/{date}/{prevNext}")
    rx.Observable<MatchPage> getMatches(@Path("tag") String tag, @Path("date") String date, @Path("prevNext") String prevNext);

    /**
     * Only two variable segments, the same path shape as loadTypedResource. Which resource comes
     * back depends entirely on the values passed, so type "a" and id "b" reach a/b through either
     * method.
     */
    @GET("{type}/{matchId}")
    rx.Observable<LiveMatchInfo> getLiveMatchInfo(@Path("type") String type, @Path("matchId") String matchId);

    /**
     * Appends /live to the getLiveMatchInfo path and binds the response to MatchInfo instead.
     */
    @GET("{type}/{matchId}/live")
    rx.Observable<MatchInfo> getMatchInfo(@Path("type") String type, @Path("matchId") String matchId);

    /**
     * Like getLiveMatchInfo, but under a fixed digit prefix.
     */
    @GET("digit/{type}/{matchId}")
    rx.Observable<LiveMatchInfo> getDigitLotteryMatchInfo(@Path("type") String type, @Path("matchId") String matchId);

    /**
     * First page of a typed collection; getLotteryCollectionMore continues it.
     */
    @GET("solutions/list/{type}")
    Call<TopicPostList> getLotteryCollection(@Path("type") String type);

    /**
     * The type must match the first-page call; the id marks where the next page starts.
     */
    @GET("solutions/list/{type}/next/{id}")
    Call<TopicPostList> getLotteryCollectionMore(@Path("type") String type, @Path("id") String id);

    @GET("recommend/sport")
    rx.Observable<CircleProRecommendInfos> getSportRecommendations();

    @GET("recommend/digit")
    rx.Observable<CircleProRecommendInfos> getDigitRecommendations();

    /**
     * First page of a post's comments; loadNextComments continues it with a comment id.
     */
    @GET("comments/{postId}")
    rx.Observable<CirclePostCommentPage> loadComments(@Path("postId") String postId);

    @GET("comments/{postId}/next/{commentId}")
    rx.Observable<CirclePostCommentPage> loadNextComments(@Path("postId") String postId, @Path("commentId") String commentId);

    /**
     * A PUT whose request body and response share one type, so the caller gets back a value of the
     * same model it sent.
     */
    @PUT("posts/{postId}/wonderful")
    rx.Observable<PostWonderfulBody> markPostWonderful(@Path("postId") String postId, @Body PostWonderfulBody body);

    /**
     * The response stays a raw JsonObject, so the caller reads any fields itself.
     */
    @POST("comment/{commentId}/wonderful")
    Call<JsonObject> postSupport(@Path("commentId") String commentId, @Body JsonObject body);

    /**
     * Sends a CommentBody and receives only a StatusInfo, not the created comment.
     */
    @POST("comments/{postId}")
    rx.Observable<StatusInfo> postComment(@Path("postId") String postId, @Body CommentBody body);

    @GET("users/{uid}/info")
    rx.Observable<CircleUserInfo> getUserHomeInfo(@Path("uid") String uid);

    @GET("users/{uid}/chats")
    rx.Observable<TopicPostList> fetchUserPosts(@Path("uid") String uid);

    /**
     * Continues fetchUserPosts for the same uid, starting from the given chatId.
     */
    @GET("users/{uid}/chats/next/{chatId}")
    rx.Observable<TopicPostList> fetchUserPostsByKey(@Path("uid") String uid, @Path("chatId") String chatId);

    /**
     * First page. fetchPlanPosts takes a lastId to continue.
     */
    @GET("users/{uid}/solutions/sport")
    rx.Observable<CircleSheetPlanInfo> fetchPlanRank(@Path("uid") String uid);

    @GET("users/{uid}/solutions/sport/next/{lastId}")
    rx.Observable<CircleSheetPlanInfo> fetchPlanPosts(@Path("uid") String uid, @Path("lastId") String lastId);

    /**
     * Digit counterpart of fetchPlanRank; fetchDigitPosts continues it with a lastId.
     */
    @GET("users/{uid}/solutions/digit")
    rx.Observable<CircleSheetPlanDigitInfo> fetchDigitRank(@Path("uid") String uid);

    @GET("users/{uid}/solutions/digit/next/{lastId}")
    rx.Observable<CircleSheetPlanDigitInfo> fetchDigitPosts(@Path("uid") String uid, @Path("lastId") String lastId);

    /**
     * First page of chats; getMoreChatList continues it, and getPost loads a single chat.
     */
    @GET("chats")
    rx.Observable<TopicPostList> getChatList();

    @GET("chats/{chatId}")
    rx.Observable<CircleBasePostItemInfo> getPost(@Path("chatId") String chatId);

    @GET("chats/next/{chatId}")
    rx.Observable<TopicPostList> getMoreChatList(@Path("chatId") String chatId);

    @PUT("chats/{id}/delete")
    rx.Observable<StatusInfo> deletePost(@Path("id") String id);

    /**
     * Loads the subscription list itself, while getSubscribeArticles and getMoreArticles page
     * through the articles.
     */
    @GET("user_subscriptions/subscriptions/list")
    rx.Observable<SubscribeArticlesInfo> loadSubscriptionList();

    @GET("user_subscriptions/article/first")
    rx.Observable<SubscribeArticlesInfo> getSubscribeArticles();

    @GET("user_subscriptions/article/next/{articleId}")
    rx.Observable<SubscribeArticlesInfo> getMoreArticles(@Path("articleId") String articleId);

    /**
     * POST saves subscriptions and returns article data, while updateSubscription uses PUT on the
     * same path and returns only a status.
     */
    @POST("user_subscriptions/subscriptions")
    rx.Observable<SubscribeArticlesInfo> saveSubscriptions(@Body JsonObject body);

    @PUT("user_subscriptions/subscriptions")
    rx.Observable<StatusInfo> updateSubscription(@Body JsonObject body);

    /**
     * The type fills the final segment and picks which user relation list is returned.
     */
    @GET("users/{uid}/{type}")
    rx.Observable<FocusFansInfo> getFocusFans(@Path("uid") String uid, @Path("type") String type);

    /**
     * The Java parameter order (uid, lastId, type) differs from the URL order. Retrofit binds by
     * name, so callers must pass lastId second even though it ends the path.
     */
    @GET("users/{uid}/{type}/next/{lastId}")
    rx.Observable<FocusFansInfo> getFocusFansMore(@Path("uid") String uid, @Path("lastId") String lastId, @Path("type") String type);

    /**
     * The response must be a top-level JSON array of recommendations.
     */
    @GET("users/interests/recommend")
    rx.Observable<List<CircleRecommendFocusInfo>> fetchRecommendFocus();

    /**
     * Follow and unfollow are both body-less PUTs, distinguished only by the /cancel suffix.
     */
    @PUT("users/interests/{uid}")
    rx.Observable<StatusInfo> followUser(@Path("uid") String uid);

    @PUT("users/interests/{uid}/cancel")
    rx.Observable<StatusInfo> unfollowUser(@Path("uid") String uid);

    /**
     * First page of posts from followed users; fetchFocusPosts continues it with a postId.
     */
    @GET("users/interests/posts")
    rx.Observable<TopicPostList> fetchFocusUsers();

    @GET("users/interests/posts/next/{postId}")
    rx.Observable<TopicPostList> fetchFocusPosts(@Path("postId") String postId);

    /**
     * Takes no parameters, so what comes back depends only on request state outside this method.
     */
    @GET("users/info")
    Call<SignInfo> loadCurrentUser();

    @GET("v2/articles/sport/tabs")
    Call<TabList> getNewsTabs();

    /**
     * The next page of topic posts is a POST. The body carries the same kind of JsonObject as
     * fetchTopicPosts, and the chatId marks the continuation point.
     */
    @POST("topic/chats/next/{chatId}")
    rx.Observable<TopicPostList> fetchTopicPostsByKey(@Path("chatId") String chatId, @Body JsonObject body);

    /**
     * Sport plans, first page; getSportPosts continues with a planId.
     */
    @GET("solutions/sport")
    rx.Observable<TopicPostList> getSportPlans();

    @GET("solutions/sport/next/{planId}")
    rx.Observable<TopicPostList> getSportPosts(@Path("planId") String planId);

    /**
     * Digit plans, first page; getDigitPosts continues with a planId.
     */
    @GET("solutions/digit")
    rx.Observable<TopicPostList> getDigitPlans();

    @GET("solutions/digit/next/{planId}")
    rx.Observable<TopicPostList> getDigitPosts(@Path("planId") String planId);

    /**
     * Loads one plan by id into the same model used for a single chat in getPost.
     */
    @GET("solutions/{id}")
    rx.Observable<CircleBasePostItemInfo> getPlanPost(@Path("id") String id);


    @GET("issues/digit/{type}")
    Call<LotteryIssue> getLotteryIssue(@Path("type") String type);

    /**
     * The feedback goes out as a raw JsonObject, and the reply is returned unparsed.
     */
    @POST("suggests")
    Call<JsonObject> postFeedback(@Body JsonObject body);

    @POST("topic/chats")
    rx.Observable<TopicPostList> fetchTopicPosts(@Body JsonObject body);

    @POST("v2/fangan")
    Call<JsonObject> postPlan(@Body JsonObject body);

    /**
     * Returns a bare JSON array of topic strings.
     */
    @GET("topic/{type}")
    Call<String[]> getTopics(@Path("type") String type);

    /**
     * A fully generic two-segment GET returning raw JSON, so callers parse whatever the type/id
     * pair yields.
     */
    @GET("{type}/{id}")
    Call<JsonObject> loadTypedResource(@Path("type") String type, @Path("id") String id);

    @GET
    Call<JsonObject> getArticles(@Url String url);

    /**
     * Same request shape as getArticles.
     */
    @GET
    Call<JsonObject> getDetailList(@Url String url);

    @GET
    Call<JsonArray> getOriginalArticles(@Url String url);

    /**
     * The type and date select a set of digit bets; loadBetDetail uses the same model per match.
     */
    @GET("bets/digit/{type}/{date}")
    Call<LiveBetInfo> loadDigitBets(@Path("type") String type, @Path("date") String date);

    @GET("bets/{type}/{matchId}")
    Call<LiveBetInfo> loadBetDetail(@Path("type") String type, @Path("matchId") String matchId);

    /**
     * Match recommendations for a date; getMatchRecPosts and getMoreMatchRecPosts page the related
     * posts by issue.
     */
    @GET("betinfos/jczq/{date}")
    rx.Observable<CircleMatchRecList> getMatchRecList(@Path("date") String date);

    @GET("solutions/list/jczq/{issue}")
    rx.Observable<TopicPostList> getMatchRecPosts(@Path("issue") String issue);

    @GET("solutions/list/jczq/{issue}/next/{lastId}")
    rx.Observable<TopicPostList> getMoreMatchRecPosts(@Path("issue") String issue, @Path("lastId") String lastId);

    /**
     * The Java parameter named type fills {betType}. The boolean is always sent, written as "true"
     * or "false".
     */
    @POST("bets/{betType}")
    Call<AssignmentStatus> placeBet(@Path("betType") String type, @Body JsonObject body, @Query("assignment_proxy") boolean isBetProxy);

    @GET("lottery/hall4")
    Call<ResultLobbyInfo> getResultLobby();

    /**
     * First page of a game's results. getHistoryResultsBefore continues from an issue.
     */
    @GET("lottery/{game}/first")
    Call<PagedList> getHistoryResults(@Path("game") String type);

    /**
     * An overload told apart from the two-argument getResults by arity. It uses a fixed game
     * segment and parses into IssueList.
     */
    @GET("lottery/dcsfgg/date/{time}")
    Call<IssueList> getResults(@Path("time") String time);

    /**
     * Same endpoint as loadLotteryByDateArray. Callers choose between them by whether the
     * response's top level is an object or an array.
     */
    @GET("lottery/{type}/date/{date}")
    Call<JsonObject> getResults(@Path("type") String type, @Path("date") String date);

    @GET("lottery/{type}/date/{date}")
    Call<JsonArray> loadLotteryByDateArray(@Path("type") String type, @Path("date") String date);

    /**
     * Continues getHistoryResults for the same game from lastIssue.
     */
    @GET("lottery/{game}/next/{issue}")
    Call<PagedList> getHistoryResultsBefore(@Path("game") String type, @Path("issue") String lastIssue);

    /**
     * Paged by date rather than by cursor; getKuai3List reaches the same endpoint.
     */
    @GET("v2/lottery/{game}/date/{date}")
    Call<PagedList> getHighFrequencyList(@Path("game") String type, @Path("date") String date);

    /**
     * Same endpoint as getResultLobby, bound to a different model.
     */
    @GET("lottery/hall4")
    Call<LotteryResultGroups> getLotteryResults();

    /**
     * Same endpoint as getHighFrequencyList, bound to ContentList instead of PagedList.
     */
    @GET("v2/lottery/{game}/date/{date}")
    Call<ContentList> getKuai3List(@Path("game") String type, @Path("date") String date);

    /**
     * A single issue's result as raw JSON, keyed by game and issue.
     */
    @GET("lottery/{game}/issue/{issue}")
    Call<JsonObject> getResultDetail(@Path("game") String type, @Path("issue") String issue);

    /**
     * Same endpoint as getQxcTrend. The game value decides which response model fits.
     */
    @GET("v2/lottery/{game}/trend/{issue}")
    rx.Observable<TrendSsqInfo> loadSsqTrend(@Path("game") String game, @Path("issue") String issue);

    @GET("v2/lottery/{game}/trend/{issue}")
    rx.Observable<TrendQxcInfo> getQxcTrend(@Path("game") String game, @Path("issue") String issue);

    /**
     * A top-level JSON array bound to a list of skill entries.
     */
    @GET("lottery/skills")
    Call<List<LotterySkillInfo>> getLotterySkills();

    /**
     * Sites and games both parse into NavigationInfo lists from different endpoints.
     */
    @GET("sites/all")
    Call<List<NavigationInfo>> getLotteryNavigations();

    @GET("games/all")
    Call<List<NavigationInfo>> getNewsNavigations();

    /**
     * The numbers to check are sent in the JsonObject body, under the given type.
     */
    @POST("lottery/{type}/checkup")
    Call<NumberLotteryCheckUpInfo> checkUpNumbers(@Path("type") String type, @Body JsonObject body);

    @GET("settings/apps")
    Call<JsonArray> loadAppSettings();

    /**
     * The int page is written as decimal text, so room "r" and page 2 give room/r/live/page/2.
     * This listing is paged by number, not by cursor.
     */
    @GET("room/{roomId}/live/page/{page}")
    Call<LiveMessages> getLiveMessages(@Path("roomId") String roomId, @Path("page") int page);

    /**
     * Chat counterpart of getLiveMessages, numbered the same way and parsed into LiveMessageBatch.
     */
    @GET("room/{roomId}/chat/page/{page}")
    Call<LiveMessageBatch> getLiveMessageBatch(@Path("roomId") String roomId, @Path("page") int page);

    /**
     * First page of a topic's comments; getMoreComments continues it from a commentId.
     */
    @GET("topic/{topicId}/first")
    Call<CommentList> getComments(@Path("topicId") String id);

    @GET("topic/{topicId}/next/{commentId}")
    Call<CommentList> getMoreComments(@Path("topicId") String id, @Path("commentId") String commentId);

    /**
     * Sends the scores as a raw JsonObject through PUT.
     */
    @PUT("sites/scores")
    Call<JsonObject> postSiteScore(@Body JsonObject siteScores);

    /**
     * An empty-body POST whose response is parsed into VideoRecord.
     */
    @POST("visitor")
    Call<VideoRecord> fetchVid();

    /**
     * Same endpoint as fetchVid, kept as raw JSON.
     */
    @POST("visitor")
    Call<JsonObject> getVid();

    /**
     * First page of articles for a category; the matching More method continues from an articleId.
     */
    @GET("articles/query/{category}/first")
    Call<HomeData> getNumberLotteryNews(@Path("category") String category);

    @GET("articles/query/{category}/next/{articleId}")
    Call<HomeData> getNumberLotteryNewsMore(@Path("category") String category, @Path("articleId") String articleId);

    /**
     * Expert articles for a category, paged from first to next the same way.
     */
    @GET("games/{category}/articles/experts/first")
    Call<HomeData> getArticleList(@Path("category") String category);

    @GET("games/{category}/articles/experts/next/{articleId}")
    Call<HomeData> getArticleListMore(@Path("category") String category, @Path("articleId") String nextId);

    /**
     * The "poetry" category of a game's articles, paged like the expert articles above.
     */
    @GET("games/{category}/articles/poetry/first")
    Call<HomeData> getPoetryList(@Path("category") String category);

    @GET("games/{category}/articles/poetry/next/{articleId}")
    Call<HomeData> getPoetryListMore(@Path("category") String category, @Path("articleId") String nextId);

    /**
     * The fixed digit index is parsed into the same HomeData model as the paged article lists.
     */
    @GET("index/digit")
    Call<HomeData> getNumberLotteryHome();

    /**
     * A body-less PUT, so an empty body is sent.
     */
    @PUT("users/sign")
    Call<AssignmentStatus> signIn();

    @GET("sign_prizes")
    Call<GetCaidouInfo> loadSignPrizes();

    /**
     * Overloaded with the getUploadTokens that takes a UserToken. Java picks by argument type,
     * CountData here, and each overload reaches a different token endpoint.
     */
    @POST("file/community/image/token")
    Call<List<TokenInfo>> getUploadTokens(@Body CountData body);

    /**
     * Parsed into StringList and delivered as an Observable.
     */
    @GET("settings/keywords")
    rx.Observable<StringList> getHotSearchWords();

    /**
     * The avatar-token overload, chosen when a UserToken is passed.
     */
    @POST("file/main/avatar/token")
    Call<List<TokenInfo>> getUploadTokens(@Body UserToken userToken);

    /**
     * Same PUT-with-empty-body delete pattern as deletePost.
     */
    @PUT("solutions/{id}/delete")
    rx.Observable<StatusInfo> deleteChampionPost(@Path("id") String id);

}
