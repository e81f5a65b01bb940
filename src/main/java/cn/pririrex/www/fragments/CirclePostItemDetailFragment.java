/*
 * Shows one post with its comments, starting from the post passed in the activity intent under
 * "info". If that object is a message item, the fragment first fetches the full post (a plan post
 * for type 1), writes it back into the intent, tells the InfoCallback listener, and then loads;
 * otherwise it loads at once. Loading sets a new CirclePostDetailRecyclerViewAdapter over the
 * first page of comments, and loadPage appends further pages. loadAuthorFocus asks for the
 * author's follow state, stores it on postInfo and rebinds row 0, which is where the adapter's
 * follow tag reads it.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.content.Context;
import android.os.Bundle;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleMessageInfos;
import cn.pririrex.www.entities.CirclePostCommentPage;
import cn.pririrex.www.entities.CircleUserInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CirclePostItemDetailFragment extends RecyclerViewBaseFragment {
    /**
     * Null until onAttach reads it, and replaced by the fetched post in subscribePost. The adapter
     * is built with this same object, so focus changes made here show in its post row.
     */
    private CircleBasePostItemInfo postInfo;
    private InfoCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Expects the host activity's intent to carry the post as a Serializable "info" extra. If
        // the extra is missing, postInfo stays null and setLoading then does nothing.
        postInfo = (CircleBasePostItemInfo)getActivity().getIntent().getSerializableExtra("info");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle data) {
        // Set before super.initData, so the base setup can already see this divider width.
        this.dividerWidth = 1.0;
        super.initData(data);

        if (this.postInfo instanceof CircleMessageInfos.CircleMessageItemInfo) {
            CircleMessageInfos.CircleMessageItemInfo messageInfo = (CircleMessageInfos.CircleMessageItemInfo)this.postInfo;
            // postType 1 is fetched as a plan post; every other value is fetched as an ordinary
            // post.
            switch (messageInfo.getPostType()) {
                case 1:
                    subscribePost(ApiClient.getInstance().getCommunityApi().getPlanPost(messageInfo.getPostId()));
                    break;
                default:
                    subscribePost(ApiClient.getInstance().getCommunityApi().getPost(messageInfo.getPostId()));
            }
        } else {
            setLoading(true);
            // Runs right away when postInfo is already the full post.
            loadAuthorFocus();
        }

    }

    private void subscribePost(Observable<CircleBasePostItemInfo> observable) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<CircleBasePostItemInfo>() {
            @Override
            public void onNext(CircleBasePostItemInfo circleBasePostItemInfo) {
                postInfo = circleBasePostItemInfo;
                if (getActivity()!= null) {
                    // Written back into the intent so later reads of the "info" extra get the full
                    // post instead of the message item.
                    getActivity().getIntent().putExtra("info", circleBasePostItemInfo);
                }
                if (listener != null) {
                    listener.onInfoLoaded(circleBasePostItemInfo);
                }
                // Loads comments and the author's follow state now that postInfo holds the fetched post.
                setLoading(true);
                loadAuthorFocus();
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
                e.printStackTrace();
                DialogUtils.handleHttpError(e);
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_base;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The flag is not read. A null postInfo skips loading entirely.
        CircleBasePostItemInfo circleBasePostItemInfo = getPostInfo();
        if (circleBasePostItemInfo != null) {
            loadPostDetail(circleBasePostItemInfo);
        }
    }

    private void loadPostDetail(CircleBasePostItemInfo circleBasePostItemInfo) {
        ApiClient.getInstance().getCommunityApi().loadComments(circleBasePostItemInfo.get_id()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CirclePostCommentPage>() {
            @Override
            public void onNext(CirclePostCommentPage circlePostCommentPage) {
                // Read when the response arrives, so the adapter gets the current postInfo even if
                // it was replaced while the request was running.
                CircleBasePostItemInfo postInfo = getPostInfo();
                nextPage = circlePostCommentPage.getResidue();
                recyclerView.setAdapter(new CirclePostDetailRecyclerViewAdapter(circlePostCommentPage.getList(), postInfo));
            }

            @Override
            public void onStart() {
                super.onStart();
                setRefreshingSafely(true);
            }

            @Override
            public void onCompleted() {
                setRefreshingSafely(false);
            }

            @Override
            public void onError(Throwable e) {
                setRefreshingSafely(false);
                e.printStackTrace();
            }
        });
    }

    private CircleBasePostItemInfo getPostInfo() {
        CircleBasePostItemInfo circleBasePostItemInfo = postInfo;
        return circleBasePostItemInfo;
    }

    @Override
    public void loadPage(boolean refresh) {
        // Relies on loadPostDetail having set the adapter. Its first two rows are always the post
        // and the count header, so more than two rows means paging continues from getLastId;
        // otherwise the first page is requested again and appended.
        final CirclePostDetailRecyclerViewAdapter adapter = (CirclePostDetailRecyclerViewAdapter) recyclerView.getAdapter();
        CircleBasePostItemInfo circleBasePostItemInfo = getPostInfo();
        Observable<CirclePostCommentPage> apiObservable;
        if (adapter.getItemCount() > 2) {
            apiObservable = ApiClient.getInstance().getCommunityApi().loadNextComments(circleBasePostItemInfo.get_id(), adapter.getLastId());
        } else {
            apiObservable = ApiClient.getInstance().getCommunityApi().loadComments(circleBasePostItemInfo.get_id());
        }
        apiObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CirclePostCommentPage>() {
            @Override
            public void onNext(CirclePostCommentPage circlePostCommentPage) {
                nextPage = circlePostCommentPage.getResidue();
                adapter.addItems(circlePostCommentPage.getList());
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

        });
    }

    public void loadAuthorFocus() {
        // Requires a non-null postInfo. A followed author gets 1; otherwise the value is 3 when
        // the logged-in user wrote the post and 2 for anyone else, which matches the cases of the
        // adapter's follow tag.
        ApiClient.getInstance().getCircleApi().getUserInfo(postInfo.getUid()).enqueue(new ResponseCallback<CircleUserInfo>() {
            @Override
            protected void responseSuccessful(Response<CircleUserInfo> response) {
                super.responseSuccessful(response);
                if (response.body().isInterest()) {
                    postInfo.setHasFocus(1);
                } else {
                    if (StateManager.getInstance().isLoggedIn() && ((UserInfo) StateManager.getInstance().getCurrentState()).get_id().equals(postInfo.getUid())) {
                        postInfo.setHasFocus(3);
                    } else {
                        postInfo.setHasFocus(2);
                    }
                }
                // With no adapter yet there is nothing to rebind. The adapter that loadPostDetail
                // builds later reads the updated state from postInfo.
                CirclePostDetailRecyclerViewAdapter adapter = (CirclePostDetailRecyclerViewAdapter) recyclerView.getAdapter();
                if (adapter != null) adapter.notifyItemChanged(0);
            }
        });
    }

    /**
     * The callback is invoked only from subscribePost, so it fires only for posts opened from a
     * message item.
     */
    public void setListener(InfoCallback listener) {
        this.listener = listener;
    }
    public interface InfoCallback {
        void onInfoLoaded(CircleBasePostItemInfo info);
    }
}
