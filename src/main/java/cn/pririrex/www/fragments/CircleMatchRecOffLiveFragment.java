/*
 * Shows a match list it is given rather than fetched: setMatchList, called by
 * CircleMatchRecLiveFragment after its load, replaces the adapter, while paging and pull to
 * refresh stay off.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.CircleMatchRecAdapter;
import cn.pririrex.www.entities.CircleMatchRecInfo;

import com.app.vipc.R;

import java.util.List;

public class CircleMatchRecOffLiveFragment extends RecyclerViewBaseFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setLoadMoreEnabled(false);
        swipeRefreshLayout.setEnabled(false);
    }

    public void setMatchList(List<CircleMatchRecInfo> matchList) {
        // The list is dropped if the fragment has no activity, since the type extra comes from the
        // activity's intent.
        if (getActivity() != null) {
            recyclerView.setAdapter(new CircleMatchRecAdapter(matchList , getActivity().getIntent().getIntExtra("type",0)));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void setLoading(boolean onlyKeepTopPost) {

    }

    @Override
    public void loadPage(boolean setEndless) {

    }

}
