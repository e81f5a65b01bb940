package app.api;

import cn.pririrex.www.entities.PostInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Posting to the comment host; ApiClient.getCommentFeedApi binds it to the comment base, where
 * SportApi reads the comments of a topic. The fields name the visitor (vid), the user (uid, utk)
 * when signed in, the topicId, the content and, for a reply, the replyId.
 */
public interface CommentFeedApi {

    /**
     * The boolean, whether today's comment reward is still open (AssignmentToast.hasDailyComment),
     * is sent as assignment_proxy. The answer is the comment as stored.
     */
    @FormUrlEncoded
    @POST("comment")
    Call<PostInfo> postComment(@FieldMap HashMap<String, String> params, @Query("assignment_proxy") boolean assignmentProxy);

    /**
     * Same request as postComment, under the name the comment page uses.
     */
    @FormUrlEncoded
    @POST("comment")
    Call<PostInfo> sendComment(@FieldMap HashMap<String, String> params, @Query("assignment_proxy") boolean assignmentProxy);
}
