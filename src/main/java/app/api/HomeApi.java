/*
 * Declares the article-feed endpoints that ApiClient.getCmsApi binds to the cms base. Feeds come
 * in pairs. A ".../first" call takes no cursor, and a ".../next/{articleId}" call puts the id
 * passed as lastArticleId into its articleId segment. This holds for the home columns, the
 * basketball and football tabs, and the sports/{id} and columns/{id} lists. In the last two, both
 * calls of a pair take the same id as their first segment.
 */
package app.api;

import cn.pririrex.www.entities.home.CategoryFeed;
import cn.pririrex.www.entities.home.ColumnFeed;
import cn.pririrex.www.entities.home.AdditionInfo;
import cn.pririrex.www.entities.home.ColumnsFeed;
import cn.pririrex.www.entities.home.MatchScheduleFeed;
import cn.pririrex.www.entities.home.TabsFeed;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HomeApi {
    @GET("home/column/first")
    Call<ColumnsFeed> getHomeColumns();

    @GET("home/column/next/{articleId}")
    Call<ColumnsFeed> getHomeColumnsMore(@Path("articleId") String lastArticleId);

    @GET("sports/{id}/next/{articleId}")
    Call<CategoryFeed> getCategoryNewsMore(@Path("id") String path, @Path("articleId") String lastArticleId);

    @GET("home/basketball/first")
    Call<TabsFeed> getBasketballNews();

    @GET("home/basketball/next/{articleId}")
    Call<TabsFeed> loadMoreBasketballNews(@Path("articleId") String lastArticleId);

    @GET("columns/{id}/next/{articleId}")
    Call<ColumnFeed> getColumnDetailMore(@Path("id") String path, @Path("articleId") String lastArticleId);

    @GET("home/football/first")
    Call<TabsFeed> getFootballNews();

    @GET("home/football/next/{articleId}")
    Call<TabsFeed> loadMoreFootballNews(@Path("articleId") String lastArticleId);

    /**
     * The reply is a bare JSON array, parsed straight into an ArrayList of AdditionInfo.
     */
    @GET("parts/sport/list")
    Call<ArrayList<AdditionInfo>> getColumns();

    @GET("sports/{id}/first")
    Call<CategoryFeed> getCategoryNews(@Path("id") String path);

    /**
     * MatchScheduleFeed is generic; the football and basketball variants differ only in path and
     * item type.
     */
    @GET("home/lottery/football")
    Call<MatchScheduleFeed<SoccerRecommendInfo>> getSoccerRecommend();

    @GET("columns/{id}/first")
    Call<ColumnFeed> getColumnDetail(@Path("id") String path);

    @GET("home/lottery/basketball")
    Call<MatchScheduleFeed<BasketballRecommendInfo>> getBasketballRecommend();
}
