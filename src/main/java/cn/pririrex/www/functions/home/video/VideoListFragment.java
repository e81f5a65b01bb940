/*
 * Shows the home video feed in a swipe-to-refresh list. Refresh and load-more both post the same
 * JSON body, and each response goes to updateList, which replaces the list, prepends new items
 * above a tappable marker row, or appends a page. The first response is saved to preferences as
 * JSON, and bindEmptyClick replays it instead of showing the empty view. refreshMode starts at 1,
 * drops to 0 after every response and returns to 1 only on the tab event, so refreshes from the
 * marker row prepend rather than replace.
 */
package cn.pririrex.www.functions.home.video;

import app.api.ApiClient;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import cn.pririrex.www.events.IndexHolder;
import cn.pririrex.www.listener.OnRefreshClickListener;
import cn.pririrex.www.listener.OnShareClickListener;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.home.RecommendFeed;
import cn.pririrex.www.entities.home.VideoNewsItem;
import cn.pririrex.www.entities.ItemTypeEntity;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.SharePopUpView;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 首页-》视频资讯列表
 */

public class VideoListFragment extends SwipeRefreshFragment<RecommendFeed, BaseMultiItemQuickAdapter> {


    /**
     * Preferences key under which processResponse stores the first feed response as Gson JSON and
     * bindEmptyClick reads it back.
     */
    private final String cacheKey = "cacheKey_videList";
    /**
     * 首页缓存两分钟;
     */
    public static long cacheDurationMs =  2 * 60 * 1000;


    /**
     * Sent as the request's refresh flag and checked in updateList: 1 replaces the whole list, 0
     * prepends new items to what is already shown.
     */
    private int refreshMode = 1 ;

    //新推荐的位置
    private int recommendPosition =0 ;

