/*
 * Shows a list of navigation entries from the server, choosing one of two requests by the
 * "page_index" argument and showing the swipe-refresh spinner while a request runs. initData sets
 * the layout and calls initListView, which reads the argument, hands refreshing from the list's
 * own pull gesture to the swipe layout, and starts the first load. onRefresh repeats the same
 * load. The scroll callbacks enable swipe refresh only while the list rests at its top, so a
 * downward drag in the middle of the list scrolls it instead of refreshing.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import app.api.ApiClient;

import cn.pririrex.www.adapters.NavigationAdapter;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NavigationLotteryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    protected ListView listView;
    /**
     * Read from the arguments in initListView and defaulting to 0. A value of 1 requests lottery
     * navigations, 0 requests news navigations, and any other value makes loadNavigations send no
     * request. It is also passed into each NavigationAdapter.
     */
    private int pageIndex;
    /**
     * First visible row as last reported by onScroll. It starts at -1 so that a scroll-state
     * change before the first onScroll report cannot enable refresh.
     */
    private int firstVisibleItem = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_navigation);
        initListView();
    }

    public void initListView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageIndex = bundle.getInt("page_index", 0);
        }

        PullToRefreshListView ptlListView = (PullToRefreshListView) findView(R.id.ptlListView);
        // Turns off the list's built-in pull gesture; refreshing goes through the swipe layout set
        // up on the next line, with this fragment as its listener.
        ptlListView.setMode(PullToRefreshBase.Mode.DISABLED);
        setupSwipeRefresh(this);
        listView = ptlListView.getRefreshableView();

        ptlListView.setOnScrollListener(this);
        loadNavigations();
    }

    public void showNavigationList(List<NavigationInfo> navigationInfos) {
        // A new adapter is built for each successful response, so the list is replaced rather than
        // appended to.
        NavigationAdapter adapter = new NavigationAdapter(pageIndex, navigationInfos);
        listView.setAdapter(adapter);
    }

    public void loadNavigations() {
        // Turned on before the request; each callback below turns it off again.
        showRefreshing(true);
        if (pageIndex == 1) {
            ApiClient.getInstance().getDcApi().getLotteryNavigations().enqueue(new ResponseCallback<List<NavigationInfo>>() {

                @Override
                public void onResponse(Call<List<NavigationInfo>> call, Response<List<NavigationInfo>> response) {
                    // Hides the spinner for any server reply; responseSuccessful hides it too
                    // before binding the body.
                    super.onResponse(call, response);
                    showRefreshing(false);
                }

                @Override
                protected void responseSuccessful(Response<List<NavigationInfo>> response) {
                    super.responseSuccessful(response);
                    showRefreshing(false);
                    showNavigationList(response.body());
                }

                @Override
                public void onFailure(Call<List<NavigationInfo>> call, Throwable t) {
                    super.onFailure(call, t);
                    showRefreshing(false);
                }
            });
        } else if (pageIndex == 0) {
            ApiClient.getInstance().getDcApi().getNewsNavigations().enqueue(new ResponseCallback<List<NavigationInfo>>() {

                @Override
                public void onResponse(Call<List<NavigationInfo>> call, Response<List<NavigationInfo>> response) {
                    super.onResponse(call, response);
                    showRefreshing(false);
                }

                @Override
                protected void responseSuccessful(Response<List<NavigationInfo>> response) {
                    super.responseSuccessful(response);
                    showRefreshing(false);
                    showNavigationList(response.body());
                }

                @Override
                public void onFailure(Call<List<NavigationInfo>> call, Throwable t) {
                    super.onFailure(call, t);
                    showRefreshing(false);
                }
            });
        }
    }

    protected void showRefreshing(final boolean refreshing) {
        // Posting through the view runs setRefreshing on the UI thread after pending work, whether
        // it is called during setup or from a request callback.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadNavigations();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is the idle scroll state. Refresh is enabled only when scrolling stops with row
        // 0 first visible; for example, coming to rest with row 3 at the top leaves it disabled.
        if (scrollState == 0 && firstVisibleItem == 0) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The parameter shadows the field, so the value is stored explicitly for
        // onScrollStateChanged.
        this.firstVisibleItem = firstVisibleItem;
    }
}
