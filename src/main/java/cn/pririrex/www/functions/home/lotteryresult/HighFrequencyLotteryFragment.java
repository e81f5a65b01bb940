/*
 * Shows the latest high-frequency lottery draws in a pinned-header expandable list, with one group
 * per game family, and mixes in one ad row at the top of the first group. bindResults turns each
 * JSON array found under the keys in groupKeys into LotteryResult items, rebuilds the adapter's
 * groups, expands them all, ends the pull-to-refresh and then asks for the ad config. A reply of
 * type -1 first releases the previous ad, then sets a banner view or a native ad on the adapter,
 * whose refreshBanner puts a named placeholder item first in group 0 so getChildType can pick the
 * ad layout. The native ad reloads every 30 s through a shared Handler and Runnable; onPause stops
 * that cycle, onResume restarts it from lastAdTime, and releaseAds resets it.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import app.api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.activities.Kuai3ResultListActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LotteryResult;
import cn.pririrex.www.entities.SdkConfig;
import cn.pririrex.www.entities.a.AdTrackInfo;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.JsonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.views.PinnedHeaderExpandableListView;
import cn.pririrex.www.views.RedBallView;

import com.app.vipc.R;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

// 高频彩
public class HighFrequencyLotteryFragment extends LotteryResultBaseFragment
        implements ExpandableListView.OnGroupClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Names given to placeholder items so that getChildType can tell ad rows from draw rows; they
     * are only checked at group 0, child 0.
     */
    private static final String TAG_Gdt = "Gdt_banner";
    private static final String TAG_TT = "tt_banner";

    /**
     * Draws the title of the current top group as a header fixed above the scrolling rows, filled
     * by getPinnedHeader and updatePinnedHeader.
     */
    private PinnedHeaderExpandableListView listView;
    private LotteryResultAdapter adapter;

    private final String tag = "HighFrequencyLottery";
    /**
     * The order of these keys sets the order of the groups, and a key whose array is missing or
     * empty gets no group at all.
     */
    private final String groupKeys[] = new String[]{"11x5", "k3", "ssc", "klsf"};
    /**
     * Looked up by position in getGroupTitle's switch, not through groupKeys, so both arrays must
     * keep the same order.
     */
    private final String groupTitles[] = new String[]{"11选5", "快3", "时时彩", "快乐十分"};

    private UnifiedBannerView bannerAd;
    /**
     * Set only by the type 4 branch and held until releaseAds releases it and sets it to null.
     */
    private com.baidu.mobads.a_2 baiduAd;

    /**
     * Both are created lazily on the first type 5 reply and kept after that, so later replies
     * reuse the same Runnable.
     */
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    /**
     * 0 means no native-ad cycle since the last release, 1 marks a reply that came while paused,
     * and any other value is the wall-clock time of the last native load.
     */
    private long lastAdTime = 0L;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The list and adapter must exist before bindResults runs, since it uses both without a
        // null check.
        initView();
    }

    public void initView() {
        adapter = new LotteryResultAdapter(getAppContext());
        listView = (PinnedHeaderExpandableListView) findView(R.id.listView);
        // In ExpandableListView a listener that returns true handles the header tap itself, so the
        // default collapse never runs and the groups opened in bindResults stay open.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        }, false);

        listView.setOnHeaderUpdateListener(HighFrequencyLotteryFragment.this);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_high_frequency_result;
    }

    @Override
    protected int[] getChildIndices() {
        // These four overrides return empty arrays because this screen takes its results only from
        // the groupKeys arrays in bindResults.
        return new int[0];
    }

    @Override
    protected String[] getGameCodes() {
        return new String[0];
    }

    @Override
    protected int[] getSportteryChildIndices() {
        return new int[0];
    }

    @Override
    protected String[] getSportteryGameCodes() {
        return new String[0];
    }

    @Override
    public void bindResults(JSONObject json, List<LiveMatchInfo> liveMatchInfos) {
        Gson gson = new Gson();
        // addGroup appends keys to groupList, so without this clear a reload would list every
        // group twice.
        if (adapter.getGroupCount() > 0) {
            adapter.clearData();
        }
        for (String key : groupKeys) {
            // A missing key yields an empty array, which the length check below skips.
            JSONArray array = JsonUtils.optJsonArray(json, key, new JSONArray());
            if (array.length() > 0) {
                // Gson maps the array straight into LotteryResult objects; Arrays.asList then
                // wraps them in a fixed-size list.
                LotteryResult[] results = gson.fromJson(array.toString(), LotteryResult[].class);
                try {
                    adapter.addGroup(Arrays.asList(results), key);
                } catch (Exception e) {
                    Log.e(tag, "function handleData info loadingError" + e);
                }
            }
        }

        // Opens every group so all draws show without a tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        swipeRefreshLayout.setRefreshing(false);
        // Runs after every bind, so each reload decides the ad again from a fresh config.
        requestAdConfig();
    }

    @Override
    public boolean onGroupClick(ExpandableListView headerTable, View view, int groupPosition, long id) {
        return false;
    }

    @Override
    public View getPinnedHeader() {
        // The 44 dp height matches the group rows built in getGroupView, so the pinned header
        // covers a group header exactly.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_high_frequency_without_divider, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.dpToPx(getAppContext(), 44.0)));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int position) {
        com.androidquery.AQuery aq = new com.androidquery.AQuery(headerView);
        // getGroupTitle gives null for an unknown key or an empty list, so the header text is then
        // null.
        aq.id(R.id.name).text(adapter.getGroupTitle(position));
    }

    /**
     * Holds the group keys in display order in groupList and the draw list of each key in
     * childrenMap; at most one of bannerView and ttAd is set at a time.
     */
    class LotteryResultAdapter extends BaseExpandableListAdapter {
        private HashMap<String, List<LotteryResult>> childrenMap = new HashMap<>();
        private List<String> groupList = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;
        private View bannerView;
        private TTNativeAd ttAd;

        public LotteryResultAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        public void setBannerView(View bannerView) {
            // Each setter clears the other ad field, and refreshBanner's tag choice depends on
            // that: a non-null bannerView means a GDT placeholder, otherwise a TT one.
            this.bannerView = bannerView;
            this.ttAd = null;
            refreshBanner();
        }

        public void setTtAd(TTNativeAd ttAd) {
            this.bannerView = null;
            this.ttAd = ttAd;
            refreshBanner();
        }

        public void refreshBanner() {
            // With no ad set there is nothing to insert, so the lists stay as bindResults left
            // them.
            if (this.bannerView == null && this.ttAd == null) return;
            try {
                // Only group 0 gets an ad row, and only when it has at least one draw.
                if (getGroupCount() > 0) {
                    int groupIndex = 0;
                    int childrenCount = this.getChildrenCount(groupIndex);
                    if (childrenCount > 0) {
                        int index = 0;
                        LotteryResult adItem2 = getChildItem(groupIndex, index);
                        // Drops the old placeholder so a swap does not stack ad rows; for example
                        // [Gdt, A, B] followed by setTtAd becomes [TT, A, B], not [TT, Gdt, A, B].
                        if (TAG_Gdt.equals(adItem2.getName()) || TAG_TT.equals(adItem2.getName())) {
                            childrenMap.get(groupList.get(groupIndex)).remove(adItem2);
                        }
                        LotteryResult adItem = new LotteryResult();
                        adItem.setName(
                                bannerView != null
                                        ? TAG_Gdt
                                        : TAG_TT
                        );
                        // Placeholders are inserted only here and always into a new ArrayList.
                        // That list supports the remove above, which the fixed-size list from
                        // Arrays.asList in bindResults would not.
                        List<LotteryResult> children = new ArrayList<>();
                        children.add(index, adItem);
                        children.addAll(childrenMap.get(groupList.get(groupIndex)));
                        childrenMap.put(groupList.get(groupIndex), children);
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and leaves the children as they were.
                Log.e(tag, "setBannerView Error：" + e);
            }

        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts are looked up by the group's key, not by position, so groupList and
            // childrenMap must hold the same keys.
            return childrenMap.get(getGroupName(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupName(groupPosition);
        }

        public String getGroupName(int groupPosition) {
            return groupList.size() == 0 ? null : groupList.get(groupPosition);
        }

        public LotteryResult getChildItem(int groupPosition, int childPosition) {
            // Returns null only when the map is empty; an index out of range still throws from the
            // list.
            return childrenMap.size() == 0 ? null : childrenMap.get(groupList.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, and inserting the placeholder shifts every child of group
            // 0, which is why hasStableIds reports false.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled header keeps its 44 dp layout parameters, so only a new one needs them
            // set; the title is set on every call because the view may have shown another group.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.header_high_frequency_lottery, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dpToPx(getAppContext(), 44.0)));
            }

            com.androidquery.AQuery aq = new com.androidquery.AQuery(convertView);
            aq.id(R.id.name).text(getGroupTitle(groupPosition));

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
                parent) {

            // The type is worked out first because both the layout to inflate and the binding
            // below depend on it; the list recycles a convertView only for rows of the same type.
            int childType = getChildType(groupPosition, childPosition);
            if (convertView == null) {
                // Type 0 (plain numbers) keeps this layout, while types 1 to 3 replace it in the
                // switch.
                int layoutId = R.layout.item_lobby_numbers_result;
                switch (childType) {
                    case 1:
                        layoutId = R.layout.layout_k3;
                        break;

                    case 2:
                        layoutId = R.layout.view_advert;
                        break;
                    case 3:
                        layoutId = R.layout.item_ad_banner_pic;
                        break;
                }
                convertView = inflater.inflate(layoutId, parent, false);
            }


            final LotteryResult item = getChildItem(groupPosition, childPosition);
            com.androidquery.AQuery aq = new com.androidquery.AQuery(convertView);
            switch (childType) {
                case 3:
                    // The two strings are the click and exposure event names passed along with the
                    // native ad.
                    AdViewHelper.bindNativeAd(context, convertView, ttAd,
                            new String[]{"ttLotteryHomeClicked", "ttLotteryHomeExposed"}
                    );
                    break;
                case 2:
                    RelativeLayout bannerContainer = (RelativeLayout)
                            aq.id(R.id.bannerContainer).getView();
                    // Clears whatever banner a recycled container held before the current one is
                    // added.
                    bannerContainer.removeAllViews();
                    if (bannerView != null) {
                        bannerContainer.addView(bannerView);
                    }
                    break;
                default:
                    // Types 0 and 1 share the name, issue and cycle text; the issue number is
                    // followed by the cycle string resource.
                    aq.id(R.id.tvGamesName).text(item.getName());
                    aq.id(R.id.tvIssue)
                            .text(item.getIssue() + getString(R.string.cycle));
                    aq.id(R.id.tvCycle).text(item.getCycle());
                    switch (childType) {
                        case 0:
                            RedBallView redBallView = (RedBallView) aq.id(R.id.rvRedballView).getView();
                            // Guards against a recycled layout that has no ball view.
                            if (redBallView != null) {
                                redBallView.setNumberArray(
                                        Arrays.asList(item.getNumbers()),
                                        item.getGame(),
                                        true
                                );
                            }
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("game", item.getGame());
                                    bundle.putString("real_name", item.getName());
                                    bundle.putInt("categrory", 3);
                                    // substring(0, 10) keeps the first ten characters of the draw
                                    // time, and a shorter time makes it throw when the row is
                                    // tapped.
                                    bundle.putString("date", item.getTime().substring(0, 10));
                                    HighFrequencyLotteryFragment.this.startActivity(new Intent(getAppContext(), HighFrequencyListActivity.class)
                                            .putExtras(bundle));
                                }
                            });
                            break;
                        case 1:
                            try {
                                // Only the first three numbers are drawn as dice, mapped in order
                                // to ivOne, ivTwo and ivThree; any extra numbers are ignored.
                                for (int i = 0; i < item.getNumbers().length; i++) {
                                    switch (i) {
                                        case 0:
                                            aq.id(R.id.ivOne).background(getK3ImageResId(item.getNumbers()[i]));
                                            break;
                                        case 1:
                                            aq.id(R.id.ivTwo).background(getK3ImageResId(item.getNumbers()[i]));
                                            break;
                                        case 2:
                                            aq.id(R.id.ivThree).background(getK3ImageResId(item.getNumbers()[i]));
                                            break;
                                    }
                                }
                                // The click listener sits inside the try, so if the numbers cannot
                                // be read the row gets no click handler; category 4 goes with the
                                // dice result list, as category 3 went with the list above.
                                convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("game", item.getGame());
                                        bundle.putString("real_name", item.getName());
                                        bundle.putInt("categrory", 4);
                                        bundle.putString("date", item.getTime().substring(0, 10));
                                        HighFrequencyLotteryFragment.this.startActivity(new Intent(getAppContext(), Kuai3ResultListActivity.class)
                                                .putExtras(bundle));
                                    }
                                });
                            } catch (Exception e) {
                                // Logs the error, and the row then keeps whatever images a
                                // recycled view had.
                                Log.e(tag, "getChildView k3 data loadingError" + e);
                            }

                            break;
                        default:
                            break;
                    }
                    // 0 is View.VISIBLE, so the arrow shows on every draw row.
                    aq.id(R.id.arrow).visibility(0);
            }


            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        public void addGroup(List<LotteryResult> results, String key) {
            // A key added twice appears as two groups in groupList that share the later list in
            // childrenMap.
            groupList.add(key);
            childrenMap.put(key, results);
        }

        public void clearData() {
            groupList.clear();
            childrenMap.clear();
        }

        // 0: numbers, 1: k3, 2: GDT/Baidu banner view, 3: TouTiao feed ad
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Only the first child of the first group can be an ad, which matches where
            // refreshBanner puts the placeholder.
            if (groupPosition == 0 && childPosition == 0) {
                if (TAG_Gdt.equals(getChildItem(groupPosition, childPosition).getName())) {
                    return 2;
                } else if (TAG_TT.equals(getChildItem(groupPosition, childPosition).getName())) {
                    return 3;
                }
            }
            // Every row in the "k3" group is a dice row; BaseExpandableListAdapter's own
            // getChildType returns 0, the plain-numbers type.
            return groupList.get(groupPosition).equals("k3") ? 1 : super.getChildType(groupPosition, childPosition);
        }

        @Override
        public int getChildTypeCount() {
            // Must cover every value getChildType returns, 0 through 3, or the list could hand a
            // view of one type to a row of another.
            return 4;
        }

        public String getGroupTitle(int groupPosition) {
            String title = null;
            if (getGroupName(groupPosition) != null) {
                // A key outside these four falls through and the title stays null.
                switch (getGroupName(groupPosition)) {
                    case "11x5":
                        title = groupTitles[0];
                        break;
                    case "k3":
                        title = groupTitles[1];
                        break;
                    case "ssc":
                        title = groupTitles[2];
                        break;
                    case "klsf":
                        title = groupTitles[3];
                        break;
                }
            }

            return title;
        }

        public int getK3ImageResId(String number) {
            int numberId = 0;

            // Any value outside "1" to "6" leaves 0, which is not a real drawable, so the
            // background stays empty.
            switch (number) {
                case "1":
                    numberId = R.drawable.k3_one;
                    break;
                case "2":
                    numberId = R.drawable.k3_two;
                    break;
                case "3":
                    numberId = R.drawable.k3_three;
                    break;
                case "4":
                    numberId = R.drawable.k3_four;
                    break;
                case "5":
                    numberId = R.drawable.k3_five;
                    break;
                case "6":
                    numberId = R.drawable.k3_six;
                    break;
            }
            return numberId;
        }
    }

    /**
     * Fetches the ad config after each data load. Only a response type of -1 sets up an ad, and
     * only while the view is there. Failures and other types leave the current ad as it is.
     */
    private void requestAdConfig() {
        // Captured once per request; the native-ad Runnable is built only on the first type 5
        // reply, so it keeps this value and this adConfigKey for every later reload.
        final boolean isDigitHome = CommonUtils.isDigitToolsHome();
        ApiClient.getInstance().getSettingApi()
                .getSdkConfig("sdk-stream-all", MyApplication.channelKey)
                .enqueue(new ResponseCallback<SdkConfig>() {
                    @Override
                    public void onFailure(Call<SdkConfig> call, Throwable t) {

                    }

                    @Override
                    protected void responseFail(Response<SdkConfig> response) {

                    }

                    @Override
                    protected void responseSuccessful(Response<SdkConfig> response) {
                        AdTrackInfo ad = null;
                        String adConfigKey = "error_advert_type_lottery_open";
                        // The content-view check stops a reply that arrives after the view is gone
                        // from building ads for it.
                        if (response.body().getType() == -1 && getContentView() != null) {
                            // Destroys any current banner, stops the native cycle and resets
                            // lastAdTime before a new ad is chosen, so two ads never run at once.
                            releaseAds();
                            // Any id other than 3, 4 or 5 matches no case and leaves no ad running
                            // after the release above.
                            switch (AdViewHelper.resolveAdTypeId(adConfigKey, response.body().getSdkList())) {
                                case 3: // GDT
                                    ad = new AdTrackInfo(
                                            isDigitHome
                                                    ? AdConstants.AdPlatform.CPZJ_GDT.getId()
                                                    : AdConstants.AdPlatform.GDT.getId()
                                            ,
                                            AdConstants.GDTPos.LOTTERY_HOME_POSID2.pickId(isDigitHome),
                                            adConfigKey, "gdtLotteryHomeClicked", "gdtLotteryHomeExposed"
                                    );

                                    bannerAd = AdViewHelper.createGdtBanner(getActivity(), ad, null);
                                    // Setting the banner first inserts its placeholder row, so the
                                    // loaded ad has a slot, and notifyDataSetChanged then redraws
                                    // the list.
                                    adapter.setBannerView(bannerAd);
                                    bannerAd.loadAD();
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 4: // BAIDU
                                    ad = new AdTrackInfo(
                                            AdConstants.BaiduPos.LOTTERY_HOME_POSID2
                                                    .pickId(isDigitHome),
                                            adConfigKey,
                                            "bdLotteryHomeClicked", "bdLotteryHomeExposed"
                                    );
                                    baiduAd = AdViewHelper.createBaiduBanner(getActivity(), ad, null);
                                    adapter.setBannerView(baiduAd);
                                    adapter.notifyDataSetChanged();
                                    break;
                                case 5:
                                    if (refreshHandler == null) {
                                        refreshHandler = new Handler();
                                    }
                                    if (refreshRunnable == null) {
                                        refreshRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // Stamped at the start of each load so onResume can
                                                // work out how much of the 30 s gap is left.
                                                lastAdTime = System.currentTimeMillis();
                                                AdTrackInfo adInfo = new AdTrackInfo(
                                                        AdConstants.TTPos.LOTTERY_HOME_POSID2.pickId(isDigitHome),
                                                        adConfigKey
                                                );
                                                AdViewHelper.loadTouTiaoNative(getActivity(), adInfo, ad -> {
                                                    // The new ad replaces the placeholder through
                                                    // refreshBanner, and the list redraws.
                                                    adapter.setTtAd(ad);
                                                    adapter.notifyDataSetChanged();
                                                });
                                                // Each run books the next one, so loads repeat every
                                                // 30000 ms until stopAdRefresh removes the Runnable.
                                                refreshHandler.postDelayed(this, 30000);
                                            }
                                        };
                                    }
                                    // releaseAds above has just set lastAdTime to 0, so on this
                                    // path the first load is always scheduled at once. A reply that
                                    // comes while the tab is paused starts no cycle: a time long
                                    // past makes onResume load at once.
                                    long dt = System.currentTimeMillis() - lastAdTime;
                                    long refreshDelay = (lastAdTime == 0 || dt >= 30000) ? 0 : Math.abs(dt);
                                    if (isResumed()) {
                                        scheduleAdRefresh(refreshDelay);
                                    } else {
                                        lastAdTime = 1L;
                                    }
                                    break;
                                default:
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the banners and stops the cycle when the fragment ends.
        releaseAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only removes the pending reload and leaves lastAdTime alone, so onResume can pick the
        // cycle up again.
        stopAdRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart only if a TouTiao cycle has run since the last release, or if its config reply
        // came while paused. For example, a return 45 s after the last load gives
        // dt = 45000 ≥ 30000, so the reload runs immediately.
        if (lastAdTime != 0L) {
            long dt = System.currentTimeMillis() - lastAdTime;
            // Returning 10 s after the last load gives dt = 10000 and a delay of 30000 − 10000 =
            // 20000 ms, which keeps loads 30 s apart.
            long refreshDelay = (lastAdTime == 0 || dt >= 30000) ? 0 : 30000 - Math.abs(dt);
            scheduleAdRefresh(refreshDelay);
        }
    }

    private void releaseAds() {
        try {
            // Reset first so that a later onResume does not restart a cycle that was released.
            lastAdTime = 0L;
            stopAdRefresh();
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            if (baiduAd != null) {
                // Handler and Runnable are kept for the next type 5 reply; only the ad objects are
                // dropped here.
                baiduAd.a();
                baiduAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopAdRefresh() {
        try {
            if (refreshHandler != null && refreshRunnable != null) {
                // removeCallbacks drops every pending post of the Runnable, so the cycle stops
                // even if it had been booked more than once.
                refreshHandler.removeCallbacks(refreshRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleAdRefresh(long millis) {
        try {
            if (refreshHandler != null && refreshRunnable != null) {
                // Does nothing until a type 5 reply has created the Handler and Runnable.
                refreshHandler.postDelayed(refreshRunnable, millis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
