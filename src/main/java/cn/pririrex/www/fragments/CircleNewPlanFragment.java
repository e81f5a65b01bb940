/*
 * Loads a recommendation list for the "sport" or "digit" type and then pages more content under
 * it. setLoading and the tab listener both go through loadRecommendations. On every response it
 * replaces the RecyclerView adapter, tops up a short list through loadPage and, inside
 * MainActivity, fetches an advert into the new adapter. loadPage reads the adapter set there: when
 * its last id is "plan" it pulls that type's plan feed, otherwise the next page of posts after
 * that id. Once a tab sets checkedType, that value wins over the fragment arguments for every
 * later request.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.CircleProRecommendInfos;
import cn.pririrex.www.entities.TopicPostList;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Shows recommendations for one of two types, "sport" or "digit", taken from the "recommend_type"
 * argument or the checked tab. Posts or plans are appended below them as the list pages.
 */
public class CircleNewPlanFragment extends RecyclerViewBaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set only by onCheckedChanged, to "sport" or "digit", and never reset to null, so a picked
     * tab outlasts the arguments for the rest of the fragment's life.
     */
    private String checkedType;
    /**
     * Creates the fragment with no arguments, so the type is "digit" until a tab is checked.
     */
    public static CircleNewPlanFragment newInstance() {
        return new CircleNewPlanFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // CircleSheetPlanFragment instances skip this first recommendation load. Every other
        // instance starts it as soon as data setup has run.
        if (!(this instanceof CircleSheetPlanFragment)) {
            setLoading(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The isLoading flag is not read. Each call starts a fresh recommendation request for the
        // current type, and any type other than "sport" goes to the digit endpoint.
        String recommendType = this.getRecommendType();
        switch (recommendType) {
            case "sport":
                loadRecommendations(ApiClient.getInstance().getCommunityApi().getSportRecommendations());
                break;
            default:
                loadRecommendations(ApiClient.getInstance().getCommunityApi().getDigitRecommendations());
        }

    }

    /**
     * Returns the type of the checked tab once one was picked. Otherwise returns "digit" when
     * there are no arguments or no usable string under "recommend_type", so the switch never
     * receives null.
     */
    private String getRecommendType() {
        if (checkedType != null) {
            return checkedType;
        }
        String recommendType = "digit";
        if (getArguments() != null) {
            recommendType = getArguments().getString("recommend_type", "digit");
        }
        return recommendType;
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread, so the adapter and view
     * changes in the callbacks run on the UI thread. Each successful response replaces the whole
     * adapter, which drops any pages appended to the previous one.
     */
    protected void loadRecommendations(Observable<CircleProRecommendInfos> observable) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CircleProRecommendInfos>() {
                    @Override
                    public void onStart() {
                        setRefreshingSafely(true);
                    }

                    @Override
                    public void onCompleted() {
                        setRefreshingSafely(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        setRefreshingSafely(false);
                        DialogUtils.handleHttpError(e);
                    }

                    @Override
                    public void onNext(CircleProRecommendInfos circleProRecommendInfos) {
                        // The fragment passes itself to the adapter. This adapter is the one that
                        // loadPage and the advert callback later read back from the RecyclerView.
                        CircleProRecommendRecyclerViewAdapter adapter = new CircleProRecommendRecyclerViewAdapter(circleProRecommendInfos.getList(), circleProRecommendInfos.getBroadcast(), CircleNewPlanFragment.this);
                        recyclerView.setAdapter(adapter);
                        // A short list (null or under 5 items) is topped up with loadPage.
                        if(circleProRecommendInfos.getList() == null || circleProRecommendInfos.getList().size() < 5) {
                            // Must come after setAdapter, because loadPage casts and reads
                            // whatever adapter the RecyclerView holds at that moment.
                            loadPage(true);
                        }
                        // Adverts are fetched only when the host is MainActivity, for the "quanzi"
                        // slot, with the app channel and the channel key.
                        if(getActivity() instanceof MainActivity){
                            ApiClient.getInstance().getSettingApi().getAdvert(CommonUtils.getUmengChannel(MyApplication.appContext), MyApplication.channelKey,"quanzi").enqueue(new ResponseCallback<AdvertInfo>() {
                                @Override
                                protected void responseSuccessful(Response<AdvertInfo> response) {
                                    // The adapter is looked up again when the response arrives, so
                                    // the advert goes to whichever adapter is current then, which
                                    // is not necessarily the one created above.
                                    super.responseSuccessful(response);
                                    ((CircleProRecommendRecyclerViewAdapter)recyclerView.getAdapter()).setAdvert(response.body());
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Appends the sport plan feed to the given adapter. loadPage calls it for the "sport" type
     * when the adapter's last id is "plan". Unlike post paging, errors here are also passed to
     * DialogUtils.handleHttpError.
     */
    protected void loadPlanFeed(final CircleProRecommendRecyclerViewAdapter adapter) {

        ApiClient.getInstance().getCommunityApi()
                .getSportPlans().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopicPostList>() {
                    @Override
                    public void onNext(TopicPostList topic) {
                        adapter.addItems(topic.getList());
                    }

                    @Override
                    public void onStart() {
                        setRefreshingSafely(true);
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        setRefreshingSafely(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        setRefreshingSafely(false);
                        DialogUtils.handleHttpError(e);
                    }

                });

    }

    @Override
    public void loadPage(boolean refresh) {
        // Requires an adapter already set by loadRecommendations. Its getLastId value picks the
        // request: "plan" switches to the plan feed for the type, and any other value is sent as
        // the cursor for the next page of posts. Example: type "sport" with last id "plan" calls
        // loadPlanFeed, while type "digit" with the same id calls loadPlanBoard.
        final CircleProRecommendRecyclerViewAdapter adapter = (CircleProRecommendRecyclerViewAdapter) recyclerView.getAdapter();
        String recommendType = this.getRecommendType();
        switch (recommendType) {
            case "sport":
                if (adapter.getLastId().equals("plan")) {
                    loadPlanFeed(adapter);
                } else {
                    // Each post page is appended with addItems. On error only the refresh
                    // indicator is cleared and no dialog is shown.
                    ApiClient.getInstance().getCommunityApi().getSportPosts(adapter.getLastId())
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber<TopicPostList>() {

                                @Override
                                public void onNext(TopicPostList topicPostList) {
                                    adapter.addItems(topicPostList.getList());
                                }

                                @Override
                                public void onStart() {
                                    setRefreshingSafely(true);
                                }

                                @Override
                                public void onCompleted() {
                                    setRefreshingSafely(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    setRefreshingSafely(false);
                                }
                            });
                }
                break;
            default:
                if (adapter.getLastId().equals("plan")) {
                    loadPlanBoard(adapter);
                } else {
                    // Same paging as the sport branch, but against the digit posts endpoint.
                    ApiClient.getInstance().getCommunityApi().getDigitPosts(adapter.getLastId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<TopicPostList>() {

                        @Override
                        public void onNext(TopicPostList topicPostList) {
                            adapter.addItems(topicPostList.getList());
                        }

                        @Override
                        public void onStart() {
                            setRefreshingSafely(true);
                        }

                        @Override
                        public void onCompleted() {
                            setRefreshingSafely(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            setRefreshingSafely(false);
                        }
                    });
                }
        }

    }

    /**
     * The tabs pick the recommendation type directly. loadPage then chooses its feed from the
     * checked tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedType is set before the request so that the loadPage top-up triggered by this
        // response already uses the new type. Unknown ids leave the type and the list unchanged.
        switch (checkedId) {
            case R.id.radioGroupLeft:
                checkedType = "sport";
                loadRecommendations(ApiClient.getInstance().getCommunityApi().getSportRecommendations());
                break;
            case R.id.radioGroupRight:
                checkedType = "digit";
                loadRecommendations(ApiClient.getInstance().getCommunityApi().getDigitRecommendations());
                break;
            default:
        }
    }

    /**
     * Appends the digit plan feed. loadPage calls it for every non-"sport" type when the adapter's
     * last id is "plan".
     */
    protected void loadPlanBoard(final CircleProRecommendRecyclerViewAdapter adapter) {
        // Turns the refresh indicator on directly before subscribing; onStart then sets it again
        // through setRefreshingSafely.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getInstance().getCommunityApi().getDigitPlans().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TopicPostList>() {
            @Override
            public void onNext(TopicPostList topic) {
                adapter.addItems(topic.getList());
            }

            @Override
            public void onStart() {
                setRefreshingSafely(true);
            }

            @Override
            public void onCompleted() {
                setRefreshingSafely(false);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                setRefreshingSafely(false);
                DialogUtils.handleHttpError(e);
            }

        });
    }
}
