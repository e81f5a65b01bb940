/*
 * Loads one paged wallet history list, chosen by payType, into a swipe-refresh list. payType 0
 * requests diamond history and payType 1 requests gold bean history. The base fragment asks for
 * the refresh request, the load-more request, the response handling and the has-more check. The
 * nextPage field carries the server's next page number from each response into the next load-more
 * call.
 */
package cn.pririrex.www.functions.recharge;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.wallet.BeanListPresenter;
import cn.pririrex.www.entities.wallet.BeanRecord;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import retrofit2.Call;
import retrofit2.Response;

public class RechargeHistoryListFragment extends
    SwipeRefreshFragment<BeanListPresenter, BaseMultiItemQuickAdapter> {

  private int payType = 0;
  /**
   * Page number for the next load-more; it is overwritten by every response.
   */
  private int nextPage = 1;

  @Override
  public BaseMultiItemQuickAdapter createAdapter() {
    return newAdapter();
  }

  /**
   * payType goes into the arguments so that a fragment recreated by the system still knows which
   * list to load.
   */
  public static RechargeHistoryListFragment newInstance(int payType) {
    RechargeHistoryListFragment f = new RechargeHistoryListFragment();
    Bundle args = new Bundle();
    args.putInt("payType", payType);
    f.setArguments(args);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments payType stays 0, the diamond list.
    if (getArguments() != null) {
      payType = getArguments().getInt("payType", 0);
    }

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
  }

  public RechargeHistoryListAdapter newAdapter() {
    return new RechargeHistoryListAdapter(null, payType);
  }

  /**
   * A refresh always asks for page 1. A payType other than 0 or 1 gets no request and yields null.
   */
  @Override
  public Call<BeanListPresenter> createRequest() {
    Call<BeanListPresenter> call = null;
    if (payType == 0) {
      call = ApiClient.getInstance().getRechargeApi().getDiamondHistory(1);
    } else if (payType == 1) {
      call = ApiClient.getInstance().getRechargeApi().getGoldBeanHistory(1);
    }
    return call;
  }

  @Override
  public Call<BeanListPresenter> createLoadMoreRequest() {
    Call<BeanListPresenter> call = null;
    if (payType == 0) {
      call = ApiClient.getInstance().getRechargeApi().getDiamondHistory(nextPage);
    } else if (payType == 1) {
      call = ApiClient.getInstance().getRechargeApi().getGoldBeanHistory(nextPage);
    }
    return call;
  }

  /**
   * Takes the server's next page before adding items; a response without a model resets it to 1.
   * The returned items are appended with addData.
   */
  @Override
  public void processResponse(Response<BeanListPresenter> response, boolean isRefresh) {
    nextPage =
        response.body().getModel() != null ? response.body().getModel().getNextPage() : 1;
    adapter.addData(response.body().getItemList());
  }

  /**
   * More pages exist only when a model is present and its next page is non-zero; for example, a
   * next page of 3 allows a load-more for page 3, while 0 stops paging.
   */
  @Override
  public boolean hasNextPage(Response<BeanListPresenter> response) {
    return response.body().getModel() != null ? response.body().getModel().getNextPage() != 0
        : false;
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getActivity());
  }
}
