package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.SsqTrendResultAdapter;
import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 七星彩 draws of the trend period, oldest first with the newest marked 新: the issue and its seven
 * digits, all in red.
 */
public class TrendQxcResultFragment extends SsqTrendResultFragment {

    /** Reads the 七星彩 trend of the intent's "bundle" extra and shows its draws. */
    @Override
    public void setLoading(boolean isRefresh) {
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        TrendQxcInfo info = bundle.getParcelable("infos");
        // The result rows read only the issue and the numbers, which both trends share.
        Gson gson = new Gson();
        List<TrendSsqInfo.TrendEntity> rows = new ArrayList<>();
        for (TrendQxcInfo.TrendEntity entity : info.getTrend()) {
            rows.add(gson.fromJson(gson.toJson(entity), TrendSsqInfo.TrendEntity.class));
        }
        Collections.reverse(rows);
        recyclerView.setAdapter(new SsqTrendResultAdapter(rows, 0));
        swipeRefreshLayout.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 500);
    }
}
