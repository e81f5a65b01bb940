/*
 * Base for paged lists of users linked to a target user, as followers or as followed. Subclasses
 * supply the type string, the target user id, the adapter, the toolbar title and the empty-state
 * text; this class owns the UltimateRecyclerView, the Rx requests and the load-more switching.
 * loadFirstPage runs on start and on pull-to-refresh and replaces the adapter. loadMore reads the
 * last user's id from that adapter, and loadNextPage appends the next page. After each response,
 * updateLoadMoreState turns load-more on or off from the residue count.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import cn.pririrex.www.adapters.CircleFansFocusBaseAdapter;
import cn.pririrex.www.entities.FocusFansInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class CircleNewFocusFansBaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener{

    private UltimateRecyclerView recyclerView;

    /**
     * This value is sent as the type parameter of both the first-page and next-page requests.
     */
    public abstract String getType();

    public abstract CircleFansFocusBaseAdapter createAdapter(List<FocusFansInfo.UserInfo> list);

    public abstract String getToolbarTitle();

    /**
     * Both requests are scoped to this user id.
     */
    public abstract String getTargetUserId();

    public abstract String getEmptyText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention_fans_activity);
        setupRecyclerView();

    }

    public void setupRecyclerView() {
        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more starts enabled; updateLoadMoreState sets its real state after the first
        // response.
        recyclerView.reenableLoadmore();
        recyclerView.setDefaultOnRefreshListener(this);
        // Shows the spinner at start. Completion of a load or an error turns it off.
        recyclerView.setRefreshing(true);
        // The toolbar is set up before the first request starts.
        setupToolbar(getToolbarTitle(), null, 0, true, R.id.root);
        loadFirstPage();
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        String id = null;
        CircleFansFocusBaseAdapter adapter;
        // The load-more listener is only registered in updateLoadMoreState, which runs after an
        // adapter has been set, so an adapter exists when this is called.
        adapter = (CircleFansFocusBaseAdapter) recyclerView.getAdapter();
        // the next page starts after the last loaded user
        id = adapter.getLastUser().get_id();
        loadNextPage(id);
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    public  void loadFirstPage(){
        // Pull-to-refresh also runs this method, so a refresh shows this dialog on top of the
        // swipe spinner; back can cancel it, but a touch outside cannot.
        final ProgressDialog progressDialog = ProgressDialog.show(CircleNewFocusFansBaseActivity.this, "", "请稍后……");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // views are touched.
        ApiClient.getInstance().getCommunityApi().getFocusFans(getTargetUserId(),getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FocusFansInfo>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        recyclerView.setRefreshing(false);
                    }
                    @Override
                    public void onNext(FocusFansInfo focusFansInfo) {
                        handleResult(focusFansInfo);
                    }
                    private void handleResult(FocusFansInfo info){
                        // An empty first page shows the empty view with the subclass's text, but
                        // an empty adapter is still set and the load-more state is still updated.
                        if (info.getList().size() == 0) {
                            recyclerView.setEmptyView(R.layout.swipe_refresh_fragment_empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
                            ((TextView) recyclerView.getEmptyView()).setText(getEmptyText());
                            recyclerView.showEmptyView();
                        }
                        // A new adapter replaces the old one, so pages appended before a refresh
                        // are dropped.
                        recyclerView.mRecyclerView.setAdapter(createAdapter(info.getList()));
                        updateLoadMoreState(info.getResidue());
                    }
                });
    }

    public  void loadNextPage(String lastId){
        // On error the spinner is turned off, and the loaded rows stay as they are.
        ApiClient.getInstance().getCommunityApi().getFocusFansMore(getTargetUserId(), lastId,getType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FocusFansInfo>() {
                    @Override
                    public void onCompleted() {
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onNext(FocusFansInfo focusFansInfo) {
                        handleResult(focusFansInfo);
                    }
                    private void handleResult(FocusFansInfo info){
                        // Rows are appended to the adapter from the first page, keeping the list
                        // in load order for the next lastId.
                        CircleFansFocusBaseAdapter adapter = (CircleFansFocusBaseAdapter) recyclerView.getAdapter();
                        adapter.addUsers(info.getList());
                        updateLoadMoreState(info.getResidue());
                    }
                });
    }

    /**
     * Residue is the count of users not yet loaded: 15 re-enables load-more and re-registers this
     * activity as listener, while 0 disables it, and only when an adapter has already been set.
     */
    public void updateLoadMoreState(int residue){
        if (residue == 0) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.disableLoadmore();
            }
        } else {
            recyclerView.reenableLoadmore();
            recyclerView.setOnLoadMoreListener(CircleNewFocusFansBaseActivity.this);
        }
    }


}
