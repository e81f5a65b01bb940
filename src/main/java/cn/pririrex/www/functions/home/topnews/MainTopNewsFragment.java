/*
 * Hosts the home headline feed: it requests pages, merges them into a MainTopNewsAdapter and keeps
 * live match scores current. processResponse caches the first response and hands each page to
 * populateList. The refreshFlag it sent decides there whether the page replaces the list or is
 * prepended, along with recommendations, a prompt row and a separator. The first response is
 * stored in preferences, and bindEmptyClick falls back to that cache when it exists. Match cards
 * collected from responses feed a 10-second Handler loop that polls live scores. The loop is
 * stopped in onPause and restarted in onResume. EventBus events change subscription marks or force
 * a full reload.
 */
package cn.pririrex.www.functions.home.topnews;

import app.api.ApiClient;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pririrex.www.entities.LiveMatch;
import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.entities.home.BannerItem;
import cn.pririrex.www.entities.home.MainNewsListModel;
import cn.pririrex.www.entities.home.NewsItem;
import cn.pririrex.www.entities.home.PromptItem;
import cn.pririrex.www.entities.home.SeparatorItem;
import cn.pririrex.www.events.IndexHolder;
import cn.pririrex.www.events.MatchChangedEvent;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.listener.OnRefreshClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainTopNewsFragment extends SwipeRefreshFragment
{
    public static long autoRefreshInterval = 900000L;

    /**
     * Sent as the "refresh" parameter. 1 makes populateList replace the list; processResponse then
     * sets it to 0 so later pulls prepend. The index-1 event sets it back to 1.
     */
    private int refreshFlag = 1;
    /**
     * Index of the separator that the last pull-down refresh appended; the next refresh removes
     * the row at this index first.
     */
    private int insertedCount = 0;
    /**
     * Recommendation list from the latest response. When the next refresh runs, populateList
     * removes that many rows from the head and reinserts this list before new items.
     */
    private List<NewsItem> recommendItems = new ArrayList<>();
    private Animation hintAnimation;

    private Handler refreshHandler;
    private Runnable refreshRunnable;
    /**
     * Delay between score polls, in milliseconds: 10 seconds.
     */
    private final long refreshDelay = 10000;

    /**
     * One {type, matchId} object per card seen in responses, sent as "list" in each score poll.
     */
    private JsonArray matchCards;

    public MainTopNewsFragment(){

    }

    @Override
    protected boolean keepExistingData()
    {
        return true;
    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_top;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        EventBus.getDefault().register(this);

        hintAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_scale_in);
        hintAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The hint is visible only while the scale animation runs.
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

        refreshHandler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                refreshMatchScores();
                refreshHandler.postDelayed(this, refreshDelay);
            }
        };
        // Starts the score-polling loop; each run reposts itself, so it continues until onPause
        // removes it.
        refreshHandler.postDelayed(refreshRunnable, refreshDelay);

        matchCards = new JsonArray();
    }

    private boolean firstLoad = true;
    private final String cacheKey = "cacheKey";

    public MainTopNewsAdapter buildAdapter()
    {
        MainTopNewsAdapter adapter = new MainTopNewsAdapter(new ArrayList<MultiItemEntity>(), getActivity());
        adapter.setOnRefreshClickListener(new OnRefreshClickListener() {
            @Override
            public void onRefreshClick() {
                // Scrolls to the top first, then refreshes after 500 ms.
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                },500);
            }
        });

        return adapter;
    }

    @Override
    public Call<MainNewsListModel> createRequest()
    {
        return buildRequest();
    }

    @Override
    public Call<MainNewsListModel> createLoadMoreRequest()
    {
        return buildRequest();
    }

    private Call<MainNewsListModel> buildRequest()
    {

        JsonObject json = new JsonObject();
        json.addProperty("refresh", refreshFlag);
        // The request carries the refresh flag and a device id.
        json.addProperty("imei", CommonUtils.getDeviceId2(getAppContext()));
        return ApiClient.getInstance().getArsApi().getMainNewsList(json);

    }

    @Override
    public void processResponse(Response response, boolean isRefreshed){
        // Only the first response is cached; bindEmptyClick later restores it.
        if(firstLoad){
            String json = new Gson().toJson(response.body());
            PrefUtils.putString(getAppContext(), cacheKey, json);
        }
        populateList(isRefreshed, (MainNewsListModel) response.body(),false);
        // Must follow populateList, which still needs the value this request was sent with.
        refreshFlag = 0;
        firstLoad = false;
        // Replaced after populateList has run, so the removal and reinsertion there used the
        // previous response's list.
        if(response.body() != null && ((MainNewsListModel) response.body()).getRecommend() != null){
            recommendItems = ((MainNewsListModel) response.body()).getRecommend();
        }
    }

    private void populateList(boolean isRefreshed, MainNewsListModel model, boolean isCached) {
        if(firstLoad){
            // On the first load the list is emptied before anything is merged, including when the
            // data comes from the cache.
            adapter.getData().clear();
        }

        List<MultiItemEntity> datas = model.getItemList();

        if(isRefreshed){
            if(insertedCount > 0){
                // Removes the separator the previous refresh appended. With no recorded position,
                // a trailing SeparatorItem is removed instead.
                adapter.remove(insertedCount);
            }else{
                if(adapter.getData().size() > 0 && adapter.getData().get(adapter.getData().size()-1) instanceof SeparatorItem){
                    adapter.remove(adapter.getData().size()-1);
                }
            }

            if(!firstLoad){
                // Separates this batch from older rows; the first load has nothing below it.
                datas.add(new SeparatorItem());
            }

            if(refreshFlag == 0){
                //下拉，去除旧的推荐列表，添加新的推荐列表
                if(adapter.getData().size() > 0){
                    // Head order after a refresh is banner, prompt, divider, recommendations, new
                    // items. The old prompt, divider and recommendations are removed from index 0
                    // until the banner can be put back at the front.
                    if(adapter.getData().get(0) instanceof BannerItem){
                        BannerItem bannerItem = ((BannerItem) adapter.getData().get(0));
                        adapter.remove(0);
                        if(adapter.getData().get(0) instanceof PromptItem){
                            adapter.remove(0);
                        }
                        if(adapter.getData().get(0) instanceof DividerItem){
                            adapter.remove(0);
                        }
                        if(recommendItems.size() > 0){
                            //去除之前的数据
                            for(int i=0;i<recommendItems.size();i++){
                                adapter.remove(0);
                            }
                        }
                        // What goes back at the head is the BannerItem itself.
                        adapter.addData(0,bannerItem);
                    }else{
                        if(adapter.getData().get(0) instanceof PromptItem){
                            adapter.remove(0);
                        }
                        if(recommendItems.size() > 0){
                            //去除之前的数据
                            for(int i=0;i<recommendItems.size();i++){
                                adapter.remove(0);
                            }
                        }
                    }
                }


                if(recommendItems.size() > 0){
                    datas.addAll(0,recommendItems);
                }

                // The prompt row is left out while AdConfigManager reports the app as under check.
                if (!AdConfigManager.getInstance().isUnderCheck(getAppContext())) {
                    datas.add(0, new PromptItem());
                }

                //刷新操作
                adapter.addData(0,datas);

            }else{
                adapter.replaceData(datas);
            }

            if(!firstLoad  && ! isCached){
                // Points at the separator just inserted: with prompt, 2 recommendations, 5 items
                // and a separator, 9 rows go in and insertedCount is 8. The cached path skips this
                // and does not scroll.
                insertedCount = datas.size() - 1;
                recyclerView.scrollToPosition(0);
            }

            if(!isCached){

                // Cached data shows no hint.
                query.id(R.id.newRecommendationsHint).text("为你推荐" + model.getItemList().size()+"条新内容").getView().startAnimation(hintAnimation);
            }

            // Appended to the shared array, so every card from every refresh takes part in later
            // score polls.
            if(model.getCards() != null && model.getCards().size() > 0){
                for(int i=0;i<model.getCards().size();i++){
                    MainNewsListModel.CardItemModel item = model.getCards().get(i);
                    JsonObject object = new JsonObject();
                    object.addProperty("type", item.getType());
                    object.addProperty("matchId", item.getModel().getMatchId());
                    matchCards.add(object);
                }
            }
        }else{
            //加载更多
            adapter.addData(model.getItemList());

        }
    }

    @Override
    public boolean hasNextPage(Response rsp){
        // Always reports another page, so load-more keeps requesting.
        return true;
    }

    /**
     * Runs on the main thread by EventBus naming. Any failure, such as a card without a model, is
     * printed rather than thrown.
     */
    public void onEventMainThread(MatchChangedEvent e) {
        try {
            ((MainTopNewsAdapter) adapter).updateMark(e.getCard().getModel().getMatchId(), e.getCard().getModel().isMark());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onEventMainThread(IndexHolder i){
        // Only index 1 triggers a full reload (flag 1, so the list is replaced).
        if(i != null && 1 == i.getIndex()){
            recyclerView.scrollToPosition(0);
            refreshFlag = 1;
            refreshData();
        }

    }

    @Override
    public  void bindEmptyClick(boolean isRefreshed) {
        String json = PrefUtils.getString(getAppContext(), cacheKey, "");
        // An empty cache falls through to the superclass behaviour. Otherwise the cached model is
        // merged as a cached refresh: no separator index, scroll or hint.
        if(json.length() == 0){
            super.bindEmptyClick(isRefreshed);
        }else{
            populateList(true, new Gson().fromJson(json,MainNewsListModel.class),true);
        }
    }

    private void refreshMatchScores(){
        // With no cards collected, nothing is requested and only a log line is written.
        if(matchCards.size() > 0) {
            JsonObject obj = new JsonObject();
            obj.add("list",matchCards);

            ApiClient.getInstance().getLiveSignalApi().getLiveCardsData(obj).enqueue(new ResponseCallback<List<LiveMatch>>(){
                @Override
                protected void responseSuccessful(Response<List<LiveMatch>> response) {
                    super.responseSuccessful(response);

                    if(adapter.getData() != null && adapter.getData().size() > 0){
                        // Each LiveMatch row is compared against every returned match by
                        // case-insensitive id. Matching rows copy score, state and display state
                        // and are redrawn one by one.
                        for(int i=0;i<adapter.getData().size(); i++){
                            MultiItemEntity myMatchItem = (MultiItemEntity) adapter.getData().get(i);

                            LiveMatch myMatch = null;
                            if (myMatchItem instanceof LiveMatch) {
                                myMatch = (LiveMatch) myMatchItem;
                            }else {
                                continue;
                            }

                            for(int j=0; j<response.body().size();j++){
                                LiveMatch match = response.body().get(j);
                                if(match.getMatchId().equalsIgnoreCase(myMatch.getMatchId())){
                                    // indexOf finds the first equal row, which is i unless an
                                    // earlier row is equal to it.
                                    int position = adapter.getData().indexOf(myMatchItem);

                                    myMatch.setHomeScore(match.getHomeScore());
                                    myMatch.setGuestScore(match.getGuestScore());
                                    myMatch.setMatchState(match.getMatchState());

                                    myMatch.setDisplayState(match.getDisplayState());
                                    adapter.getData().set(position,myMatch);

                                    adapter.notifyItemChanged(position);
                                }
                            }

                        }

                    }
                }
            });
        }else {
            Log.d("getLiveCardsData", "没有比赛");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (refreshHandler != null)
        {
            // Stops polling while the fragment is not visible.
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (refreshHandler != null)
        {
            // Removing first keeps a resume from running two polling chains at once.
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.postDelayed(refreshRunnable, refreshDelay);
        }
    }
}
