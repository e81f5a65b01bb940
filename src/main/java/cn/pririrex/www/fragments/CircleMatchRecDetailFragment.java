/*
 * Shows the posts recommended for one match, taken from the Serializable info extra of the host
 * activity's intent. setLoading fetches the posts for that match's issue and sets an adapter that
 * pairs them with the match itself. loadPage fetches the posts after the adapter's last id and
 * appends them. Pull to refresh is disabled, and request errors go to DialogUtils.handleHttpError.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.pririrex.www.adapters.CircleMatchRecAdapter;
import cn.pririrex.www.entities.CircleMatchRecInfo;
import cn.pririrex.www.entities.TopicPostList;
import cn.pririrex.www.utils.DialogUtils;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleMatchRecDetailFragment extends RecyclerViewBaseFragment {

    private CircleMatchRecInfo matchInfo;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // matchInfo must be read before setLoading because both requests use its issue; by this
        // callback the activity and its intent are available.
        matchInfo = (CircleMatchRecInfo) getActivity().getIntent().getSerializableExtra("info");
        setLoading(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pull to refresh is off; the first load is started from onActivityCreated instead.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base_paddingtop;
    }

    @Override
    public void setLoading(boolean b) {
        ApiClient
                .getInstance().getCommunityApi().getMatchRecPosts(matchInfo.getIssue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TopicPostList>() {
                    @Override
                    public void onNext(TopicPostList topicPostList) {
                        showResult(topicPostList);
                    }

                    @Override
                    public void onStart() {
                        setRefreshingSafely(true);
                    }

                    @Override
                    public void onCompleted() {
                        setRefreshingSafely(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setRefreshingSafely(false);
                        DialogUtils.handleHttpError(e);
                    }

                    public void showResult(TopicPostList topicPostList) {
                        // The single match is wrapped in a one-element list, the form in which
                        // CircleMatchRecAdapter takes it here.
                        List<CircleMatchRecInfo> matchInfoList = new ArrayList<>();
                        matchInfoList.add(matchInfo);
                        // Skipped when the fragment has lost its activity by the time the response
                        // arrives, since the type comes from the activity's intent, defaulting to
                        // 0.
                        if (getActivity() != null) {
                            int type = getActivity().getIntent().getIntExtra("type", 0);
                            recyclerView.setAdapter(new CircleMatchRecAdapter(topicPostList.getList(), matchInfoList, type));
                            // A null or empty first page turns off load more for this list.
                            if (topicPostList.getList() == null || topicPostList.getList().isEmpty()) {
                                setLoadMoreEnabled(false);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadPage(boolean setEndless) {
        // Paging needs the adapter set by showResult; its last id plus the match issue select the
        // next batch, which is appended.
        CircleMatchRecAdapter adapter = (CircleMatchRecAdapter) recyclerView.getAdapter();
        ApiClient.getInstance().getCommunityApi()
                .getMoreMatchRecPosts(matchInfo.getIssue(), adapter.getLastId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TopicPostList>() {
                    @Override
                    public void onNext(TopicPostList topicPostList) {
                        appendList(topicPostList);
                    }

                    @Override
                    public void onStart() {
                        setRefreshingSafely(true);
                    }

                    @Override
                    public void onCompleted() {
                        setRefreshingSafely(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setRefreshingSafely(false);
                        DialogUtils.handleHttpError(e);
                    }

                    public void appendList(TopicPostList topicPostList) {
                        adapter.addItems(topicPostList.getList());
                    }
                });
    }
}
