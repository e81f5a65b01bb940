/*
 * Loads playback entries for the lottery type given in the "type" argument and shows them in a
 * PlayBackAdapter as one list with no paging. The first load runs when the page becomes visible,
 * and only if its RecyclerView exists and has no adapter yet. The subscriber is kept in a field so
 * the request can be cancelled when the view is destroyed.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;

import cn.pririrex.www.adapters.PlayBackAdapter;
import cn.pririrex.www.entities.CategoryList;

import com.app.vipc.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.BaseSubscriber;

public class DigitLotteryPlayBackFragment extends RecyclerViewBaseFragment {
    private BaseSubscriber<CategoryList> playBackSubscriber;

    @Override
    protected void initData(Bundle savedInstanceState) {
        dividerWidth = 0.6;
        super.initData(savedInstanceState);
        // Load-more is switched off and loadPage is empty, so the list is never extended past the
        // first result.
        setLoadMoreEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Only observeOn is set, so results and these callbacks run on the main thread. The
        // subscriber is stored so that onDestroyView can unsubscribe it.
        ApiClient.getInstance().getLiveApi().fetchPlayBack(getArguments().getString("type")).observeOn(AndroidSchedulers.mainThread()).subscribe(playBackSubscriber = new BaseSubscriber<CategoryList>() {
            @Override
            public void onStart() {
                super.onStart();
                setRefreshingSafely(true);
            }

            @Override
            public void onNext(CategoryList list) {
                showPlayBack(list);
            }

            public void showPlayBack(CategoryList list) {
                // Each result replaces the adapter outright rather than adding to an existing one.
                PlayBackAdapter adapter = new PlayBackAdapter(list);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setRefreshingSafely(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                setRefreshingSafely(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops delivery into a view that is going away. It only acts if a load was ever started.
        if (playBackSubscriber != null) {
            playBackSubscriber.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void loadPage(boolean start) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility alone does not start a load. The view must exist and have no adapter, so
        // coming back to a page that is already filled does not fetch again.
        if (isVisibleToUser && recyclerView != null && recyclerView.getAdapter() == null) {
            setLoading(true);
        }
    }
}
