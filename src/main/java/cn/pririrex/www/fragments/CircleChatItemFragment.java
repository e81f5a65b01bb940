/*
 * Shows a chat post list in a recycler view, fetched through the community API. setLoading
 * replaces the whole adapter with a fresh first page, and when the host is MainActivity it then
 * requests an advert and hands it to that adapter. loadPage asks for the items after the adapter's
 * last id and appends them. Both requests run on an io thread and deliver on the main thread,
 * turning the refresh indicator on at start and off at completion or error. PlaceholderItem and
 * PostDraft events from EventBus trigger a full reload, so the fragment stays registered from
 * onCreate until onDestroy.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;

import cn.pririrex.www.activities.CircleActivity;
import cn.pririrex.www.activities.CircleTopicActivity;
import cn.pririrex.www.adapters.CircleChatRecyclerViewAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.TopicPostList;
import cn.pririrex.www.events.PlaceholderItem;
import cn.pririrex.www.events.PostDraft;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleChatItemFragment extends RecyclerViewBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy; the onEventMainThread handlers
        // only receive events between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Top padding is only adjusted when hosted by CircleActivity, but the first page is
        // requested for every host.
        if (getActivity() instanceof CircleActivity) {
            adjustTopPadding();
        }
        setLoading(true);
    }

    @Override
    public int getLayoutId() {
        int layoutId = R.layout.fragment_recycler_view_base;
        // These three hosts get the padded layout; any other host gets the plain base layout.
        if (getActivity() instanceof MainActivity
                || getActivity() instanceof CircleTopicActivity
                || getActivity() instanceof CircleActivity) {
            layoutId = R.layout.fragment_recycler_view_base_paddingtop;
        }
        return layoutId;
    }

    /**
     * setLoading and loadPage call these fetches and createAdapter through this, so an override
     * changes the endpoint and adapter used by both.
     */
    protected Observable<TopicPostList> fetchList(boolean onlyTopPost) {
        return ApiClient.getInstance().getCommunityApi().getChatList();
    }

    protected Observable<TopicPostList> fetchListByKey(String key) {
        return ApiClient.getInstance().getCommunityApi().getMoreChatList(key);
    }

    /**
     * The result must be a MyCirclePlanRecyclerViewAdapter because loadPage and the advert
     * callback cast the recycler's adapter to that type.
     */
    protected MyCirclePlanRecyclerViewAdapter createAdapter(TopicPostList topicPostList) {
        return new CircleChatRecyclerViewAdapter(topicPostList, this);
    }

    @Override
    public void setLoading(boolean onlyTopPost) {
        // Each call sets a new adapter rather than adding to the old one, so a reload drops items
        // appended earlier by loadPage.
        this.fetchList(onlyTopPost).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<TopicPostList>() {
            @Override
            public void onNext(TopicPostList topicPostList) {
                showResult(topicPostList);
            }

            @Override
            public void onStart() {
                setRefreshingSafely(true);
                super.onStart();
            }

            @Override
            public void onCompleted() {
                setRefreshingSafely(false);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                setRefreshingSafely(false);
            }

            public void showResult(TopicPostList topicPostList) {
                recyclerView.setAdapter(createAdapter(topicPostList));
                // The advert request starts only after the new adapter is set, so its callback can
                // cast the recycler's adapter and pass the advert to it.
                if (getActivity() instanceof MainActivity) {
                    ApiClient
                            .getInstance().getSettingApi()
                            .getAdvert(CommonUtils.getUmengChannel(MyApplication.appContext),
                                    MyApplication.channelKey,"quanzi")
                            .enqueue(new ResponseCallback<AdvertInfo>() {
                                @Override
                                protected void responseSuccessful(Response<AdvertInfo> response) {
                                    super.responseSuccessful(response);
                                    ((MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter()).setAdvert(response.body());
                                }
                            });
                }
            }
        });
    }

    @Override
    public void loadPage(boolean setEndless) {
        // The current adapter's last id is the key for the next page, so loadPage needs setLoading
        // to have set an adapter first.
        MyCirclePlanRecyclerViewAdapter adapter = (MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter();
        this.fetchListByKey(adapter.getLastId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TopicPostList>() {
                    @Override
                    public void onNext(TopicPostList topicPostList) {
                        updateList(topicPostList);
                    }

                    @Override
                    public void onStart() {
                        setRefreshingSafely(true);
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        setRefreshingSafely(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        setRefreshingSafely(false);
                    }

                    public void updateList(TopicPostList topicPostList) {
                        // nextPage is stored from the response before its items are appended to
                        // the existing adapter.
                        nextPage = topicPostList.getResidue();
                        adapter.addItems(topicPostList.getList());
                    }
                });
    }

    /**
     * Both events reload the first page on the main thread, replacing the adapter.
     */
    public void onEventMainThread(PlaceholderItem event) {
        setLoading(true);
    }

    public void onEventMainThread(PostDraft postDraft) {
        setLoading(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
