/*
 * Shows the trend results carried in the host activity's intent, with no network request.
 * setLoading reads the TrendSsqInfo from the "bundle" extra, reverses its trend list and installs
 * a SsqTrendResultAdapter. The refresh spinner is turned on at start and cleared 500 ms after the
 * adapter is set.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;

import cn.pririrex.www.adapters.SsqTrendResultAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.vipc.R;

import java.util.Collections;

public class SsqTrendResultFragment extends RecyclerViewBaseFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        recyclerView.removeItemDecoration(dividerDecoration);
        setLoadMoreEnabled(false);
        swipeRefreshLayout.setEnabled(false);
        // Posting defers setRefreshing until after the current pass over the freshly built layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ssq_trend_result;
    }

    @Override
    public void setLoading(boolean isRefresh) {
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        TrendSsqInfo info = bundle.getParcelable("infos");
        // Reverses the trend list held by the parcelled object in place, before the adapter is
        // built over that same list.
        Collections.reverse(info.getTrend());
        recyclerView.setAdapter(createAdapter(info));
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the spinner that initData turned on.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public void loadPage(boolean isRefresh) {

    }

    public SsqTrendResultAdapter createAdapter(TrendSsqInfo info) {
        // The adapter wraps info.getTrend() directly, so the reversal in setLoading decides the
        // display order.
        return new SsqTrendResultAdapter(info.getTrend(), 3);
    }
}
