/*
 * Bean-task screen built on SwipeRefreshActivity, which loads data through the hooks overridden
 * here. getFirstPageCall fetches the exchange list. handleData gives its exchanges to the adapter
 * as notices and appends its items. With no next-page call and hasMoreData false, the list stays
 * one page. While the activity lives it is registered on EventBus, so a RechargeResult redraws the
 * list.
 */
package cn.pririrex.www.functions.userassignment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.api.ApiClient;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ExchangeList;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.events.RechargeResult;
import cn.pririrex.www.functions.UserIntegrationUpdater;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.functions.recharge.BeanHistoryActivity;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class AssigmentListActivity extends SwipeRefreshActivity<ExchangeList, BaseMultiItemQuickAdapter> {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_assignment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar("金豆任务", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the menu item as handled; unknown ids return false.
                switch (item.getItemId()) {
                    case R.id.order_list://金豆明细
                        startActivity(new Intent(getApplicationContext(), BeanHistoryActivity.class));
                        return true;
                    case R.id.order_list2://积分规则
                        // The rules page URL goes to BrowserWebviewActivity under the
                        // "webview_params" extra.
                        startActivity(new Intent(getApplicationContext(),BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.JCMALL_README));
                        return true;
                    default:
                        return false;
                }
            }
        },R.menu.menu_bean_detail,true,R.id.root);
        // The header's bean count is asked from the server each time the screen opens.
        EventBus.getDefault().register(this);
        // Registration comes first so that an event this refresh posts can reach the activity.
        UserIntegrationUpdater.refreshIntegration();
    }

    /** The integration that UserIntegrationUpdater refreshed shows in the header. */
    @SuppressWarnings("unused")
    public void onEventMainThread(RechargeResult event) {
        // Rebinding every row makes the header read the logged-in user's integration from
        // StateManager again.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it, EventBus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        AssigmentListActivityAdapter adapter = buildAdapter();
        return adapter;
    }

    public AssigmentListActivityAdapter buildAdapter() {
        // Starts with no data; rows arrive later through addData in handleData.
        AssigmentListActivityAdapter adapter = new AssigmentListActivityAdapter(null);

        return adapter;
    }

    @Override
    public Call<ExchangeList> getFirstPageCall() {
        return ApiClient.getInstance().getAccountApi().getExchangeList();
    }

    @Override
    public Call<ExchangeList> getNextPageCall() {
        // Only one page exists, so there is no next-page request.
        return null;
    }

    @Override
    public void handleData(Response<ExchangeList> response, boolean firstPage) {
        // Notices are set before the items are added, so the notice row binds with them. The
        // response body must not be null.
        if (firstPage) {
            ((AssigmentListActivityAdapter) adapter).setNotices(response.body().getExchanges());
        }
        ((AssigmentListActivityAdapter) adapter).addData(response.body().getItemList());
    }

    @Override
    public boolean hasMoreData(Response<ExchangeList> response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }
}
