/*
 * Lists the posts of one topic. The topic name comes from the hosting activity's "topic" extra and
 * is sent as a JSON body with both the first-page request and each keyed next-page request.
 * Results are shown in a plain post adapter.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import com.google.gson.JsonObject;

import cn.pririrex.www.entities.TopicPostList;

import rx.Observable;

public class CircleTopicFragment extends CircleChatItemFragment {


    @Override
    protected Observable<TopicPostList> fetchList(boolean refresh) {
        return ApiClient.getInstance()
                .getCommunityApi()
                .fetchTopicPosts(
                        buildTopicParams()
                );
    }

    @Override
    protected Observable<TopicPostList> fetchListByKey(String id) {
        return ApiClient.getInstance()
                .getCommunityApi()
                .fetchTopicPostsByKey(
                        id,
                        buildTopicParams()
                );
    }

    /**
     * Rebuilt on every request, so it always carries the activity's current "topic" extra.
     */
    public JsonObject buildTopicParams() {
        JsonObject jsonObject = new JsonObject();
        // Without an attached activity the body stays an empty object and no topic is sent.
        if (getActivity() != null) {
            jsonObject.addProperty("topic", getActivity().getIntent().getExtras().getString("topic"));
        }
        return jsonObject;
    }

    @Override
    protected MyCirclePlanRecyclerViewAdapter createAdapter(TopicPostList topicPostList) {
        return new MyCirclePlanRecyclerViewAdapter(topicPostList.getList());
    }

}
