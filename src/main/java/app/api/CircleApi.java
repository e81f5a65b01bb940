/*
 * Declares community endpoints that ApiClient.getCircleApi binds to the community base, on the
 * same Retrofit that serves getCommunityApi.
 */
package app.api;

import cn.pririrex.www.entities.CircleUserInfo;
import cn.pririrex.www.entities.PostWonderfulBody;
import cn.pririrex.www.entities.ProxyHolder;
import cn.pririrex.www.entities.StatusInfo;
import cn.pririrex.www.entities.circle.CirclePostPage;
import cn.pririrex.www.entities.circle.CircleHotInfo;
import cn.pririrex.www.entities.circle.CircleTypesInfo;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CircleApi {

    @GET("chats/hot")
    Call<CirclePostPage<CircleHotInfo>> getHotPosts();

    /**
     * chatType is sent as a decimal path segment, and a null sort leaves the "s" query out of the
     * URL.
     */
    @GET("chats/chatType/{chatType}")
    Call<CirclePostPage<CircleTypesInfo>> getTypePosts(@Path("chatType") int chatType, @Query("s") String sort);

    /**
     * Like getTypePosts, plus a chatId path segment filled from postId.
     */
    @GET("chats/chatType/{chatType}/next/{chatId}")
    Call<CirclePostPage<CircleTypesInfo>> getMoreTypePosts(@Path("chatType") int tagId, @Path("chatId") String postId, @Query("s") String sort);

    /**
     * assignment_proxy is sent as "true" or "false", and the JsonObject body must be non-null.
     */
    @POST("chats")
    Call<ProxyHolder> postChat(@Body JsonObject chatInfo, @Query("assignment_proxy") boolean tempUser);

    @GET("chats/hot/next/{chatId}")
    Call<CirclePostPage<CircleHotInfo>> getMoreHotPosts(@Path("chatId") String postId);

    /**
     * A PUT whose body is a PostWonderfulBody serialized by Gson; the reply is parsed back into
     * the same type.
     */
    @PUT("posts/{postId}/wonderful")
    Call<PostWonderfulBody> postWonderful(@Path("postId") String postId, @Body PostWonderfulBody body);


    /**
     * Looks up a user by uid on the community host. AccountApi.loginByNutk differs: it posts a
     * token body instead.
     */
    @GET("users/{uid}/info")
    Call<CircleUserInfo> getUserInfo(@Path("uid") String userId);

    /**
     * A PUT with no body, so Retrofit sends an empty one; unfollow works the same way with the
     * /cancel suffix.
     */
    @PUT("users/interests/{uid}")
    Call<StatusInfo> follow(@Path("uid") String userId);

    @PUT("users/interests/{uid}/cancel")
    Call<StatusInfo> unfollow(@Path("uid") String userId);
}
