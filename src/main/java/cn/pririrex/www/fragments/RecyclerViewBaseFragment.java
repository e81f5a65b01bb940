/*
 * Base for fragments that show a vertical RecyclerView with dividers, load-more paging and swipe
 * refresh. initData inflates the subclass layout, preferring a data binding, and finds
 * recyclerView. It adds a divider and a scroll listener that calls loadPage(true) while load-more
 * is allowed and nextPage is positive. It also subscribes to RxBus so that any FooterItem event
 * scrolls back to the top. Subclasses supply the layout, the loading state and page loading; here
 * onRefresh and refreshData only switch loading on.
 */
package cn.pririrex.www.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.FooterItem;
import cn.pririrex.www.events.RxBus;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.OnRecyclerLoadMoreListener;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;

import rx.Subscription;

public abstract class RecyclerViewBaseFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    protected HorizontalDividerItemDecoration dividerDecoration;
    protected ViewDataBinding binding;
    /**
     * Set through setLoadMoreEnabled; together with nextPage it gates onLoadMore.
     */
    private boolean canLoadMore = true;
    /**
     * Given in dp and converted to pixels once in initData, so it must be set before
     * super.initData runs to affect the divider.
     */
    protected double dividerWidth = 8;
    /**
     * A value of zero or less stops load-more; for example, setting it to 0 after the last page
     * ends further loadPage calls from scrolling.
     */
    protected int nextPage = 1 ;
    private Subscription footerEvents;

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Passes null; the base refreshData only calls setLoading(true).
        refreshData(null);
    }
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract int getLayoutId() ;
    public abstract void setLoading(boolean isLoading);
    public abstract void loadPage(boolean refresh);

    public void refreshData(Object data){
        setLoading(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.binding = DataBindingUtil.inflate(inflater, getLayoutId(), this.container, false);
        View v ;
        // When no binding is produced, the layout is inflated without data binding and binding
        // stays null for subclasses.
        if (this.binding == null) {
            v = inflater.inflate(getLayoutId(), this.container, false);
        } else {
            v = binding.getRoot();
        }
        setContentView(v);

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        Context context = v.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dividerDecoration = new HorizontalDividerItemDecoration.Builder(getAppContext())
                .color(getAppContext().getResources().getColor(R.color.newDivider2))
                .size(CommonUtils.dpToPx(MyApplication.appContext, dividerWidth))
                .build();
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.addOnScrollListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(canLoadMore && nextPage > 0) {
                    loadPage(true);
                }
            }
        });
        footerEvents = RxBus.getInstance().getEvents().subscribe((o)->{
            if(o instanceof FooterItem){
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPosition(0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each new view subscribes again in initData.
        footerEvents.unsubscribe();
    }

    public boolean isAdapterEmpty(){
        // True when there is no adapter or the adapter has zero items.
        return recyclerView.getAdapter()==null || recyclerView.getAdapter().getItemCount() == 0;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        canLoadMore = enabled;
    }

    public void setRefreshingSafely(final boolean refreshing) {
        // Does nothing before initData has found the list. Posting runs setRefreshing on the UI
        // thread.
        if(recyclerView != null) {
            recyclerView.post(() -> swipeRefreshLayout.setRefreshing(refreshing));
        }
    }
}
