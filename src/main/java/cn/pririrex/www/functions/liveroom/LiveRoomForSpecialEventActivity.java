/*
 * Runs the live room for a special event, building its tabs from the room's server-sent tab list,
 * with chat pages and at most one live-text page kept in liveFragment. Match info loaded in
 * onCreate reaches onMatchLoaded, which fills the header card, shows the tab strip when there are
 * several tabs and sets the status area through updateStatus. refreshLiveData fetches the match
 * again, reruns updateStatus and shows the end notice once matchActive is false. Live-message
 * callbacks reach liveFragment only while it is attached, as getOverflowMenu checks. pageOffset
 * and pageMargin store the chat and live tab indexes for the badge, reload and other lookups.
 */
package cn.pririrex.www.functions.liveroom;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.entities.LiveSignal;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomFragment;
import cn.pririrex.www.functions.liveroom.live.LiveRoomFragment;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import rx.Observable;
import rx.BaseSubscriber;

public class LiveRoomForSpecialEventActivity extends LiveRoomBaseActivity {

    /**
     * Created only when the room's tab list contains "live"; stays null otherwise, so every use
     * checks for null or attachment first.
     */
    private LiveRoomFragment liveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab strip starts hidden; onMatchLoaded shows it only when the room has more than one
        // tab.
        hideProgressViews();
        tabLayout.setVisibility(View.GONE);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.TabTextSelect));
        loadMatchInfo();
        // A debounced tap on the status view opens the signal picker; clearReplyHint later
        // installs a plain listener, which replaces this one.
        CommonUtils.setDebouncedClickListener(statusView, o -> {
            showSignalDialog();
        });
    }

    @Override
    protected int getTabLayoutRes() {
        return R.layout.item_indicator_tab_for_special_event;
    }

    @Override
    protected void resetLiveState() {
        // The base orientation reset is done only while the player is showing.
        if (playerRoot.getVisibility() == View.VISIBLE) {
            clearActivityOrientation();
        }
    }

    @Override
    protected void clearActivityOrientation() {
        super.clearActivityOrientation();
        // The header card hidden by playSignal is shown again when leaving the player.
        aq.id(R.id.header).getView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onLiveReady() {
        showSignalDialog();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_live_room_imagetext);
    }

    @Override
    protected Call<List<LiveSignal>> createSignalCall() {
        return ApiClient.getInstance().getLiveSignalApi().getEventSignals(getMatchType(), getMatchId());
    }

    @Override
    protected void handleSignal(LiveSignal signal) {
        sourceButton.setText(signal.getTitle());
        playSignal(signal.getSignal());
    }

    private void playSignal(String playUrl) {
        // Surrounding whitespace is trimmed from the server URL before it reaches the player.
        playUrl = playUrl.trim();
        aq.id(R.id.header).getView().setVisibility(View.GONE);
        playerRoot.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        player.setPlayUri(playUrl);
        player.startPlayer();
    }

    @Override
    protected void showSignalDialog() {
        try {
            // A match that reports a signal but has an empty list gets a not-started toast. A
            // non-empty list opens the base picker, and in any other case nothing happens.
            // Exceptions, for instance from a null list, are only logged.
            if (matchInfo.isHasSignal() && matchInfo.getSignals().size() == 0) {
                ToastUtils.showToast(getApplicationContext(), "直播未开始");
            } else if (matchInfo.getSignals() != null && matchInfo.getSignals().size() > 0) {
                super.showSignalDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getCurrentTab() {
        return 3;
    }

    @Override
    protected int isTranslucentOrFloating() {
        // Returns the chat tab index last recorded by addChatTab.
        return pageOffset;
    }

    @Override
    protected CacheFragmentStatePagerAdapter createPagerAdapter(LiveMatchInfo matchInfo) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        try {
            // One page per tab name: "live" adds the live fragment and stores its index in
            // pageMargin, while "chat" and any unknown name add a chat page. Example: ["live",
            // "chat"] puts live at 0 and chat at 1, so pageMargin = 0 and pageOffset = 1. If
            // reading the tabs throws, for instance with no room, a chat page is added at index 0
            // after logging.
            for (int i = 0; i < matchInfo.getRoom().getTabs().size(); i++) {
                switch (matchInfo.getRoom().getTabs().get(i)) {
                    case "chat":
                        addChatTab(fragments, titles, i);
                        break;
                    case "live":
                        liveFragment = new LiveRoomFragment();
                        liveFragment.setLoadListener(this);
                        fragments.add(liveFragment);
                        titles.add("直播");
                        pageMargin = i;
                        break;
                    default:
                        addChatTab(fragments, titles, i);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            addChatTab(fragments, titles, 0);
        }
        return new SpecialEventPagerAdapter(getSupportFragmentManager(), fragments, titles);
    }

    private void addChatTab(List<Fragment> fragments, List<String> titles, int i) {
        chatFragment = new ChatRoomFragment();
        chatFragment.setLoadListener(this);
        fragments.add(chatFragment);
        titles.add("聊天");
        // Each chat page overwrites chatFragment and pageOffset, so with several chat tabs the
        // last one wins.
        pageOffset = i;
    }

    @Override
    protected void onMatchLoaded(LiveMatchInfo matchInfo) {
        super.onMatchLoaded(matchInfo);
        setupMatch(matchInfo);
        try {
            // A null room or tab list throws here and is only logged, leaving the tab strip
            // hidden.
            if (matchInfo.getRoom().getTabs().size() > 1)
                tabLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aq.id(R.id.headerText).text(matchInfo.getModel().getNote());
        aq.id(R.id.titleTv).text(matchInfo.getModel().getTitle());
        // The event image is loaded as a bitmap into the header card's image view.
        Glide.with(getApplicationContext()).load(matchInfo.getModel().getImage()).asBitmap().into(aq.id(R.id.imageIv).getImageView());
        updateStatus(matchInfo);
    }

    /**
     * Match state 0 means upcoming and above 0 means live. With no signals and no signal flag it
     * shows plain status text, otherwise the tappable status view. For a negative state, a room
     * still open (no end time) with signals keeps the tappable view. Anything else shows the ended
     * text and clears matchActive, which refreshLiveData checks.
     */
    private void updateStatus(LiveMatchInfo matchInfo) {
        if (matchInfo.getModel().getMatchState() == 0) {
            if (matchInfo.getSignals().size() <= 0 && !matchInfo.isHasSignal()) {
                showStatusText("直播时间： " + matchInfo.getModel().getDisplayTime());
            } else {
                clearReplyHint();
            }
        } else if (matchInfo.getModel().getMatchState() > 0) {
            if (matchInfo.getSignals().size() <= 0 && !matchInfo.isHasSignal()) {
                showStatusText("正在直播……");
            } else {
                clearReplyHint();
            }
        } else {
            if (matchInfo.getRoom() != null && matchInfo.getRoom().getEndTime() == null && matchInfo.getSignals() != null && matchInfo.getSignals().size() > 0) {
                clearReplyHint();
            } else {
                showStatusText("直播结束");
                matchActive = false;
            }
        }
    }

    @Override
    protected void setupTabs(LiveMatchInfo matchInfo) {
        super.setupTabs(matchInfo);
        // The comment count badge is read from the chat tab's position, not from tab 0.
        chatCountView = (TextView) tabLayout.getTabStrip().getChildAt(pageOffset).findViewById(R.id.commentCount);
    }

    private void showStatusText(String text) {
        // statusView and statusTv are shown one at a time; showStatusText and clearReplyHint each
        // hide the other.
        statusView.setVisibility(View.GONE);
        aq.id(R.id.statusTv).visibility(View.VISIBLE).text(text);
    }

    private void clearReplyHint() {
        statusView.setVisibility(View.VISIBLE);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignalDialog();
            }
        });
        aq.id(R.id.statusTv).visibility(View.GONE);
    }

    @Override
    protected boolean isMatchActive() {
        // This screen always reports the match as active to the base class.
        return true;
    }

    @Override
    protected Observable<LiveMatchInfo> createMatchObservable() {
        return ApiClient.getInstance().getLiveSignalApi().getEventMatchInfo(getMatchId());
    }

    private boolean hasRoom(LiveMatchInfo matchInfo) {
        return matchInfo.getRoom() != null && matchInfo.getRoom().get_id() != null;
    }

    @Override
    protected void onMatchDetailLoaded(LiveMatchInfo matchInfo) {
        try {
            // Runs only once, because isRefreshing is set after the first pass. With a room,
            // matchActive follows the room's end time, and the comment bar and chat are set up
            // only if not yet done. Any exception is logged and skipped.
            if (!isRefreshing) {
                if (hasRoom(matchInfo)) {
                    matchActive = matchInfo.getRoom().getEndTime() == null;
                    if (!commentBarReady)
                        setupCommentBar(matchInfo.getRoom().get_id());
                    if (!chatConnected) {
                        initChatRoom(matchInfo.getRoom().get_id());
                    }
                } else {
                    // Without a room, the tabs show the match card before kick-off
                    if (chatFragment != null && chatFragment.isAdded()) {
                        if (matchInfo.getModel().getMatchState() == 0) {
                            chatFragment.addMatchCard(matchInfo);
                        } else {
                            chatFragment.sendMessage();
                        }
                    }
                    // The live page gets the same treatment as the chat page, but only while it is
                    // attached.
                    if (getOverflowMenu()) {
                        if (matchInfo.getModel().getMatchState() == 0) {
                            liveFragment.addMatchCard(matchInfo);
                        } else {
                            liveFragment.sendMessage();
                        }
                    }
                }
                isRefreshing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onMatchInfoReady(LiveMatchInfo liveMatchInfo) {

    }

    @Override
    protected void refreshLiveData() {
        // Fetches the match again and applies it on the UI thread through runOnUiThread.
        // updateStatus uses the fresh object, but the activity's matchInfo field is not replaced
        // here. The end notice appears once updateStatus has cleared matchActive.
        ApiClient.getInstance().getLiveSignalApi().getEventMatchInfo(getMatchId()).subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object o) {
                handleMatch((LiveMatchInfo) o);
            }

            public void handleMatch(final LiveMatchInfo matchInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateStatus(matchInfo);
                        if (!matchActive) {
                            showMatchEnd("直播已结束，感谢您的参与");
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the base subscriber's error handling runs first, then a statistics
                // report is sent.
                CommonUtils.sendStatistics(getApplicationContext());
            }
        });

    }

    @Override
    protected ShareInfo getShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setType("browser");
        shareInfo.setmTitle(matchInfo.getModel().getTitle());
        shareInfo.setmDescription("精彩直播，尽在星河体育！");
        shareInfo.setImage(matchInfo.getModel().getImage());
        shareInfo.setPutUrl("https://lottery.example/live//room/" + getMatchId());
        return shareInfo;
    }

    @Override
    protected void updateCommentBar(int status) {
        // Nothing is shown until the comment bar has been set up. The match-end overlay is added
        // when the match is inactive or the chat is closed, and the comment bar itself is always
        // made visible.
        if (commentBarReady) {
            if (!matchActive || chatClosed) {
                aq.id(R.id.matchEnd).visibility(View.VISIBLE);
            }
            aq.id(R.id.commentBar).visibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPageChanged(int pageIndex) {
        super.onPageChanged(pageIndex);

    }

    @Override
    public void showLiveItem(LiveMessageItem liveItem) {
        // getOverflowMenu is true only when liveFragment exists and is attached, so live items are
        // dropped when there is no live page.
        if (getOverflowMenu())
            liveFragment.addMessage(liveItem);
    }

    @Override
    public void showLiveItems(List<LiveMessageItem> items) {
        if (getOverflowMenu())
            liveFragment.setMessages(items);
    }

    protected boolean getOverflowMenu() {
        return liveFragment != null && liveFragment.isAdded();
    }

    @Override
    public void appendLiveItems(List<LiveMessageItem> items) {
        if (getOverflowMenu())
            liveFragment.appendMessages(items);
    }

    @Override
    protected void showToast(String message) {
        super.showToast(message);
        // After the base toast, an attached live page is told that loading finished so it can stop
        // its loading state.
        if (getOverflowMenu()) {
            liveFragment.onLoadComplete();
        }
    }

    @Override
    public void reload() {
        super.reload();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The send-success notice is shown only when the live page is the current page.
                if (liveFragment != null && viewPager.getCurrentItem() == pageMargin) {
                    liveFragment.showSendSuccess();
                }
            }
        });
    }

    @Override
    public void setTotal(int total) {
        // The total passed in is forwarded to the live page as the message to remove.
        if (getOverflowMenu())
            liveFragment.removeMessage(total);
    }

    @Override
    public void requestPage(int offset) {
        super.requestPage(offset);
        // Only offset 1 triggers extra work: an active match cancels the live page's refresh,
        // while an ended match reloads chat over HTTP with true.
        if (matchActive) {
            switch (offset) {
                case 1:
                    if (liveFragment != null) {
                        liveFragment.cancelRefresh();
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (offset) {
                case 1:
                    chatController.loadChatFromHttp(true);
                default:
                    break;
            }
        }
    }

    @Override
    public void requestPageAfter(int offset, int nextPage) {
        super.requestPageAfter(offset, nextPage);
        // For offset 1, an active match fetches live messages for nextPage, while an ended match
        // loads chat over HTTP with false.
        switch (offset) {
            case 1:
                if (matchActive) {
                    chatController.fetchLiveMessages(nextPage);
                } else {
                    chatController.loadChatFromHttp(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pager adapter that returns the prebuilt fragments by position. Null lists give zero pages, a
     * null item and the base class's title.
     */
    private class SpecialEventPagerAdapter extends CacheFragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public SpecialEventPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        protected Fragment createItem(final int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles != null ? titles.get(position) : super.getPageTitle(position);
        }
    }
}
