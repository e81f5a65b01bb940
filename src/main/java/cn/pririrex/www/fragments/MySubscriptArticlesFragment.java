/*
 * Shows the user's subscribed articles, or steps aside when there are none. The first load fetches
 * the articles and sets a fresh adapter with load-more on. An empty result is posted on the bus as
 * a SubscribeArticlesHolder, and this fragment then hides itself and clears the list. Later pages
 * are fetched from the adapter's last article id and appended until an empty page turns load-more
 * off. A SubscribeArticlesItem from the bus replaces the whole adapter, and the action bar title
 * switches as the fragment is hidden or shown.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.design.widget.Snackbar;

import cn.pririrex.www.adapters.MySubscriptArticlesRecyclerViewAdapter;
import cn.pririrex.www.events.SubscribeArticlesHolder;
import cn.pririrex.www.events.SubscribeArticlesItem;
import cn.pririrex.www.entities.SubscribeArticlesInfo;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.RefreshingSubscriber;

public class MySubscriptArticlesFragment extends RecyclerViewBaseFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        dividerWidth = 0.6;
        super.initData(savedInstanceState);
        adjustTopPadding();
        // Starts the first fetch as soon as setup has run.
        setLoading(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy ties event delivery to the
        // fragment's whole life, including while it is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base_paddingtop;
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // Results are handled on the main thread because they touch the list and the fragment
        // manager.
        ApiClient.getInstance().getDcApi().getSubscribeArticles()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshingSubscriber<SubscribeArticlesInfo>(this) {
                    @Override
                    public void onNext(SubscribeArticlesInfo subscribeArticlesInfo) {
                        handleArticles(subscribeArticlesInfo);
                    }

                    public void handleArticles(SubscribeArticlesInfo articlesInfo) {
                        if (articlesInfo.getArticles() != null && !articlesInfo.getArticles().isEmpty()) {
                            recyclerView.setAdapter(new MySubscriptArticlesRecyclerViewAdapter(articlesInfo.getArticles(), articlesInfo.getCount()));
                            setLoadMoreEnabled(true);
                        } else {
                            EventBus.getDefault().post(new SubscribeArticlesHolder(articlesInfo));
                            // commitAllowingStateLoss lets the hide go through even when the
                            // response lands after the activity has saved its state.
                            getFragmentManager().beginTransaction().hide(MySubscriptArticlesFragment.this).commitAllowingStateLoss();
                            recyclerView.setAdapter(null);
                        }
                    }
                });
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. The null
     * check covers events that arrive before the view exists. Posting to the list defers the
     * adapter swap to its message queue, with the refresh indicator turned on around it.
     */
    public void onEventMainThread(SubscribeArticlesItem item) {
        if (recyclerView != null) {
            recyclerView.post(() -> {
                setRefreshingSafely(true);
                SubscribeArticlesInfo articlesInfo = item.getArticles();
                recyclerView.setAdapter(new MySubscriptArticlesRecyclerViewAdapter(articlesInfo.getArticles(), articlesInfo.getCount()));
                setRefreshingSafely(false);
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden sets one title and shown sets the other, so the title follows whichever screen is
        // on top.
        if(hidden){
            getActionBarCompat().setTitle("订阅栏目");
        }else{
            getActionBarCompat().setTitle("我的订阅");
        }
    }

    @Override
    public void loadPage(boolean loadMore) {
        // Nothing is fetched until an articles adapter exists, that is, until the first load has
        // found articles.
        if (recyclerView.getAdapter() instanceof MySubscriptArticlesRecyclerViewAdapter) {
            MySubscriptArticlesRecyclerViewAdapter adapter = (MySubscriptArticlesRecyclerViewAdapter) recyclerView.getAdapter();
            ApiClient.getInstance().getDcApi().getMoreArticles(adapter.getLastArticleId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RefreshingSubscriber<SubscribeArticlesInfo>(this) {
                        @Override
                        public void onNext(SubscribeArticlesInfo subscribeArticlesInfo) {
                            handleArticles(subscribeArticlesInfo);
                        }

                        public void handleArticles(SubscribeArticlesInfo articlesInfo) {
                            // An empty page ends paging: a notice is shown and load-more is
                            // disabled. Otherwise the articles are appended to the existing
                            // adapter.
                            if (articlesInfo.getArticles() == null || articlesInfo.getArticles().isEmpty()) {
                                Snackbar.make(recyclerView, "没有更多了", Snackbar.LENGTH_LONG).show();
                                MySubscriptArticlesFragment.this.setLoadMoreEnabled(false);
                            } else {
                                adapter.addArticles(articlesInfo.getArticles());
                            }
                        }
                    });
        }
    }
}
