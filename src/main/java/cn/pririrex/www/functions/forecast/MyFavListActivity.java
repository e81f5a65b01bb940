/*
 * Paged list of the members the current user follows; these overrides plug into
 * SwipeRefreshActivity. getFirstPageCall resets pageNumber to 1 and requests that page, and
 * getNextPageCall asks for pageNumber + 1 without changing the counter. handleData then sets
 * pageNumber to the page number the server reports and appends that page's items. hasMoreData
 * reports more pages only when the model exists and its getL() value is above zero.
 */
package cn.pririrex.www.functions.forecast;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.b.ApiResult;
import cn.pririrex.www.entities.b.MemberPageResult;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class MyFavListActivity extends SwipeRefreshActivity {

    /**
     * Advanced only by handleData from the server's reply, so a failed next-page request asks for
     * the same page number again.
     */
    private int pageNumber = 1;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_recyclerview_toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar("我的关注", null, 0, true, R.id.root);
    }

    public MyFavListActivityAdapter newAdapter() {
        MyFavListActivityAdapter adapter = new MyFavListActivityAdapter(null);
        return adapter;
    }

    @Override
    public Call<ApiResult<MemberPageResult>> getFirstPageCall() {
        pageNumber = 1;
        return ApiClient.getInstance().getDarenApi().getFollowList(pageNumber);
    }

    @Override
    public Call<ApiResult<MemberPageResult>> getNextPageCall() {
        return ApiClient.getInstance().getDarenApi().getFollowList(pageNumber + 1);
    }

    @Override
    public void handleData(Response response, boolean isFirstPage) {
        if (((ApiResult) response.body()).getModel() != null) {
            // Taken from the server, so after page 1 arrives with pn 1 the next request asks for
            // page 2.
            pageNumber = ((MemberPageResult) ((ApiResult) response.body()).getModel()).getPn();
            ((MyFavListActivityAdapter) adapter).addData(((MemberPageResult) ((ApiResult) response.body()).getModel()).getItemList());
        }
    }

    @Override
    public boolean hasMoreData(Response response) {
        // A null model counts as no more data.
        return (((ApiResult) response.body()).getModel() != null) && (((MemberPageResult) ((ApiResult) response.body()).getModel()).getL() > 0);
    }

    @Override
    protected boolean isLoadEndGone() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }
}
