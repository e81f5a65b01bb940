/*
 * Shows the trend history summary for the ticket data passed in by the host activity, without any
 * network request. setLoading reads the parcel and, for a TrendQxcInfo, first converts it to a
 * TrendSsqInfo through qxcHistory so one adapter serves both. refreshData sets the header title
 * from an issue-count argument.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import cn.pririrex.www.adapters.SsqTrendHistoryAdapter;
import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentSsqTrendHistoryBinding;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SsqTrendHistoryFragment extends RecyclerViewBaseFragment {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The list is fixed, so divider, paging and pull-to-refresh are all turned off.
        recyclerView.removeItemDecoration(dividerDecoration);
        setLoadMoreEnabled(false);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ssq_trend_history;
    }

    @Override
    public void setLoading(boolean isRefresh) {
        // The host intent must carry a Bundle extra "bundle" holding a TrendSsqInfo (or 七星彩's
        // TrendQxcInfo) under "infos".
        // isRefresh is ignored.
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        Parcelable infos = bundle.getParcelable("infos");
        // Any Parcelable that is not a TrendQxcInfo is cast straight to TrendSsqInfo.
        TrendSsqInfo info = infos instanceof TrendQxcInfo ? qxcHistory((TrendQxcInfo) infos) : (TrendSsqInfo) infos;
        SsqTrendHistoryAdapter adapter = new SsqTrendHistoryAdapter(info);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 七星彩 hands its statistics per position: the digits of the seven positions, one position
     * after the other, are listed as the red numbers, with no blue ones.
     */
    private static TrendSsqInfo qxcHistory(TrendQxcInfo qxc) {
        Gson gson = new Gson();
        JsonArray red = new JsonArray();
        for (int position = 0; position < 7; position++) {
            // Positions 0 to 6 are concatenated in order, so seven summaries of ten entries each
            // give seventy red entries. Each summary must serialise to a JSON array for
            // getAsJsonArray to succeed.
            red.addAll(gson.toJsonTree(qxc.getSummary().getSummary(position)).getAsJsonArray());
        }
        JsonObject summary = new JsonObject();
        summary.add("red", red);
        summary.add("blue", new JsonArray());
        JsonObject info = new JsonObject();
        info.add("summary", summary);
        // Gson maps summary.red and summary.blue onto TrendSsqInfo, so these JSON names must match
        // that class's serialised field names.
        return gson.fromJson(info, TrendSsqInfo.class);
    }

    @Override
    public void loadPage(boolean isRefresh) {

    }

    @Override
    public void refreshData(Object arg) {
        super.refreshData(arg);
        FragmentSsqTrendHistoryBinding binding = (FragmentSsqTrendHistoryBinding) this.binding;
        // The argument must be a String: "year" gives "今年", and any other value such as "30" gives
        // "近30期".
        String issue = (String) arg;
        binding.setHeaderTitle(issue.equals("year") ? "今年" : "近" + issue + "期");
        // Applies the new title now rather than on the next frame.
        binding.executePendingBindings();
    }
}
