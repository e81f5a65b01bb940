/*
 * Lists every column from a single request with no paging. getNextPageCall returns null and
 * hasMoreData is always false, so the base activity never asks for a second page. Each response's
 * AdditionInfo list is appended to the adapter, and tapping a row opens that column's detail
 * screen.
 */
package cn.pririrex.www.functions.home.columns;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.entities.home.AdditionInfo;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/***
 * 专栏
 */
public class ColumnsListActivity extends SwipeRefreshActivity<ArrayList<AdditionInfo>, ColumnsListActivityAdapter> {

    @Override
    public ColumnsListActivityAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(getString(R.string.app_name), null, 0, true, R.id.root);
    }

    @Override
    protected int getLayoutResId() {
        // Reuses the detail screen's layout, which supplies the R.id.root passed to setupToolbar.
        return R.layout.activity_columns_detail;
    }


    public ColumnsListActivityAdapter buildAdapter() {
        return new ColumnsListActivityAdapter(new ArrayList<MultiItemEntity>());
    }


    @Override
    public Call<ArrayList<AdditionInfo>> getFirstPageCall() {
        return ApiClient.getInstance().getCmsApi().getColumns();
    }

    @Override
    public Call<ArrayList<AdditionInfo>> getNextPageCall() {
        return null;
    }

    @Override
    public void handleData(Response<ArrayList<AdditionInfo>> response, boolean isFirstPage) {
        // isPullRefresh comes from the base class. When it is set, a DividerItem row is appended
        // ahead of the new columns.
        if(isPullRefresh){
            adapter.addData(new DividerItem());
        }
        // The body must be non-null here. Its AdditionInfo entries are rendered as type -17.
        adapter.addData(response.body());
    }


    /**
     * Returning false marks the single response as the last page.
     */
    @Override
    public boolean hasMoreData(Response<ArrayList<AdditionInfo>> response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }


}