    /**
     * Recommendations from a response; processResponse stores them after updateList has run, so a
     * refresh in mode 0 prepends the list received by the previous response, not the current one.
     */
    private List<VideoNewsItem> recommendList =  new ArrayList<>();
    private SharePopUpView sharePopUpView;
    /**
     * True until the first response is processed; while true, updateList clears the adapter first
     * and adds no marker row, and processResponse caches the body.
     */
    private boolean firstLoad = true; //初始加载


    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createAdapter10();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }


    private Animation hintAnimation;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        WeakReference<Activity> weakReference = new WeakReference<>(getActivity());
        sharePopUpView = new SharePopUpView(weakReference.get());

        // The hint text view is visible only while this animation runs: the listener shows it on
        // start and hides it on end, and updateList restarts it after each non-cached refresh.
        hintAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_scale_in);
        hintAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                query.id(R.id.newRecommendationsHint).visibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                query.id(R.id.newRecommendationsHint).visibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        EventBus.getDefault().register(this);
    }

    public VideoListFragmentAdapter createAdapter10() {

        VideoListFragmentAdapter adapter = new VideoListFragmentAdapter(getActivity(), null);
        adapter.setShareListener(new OnShareClickListener() {
            @Override
            public void onShareClick(AppEntity app, String title, String url) {

                // Share text comes from the item's app arguments when present: item1 to item3
                // override title, description and URL, each falling back to the item's own value
                // when empty, and item4 is the cover image the adapter copied in bindVideo.
                // Without arguments the share type is browser with a fixed description and no
                // image.
                AppEntity.ArgumentsEntity arg = null;
                if (app != null) {
                    arg = app.getArguments();
                }

                ShareInfo info = new ShareInfo();
                if (arg != null) {
                    info.setType(app.getType());

                    info.setmTitle(StringUtils.isEmpty(arg.getItem1()) ? title : arg.getItem1());
                    info.setmDescription(StringUtils.isEmpty(arg.getItem2()) ? "分享来自" + getString(R.string.app_name) : arg.getItem2());
                    info.setPutUrl(StringUtils.isEmpty(arg.getItem3()) ? url : arg.getItem3());
                    info.setImage(arg.getItem4());
                } else {
                    info.setType("browser");
                    info.setmTitle(title);
                    info.setmDescription("分享来自" + getString(R.string.app_name));
                    info.setPutUrl(url);
                }

                sharePopUpView.setShareViewInfo(info);
                sharePopUpView.show(R.id.root);
            }
        });

        // Tapping the marker row refreshes with the current refreshMode, which is 0 after any
        // response, so new items are prepended above the old ones.
        adapter.setRefreshListener(new OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                recyclerView.smoothScrollToPosition(0);
                //延迟执行加载数据操作,平滑置顶后在进行加载数据操作
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshData();
                    }
                }, 500);

            }
        });

        return adapter;
    }

    @Override
    public Call<RecommendFeed> createRequest() {
        return buildRequest();
    }

    @Override
    public Call<RecommendFeed> createLoadMoreRequest() {
        return buildRequest();
    }

    /**
     * The body holds only the refresh flag and the device id, so a load-more request differs from
     * a refresh only when refreshMode has changed.
     */
    private Call<RecommendFeed> buildRequest() {
        JsonObject json = new JsonObject();
        json.addProperty("refresh", refreshMode);
        json.addProperty("imei", CommonUtils.getDeviceId2(getAppContext()));

        Call<RecommendFeed> call = ApiClient.getInstance().getArsApi().getVideoFeed(json);
        return call;
    }


    @Override
    public void processResponse(Response<RecommendFeed> response, boolean refresh) {
        // Only the first response of this fragment instance is written, so bindEmptyClick replays
        // that feed rather than the newest one.
        if (firstLoad) {
            String json = new Gson().toJson(response.body());
            PrefUtils.putString(getAppContext(), cacheKey, json);
        }
        updateList(refresh, response.body(), false);
        refreshMode = 0;
        firstLoad = false;
        if (response.body() != null && response.body().getRecommend() != null) {
            recommendList = response.body().getRecommend();
        }
    }


    /**
     * fromCache is true only when replaying the stored JSON; it skips the scroll to top, the
     * marker position update and the hint animation.
     */
    private void updateList(boolean refresh, RecommendFeed data, boolean fromCache) {
        if (firstLoad) {
            ((VideoListFragmentAdapter) adapter).getData().clear();
        }
        List<MultiItemEntity> list = data.getItemList();
        if (refresh) {
            // A positive recommendPosition is the index of the marker row added by the last
            // prepend, so that row is removed before a new one is added; otherwise any marker at
            // the end or the start of the list is removed.
            if (recommendPosition > 0) {
                ((VideoListFragmentAdapter) adapter).remove(recommendPosition);
            } else {
                if (((VideoListFragmentAdapter) adapter).getData().size() > 0) {
                    int lastIndex = ((VideoListFragmentAdapter) adapter).getData().size() - 1;
                    if (10002 == ((MultiItemEntity) ((VideoListFragmentAdapter) adapter).getData().get(lastIndex)).getItemType()) {
                        ((VideoListFragmentAdapter) adapter).remove(lastIndex);
                    }

                    if (10002 == ((MultiItemEntity) ((VideoListFragmentAdapter) adapter).getData().get(0)).getItemType()) {
                        ((VideoListFragmentAdapter) adapter).remove(0);
                    }
                }
            }


            // The marker row goes at the end of the new batch, so after a prepend it separates new
            // items from older ones; the first load has no older items and gets none.
            if (!firstLoad) {
                list.add(new ItemTypeEntity(10002));
            }

            // Mode 0 puts the stored recommendations in front of the batch and inserts both at
            // index 0; mode 1 replaces everything.
            if (refreshMode == 0) {
                if (recommendList.size() > 0) {
                    //为你推荐
                    list.addAll(0, recommendList);
                }
                adapter.addData(0, list);
            } else {
                adapter.replaceData(list);
            }

            if (!firstLoad && !fromCache) {
                //从最新位置开始置顶
                recommendPosition = list.size() - 1;
                recyclerView.scrollToPosition(0);
            }

            if(!fromCache){
                query.id(R.id.newRecommendationsHint).text("为你推荐" + data.getItemList().size() + "条新视频").getView().startAnimation(hintAnimation);
            }
        } else {
            // Load-more pages are appended without a marker or recommendations.
            adapter.addData(data.getItemList());
        }
    }

    @Override
    public boolean hasNextPage(Response<RecommendFeed> response) {
        // Another page is assumed while the body has any item in its list or its recommendations;
        // a null body or two empty lists ends paging.
        return response.body() != null && (
                (response.body().getList() != null && response.body().getList().size() > 0)
                        || (response.body().getRecommend() != null && response.body().getRecommend().size() > 0));
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        //设置布局管理器
        return new LinearLayoutManager(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        VideoPlayerManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void bindEmptyClick(boolean cleanLayout) {



        // With no stored JSON the base empty view is shown; otherwise the cached feed is rendered
        // as a refresh marked fromCache, so the saved items appear without scrolling or the hint.
        String json = PrefUtils.getString(getAppContext(), cacheKey, "");
        if(json.length() ==0){
            super.bindEmptyClick(cleanLayout);
        }else{
            updateList(true, new Gson().fromJson(json,RecommendFeed.class),true);
        }
    }

    @Override
    protected boolean keepExistingData() {
        return true;
    }


    /**
     * Called by EventBus on the main thread; an IndexHolder with index 2 scrolls to the top and
     * forces mode 1 so the refresh replaces the list.
     */
    public void onEventMainThread(IndexHolder holder) {
        if (holder != null && 2 == holder.getIndex()) {
            recyclerView.scrollToPosition(0);
            refreshMode = 1 ;
            refreshData();
        }
    }


}
