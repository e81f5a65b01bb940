/*
 * Lists one user's posts inside a sheet. The first page and each keyed next page are fetched from
 * the community API by that user's id, and shown in a post adapter that shows each post's origin
 * and allows deletion when the "delete" argument is set. After the base setup, pull-to-refresh is
 * turned off and the fragment listens on the app event bus. A count event of 1 starts a load if no
 * adapter is set yet. The bus subscription lasts from initData until onDestroyView.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;

import cn.pririrex.www.entities.TopicPostList;
import cn.pririrex.www.events.CountHolder;
import cn.pririrex.www.events.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class CircleSheetChatFragment extends CircleChatItemFragment {

    private Subscription countSubscription;

    /**
     * "uid" picks whose posts are fetched. "delete" is passed on to the adapter in createAdapter.
     */
    public static CircleChatItemFragment newInstance(String uid, boolean isDelete) {
        CircleChatItemFragment fragment_sheet = new CircleSheetChatFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putBoolean("delete", isDelete);
        fragment_sheet.setArguments(args);
        return fragment_sheet;
    }

    private String getUid() {
        return getArguments().getString("uid");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        swipeRefreshLayout.setRefreshing(false);
        // Dropping any earlier subscription stops repeated initData calls from leaving several
        // listeners on the bus.
        if (countSubscription != null) {
            countSubscription.unsubscribe();
        }
        countSubscription = EventBus.getInstance().getObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof CountHolder) {
                    CountHolder countHolder = (CountHolder) o;
                    if (countHolder.getCount() == 1) {
                        // Loading only while no adapter is set keeps later count events from
                        // reloading a list that is already filled.
                        if (recyclerView.getAdapter() == null) {
                            setLoading(true);
                        }
                    }
                }
            }
        });
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // Ends the bus subscription together with the view, because the handler reads
        // recyclerView.
        if (countSubscription != null) {
            countSubscription.unsubscribe();
            countSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    protected Observable<TopicPostList> fetchList(boolean refresh) {
        // The refresh flag is not used, so every first-page fetch is the same request for this
        // uid.
        return ApiClient.getInstance().getCommunityApi()
                .fetchUserPosts(getUid());
    }

    @Override
    protected Observable<TopicPostList> fetchListByKey(String id) {
        return ApiClient.getInstance().getCommunityApi()
                .fetchUserPostsByKey(getUid(), id);
    }

    @Override
    protected MyCirclePlanRecyclerViewAdapter createAdapter(TopicPostList topicPostList) {
        // getBoolean falls back to false, so deletion is off when no "delete" argument was given.
        MyCirclePlanRecyclerViewAdapter adapter = new MyCirclePlanRecyclerViewAdapter(topicPostList.getList(), true, false, getArguments().getBoolean("delete", false), false);
        adapter.setShowFrom(true);
        return adapter;
    }

}
