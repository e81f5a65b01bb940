/*
 * Shows posts from the users the signed-in user follows. It falls back to a list of recommended
 * users to follow when signed out or when the followed-posts list comes back empty. setLoading
 * picks the source by login state and swaps in the matching adapter. loadPage appends older posts
 * only while the post adapter is showing. Login state changes trigger a fresh setLoading through
 * the StateManager listener, which is registered in initData and removed in onDetach. Destroying
 * the fragment clears the message center's new-interest marker.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.pririrex.www.adapters.CircleRecommendFocusAdapter;
import cn.pririrex.www.entities.CircleRecommendFocusInfo;
import cn.pririrex.www.entities.TopicPostList;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;

import com.app.vipc.R;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleSheetMyfocusFragment extends RecyclerViewBaseFragment implements StateManager.StateListener {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Paired with unregister in onDetach. Until then, onStateChanged reloads the list whenever
        // the session state changes.
        StateManager.getInstance().register(this);
        Toolbar toolbar = initToolbar("我的关注", null, 0);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes the hosting activity rather than popping this fragment.
                getActivity().finish();
            }
        });
        // The flag passed is never read, so every setLoading call does a full reload.
        setLoading(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base_paddingtop;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // A signed-out user has no follows to fetch, so recommendations are loaded straight away.
        if (!StateManager.getInstance().isLoggedIn()) {
            loadFocusList();
        } else {
            // The request runs on the io scheduler and results arrive on the main thread, where
            // the handlers touch the RecyclerView and the refresh indicator.
            ApiClient.getInstance()
                    .getCommunityApi()
                    .fetchFocusUsers()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TopicPostList>() {
                        @Override
                        public void onStart() {
                            // The indicator goes on before the request and off on either
                            // completion or error, so a failed request does not leave it spinning.
                            setRefreshingSafely(true);
                            super.onStart();
                        }

                        @Override
                        public void onNext(TopicPostList postList) {
                            handleFocusPosts(postList);
                        }

                        @Override
                        public void onCompleted() {
                            setRefreshingSafely(false);

                        }

                        @Override
                        public void onError(Throwable e) {
                            setRefreshingSafely(false);
                            e.printStackTrace();
                        }

                        public void handleFocusPosts(TopicPostList postList) {
                            // A null or empty list falls back to recommended users, which replaces
                            // the post adapter. From then on loadPage only clears the indicator
                            // until posts are loaded again.
                            if (postList.getList() != null && postList.getList().size() > 0) {
                                MyCirclePlanRecyclerViewAdapter adapter = new MyCirclePlanRecyclerViewAdapter(postList.getList());
                                adapter.setShowFrom(true);
                                recyclerView.setAdapter(adapter);
                            } else {
                                loadFocusList();
                            }

                        }
                    });
        }

    }

    /**
     * Recommended users get their own adapter type. Because it is not a
     * MyCirclePlanRecyclerViewAdapter, loadPage will not page it.
     */
    private void loadFocusList() {
        ApiClient.getInstance()
                .getCommunityApi()
                .fetchRecommendFocus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CircleRecommendFocusInfo>>() {
                    @Override
                    public void onStart() {
                        setRefreshingSafely(true);
                        super.onStart();
                    }

                    @Override
                    public void onNext(List<CircleRecommendFocusInfo> infos) {
                        handleRecommendFocus(infos);
                    }

                    @Override
                    public void onCompleted() {
                        setRefreshingSafely(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setRefreshingSafely(false);
                        e.printStackTrace();
                    }

                    public void handleRecommendFocus(List<CircleRecommendFocusInfo> infos) {
                        CircleRecommendFocusAdapter adapter = new CircleRecommendFocusAdapter(infos);
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void loadPage(boolean start) {
        // Paging only applies to the followed-posts adapter. With recommendations or no adapter
        // showing, loadPage just turns the indicator off.
        if (recyclerView.getAdapter() instanceof MyCirclePlanRecyclerViewAdapter) {
            MyCirclePlanRecyclerViewAdapter adapter = (MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter();

            ApiClient.getInstance()
                    .getCommunityApi()
                    .fetchFocusPosts(adapter.getLastId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TopicPostList>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            setRefreshingSafely(true);
                        }

                        @Override
                        public void onNext(TopicPostList postList) {
                            handleMorePosts(postList);
                        }

                        @Override
                        public void onCompleted() {
                            setRefreshingSafely(false);

                        }

                        @Override
                        public void onError(Throwable e) {
                            setRefreshingSafely(false);
                            e.printStackTrace();
                        }

                        public void handleMorePosts(TopicPostList postList) {
                            // New posts are appended to the adapter already in place rather than
                            // building a new one.
                            adapter.addItems(postList.getList());
                        }
                    });
        } else {
            setRefreshingSafely(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with register in initData. Without it, state changes would keep reaching a
        // detached fragment.
        StateManager.getInstance().unregister(this);
    }

    @Override
    public void onStateChanged(BaseState state) {
        // Any state change, login or logout, reruns the full load, so the list and its adapter
        // type follow the new state.
        setLoading(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not anything loaded, so the new-interest marker is
        // cleared once this screen goes away.
        MessageCenterManager.getInstance().clearNewInterest();
    }

}
