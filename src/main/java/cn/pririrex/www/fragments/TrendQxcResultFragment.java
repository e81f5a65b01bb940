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
 * digits, all in red, with their zone ratio, parity ratio and span.
 */
public class TrendQxcResultFragment extends SsqTrendResultFragment {

    /** Reads the 七星彩 trend of the intent's "bundle" extra and shows its draws. */
    @Override
    public void setLoading(boolean isRefresh) {
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        TrendQxcInfo info = bundle.getParcelable("infos");
        // Reversed in place, as SsqTrendResultFragment does, so that the charts run oldest first.
        Collections.reverse(info.getTrend());
        // The result rows read the issue and the numbers, which both trends share; 七星彩's rows
        // carry no span (跨度), zone ratio (大小比, 5-9 to 0-4) or parity ratio: they are counted here.
        Gson gson = new Gson();
        List<TrendSsqInfo.TrendEntity> rows = new ArrayList<>();
        for (TrendQxcInfo.TrendEntity entity : info.getTrend()) {
            TrendSsqInfo.TrendEntity row = gson.fromJson(gson.toJson(entity), TrendSsqInfo.TrendEntity.class);
            int min = 9, max = 0, big = 0, odd = 0;
            for (String number : entity.getNumbers()) {
                int digit = Integer.parseInt(number);
                min = Math.min(min, digit);
                max = Math.max(max, digit);
                big += digit > 4 ? 1 : 0;
                odd += digit % 2;
            }
            row.setDistance(max - min);
            row.setAreaRatio(big + ":" + (entity.getNumbers().size() - big));
            row.setParityRatio(odd + ":" + (entity.getNumbers().size() - odd));
            rows.add(row);
        }
        recyclerView.setAdapter(new SsqTrendResultAdapter(rows, 0));
        swipeRefreshLayout.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 500);
    }
}
