/*
 * Shows the list of subscription columns and sends the user's choices to the server. The data
 * arrives as a SubscribeArticlesHolder event, which the fragment can receive from onCreate until
 * onDestroy. Each event stores the articles and calls setLoading, which checks their shape and
 * installs a SubscriptRecyclerViewAdapter. refreshAdapter and submitSubscriptions only act once
 * that adapter is in place. submitSubscriptions posts the adapter's selected id/name pairs, then
 * shows the fragment with id my_subscript_articles_fragment and posts the reply as a
 * SubscribeArticlesItem.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;

import cn.pririrex.www.adapters.SubscriptRecyclerViewAdapter;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.events.SubscribeArticlesHolder;
import cn.pririrex.www.events.SubscribeArticlesItem;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.RefreshingSubscriber;

public class SubscriptFragment extends RecyclerViewBaseFragment {
    /**
     * Set only by onEventMainThread and null until the first holder event arrives; setLoading
     * treats null as an error.
     */
    private SubscribeArticlesInfo articlesInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The list is shown without the base dividers, pull-to-refresh or load-more, because its
        // contents come only from the posted event.
        recyclerView.removeItemDecoration(dividerDecoration);
        swipeRefreshLayout.setEnabled(false);
        setLoadMoreEnabled(false);
        swipeRefreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
    }

    @Override
    public void loadPage(boolean firstRequest) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread because of the method name, so it can rebuild the
     * list directly.
     */
    public void onEventMainThread(SubscribeArticlesHolder holder) {
        articlesInfo = holder.getArticles();
        setLoading(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base_paddingtop;
    }

    /**
     * 显示订阅栏目列表；数据缺失或不完整时提示错误并可重试
     */
    @Override
    public void setLoading(boolean isFirstLoad) {
        try {
            // Needs at least two groups, with four or more items in the first and six or more in
            // the second. For example, a second group of five items shows the error instead of a
            // partial list. The retry re-runs this check on the same stored data, so it passes
            // only after a new event replaces it.
            if (articlesInfo== null || ((articlesInfo.getList().get(0).getList().size()<4) ||(articlesInfo.getList().get(1).getList().size() < 6))) {
                CommonUtils.showServerErrorSnackbar(recyclerView,view -> setLoading(true));
            } else {
                recyclerView.setAdapter(new SubscriptRecyclerViewAdapter(articlesInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showServerErrorSnackbar(recyclerView,view -> setLoading(true));
        }
    }


    public void refreshAdapter(){
        // Does nothing until setLoading has installed the subscription adapter.
        if (recyclerView.getAdapter() instanceof  SubscriptRecyclerViewAdapter){
            SubscriptRecyclerViewAdapter adapter = (SubscriptRecyclerViewAdapter) recyclerView.getAdapter();
            adapter.refreshItems();
            adapter.notifyDataSetChanged();


        }
    }


    public void submitSubscriptions() {
        if (recyclerView.getAdapter() instanceof  SubscriptRecyclerViewAdapter){
            SubscriptRecyclerViewAdapter adapter = (SubscriptRecyclerViewAdapter) recyclerView.getAdapter();
            // An empty selection stops here with a hint, and no request is sent.
            if (adapter.getSelectedItems().size()<=0){
                Snackbar.make(recyclerView, "请选择需要订阅的栏目", Snackbar.LENGTH_SHORT).show();
                return;
            }
            JsonObject jsonObject = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            // With no scheduler, Observable.from emits synchronously on subscribe, so the array is
            // complete before it is attached below. Each map entry becomes an object with "_id"
            // set to the key and "name" set to the value.
            Observable.from(adapter.getSelectedItems().keySet()).subscribe(s -> {
                String name = adapter.getSelectedItems().get(s);
                JsonObject obj = new JsonObject();
                obj.addProperty("_id", s);
                obj.addProperty("name", name);
                jsonArray.add(obj);
            });


            jsonObject.add("subscriptions", jsonArray);
            // The reply is observed on the main thread because handleInfo works with the fragment
            // manager.
            ApiClient.getInstance().getDcApi().saveSubscriptions(jsonObject).observeOn(AndroidSchedulers.mainThread()).subscribe(new RefreshingSubscriber<SubscribeArticlesInfo>(this) {
                @Override
                public void onNext(SubscribeArticlesInfo info) {
                   handleInfo(info);
                }

                public void handleInfo(SubscribeArticlesInfo info) {
                   // If the fragment is not visible when the reply arrives, the other fragment is
                   // not shown and the new data is not posted.
                   if (isVisible()){
                       getFragmentManager().beginTransaction().show(getFragmentManager().findFragmentById(R.id.my_subscript_articles_fragment)).commit();
                       EventBus.getDefault().post(new SubscribeArticlesItem(info));
                   }
                }
            });

        }

    }
}
