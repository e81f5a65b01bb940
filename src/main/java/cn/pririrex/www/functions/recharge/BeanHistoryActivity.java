/*
 * Shows a paged list of gold bean records under a header row that shows the logged-in user's
 * integration count. The overrides supply the SwipeRefreshActivity base with its adapter, its
 * layout manager and the requests for the first and next pages. handleData appends each response's
 * items and stores the next page number, and hasMoreData reads the same field to decide whether
 * paging continues. The activity is registered with EventBus from onCreate to onDestroy, and each
 * RechargeResult event redraws the list so the header picks up the refreshed count.
 */
package cn.pririrex.www.functions.recharge;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.wallet.BeanListPresenter;
import cn.pririrex.www.events.RechargeResult;
import cn.pririrex.www.functions.UserIntegrationUpdater;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class BeanHistoryActivity extends SwipeRefreshActivity {
    /**
     * Page to request on the next load-more call; it is taken from the last response's model and
     * falls back to 1 when that model is missing.
     */
    private int nextPage = 1;
    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newBeanHistoryAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar("金豆任务", null, 0, true, R.id.root);
        // The header's bean count is asked from the server each time the screen opens.
        EventBus.getDefault().register(this);
        UserIntegrationUpdater.refreshIntegration();
    }

    /** The integration that UserIntegrationUpdater refreshed shows in the header. */
    @SuppressWarnings("unused")
    public void onEventMainThread(RechargeResult event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bean_history;
    }

    public BeanHistoryActivityAdapter newBeanHistoryAdapter(){
        // Starts with no data; rows arrive later through addData in handleData.
        BeanHistoryActivityAdapter homeAdapter = new BeanHistoryActivityAdapter(null);
        return homeAdapter;
    }

    @Override
    public Call<BeanListPresenter> getFirstPageCall() {
        // Always page 1 whatever nextPage holds, so a refresh restarts from the first page.
        return ApiClient.getInstance().getRechargeApi().getGoldBeanHistory(1);
    }

    @Override
    public Call<BeanListPresenter> getNextPageCall() {
        return ApiClient.getInstance().getRechargeApi().getGoldBeanHistory(nextPage);
    }

    @Override
    public void handleData(Response response, boolean refresh) {
        // If the model reports nextPage 3, the following getNextPageCall asks for page 3; a body
        // without a model resets it to 1. The refresh flag goes on to getItemList4BeanHistory.
        nextPage = ((BeanListPresenter) response.body()).getModel()!=null?((BeanListPresenter) response.body()).getModel().getNextPage() :1;
        ((BeanHistoryActivityAdapter) adapter).addData(((BeanListPresenter) response.body()).getItemList4BeanHistory(refresh));
    }

    @Override
    public boolean hasMoreData(Response response) {
        // A nextPage of 0 ends paging, and so does a body without a model.
        return ((BeanListPresenter) response.body()).getModel()!=null? ((BeanListPresenter) response.body()).getModel().getNextPage() !=0:false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }
}
