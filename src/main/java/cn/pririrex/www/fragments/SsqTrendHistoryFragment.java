package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;

import cn.pririrex.www.adapters.SsqTrendHistoryAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentSsqTrendHistoryBinding;

public class SsqTrendHistoryFragment extends RecyclerViewBaseFragment {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Static list: no dividers, no load-more and no pull-to-refresh.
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
        // The host intent must carry a Bundle extra "bundle" holding a TrendSsqInfo under "infos".
        // isRefresh is ignored.
        Intent intent = getActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        TrendSsqInfo info = bundle.getParcelable("infos");
        SsqTrendHistoryAdapter adapter = new SsqTrendHistoryAdapter(info);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadPage(boolean isRefresh) {

    }

    @Override
    public void refreshData(Object arg) {
        super.refreshData(arg);
        FragmentSsqTrendHistoryBinding binding = (FragmentSsqTrendHistoryBinding) this.binding;
        String issue = (String) arg;
        // "year" shows 今年. Any other value is taken as an issue count, so "30" gives 近30期.
        binding.setHeaderTitle(issue.equals("year") ? "今年" : "近" + issue + "期");
        binding.executePendingBindings();
    }
}
