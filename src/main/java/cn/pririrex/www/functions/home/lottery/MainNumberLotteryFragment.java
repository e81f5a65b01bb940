/*
 * Shows the number-lottery home feed as a list: it loads home data, may first fetch recommended
 * adverts and a banner advert, then appends the built items to the adapter and works out where
 * native ads go. On refresh, onDataLoaded leads to fillData, which records the ad layout and calls
 * loadAds; the base class then asks getAdPositions and getAdPosIds for slots and ids. A Handler
 * polls match states every 30 seconds while the fragment is resumed. An EventBus subscription
 * keeps each match's mark flag in step with MatchChangedEvent posts.
 */
package cn.pririrex.www.functions.home.lottery;

import app.api.ApiClient;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cai88.common.StringUtils;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.BannerItem;
import cn.pririrex.www.entities.CardInfo;
import cn.pririrex.www.entities.HomeData;
import cn.pririrex.www.entities.LiveMatch;
import cn.pririrex.www.entities.MatchStateInfo;
import cn.pririrex.www.events.MatchChangedEvent;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshWithGdtAdBaseFragment;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainNumberLotteryFragment extends SwipeRefreshWithGdtAdBaseFragment {

    public ImageView topButton;

    private CardInfo card;

    private Handler handler;

    private Runnable refreshTask;

    /**
     * 30秒刷新
     */
    private final long refreshIntervalMs = 30 * 1000L;

    /**
     * Taken from AdConfigManager.isUnderCheck; while true, onDataLoaded skips the recommend-advert
     * query and passes a null advert.
     */
    private boolean adSwitchOn = false;
    /**
     * Last recommend result; getAdPositions drops the first or second native slot when this advert
     * already carries a first or second item.
     */
    private AdvertInfo advert;
    private HashMap<String, String[]> adSpaces;
    /**
     * Offset added to every native ad slot; stays -1 until a refresh completes in fillData.
     */
    private int firstAdIndex = -1;
    /**
     * Number of rows the slots may span; -1 or 0 makes getAdPositions fall back to the base class
     * positions.
     */
    private int adInsertCount = -1;
    private boolean hasDaren = false;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_number_lottery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Registers for onEventMainThread so match mark changes reach the adapter.
        EventBus.getDefault().register(this);

        adSwitchOn = AdConfigManager.getInstance().isUnderCheck(getHostActivity());

        topButton = (ImageView) viewFinder.find(R.id.top).getView();

        // Scrolls back to the top and hides the button; the adapter listener shows it again when
        // the user scrolls far enough down.
        topButton.setOnClickListener(view -> {
            recyclerView.smoothScrollToPosition(0);
            view.setVisibility(View.GONE);
        });

        ((MainNumberLotteryAdapter) adapter).setListener(new ScrollVisibilityListener() {
            @Override
            public void onShow() {
                topButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                topButton.setVisibility(View.GONE);
            }
        });

        handler = new Handler();
        // The task reposts itself, so polling repeats every 30 seconds until removeCallbacks is
        // called in onPause.
        refreshTask = () -> {
            refreshMatchStates();
            handler.postDelayed(refreshTask, refreshIntervalMs);
        };
        // The first poll runs 30 seconds after setup, not immediately.
        handler.postDelayed(refreshTask, refreshIntervalMs);

        adSpaces = new HashMap<>();
        // Sent as the query to queryRecommend, asking for both named spaces at once.
        adSpaces.put("spaces", new String[]{"home-lottery-digit", "home-lottery-digit-l7"});
    }

    public MainNumberLotteryAdapter newAdapter() {
        return new MainNumberLotteryAdapter(null);
    }

    @Override
    public Call<HomeData> getCardCall() {
        return ApiClient.getInstance().getDcApi().getNumberLotteryHome();
    }

    @Override
    public Call<HomeData> getMoreCall() {
        // No next-page call; hasMoreData also returns false, so only the first page is ever
        // loaded.
        return null;
    }

    @Override
    public void onDataLoaded(Response homeResponse, boolean refresh) {

        // Only a refresh with the switch off waits for the recommend query; every outcome ends in
        // fillData, and failures pass a null advert. super.onDataLoaded is called only in the
        // synchronous branch.
        if (!adSwitchOn && refresh) {
            ApiClient.getInstance().getSettingApi().queryRecommend(adSpaces).enqueue(new ResponseCallback<AdvertInfo>() {

                @Override
                public void onFailure(Call<AdvertInfo> call, Throwable t) {
                    advert = null;
                    fillData(refresh, (HomeData) homeResponse.body(), null);
                }

                @Override
                protected void responseFail(Response<AdvertInfo> response) {
                    advert = null;
                    fillData(refresh, (HomeData) homeResponse.body(), null);
                }

                @Override
                protected void responseSuccessful(Response<AdvertInfo> response) {
                    advert = response.body();
                    fillData(refresh, (HomeData) homeResponse.body(), advert);
                }
            });
        } else {
            fillData(refresh, (HomeData) homeResponse.body(), null);
            super.onDataLoaded(homeResponse, refresh);
        }
    }

    /**
     * Stores the card so polling can start, then fetches the "vipcbanner" advert. Success replaces
     * the home banners, while failure keeps whatever banners the home data had. Every outcome then
     * appends home.getNewItemList(advert) to the adapter and, on refresh, records the ad layout
     * and calls loadAds.
     */
    private void fillData(final boolean refresh, final HomeData home, AdvertInfo advert) {

        if (home != null && home.getCard() != null) {
            card = home.getCard();
        }

        ApiClient.getInstance().getSettingApi().getAdvertBySpace("vipcbanner").enqueue(new ResponseCallback<AdvertInfo>() {

            @Override
            public void onFailure(Call<AdvertInfo> call, Throwable t) {
                ((MainNumberLotteryAdapter) adapter).addData(home.getNewItemList(advert));
                if (refresh) {
                    firstAdIndex = home.getTmpFisrtIndex4Ad();
                    adInsertCount = home.getTmpInsertNewsSize();
                    // A present daren block adds one row to the span, so 10 inserted news with a
                    // daren give adInsertCount 11.
                    hasDaren = home.getDaren() != null;
                    if (adInsertCount > 0 && hasDaren) {
                        adInsertCount++;
                    }
                    MainNumberLotteryFragment.this.loadAds();
                }
            }

            @Override
            protected void responseFail(Response<AdvertInfo> response) {
                ((MainNumberLotteryAdapter) adapter).addData(home.getNewItemList(advert));
                if (refresh) {
                    firstAdIndex = home.getTmpFisrtIndex4Ad();
                    adInsertCount = home.getTmpInsertNewsSize();
                    hasDaren = home.getDaren() != null;
                    if (adInsertCount > 0 && hasDaren) {
                        adInsertCount++;
                    }
                    MainNumberLotteryFragment.this.loadAds();
                }
            }

            @Override
            protected void responseSuccessful(Response<AdvertInfo> response) {
                List<AdvertInfo.Content> list = response.body().getList();
                // An empty or null list clears the banners instead of leaving stale ones.
                if (list != null && list.size() > 0) {
                    List<BannerItem> banners = new ArrayList<>();
                    for (AdvertInfo.Content content : list) {
                        banners.add(new BannerItem(content.getImage(), content.getLink(), content.getTitle(), content.getApp()));
                    }
                    home.setBanners(banners);
                } else {
                    home.setBanners(null);
                }

                ((MainNumberLotteryAdapter) adapter).addData(home.getNewItemList(advert));
                if (refresh) {
                    firstAdIndex = home.getTmpFisrtIndex4Ad();
                    adInsertCount = home.getTmpInsertNewsSize();
                    hasDaren = home.getDaren() != null;
                    if (adInsertCount > 0 && hasDaren) {
                        adInsertCount++;
                    }
                    MainNumberLotteryFragment.this.loadAds();
                }
            }
        });
    }

    /**
     * Runs only once a card has loaded. The response carries one key; each LiveMatch whose match
     * id equals it gets the new match and display state and is redrawn.
     */
    private void refreshMatchStates() {
        if (card != null) {
            ApiClient.getInstance().getLiveSignalApi().getMatchState().enqueue(new ResponseCallback<MatchStateInfo>() {

                @Override
                public void onResponse(Call<MatchStateInfo> call, Response<MatchStateInfo> response) {
                    super.onResponse(call, response);
                    if (response != null && response.body() != null) {
                        MatchStateInfo data = response.body();
                        for (int i = 0; i < ((MainNumberLotteryAdapter) adapter).getData().size(); i++) {
                            MultiItemEntity data1 = (MultiItemEntity) ((MainNumberLotteryAdapter) adapter).getData().get(i);
                            if (data1 instanceof LiveMatch) {
                                LiveMatch match = (LiveMatch) data1;
                                if (StringUtils.isNotBlank(data.getKey()) && data.getKey().equals(match.getMatchId())) {
                                    match.setMatchState(data.getMatchState());
                                    match.setDisplayState(data.getDisplayState());
                                    // indexOf finds the first equal element, which is normally the
                                    // row at i itself.
                                    int position = ((MainNumberLotteryAdapter) adapter).getData().indexOf(data1);
                                    ((MainNumberLotteryAdapter) adapter).getData().set(position, match);
                                    ((MainNumberLotteryAdapter) adapter).notifyItemChanged(position);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 为Adapter提供此时的广告位
     */
    @Override
    protected int[] getAdPositions() {
        // Each slot is capped at adInsertCount, and a slot equal to the one before it is dropped.
        // With adInsertCount 10, a daren present and firstAdIndex 5, the slots are 3, 8, 10 and
        // 10; the result is [8, 13, 15] when no advert items exist. The first slot never adds the
        // daren offset.
        if (adInsertCount <= 0) {
            return super.getAdPositions();
        } else {
            int start = hasDaren ? 1 : 0;
            int adPosition1 = 3 > adInsertCount ? adInsertCount : 3;
            int adPosition2 = start + 7 > adInsertCount ? adInsertCount : start + 7;
            int adPosition3 = start + 13 > adInsertCount ? adInsertCount : start + 13;
            int adPosition4 = start + 19 > adInsertCount ? adInsertCount : start + 19;

            List<Integer> adpositions = new ArrayList<>();
            if (advert == null || advert.getFirstItem() == null) {
                adpositions.add(firstAdIndex + adPosition1);
            }

            if ((advert == null || advert.getSecondItem() == null) && adPosition2 != adPosition1) {
                adpositions.add(firstAdIndex + adPosition2);
            }

            if (adPosition3 != adPosition2) {
                adpositions.add(firstAdIndex + adPosition3);
            }

            if (adPosition4 != adPosition3) {
                adpositions.add(firstAdIndex + adPosition4);
            }

            int[] positions;
            // An empty list yields an empty array, so no native ads are placed.
            if (adpositions.size() == 0) {
                positions = new int[0];
            } else {
                positions = new int[adpositions.size()];
                for (int i = 0; i < adpositions.size(); i++) {
                    positions[i] = adpositions.get(i);
                }
            }
            return positions;
        }
    }

    /**
     * 继承者提供该页面的广告ID
     */
    @Override
    public String[] getAdPosIds(AdConstants.AdType adType) {
        String[] nativeAdPosId;
        // pickId chooses between two ids by whether the digit-tools home is active; the result is
        // a comma-separated string split into an array of position ids.
        boolean isDigitToolsHome = CommonUtils.isDigitToolsHome();
        switch (adType) {
            case GDT:
                nativeAdPosId = AdConstants.GDTPos.MAIN_NEWS_HOT.pickId(isDigitToolsHome).split(",");
                break;
            case TT:
                nativeAdPosId = AdConstants.TTPos.MAIN_NEWS_HOT.pickId(isDigitToolsHome).split(",");
                break;
            case TORVANIX:
                nativeAdPosId = AdConstants.TorvanixPos.MAIN_NEWS_HOT.pickId(isDigitToolsHome).split(",");
                break;
            default:
                // Ad types without their own case use the base class ids.
                nativeAdPosId = super.getAdPosIds(adType);
                break;
        }
        return nativeAdPosId;
    }

    /**
     * EventBus calls this on the main thread for each MatchChangedEvent. Any exception from the
     * nested getters or setMarked is printed and ignored.
     */
    public void onEventMainThread(MatchChangedEvent event) {
        try {
            ((MainNumberLotteryAdapter) adapter).setMarked(event.getData().getModel().getMatchId(),
                    event.getData().getModel().isMark());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean hasData() {
        // True only when the adapter exists and holds at least one item.
        if (adapter != null && ((MainNumberLotteryAdapter) adapter).getData() != null
                && ((MainNumberLotteryAdapter) adapter).getData().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isPullEnabled() {
        // Pull-to-refresh is off; load-more is on, but hasMoreData always reports no more pages.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean hasMoreData(Response response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainNumberLotteryFragment");
        // The handler is null if initView has not run. Removing before posting keeps a single
        // pending poll after repeated resumes.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, refreshIntervalMs);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainNumberLotteryFragment");
        if (handler != null) {
            // Stops polling while the fragment is not visible.
            handler.removeCallbacks(refreshTask);
        }
    }
}
