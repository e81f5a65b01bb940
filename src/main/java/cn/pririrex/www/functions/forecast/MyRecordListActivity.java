/*
 * Loads the current user's records page by page into a swipe-refresh list. The toolbar links to
 * the followed-members screen. The base activity asks for getFirstPageCall or getNextPageCall,
 * then hands the response to handleData and hasMoreData. pageNumber is the state they share: it is
 * reset to 1 for the first page and moved forward from the page number and more-flag that come
 * back in each response.
 */
package cn.pririrex.www.functions.forecast;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.pririrex.www.entities.b.ApiResult;
import cn.pririrex.www.entities.b.PagedResult;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class MyRecordListActivity extends SwipeRefreshActivity {

    /**
     * Holds the page to request next; it is taken from the server's reply, not counted locally.
     */
    private int pageNumber = 1;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        // finishRefresh only builds an adapter with a null data list; rows arrive later through
        // addData in handleData.
        MyRecordListActivityAdapter myRecordListActivityAdapter = finishRefresh();
        return myRecordListActivityAdapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_recyclerview_toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the right-hand menu item is handled; returning false for any other id leaves the
        // event to other handlers.
        Toolbar toolbar = setupToolbar("我的订单", item -> {
            if (item.getItemId() == R.id.action_right1) {
                startActivity(new Intent(getApplicationContext(), MyFavListActivity.class));
                return true;
            }
            return false;
        }, R.menu.menu_one_text, true, R.id.root);
        // The title of the first menu item is replaced after setup, so the menu resource must
        // contain at least one item.
        toolbar.getMenu().getItem(0).setTitle("我的关注");
    }

    public MyRecordListActivityAdapter finishRefresh() {
        return new MyRecordListActivityAdapter(null);
    }

    @Override
    public Call<ApiResult<PagedResult>> getFirstPageCall() {
        // Resetting here makes a pull to refresh start paging again from 1, even after later pages
        // were loaded.
        pageNumber = 1;
        return ApiClient.getInstance().getDarenApi().getMyRecordList(1);
    }

    @Override
    public Call<ApiResult<PagedResult>> getNextPageCall() {
        return ApiClient.getInstance().getDarenApi().getMyRecordList(pageNumber);
    }

    @Override
    public void handleData(Response response, boolean first) {
        PagedResult model = ((ApiResult<PagedResult>) response.body()).getModel();
        if (model != null) {
            // The counter moves past the returned page only when the server reports more (l > 0).
            // For example, pn 2 with l 1 gives 3, while pn 2 with l 0 leaves it at 2. A null model
            // adds no rows and leaves pageNumber unchanged.
            pageNumber = model.getPn() + (model.getL() > 0 ? 1 : 0);
            ((MyRecordListActivityAdapter) adapter).addData(model.getItemList());
        }
    }

    @Override
    public boolean hasMoreData(Response response) {
        // A missing model counts as no more data; otherwise the same l > 0 signal used in
        // handleData decides.
        if (((ApiResult<PagedResult>) response.body()).getModel() != null) {
            return ((ApiResult<PagedResult>) response.body()).getModel().getL() > 0;
        }
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Records are laid out as a single linear list.
        return new LinearLayoutManager(getApplicationContext());
    }
}
