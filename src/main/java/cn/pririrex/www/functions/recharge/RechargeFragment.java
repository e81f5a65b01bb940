/*
 * One page of the shop. It loads the recharge items once through getRechargeItems, lists them with
 * a RechargeAdapter and runs the payment flow. A chosen amount goes into money, and showPayDialog
 * opens a dialog listing the alipay and wechatpay methods. Choosing a method creates an order for
 * that amount and fund type, and a "url" reply opens the payment web page for a result. payType
 * comes from the arguments set by newInstance; it selects which items getItemList returns and
 * whether the order is for beans.
 */
package cn.pririrex.www.functions.recharge;

import app.api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.listener.OnItemClickListener;
import cn.pririrex.www.listener.OnRechargeValueListener;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.wallet.AssetListPresenter;
import cn.pririrex.www.entities.wallet.BeanHistoryPresenter;
import cn.pririrex.www.entities.wallet.BeanOrder;
import cn.pririrex.www.entities.ApiResponse2;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PermissionDialog;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RechargeFragment extends SwipeRefreshFragment{
    /**
     * The last amount chosen in the list; the dialog label and the order parameters both read it,
     * so it must be set before showPayDialog runs.
     */
    private float money = 0;
    /**
     * Fund type of this page: 0 is passed for diamonds and 1 makes the order's forIntegration 1.
     */
    private int payType = 0;//默认钻石
    /**
     * Built on the first showPayDialog call and reused after that; cleared in onDestroy.
     */
    private PermissionDialog payDialog = null;
    private RechargeConfigAdapter configAdapter = null;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newRechargeAdapter();
    }

    public static RechargeFragment newInstance(int type) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle bundle = new Bundle();
        // Read back in onCreate, with 0 as the default when absent.
        bundle.putInt("payType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payType = getArguments().getInt("payType",0);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        refreshLayout.setBackgroundResource(R.color.Transparent);
    }

    public RechargeAdapter newRechargeAdapter(){
        RechargeAdapter adapter = new RechargeAdapter(null);
        adapter.setCallback(new OnRechargeValueListener() {
            @Override
            public void onValueSelected(float value) {
                // Stores the amount first, because the dialog label and the order both read money.
                money = value;
                showPayDialog(getActivity(),payType);
            }
        });
        return adapter;
    }

    @Override
    public Call<AssetListPresenter> createRequest() {
        return ApiClient.getInstance().getRechargeApi().getRechargeItems();
    }

    @Override
    public Call<AssetListPresenter> createLoadMoreRequest() {
        // There is no load-more request; hasNextPage and isLoadMoreEnd also report that paging is
        // over.
        return null;
    }

    /**
     * Appends the items that getItemList returns for this page's payType.
     */
    @Override
    public void processResponse(Response response, boolean clear) {
        ((RechargeAdapter) adapter).addData(((AssetListPresenter) response.body()).getItemList(payType));
    }


    @Override
    public boolean hasNextPage(Response response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        payDialog = null;
    }

    @Override
    protected boolean isLoadMoreEnd() {
        return true;
    }

    public void showPayDialog(final Context context, final int fundType) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The dialog and its listeners are built only once, so they keep the context and fundType
        // from the first call; later calls only update the amount label and the pay types. money
        // is a field and is read at click time, so its current value is used.
        if (payDialog == null) {
            payDialog = new PermissionDialog(context, R.layout.dialog_recharge, android.R.style.Theme_Translucent_NoTitleBar);
            // Not cancelable, so only the close icon or choosing a method dismisses it.
            payDialog.setCancelable(false);
            RecyclerView recyclerView = (RecyclerView)payDialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(layoutManager);
            configAdapter = new RechargeConfigAdapter();
            recyclerView.setAdapter(configAdapter);
            payDialog.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payDialog.dismiss();
                }
            });
            configAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object value, int position) {
                    payDialog.dismiss();
                    HashMap<String,Object> params = new HashMap<>();
                    // The chosen method key, for example "alipay".
                    params.put("type",value.toString());
                    params.put("money", money);
                    params.put("appName", "vipc");
                    params.put("subject", "购买钻石");
                    params.put("platform", "android");
                    params.put("clientVer", CommonUtils.getVersionCode(context));
                    params.put("clientChannel", CommonUtils.getUmengChannel(context));
                    params.put("callbackUrl", ServerUrls.CALLBACK_URL);
                    // A fundType of 1 gives forIntegration 1; any other value gives 0.
                    params.put("forIntegration", 1==fundType?1:0);
                    ApiClient.getInstance().getRechargeApi().createOrder(params).enqueue(new ResponseCallback<ApiResponse2<BeanOrder>>() {
                        @Override
                        protected void responseSuccessful(Response<ApiResponse2<BeanOrder>> response) {
                            super.responseSuccessful(response);
                            if(response.body().getStatusCode()==0){
                                String type = response.body().getModel().getType();
                                String state = response.body().getModel().getState();
                                // Only a "url" reply opens the web page, with state as its params;
                                // the result reaches RechargeActivity.onActivityResult, which
                                // refetches the balances. A reply after the shop closed opens nothing.
                                if ("url".equals(type) && isAdded()) {
                                    startActivityForResult(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", state).putExtra("webview_vipcapp_pay",true), 1);
                                }
                            }else{
                                ToastUtils.show(context, response.body().getStatus());
                            }
                        }
                    });
                }
            });
        }
        ((TextView)payDialog.findViewById(R.id.infoTv1)).setText(StringUtils.formatNumber(Float.valueOf(money)));
        // The methods are refetched each time the dialog opens, and only alipay and wechatpay are
        // kept, in the server's order. A reply with no model or an empty list leaves the previous
        // methods in place.
        ApiClient.getInstance().getRechargeApi().getPayTypes().enqueue(new ResponseCallback<BeanHistoryPresenter>() {
            @Override
            protected void responseSuccessful(Response<BeanHistoryPresenter> response) {
                super.responseSuccessful(response);
                if (response.body().getModel()!= null && response.body().getModel().getList() != null && response.body().getModel().getList().size() >0) {
                    List<String> typeLists = new ArrayList<>();
                    for (String type : response.body().getModel().getList()){
                        if ("alipay".equals(type) || "wechatpay".equals(type)) {
                            typeLists.add(type);
                        }
                    }
                    configAdapter.setPayTypes(typeLists);
                }
            }
        });
        // The dialog shows before the methods arrive, so its list can fill in after it appears.
        payDialog.show();
    }

    public RechargeAdapter getAdapter() {
        // RechargeActivity calls this in its refresh loops to push new balances into this page.
        return (RechargeAdapter) adapter;
    }
}
