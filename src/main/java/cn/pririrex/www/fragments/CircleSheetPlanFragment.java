/*
 * Shows a user's ranked plans in one of two modes: a sport rank with its posts, or a digit rank
 * with its posts. The activity's "index" extra picks the mode on first load, and the radio group
 * in the list header picks it afterwards. Each mode loads its rank and first page into a new
 * CircleSheetPlanRecyclerViewAdapter, and that adapter's hasSport tells loadPage which endpoint to
 * page from. Later pages are appended to the same adapter. The user id comes from the fragment's
 * "uid" argument.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;
import android.widget.RadioGroup;

import cn.pririrex.www.entities.CircleSheetPlanDigitInfo;
import cn.pririrex.www.entities.CircleSheetPlanInfo;

import com.app.vipc.R;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleSheetPlanFragment extends CircleNewPlanFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pull-to-refresh is turned off, so loads come only from this call, the header radio
        // buttons and paging.
        setLoading(true);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The isLoading flag is not read. Every call shows the indicator and reloads the current
        // mode from scratch.
        setRefreshingSafely(true);
        // Index 0 picks the sport rank and 1 the digit rank. With no extra the default 0 gives the
        // sport rank, and any other value starts no request.
        int index = getActivity().getIntent().getIntExtra("index", 0);
        switch (index) {
            case 0: {
                getRecommendType();
                break;
            }
            case 1: {
                loadDigitRankData();
                break;
            }

        }
    }

    /**
     * The adapter's header radio group reports to this fragment. A tap reloads the whole list in
     * the chosen mode and replaces the adapter, headers included.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioGroupLeft: {
                getRecommendType();
                break;
            }
            case R.id.radioGroupRight: {
                loadDigitRankData();
                break;
            }
        }
    }

    protected void getRecommendType() {
        // observeOn comes before subscribeOn here, but the request still runs on io and results
        // are still delivered on the main thread. subscribeOn applies wherever it sits in the
        // chain, while observeOn affects what follows it.
        ApiClient.getInstance()
                .getCommunityApi()
                .fetchPlanRank(getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CircleSheetPlanInfo>() {
                    @Override
                    public void onNext(CircleSheetPlanInfo circleSheetPlanInfo) {
                        handlePlanInfo(circleSheetPlanInfo);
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

                    public void handlePlanInfo(CircleSheetPlanInfo circleSheetPlanInfo) {

                        // The rank's sport is passed as the adapter's sport. When it is non-null,
                        // hasSport is true, the left radio button is checked and paging uses
                        // fetchPlanPosts.
                        CircleSheetPlanRecyclerViewAdapter adapter = new CircleSheetPlanRecyclerViewAdapter(circleSheetPlanInfo.getList(), circleSheetPlanInfo.getRank().getSport(), CircleSheetPlanFragment.this);
                        recyclerView.setAdapter(adapter);
                    }

                });
    }

    /**
     * Read from the arguments on each call, so every request in this fragment targets the same
     * user.
     */
    private String getUid() {
        return getArguments().getString("uid");
    }

    @Override
    public void loadPage(boolean start) {
        // Requires that one of the two loaders has already set a
        // CircleSheetPlanRecyclerViewAdapter on the list.
        CircleSheetPlanRecyclerViewAdapter adapter = (CircleSheetPlanRecyclerViewAdapter) recyclerView.getAdapter();
        setRefreshingSafely(true);

        // The mode comes from the adapter, not from the radio group. A sport adapter pages plan
        // posts and a digit adapter pages digit posts, each starting after the adapter's last id.
        if (adapter.hasSport()) {
            ApiClient.getInstance()
                    .getCommunityApi()
                    .fetchPlanPosts(getUid(), adapter.getLastId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<CircleSheetPlanInfo>() {
                        @Override
                        public void onNext(CircleSheetPlanInfo circleSheetPlanInfo) {
                            handlePlanPosts(circleSheetPlanInfo);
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

                        public void handlePlanPosts(CircleSheetPlanInfo circleSheetPlanInfo) {


                            // Appending to the current adapter keeps its two header rows at the
                            // top while the new posts go on the end.
                            adapter.addItems(circleSheetPlanInfo.getList());
                        }
                    });
        } else {
            ApiClient.getInstance()
                    .getCommunityApi()
                    .fetchDigitPosts(getUid(), adapter.getLastId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<CircleSheetPlanDigitInfo>() {
                        @Override
                        public void onNext(CircleSheetPlanDigitInfo circleSheetPlanDigitInfo) {
                            handleDigitPosts(circleSheetPlanDigitInfo);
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

                        public void handleDigitPosts(CircleSheetPlanDigitInfo circleSheetPlanDigitInfo) {
                            // Digit pages go onto the same adapter, so the digit rank card stays
                            // in place.
                            adapter.addItems(circleSheetPlanDigitInfo.getList());
                        }
                    });
        }
    }

    protected void loadDigitRankData() {
        ApiClient.getInstance()
                .getCommunityApi()
                .fetchDigitRank(getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CircleSheetPlanDigitInfo>() {
                    @Override
                    public void onNext(CircleSheetPlanDigitInfo circleSheetPlanDigitInfo) {
                        handleDigitRank(circleSheetPlanDigitInfo);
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

                    public void handleDigitRank(CircleSheetPlanDigitInfo circleSheetPlanDigitInfo) {
                        // Digit mode passes the rank itself and no sport, which leaves hasSport
                        // false so that loadPage uses fetchDigitPosts.
                        CircleSheetPlanRecyclerViewAdapter adapter = new CircleSheetPlanRecyclerViewAdapter(circleSheetPlanDigitInfo.getList(), circleSheetPlanDigitInfo.getRank(), CircleSheetPlanFragment.this);
                        recyclerView.setAdapter(adapter);

                    }
                });
    }
}
