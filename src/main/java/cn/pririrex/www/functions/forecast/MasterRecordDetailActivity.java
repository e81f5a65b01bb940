/*
 * Shows one master record's detail as a single-page list. The first-page call fetches the record
 * by the "id" intent extra. handleData sets the toolbar title and appends the returned items to
 * the adapter. No next-page call exists and hasMoreData returns false, so nothing further loads.
 * onCreate wires the adapter's follow button: logged-out users are sent to login; otherwise a
 * follow toggle is sent, and on status 0 the user header item's follow flag is flipped, its
 * visible row is rebound and the new state is posted on the EventBus.
 */
package cn.pririrex.www.functions.forecast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.api.ApiClient;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.b.ApiResult;
import cn.pririrex.www.entities.b.MemberDetailItems;
import cn.pririrex.www.entities.b.RankingItem;
import cn.pririrex.www.events.FlagHolder;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MasterRecordDetailActivity extends SwipeRefreshActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_recyclerview_toolbar;
    }

    /**
     * The adapter starts without items; rows are only added later by handleData.
     */
    public MasterRecordDetailActivityAdapter createRecordAdapter() {
        return new MasterRecordDetailActivityAdapter(null);
    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createRecordAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    @Override
    public Call<ApiResult<MemberDetailItems>> getFirstPageCall() {
        // The record id comes from getRecordId and is 0 when the intent carries no "id" extra.
        return ApiClient.getInstance().getDarenApi().getMasterRecordDetail(getRecordId());
    }

    @Override
    public Call<ApiResult<MemberDetailItems>> getNextPageCall() {
        // With no next-page request and hasMoreData returning false, the whole record loads as one
        // page.
        return null;
    }

    @Override
    public void handleData(Response headers, boolean isLoadingMore) {
        // A null model leaves the title and list untouched; the body is cast on each use, on the
        // assumption that it came from getFirstPageCall.
        if (((ApiResult<MemberDetailItems>) headers.body()).getModel() != null) {
            setToolbarTitle(((ApiResult<MemberDetailItems>) headers.body()).getModel().getToolbarTitle());
            ((MasterRecordDetailActivityAdapter) adapter).addData(((ApiResult<MemberDetailItems>) headers.body()).getModel().getItemList());
        }
    }

    @Override
    public boolean hasMoreData(Response headers) {
        return false;
    }

    @Override
    protected boolean isLoadEndGone() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title starts empty and is replaced in handleData once the record arrives.
        setupToolbar("", null, 0, true, R.id.root);
        ((MasterRecordDetailActivityAdapter) adapter).setClickListener(view -> {
            // The login check runs before any request, so a toggle is only sent for a logged-in
            // user.
            if (!StateManager.getInstance().isLoggedIn()) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            } else {
                // The view is the follow button, whose tag holds the member id set in
                // bindFollowButton.
                ApiClient.getInstance().getDarenApi().toggleFollow((String) view.getTag()).enqueue(new ResponseCallback<ApiResult>() {
                    @Override
                    protected void responseSuccessful(Response<ApiResult> headers) {
                        super.responseSuccessful(headers);
                        if (headers.body().getStatus() == 0) {
                            // index starts after the header views so it matches each data item's
                            // layout position as the loop advances; with one header, the third
                            // data item sits at position 3.
                            int index = ((MasterRecordDetailActivityAdapter) adapter).getHeaderLayoutCount();
                            for (MultiItemEntity entity : (java.util.List<MultiItemEntity>) ((MasterRecordDetailActivityAdapter) adapter).getData()) {
                                // 10001 is the user header item type
                                if (entity.getItemType() == 10001) {
                                    RankingItem userItem = (RankingItem) entity;
                                    // The flag is flipped locally instead of reloading, relying on
                                    // status 0 meaning the server toggled it.
                                    userItem.setIsfollow(!userItem.isFollow());
                                    // The holder is null when the row is off screen; the flipped
                                    // flag then shows the next time bindUser runs for it.
                                    BaseViewHolder holder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
                                    if (holder != null) {
                                        ((MasterRecordDetailActivityAdapter) adapter).bindFollowButton(holder, userItem);
                                    }
                                    // Subscribers receive the new follow state, not the old one,
                                    // because the flip happened above.
                                    EventBus.getDefault().post(new FlagHolder(userItem.isFollow()));
                                    // Only the first user header item in the list is updated.
                                    break;
                                }
                                index++;
                            }
                        } else if (StringUtils.isNotEmpty(headers.body().getMsg())) {
                            ToastUtils.show(MasterRecordDetailActivity.this, headers.body().getMsg());
                        }
                    }
                });
            }
        });
    }

    private int getRecordId() {
        return getIntent() != null ? getIntent().getIntExtra("id", 0) : 0;
    }
}
