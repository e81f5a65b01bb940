/*
 * Base for the soccer and basketball recommendation lists, each of which loads a single page of
 * matches that can be filtered by league. On a refresh, processResponse first stores the refreshed
 * league list in preferences. It then adds the items built from the feed with the current
 * selectedLeagues, plus an advert banner when one is fetched. openFilter starts
 * MatchFilterActivity tagged with getPageName(). A ParamsHolder event carrying that name sets
 * selectedLeagues and refreshes, and onRefresh keeps that selection for that one refresh only. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package cn.pririrex.www.functions.home.lottery;

import app.api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.BannerItem;
import cn.pririrex.www.entities.home.ListWrapper;
import cn.pririrex.www.entities.home.MatchScheduleFeed;
import cn.pririrex.www.entities.matchlive.MatchLiveInfo;
import cn.pririrex.www.events.ParamsHolder;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;
import com.oubowu.stickyitemdecoration.StickyItemDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class MainCompetitionLotteryFragment<T extends MatchLiveInfo> extends SwipeRefreshFragment {

    /**
     * Maps league names to flags. Null means no current selection, and openFilter then starts from
     * the saved league list.
     */
    protected HashMap<String, Boolean> selectedLeagues;
    /**
     * Set only by a matching filter event, so that the next onRefresh keeps selectedLeagues;
     * onRefresh clears it again.
     */
    private boolean hasFilterResult = false;
    /**
     * True when AdConfigManager reports the app as under check. The refresh path then adds items
     * without requesting an advert.
     */
    private boolean hasAdvertConfig = false;

    /**
     * Together with hasNextPage returning false, this makes the list a single page with no
     * load-more.
     */
    @Override
    protected boolean isLoadMoreEnd() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycler_view_lottery_jc_forecast;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets filter events reach onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        hasAdvertConfig = AdConfigManager.getInstance().isUnderCheck(getAppContext());
        StickyHeadContainer stickyHeadContainer = (StickyHeadContainer) query.id(R.id.shc).getView();
        final TextView headerTv = (TextView) stickyHeadContainer.findViewById(R.id.tv_header);

        // 1.设置悬停头部数据的回调
        stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                try {
                    if (adapter.getItem(position) instanceof ActiveItem) {
                        ActiveItem currentItem = (ActiveItem) adapter.getItem(position);
                        headerTv.setText(currentItem.getName());
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        stickyHeadContainer.findViewById(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                MobclickAgent.onEvent(context, "SptTab_Icon1");
                // defaultLive is 0 for the football subclass and 1 otherwise, matching the header
                // rows in the adapter.
                context.startActivity(new Intent(context, MatchRecommendActivity.class).putExtra("defaultLive",
                        MainCompetitionLotteryFragment.this instanceof FootballRecommendFragment ? 0 : 1));
            }
        });

        stickyHeadContainer.findViewById(R.id.filterIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });

        // 2.设置悬停
        StickyItemDecoration decoration = new StickyItemDecoration(stickyHeadContainer, 7);
        // 7 is the header row type, the same value the adapter passes to FullSpanUtil.
        recyclerView.addItemDecoration(decoration);

        ((MainCompetitionFragmentAdapter)adapter).setFilterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });
    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return finishLoading();
    }

    public MainCompetitionFragmentAdapter finishLoading(){
        List<MultiItemEntity> data = new ArrayList<>();

        return new MainCompetitionFragmentAdapter(data);
    }

    @Override
    public Call<MatchScheduleFeed<T>> createRequest(){
        return null;
    }

    @Override
    public Call<MatchScheduleFeed<T>> createLoadMoreRequest(){
        return null;
    }

    @Override
    public void processResponse(final retrofit2.Response result, final boolean refresh){
        saveLeagueFilter(((MatchScheduleFeed) result.body()).getSchedule(), refresh);

        final boolean isSoccer = ((Object)this) instanceof FootballRecommendFragment;
        final String sportName =  isSoccer ? "football" : "basketball";
        if (refresh) {
            if (hasAdvertConfig) {
                adapter.addData(((MatchScheduleFeed<T>) result.body()).getItemList(sportName, selectedLeagues, null));
            } else {
                ApiClient.getInstance().getSettingApi().getAdvertSpace(isSoccer ? "home-lottery-football" : "home-lottery-basketball").enqueue(new ResponseCallback<AdvertInfo>() {
                    @Override
                    protected void responseSuccessful(Response<AdvertInfo> response) {
                        AdvertInfo.Content advertContent = response.body() != null ? response.body().getContent() : null;
                        BannerItem bannerItem = null;
                        if (advertContent != null) {
                            // A banner is built whenever content exists, even if its image is
                            // empty.
                            bannerItem = new BannerItem();
                            bannerItem.setImage(advertContent.getImage());
                            bannerItem.setApp(advertContent.getApp());
                        }
                        adapter.addData(((MatchScheduleFeed<T>) result.body()).getItemList(sportName, selectedLeagues, bannerItem));
                    }

                    @Override
                    protected void responseFail(Response<AdvertInfo> response) {
                        adapter.addData(((MatchScheduleFeed<T>) result.body()).getItemList(sportName, selectedLeagues, null));
                    }

                    @Override
                    public void onFailure(Call<AdvertInfo> call, Throwable t) {
                        adapter.addData(((MatchScheduleFeed<T>) result.body()).getItemList(sportName, selectedLeagues, null));
                    }
                });
            }
        } else {
            // Non-refresh responses never get a banner.
            adapter.addData(((MatchScheduleFeed<T>) result.body()).getItemList(sportName, selectedLeagues, null));
        }
    }


    @Override
    public boolean hasNextPage(retrofit2.Response response){
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // 3.设置布局管理器
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainCompetitionLotteryFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainCompetitionLotteryFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        if (!hasFilterResult) {
            selectedLeagues = null;//不保留原筛选
        }
        hasFilterResult = false;
        super.onRefresh();
    }

    /**
     * Only events whose name equals getPageName() are taken; that is the same value openFilter
     * sends as actionFrom. This way the football and basketball pages ignore each other's results.
     */
    public void onEventMainThread(ParamsHolder holder) {
        if (getPageName().equals(holder.getName())) {
            selectedLeagues = holder.getParams();
            hasFilterResult = true;
            onRefresh();
        }
    }

    /**
     * True only when the adapter exists and holds at least one item.
     */
    public boolean hasData() {
        return null != adapter && null != adapter.getData() && adapter.getData().size() > 0;
    }

    protected abstract String getPageName();

    /**
     * Builds the map handed to MatchFilterActivity. With no current selection, it marks each
     * league in the saved string as true. split treats ",;" as a literal two-character separator,
     * so "A,;B" gives {A=true, B=true}. With a selection, a copy of selectedLeagues is sent
     * instead.
     */
    protected void openFilter() {
        HashMap<String, Boolean> matchMap = new HashMap<>();
        if(null==selectedLeagues){
            String originFilter = PrefUtils.getLeagueFilter(getActivity(), getStatType());
            if(StringUtils.isNotEmpty(originFilter)){
                String[] matchCates = originFilter.split(",;");
                if(null!=matchCates&&matchCates.length>0){
                    for (String k : matchCates) {
                        if (StringUtils.isNotEmpty(k)&&!matchMap.containsKey(k)) {
                            matchMap.put(k, true);
                        }
                    }
                }
            }
        }else{
            matchMap.clear();
            matchMap.putAll(selectedLeagues);
        }


        Bundle bundle  = new Bundle();
        bundle.putSerializable("matchList", matchMap);
        // The activity is told the sport by subclass, and actionFrom lets the reply be matched
        // back to this page.
        bundle.putBoolean("isSoccer",this instanceof FootballRecommendFragment );
        bundle.putString("actionFrom", getPageName());
        Intent intent = new Intent(getActivity(), MatchFilterActivity.class).putExtras(bundle);
        startActivity(intent);
    }

    protected abstract String getStatType();

    /**
     * Runs only on refresh. It collects each distinct non-empty league across all groups in
     * first-seen order, joined by ",;". It writes the result under getStatType() only when it
     * differs from the saved value. Example: leagues A, A, B give ",;A", then the second A is
     * skipped, then ",;A,;B", and the leading separator is cut to leave "A,;B". No matches give
     * "", which replaces any saved list.
     */
    protected void saveLeagueFilter(List<ListWrapper<T>> data, boolean refresh) {
        if (!refresh) {
            return;
        }

        try {
            String originFilter = PrefUtils.getLeagueFilter(getActivity(), getStatType());
            String nextFilter = "";

            if (null != data && data.size() > 0) {
                for (ListWrapper<T> wrapper : data) {
                    if (null != wrapper && null != wrapper.getList() && wrapper.getList().size() > 0) {
                        List<T> tList = wrapper.getList();
                        for (T t : tList) {

                            // The test matches whole entries between separators, so a league "A"
                            // is still added after "AB". A null league throws, and the catch then
                            // leaves the saved list unchanged.
                            if (!(nextFilter + ",;").contains(",;" + t.getLeague().toString() + ",;") && StringUtils.isNotEmpty(t.getLeague())) {
                                nextFilter += ",;" + t.getLeague();
                            }
                        }
                    }
                }
            }
            // Cuts the ",;" that was added before the first league.
            if (StringUtils.isNotEmpty(nextFilter) && nextFilter.length() > 2) {
                nextFilter = nextFilter.substring(2);
            }

            if (!nextFilter.equals(originFilter)) {
                PrefUtils.putLeagueFilter(getActivity(), getStatType(), nextFilter);
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
