/*
 * Loads today's recommended matches and splits them into two lists by match state. Matches with
 * state -14, -11 or 0 go to this fragment's own adapter. All others are flagged started and handed
 * to any CircleMatchRecOffLiveFragment in the same fragment manager. Paging and pull to refresh
 * are off, so the load started in initData is the only one.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.pririrex.www.adapters.CircleMatchRecAdapter;
import cn.pririrex.www.entities.CircleMatchRecInfo;
import cn.pririrex.www.entities.CircleMatchRecList;
import cn.pririrex.www.utils.DialogUtils;

import com.app.vipc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CircleMatchRecLiveFragment extends RecyclerViewBaseFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setLoadMoreEnabled(false);
        setLoading(true);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void setLoading(boolean b) {
        // Every reload requests the matches for the current system date.
        loadMatchesByDate(new Date(System.currentTimeMillis()));
    }

    @Override
    public void loadPage(boolean setEndless) {

    }

    public void loadMatchesByDate(Date date) {
        // The date is sent as a zero-padded year-month-day string, the form getMatchRecList is
        // called with here.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both lists are new for each call, so a reload never carries over matches from an earlier
        // one; they fill in onNext and are read only in onCompleted.
        List<CircleMatchRecInfo> matchesNotStartedList = new ArrayList<>();
        List<CircleMatchRecInfo> matchesStartedList = new ArrayList<>();
        ApiClient.getInstance().getCommunityApi()
                .getMatchRecList(dateFormat.format(date))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<CircleMatchRecList, Observable<CircleMatchRecInfo>>() {
                    @Override
                    public Observable<CircleMatchRecInfo> call(CircleMatchRecList circleMatchRecList) {
                        return Observable.from(circleMatchRecList.getList());
                    }
                })
                .subscribe(new Subscriber<CircleMatchRecInfo>() {
                    @Override
                    public void onNext(CircleMatchRecInfo o) {
                        classifyMatch(o);
                    }

                    @Override
                    public void onStart() {
                        setRefreshingSafely(true);
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        setRefreshingSafely(false);
                        // The adapter and the sibling update are applied only after every match is
                        // classified, and only while the fragment is still attached.
                        if (isAdded() && !isDetached() && getActivity() != null) {
                            recyclerView.setAdapter(new CircleMatchRecAdapter(matchesNotStartedList, getActivity().getIntent().getIntExtra("type", 0)));
                            // Every fragment in this fragment manager is checked, and each
                            // CircleMatchRecOffLiveFragment receives the started list.
                            Observable.from(getFragmentManager().getFragments())
                                    .subscribe((Fragment fragment) -> {
                                if (fragment instanceof CircleMatchRecOffLiveFragment) {
                                    ((CircleMatchRecOffLiveFragment) fragment).setMatchList(matchesStartedList);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setRefreshingSafely(false);
                        DialogUtils.handleHttpError(e);
                    }

                    public void classifyMatch(CircleMatchRecInfo info) {
                        // Example: states 0, -11 and 3 put the first two in matchesNotStartedList,
                        // and the third, flagged started, in matchesStartedList.
                        switch (info.getMatchState()) {
                            case -14:
                            case -11:
                            case 0:
                                matchesNotStartedList.add(info);
                                break;
                            default:
                                info.setStarted(true);
                                matchesStartedList.add(info);
                                break;
                        }
                    }
                });
    }
}
