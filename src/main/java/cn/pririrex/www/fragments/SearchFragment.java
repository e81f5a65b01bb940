/*
 * Shows the hot search words fetched from the API in a list, together with the search history keys
 * saved in preferences. initData turns off the divider, pull-to-refresh and paging, then calls
 * setLoading once. setLoading subscribes to the hot-word request on an io thread and, back on the
 * main thread, installs a SearchRecyclerViewAdapter built from the words and from
 * collectSearchKeys. The subscription is kept in a field so onDestroyView can cancel it.
 * refreshAdapter later pushes fresh history into the existing adapter without fetching the words
 * again.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;

import cn.pririrex.www.activities.MainSearchActivity;
import cn.pririrex.www.adapters.SearchRecyclerViewAdapter;
import cn.pririrex.www.entities.StringList;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SearchFragment extends RecyclerViewBaseFragment {

    private Subscription hotWordsSubscription;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        recyclerView.removeItemDecoration(dividerDecoration);
        swipeRefreshLayout.setEnabled(false);
        setLoadMoreEnabled(false);
        // setLoading is the only fetch this list has: loadPage is empty, and the isRefresh
        // argument is not read.
        setLoading(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void setLoading(boolean isRefresh) {
        // Each call overwrites this field, so onDestroyView cancels only the most recent request.
        hotWordsSubscription = ApiClient.getInstance().getDcApi().getHotSearchWords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.handleHttpError(e);
                    }

                    @Override
                    public void onNext(Object result) {
                        // The raw Subscriber delivers Object, so the payload is cast to StringList
                        // before the adapter is built.
                        onSearchWords((StringList) result);
                    }

                    public void onSearchWords(StringList stringList) {
                        recyclerView.setAdapter(new SearchRecyclerViewAdapter(stringList.getList(), collectSearchKeys()));
                    }


                });
    }

    @Override
    public void loadPage(boolean refresh) {

    }

    @Override
    public void onDestroyView() {
        // Cancelling before super.onDestroyView keeps a late onNext from setting an adapter on a
        // view that is gone; nulling the field stops a second unsubscribe.
        if (hotWordsSubscription != null) {
            hotWordsSubscription.unsubscribe();
            hotWordsSubscription = null;
        }
        super.onDestroyView();
    }

    public void refreshAdapter() {
        // Does nothing until the hot-word response has installed a SearchRecyclerViewAdapter.
        if (recyclerView.getAdapter() instanceof SearchRecyclerViewAdapter) {
            ((SearchRecyclerViewAdapter) recyclerView.getAdapter()).setHistoryWords(collectSearchKeys());
        }
    }

    List<String> collectSearchKeys() {
        List<String> list = new ArrayList<String>(5);
        // Keeps the order of HISTORY_KEYS and skips slots with no stored value; for example, if
        // only the first and third keys hold strings, the list has those two in that order.
        for (int i = 0; i < MainSearchActivity.HISTORY_KEYS.length; i ++) {
            String key = PrefUtils.getString(getAppContext(), MainSearchActivity.HISTORY_KEYS[i], null);
            if (key != null) {
                list.add(key);
            }
        }

        // Hand the stored keys over to the host activity's intent as well
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            // The cast holds because the list is created as an ArrayList above.
            bundle.putStringArrayList("keys", (ArrayList<String>)list);
            getActivity().getIntent().putExtra("keys", bundle);
        }

        return list;
    }
}
