/*
 * Abstract list fragment that inflates a single UltimateRecyclerView and hands it to a
 * RecyclerViewLoadingManager, with the subclass as its RecommendSource data source.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.RecommendSource;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public abstract class MainBaseFragment extends Fragment implements RecyclerViewLoadingManager.ListDataSource<RecommendSource> {

    /**
     * Set in onCreateView; null before the view exists.
     */
    protected UltimateRecyclerView recyclerView;
    protected RecyclerViewLoadingManager loadingManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_base, container, false);
        recyclerView = (UltimateRecyclerView) rootView.findViewById(R.id.RecyclerView);
        loadingManager = new RecyclerViewLoadingManager(this, recyclerView, getActivity());
        // The first GET starts while the view is still being created, so the subclass's
        // data-source methods must work before onCreateView returns.
        loadingManager.loadData(RecyclerViewLoadingManager.RequestType.GET);
        return rootView;
    }
}
