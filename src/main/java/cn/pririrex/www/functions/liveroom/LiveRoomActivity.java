/*
 * Runs the live-room screen for a football or basketball match. It lays out a pager of tabs whose
 * order and positions depend on the sport, and loads match data through the base-class hooks. It
 * binds that data to the score header and pushes it to the live, chat, bet and situation
 * fragments, which this class creates and keeps references to. A chosen signal plays in the native
 * player, or in a lazily inflated WebView when it is an animation page. After each refresh it
 * re-arms polling according to match state, and the static badge helpers share the liveLabel text
 * that showSignalDialog later checks.
 */
package cn.pririrex.www.functions.liveroom;

import app.api.ApiClient;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.events.MatchChangedEvent;
import cn.pririrex.www.events.NameHolder;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.entities.LiveSignal;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.fragments.LiveTabWebViewFragment;
import cn.pririrex.www.fragments.RadioGroupWebFragment;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.functions.liveroom.bet.LiveBetFragment;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomFragment;
import cn.pririrex.www.functions.liveroom.live.LiveRoomFragment;
import cn.pririrex.www.functions.liveroom.situation.LiveSituationFragment;
import cn.pririrex.www.manager.RoomView;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.ActivityLiveRoomBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.BaseSubscriber;

/**
 * Sport-aware live room on top of LiveRoomBaseActivity; it receives load callbacks from the chat
 * and live fragments and, as the RoomView, feeds live message items into the live fragment.
 */
public class LiveRoomActivity extends LiveRoomBaseActivity implements LiveChatBaseFragment.LoadListener, LiveMessageSelectionView.OnMessageTypeSelectedListener, RoomView {
    protected ActivityLiveRoomBinding binding;
    /**
     * Tab opened for a match with no issue and no display time: 2 in basketball and 1 in football,
     * which in both fragment lists is the stats/record web tab.
     */
    protected int liveTabIndex;
    /**
     * Position of the analysis web tab: 5 in basketball, 4 in football.
     */
    protected int preMatchTabIndex;
    /**
     * Position of the bet tab, returned by getCurrentTab: 6 in basketball, 5 in football.
     */
    protected int lastTabIndex;

    /**
     * Created for both sports by clearReplyHint but placed in the pager only for basketball, so a
     * non-null reference does not mean the fragment is attached.
     */
    private LiveRoomFragment liveFragment;
    private LiveSituationFragment situationFragment;
    /**
     * Kept from the last match load that carried an animation; extractSignals offers it as an
     * extra signal.
     */
    private LiveMatchInfo.AnimationEntity animation;
    /**
     * Position of the situation fragment: 3 in basketball, 2 in football.
     */
    protected int situationTabIndex;
    /**
     * Static so the static badge helpers can read it; it stays empty until an instance runs
     * getOverflowMenu. showSignalDialog opens only while the status view shows this same string.
     */
    private static String liveLabel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Progress views are hidden before the match load in getOverflowMenu starts.
        hideProgressViews();
        getOverflowMenu();

    }

    /**
     * Fills liveLabel, starts the match load and fixes the tab positions. Basketball has an extra
     * live tab at position 0, so every basketball index is one above its football counterpart
     * (chat 1 vs 0, situation 3 vs 2, bet 6 vs 5).
     */
    protected void getOverflowMenu() {
        liveLabel = getString(R.string.liveVideo);
        loadMatchInfo();

        if ("basketball".equalsIgnoreCase(getMatchType())) {
            pageOffset = 1;
            lastTabIndex = 6;
            liveTabIndex = 2;
            situationTabIndex = 3;
            preMatchTabIndex = 5;
            binding.scoreLayout.setBackgroundResource(R.drawable.live_basketball_bg);
        } else {
            pageOffset = 0;
            lastTabIndex = 5;
            preMatchTabIndex = 4;
            liveTabIndex = 1;
            situationTabIndex = 2;
            binding.scoreLayout.setBackgroundResource(R.drawable.new_football_bg);
        }

        // Tapping the status badge goes through the shared debounced listener and opens the signal
        // dialog, which applies its own checks.
        CommonUtils.setDebouncedClickListener(statusView, (rx.functions.Action1<Object>) ignored -> showSignalDialog());

    }


    /**
     * Appends the stored animation to the server list as a status-3 signal, so it appears after
     * the real streams. Status 3 is the value onSignalSelected routes to the WebView instead of
     * the player.
     */
    @Override
    protected List<LiveSignal> extractSignals(retrofit2.Response<List<LiveSignal>> response) {
        List<LiveSignal> signals = response.body();
        if (animation != null) {
            LiveSignal live_animation = new LiveSignal();
            live_animation.setStatus(3);
            live_animation.setSignal(animation.getLink());
            live_animation.setTitle(animation.getTitle());
            signals.add(live_animation);
        }
        return signals;
    }

    @Override
    protected void resetLiveState() {
        // Acts only while the native player is showing; this class's clearActivityOrientation also
        // brings the score header back.
        if (playerRoot.getVisibility() == View.VISIBLE)
            clearActivityOrientation();
    }

    @Override
    protected void onLiveReady() {
        showSignalDialog();
    }


    @Override
    protected void initViews() {
        // Every use of binding in this class depends on this assignment having run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_room);
    }

    @Override
    protected void showSignalDialog() {

        // A match that reports a signal but has an empty list gets a not-started toast. Otherwise
        // the base dialog opens only while the status view reads the live label and there is at
        // least one signal or an animation; in any other case the tap does nothing.
        try {
            if (matchInfo.isHasSignal() && matchInfo.getSignals().size() == 0) {
                ToastUtils.showToast(getApplicationContext(), "直播未开始");
            }

            else if (getString(R.string.liveVideo).equals(statusView.getText().toString())
                    && matchInfo.getSignals() != null && matchInfo.getSignals().size() > 0) {
                super.showSignalDialog();
            } else if (getString(R.string.liveVideo).equals(statusView.getText().toString())
                    && matchInfo.getAnimation() != null) {
                super.showSignalDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override

    protected void handleSignal(LiveSignal liveSignal) {
        // The source button shows the chosen signal's title before playback starts.
        sourceButton.setText(liveSignal.getTitle());
        playStream(liveSignal.getSignal());
    }

    @Override
    protected int getCurrentTab() {
        return lastTabIndex;
    }

    @Override
    protected int isTranslucentOrFloating() {
        // Returns pageOffset, the chat tab's position.
        return pageOffset;
    }

    @Override
    protected CacheFragmentStatePagerAdapter createPagerAdapter(LiveMatchInfo liveMatchInfo) {
        // liveMatchInfo is not used; clearReplyHint builds fresh fragments and reassigns the
        // fragment fields on every call.
        return new LivePagerSportsAdapter(getSupportFragmentManager(), clearReplyHint());
    }

    @Override
    protected void clearActivityOrientation() {
        super.clearActivityOrientation();
        // Reverses the header hiding done by playStream.
        binding.scoreLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Call<List<LiveSignal>> createSignalCall() {
        // The match id comes from the intent extra here, not from getMatchId.
        return ApiClient.getInstance().getLiveSignalApi().getLiveSignals(getMatchType(), getIntent().getStringExtra("matchId"));
    }

    private void playStream(String stream) {
        // Trims the URL, then swaps the score header and toolbar out for the player before
        // starting playback.
        stream = stream.trim();
        binding.scoreLayout.setVisibility(View.GONE);
        playerRoot.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.GONE);
        player.setPlayUri(stream);
        player.startPlayer();

    }

    @Override
    protected void refreshLiveData() {
        // Fetches the light MatchInfo and copies only state, scores, display state and time into
        // the existing model, so all other loaded fields survive the refresh.
        ApiClient.getInstance().getLiveApi().getMatchInfo(getMatchType(), getMatchId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onMatchUpdated((MatchInfo) o);
                    }

                    public void onMatchUpdated(MatchInfo info) {
                        matchInfo.getModel().setMatchState(info.getMatchState());
                        matchInfo.getModel().setHomeScore(info.getHomeScore());
                        matchInfo.getModel().setGuestScore(info.getGuestScore());
                        matchInfo.getModel().setDisplayState(info.getDisplayState());
                        matchInfo.getModel().setTime(info.getTime());

                        // Re-binding and invalidateAll push the updated model into the score
                        // header.
                        binding.setLiveMatchInfo(matchInfo);
                        binding.invalidateAll();

                        // State 0 re-polls every 30 s and positive states every 5 s; negative
                        // states make no startPolling call. For example, state 2 skips the switch
                        // and reaches the 5000 ms branch.
                        switch (matchInfo.getModel().getMatchState()) {
                            case 0:
                                startPolling(30 * 1000);
                                break;
                        }

                        if (matchInfo.getModel().getMatchState() > 0) {
                            startPolling(5 * 1000);
                        }
                    }
                });
    }


    /**
     * Builds a browser share whose link is the sport's live page plus the model's match id.
     */
    @Override
    protected ShareInfo getShareInfo() {
        ShareInfo share = new ShareInfo();
        String url = isBasketball() ? "https://sports.example/live/basketball/" + matchInfo.getModel().getMatchId() :
                "https://sports.example/live/football/" + matchInfo.getModel().getMatchId();
        String description;
        String title;
        // State 0 gives game info with the versus line and kickoff time, a positive state gives a
        // live-now tag with the score line, and a negative state gives a replay tag with the score
        // and game info.
        if (matchInfo.getModel().getMatchState() == 0) {
            title = matchInfo.getModel().getGameInfo() + "：" + getVsTitle();
            description = "比赛时间：" + matchInfo.getModel().getDisplayMatchTime();
        } else if (matchInfo.getModel().getMatchState() > 0) {
            title = "[正在直播] " + getScoreText();
            description = "小伙伴们一起来看比赛吧！";
        } else {
            title = "[全场回顾] " + getScoreText();
            description = matchInfo.getModel().getGameInfo();
        }
        share.setType("browser");
        share.setPutUrl(url);
        share.setmDescription(description);
        share.setmTitle(title);
        return share;
    }

    @Override
    protected Observable<LiveMatchInfo> createMatchObservable() {
        return ApiClient.getInstance().getLiveApi().getLiveMatchInfo(getMatchType(), getMatchId());
    }

    @Override
    protected void onMatchLoaded(LiveMatchInfo matchInfo) {
        super.onMatchLoaded(matchInfo);
        // A load without an animation keeps the previously stored one.
        if (matchInfo.getAnimation() != null) {
            animation = matchInfo.getAnimation();
        }

        setupMatch(matchInfo);
        binding.setLiveMatchInfo(matchInfo);
        binding.invalidateAll();

        // Only VISIBLE hides the toolbar. INVISIBLE reaches default, which falls through into the
        // GONE case and shows it.
        switch (playerRoot.getVisibility()) {
            case View.VISIBLE:
                toolbar.setVisibility(View.GONE);
                break;
            default:
            case View.GONE:
                toolbar.setVisibility(View.VISIBLE);
                // The title is written only when it is empty, so an existing title is never
                // overwritten by later loads.
                if (toolbarTitle != null && StringUtils.isEmpty(toolbarTitle.getText().toString()))
                    toolbarTitle.setText(buildStatusText(matchInfo));
                break;
        }


    }

    /**
     * Picks "league displayTime" when a display time exists, else game info, else the league
     * alone. The whole text is sized 15 dip, since the second argument is true. Example: league
     * "L", display time "20:00" → "L 20:00".
     */
    @NonNull
    private SpannableString buildStatusText(LiveMatchInfo matchInfo) {
        SpannableString span;
        if (matchInfo.getModel().getDisplayTime() != null && !"".equalsIgnoreCase(matchInfo.getModel().getDisplayTime()))
            span = new SpannableString(matchInfo.getModel().getLeague() + " " + matchInfo.getModel().getDisplayTime());
        else if (matchInfo.getModel().getGameInfo() != null && !"".equalsIgnoreCase(matchInfo.getModel().getGameInfo()))
            span = new SpannableString(matchInfo.getModel().getGameInfo());
        else
            span = new SpannableString(matchInfo.getModel().getLeague());

        span.setSpan(new AbsoluteSizeSpan(15, true), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    protected void setupTabs(LiveMatchInfo matchInfo) {
        try {
            super.setupTabs(matchInfo);
            // The comment count badge sits in the tab at pageOffset, which is the chat tab in both
            // layouts.
            chatCountView = (TextView) tabLayout.getTabStrip().getChildAt(pageOffset).findViewById(R.id.commentCount);
            int selectedIndex = getDefaultTabIndex(matchInfo);
            // Passing false jumps to the default tab without a scroll animation.
            viewPager.setCurrentItem(selectedIndex, false);

        } catch (Exception e) {
            // Any failure in tab setup is reported with a retry toast instead of propagating.
            ToastUtils.showToast(getApplicationContext(), "直播间初始化失败，请重试");
            e.printStackTrace();
        }
    }

    @Override
    protected void onPageChanged(int index) {
        super.onPageChanged(index);
        // Reloads the situation data each time its tab is selected, but only once the fragment is
        // attached.
        if (index == situationTabIndex && situationFragment != null && situationFragment.isAdded()) {
            situationFragment.onRefresh();
        }
    }

    @Override
    protected boolean isMatchActive() {
        // True for every basketball match, whatever its state.
        return isBasketball();
    }

    /**
     * Chooses the opening tab; null info gives 0. Football with a room: no start time → live or
     * analysis tab, end time set → situation, otherwise pageOffset (chat, 0). Basketball with a
     * room that has started and not ended keeps 0, the live fragment. Without a room, football
     * goes to situation for state -1 or positive, and basketball goes to liveTabIndex for any
     * non-zero state.
     */
    protected int getDefaultTabIndex(LiveMatchInfo info) {
        int selectedIndex = 0;
        if (info != null)
            if (!isBasketball()) {
                if (info.getRoom() != null) {
                    if (StringUtils.isEmpty(info.getRoom().getStartTime())) {
                        // Example: football, room with no start time, issue and display time both
                        // empty → liveTabIndex 1; if either is set → preMatchTabIndex 4.
                        selectedIndex = isTimeUnset(info) ? liveTabIndex : preMatchTabIndex;
                    } else if (!StringUtils.isEmpty(info.getRoom().getEndTime())) {
                        selectedIndex = situationTabIndex;
                    } else {
                        selectedIndex = pageOffset;
                    }
                } else if (info.getModel().getMatchState() == -1 || info.getModel().getMatchState() > 0) {
                    selectedIndex = situationTabIndex;
                } else {
                    selectedIndex = isTimeUnset(info) ? liveTabIndex : preMatchTabIndex;
                }
            } else {
                if (info.getRoom() != null) {
                    if (StringUtils.isEmpty(info.getRoom().getStartTime())) {
                        selectedIndex = isTimeUnset(info) ? liveTabIndex : preMatchTabIndex;
                    } else if (!StringUtils.isEmpty(info.getRoom().getEndTime())) {
                        selectedIndex = situationTabIndex;
                    }
                } else if (info.getModel().getMatchState() == 0) {
                    selectedIndex = isTimeUnset(info) ? liveTabIndex : preMatchTabIndex;
                } else {
                    selectedIndex = liveTabIndex;
                }
            }
        return selectedIndex;
    }

    private boolean isTimeUnset(LiveMatchInfo info) {
        // True only when both the issue and the display time are empty.
        return StringUtils.isEmpty(info.getModel().getIssue()) && StringUtils.isEmpty(info.getModel().getDisplayTime());
    }

    /**
     * Writes nothing unless the match, its model and its match time are all non-null.
     */
    public static void setStatusText(TextView time, LiveMatchInfo match) {
        if (match != null && match.getModel() != null
                && match.getModel().getMatchTime() != null) {
            // State 0 and the listed negative states show the scheduled time. Any other state
            // shows display state plus running time; for example, state 1 gives "displayState
            // time".
            switch (match.getModel().getMatchState()) {
                default:
                    time.setText(match.getModel().getDisplayState() + " " + match.getModel().getTime());
                    break;
                case 0:
                case -1:
                case -2:
                case -3:
                case -4:
                case -5:
                case -10:
                case -11:
                case -12:
                case -13:
                case -14:
                    time.setText(match.getModel().getDisplayMatchTime());
                    break;
            }
        }
    }


    public static void setStatusBadge(TextView status, LiveMatchInfo matchInfo) {
        if (matchInfo != null) {

            // Clears the background and drawables first, so a badge from an earlier state does not
            // linger.
            status.setBackgroundResource(0);
            status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            switch (matchInfo.getModel().getMatchState()) {
                case 0:
                    // A not-started match shows the badge if it has signals, claims a signal, or
                    // has an animation.
                    if (matchInfo.getSignals().size() > 0 || matchInfo.isHasSignal() || matchInfo.getAnimation() != null) {
                        setLiveBadge(status);
                    } else
                        status.setText(matchInfo.getModel().getDisplayState());
                    break;
                case -1:
                case -2:
                case -3:
                case -4:
                case -5:
                case -10:
                case -11:
                case -12:
                case -13:
                case -14:
                    // For the listed negative states, the badge needs either an open room (no end
                    // time) with at least one signal, or an animation.
                    if ((matchInfo.getRoom() != null && matchInfo.getRoom().getEndTime() == null &&
                            matchInfo.getSignals() != null && matchInfo.getSignals().size() > 0) ||
                            matchInfo.getAnimation() != null) {
                        setLiveBadge(status);
                    } else
                        status.setText(matchInfo.getModel().getDisplayState());
                    // Returning here skips the general check below for these states.
                    return;
                default:
                    break;
            }
            // Reached for positive and unlisted states; with no signal and no animation, the text
            // is left as it was.
            if (matchInfo.getSignals().size() > 0 || matchInfo.getAnimation() != null) {
                setLiveBadge(status);
            }
        }
    }

    private static void setLiveBadge(TextView status) {
        // Uses the static liveLabel, so this text is empty until an instance has run
        // getOverflowMenu.
        status.setText(liveLabel);
        status.setBackgroundResource(R.drawable.shape_live_status_red_bg);
        status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_video_arrow, 0);
    }

    @Override
    public void showLiveItem(LiveMessageItem item) {
        // These RoomView callbacks forward to the live fragment and do nothing before
        // clearReplyHint has created it.
        if (liveFragment != null)
            this.liveFragment.addMessage(item);
    }

    @Override
    public void showLiveItems(List<LiveMessageItem> items) {
        if (liveFragment != null)
            this.liveFragment.setMessages(items);
    }

    @Override
    public void appendLiveItems(List<LiveMessageItem> items) {
        if (liveFragment != null)
            this.liveFragment.appendMessages(items);
    }


    @Override
    protected void onChatCountChanged(int chatCount, FirstVisitLiveDataInfo.RoomEntity room) {
        super.onChatCountChanged(chatCount, room);
        // Room info reaches the chat fragment only while the room is active and the fragment is
        // attached.
        if (chatFragment.isAdded() && matchActive) {
            chatFragment.setRoomInfo(room, isHomeAwayReversed(matchInfo));
        }
    }

    @Override
    protected void showToast(String text) {
        super.showToast(text);
        // After showing the toast, also refreshes the live fragment if it is attached.
        if (liveFragment != null && liveFragment.isAdded())
            liveFragment.refresh();
    }

    @Override
    public void reload() {
        super.reload();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Position 0 is the live tab only in basketball, hence both checks.
                if (liveFragment != null && liveFragment.isAdded() && isBasketball() && viewPager.getCurrentItem() == 0)
                    liveFragment.refresh();
            }
        });
    }

    @Override
    public void setTotal(int count) {
        // Trims the live fragment's messages by count, basketball only.
        if (isBasketball() && liveFragment.isAdded())
            liveFragment.removeMessage(count);
    }


    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        if (matchActive) {
            // Only page 1 gets extra work: an active room cancels the live refresh, otherwise chat
            // reloads over HTTP with true.
            switch (page) {
                case 1:
                    if (liveFragment != null)
                        liveFragment.cancelRefresh();
                    break;
            }
        } else {
            switch (page) {
                case 1:
                    chatController.loadChatFromHttp(true);
                    break;
            }
        }


    }

    @Override
    public void requestPageAfter(int page, int totalPages) {
        super.requestPageAfter(page, totalPages);
        // After page 1, an active room fetches live messages for totalPages, otherwise chat
        // reloads over HTTP with false.
        switch (page) {
            case 1:
                if (matchActive)
                    chatController.fetchLiveMessages(totalPages);
                else
                    chatController.loadChatFromHttp(false);
                break;
        }

    }


    @Override
    protected void onMatchInfoReady(LiveMatchInfo matchInfo) {
        try {
            if (betFragment != null && betFragment.isAdded()) {
                // Teams are set only while both are still null, so this runs once per bet fragment
                // instance.
                if (betFragment.getLeftTeam() == null && betFragment.getRightTeam() == null) {
                    // When reversed, the guest goes on the left and the home team on the right.
                    if (isHomeAwayReversed(matchInfo)) {
                        betFragment.setRightTeam(matchInfo.getModel().getHome());
                        betFragment.setLeftTeam(matchInfo.getModel().getGuest());
                    } else {
                        betFragment.setLeftTeam(matchInfo.getModel().getHome());
                        betFragment.setRightTeam(matchInfo.getModel().getGuest());
                    }
                    // Any negative state counts as ended.
                    betFragment.setMatchEnded(matchInfo.getModel().getMatchState() < 0 ? true : false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isHomeAwayReversed(LiveMatchInfo matchInfo) {
        // True for basketball outside the CBA league. getType is compared case-sensitively here,
        // while isBasketball ignores case.
        return "basketball".equals(matchInfo.getType()) && !"CBA".equals(matchInfo.getModel().getLeague());
    }

    @Override
    protected void onMatchDetailLoaded(LiveMatchInfo matchInfo) {
        try {
            // isRefreshing is set only at the end, so the body runs until one call completes; an
            // exception before that leaves it false and the next call tries again.
            if (!isRefreshing) {
                if (hasRoom(matchInfo)) {
                    // A room with no end time is treated as active.
                    matchActive = matchInfo.getRoom().getEndTime() == null;

                    if (chatFragment.isAdded() && matchActive) {
                        chatFragment.createCopyDialog();
                        // Logos are assigned only when either id is still missing, in reversed
                        // order for non-CBA basketball.
                        if (chatFragment.getMatchId() == null || chatFragment.getChatRoomId() == null)
                            if (isHomeAwayReversed(matchInfo)) {
                                chatFragment.setMatchId(matchInfo.getModel().getGuestLogo());
                                chatFragment.setChatRoomId(matchInfo.getModel().getHomeLogo());
                            } else {
                                chatFragment.setMatchId(matchInfo.getModel().getHomeLogo());
                                chatFragment.setChatRoomId(matchInfo.getModel().getGuestLogo());
                            }
                    }

                    // Both flags guard the room id setup so the comment bar and chat room are
                    // initialised once.
                    if (!commentBarReady)
                        setupCommentBar(matchInfo.getRoom().get_id());

                    if (!chatConnected) {
                        initChatRoom(matchInfo.getRoom().get_id());
                    }
                } else {
                    if (chatFragment != null && chatFragment.isAdded()) {
                        // Without a room, a not-started match gets a match card and any other
                        // state calls sendMessage, for both chat and live fragments.
                        if (matchInfo.getModel().getMatchState() == 0)
                            chatFragment.addMatchCard(matchInfo);
                        else {
                            chatFragment.sendMessage();
                        }
                    }
                    if (liveFragment != null && liveFragment.isAdded()) {
                        if (matchInfo.getModel().getMatchState() == 0)
                            liveFragment.addMatchCard(matchInfo);
                        else {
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

    private boolean hasRoom(LiveMatchInfo matchInfo) {
        // A room only counts when it also carries an id.
        return matchInfo.getRoom() != null && matchInfo.getRoom().get_id() != null;
    }


    private boolean isBasketball() {
        return "basketball".equalsIgnoreCase(getMatchType());
    }

    public void onEventMainThread(MatchChangedEvent event) {
        try {
            // Copies the event's bookmark flag into this screen's model before updating the
            // bookmark state and forwarding the match to attached fragments.
            if (event.getMatchInfo().getModel().isMark()) {
                matchInfo.getModel().setMark(true);
            } else {
                matchInfo.getModel().setMark(false);
            }

            updateBookmarkState(event.getMatchInfo().getModel().isMark());
            if (liveFragment != null && liveFragment.isAdded()) {
                liveFragment.updateMatch(event.getMatchInfo());
            }
            if (chatFragment != null && chatFragment.isAdded()) {
                chatFragment.updateMatch(event.getMatchInfo());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onEventMainThread(NameHolder nameHolder) {
        if (nameHolder != null) {
            // The event's name is played directly as a stream URL.
            playStream(nameHolder.getName());
        }
    }

    /**
     * Builds the pager fragments in tab order. Basketball: live, chat, stats web, situation, odds
     * web, analysis, bet; football drops the live tab. The bet fragment is appended only when the
     * ad config is not under check, so the list can be one shorter than the title list.
     */
    protected List<Fragment> clearReplyHint() {
        List<Fragment> fragments = new ArrayList<>();
        liveFragment = new LiveRoomFragment();
        liveFragment.setLoadListener(this);
        betFragment = new LiveBetFragment();
        Bundle bundle = new Bundle();
        // Bet and situation fragments both take matchId and type from the launching intent.
        bundle.putString("matchId", getIntent().getStringExtra("matchId"));
        bundle.putString("type", getIntent().getStringExtra("type"));
        betFragment.setArguments(bundle);

        chatFragment = new ChatRoomFragment();
        chatFragment.setLoadListener(this);
        situationFragment = new LiveSituationFragment();
        Bundle situationBundle = new Bundle();
        situationBundle.putString("matchId", getIntent().getStringExtra("matchId"));
        situationBundle.putString("type", getIntent().getStringExtra("type"));
        situationFragment.setArguments(situationBundle);
        if ("basketball".equalsIgnoreCase(getMatchType())) {
            fragments.add(liveFragment);
        }

        fragments.add(chatFragment);
        fragments.add(new RadioGroupWebFragment());
        fragments.add(situationFragment);
        fragments.add(new RadioGroupWebFragment());
        fragments.add(new LiveTabWebViewFragment());
        if (!AdConfigManager.getInstance().isUnderCheck(getApplicationContext())) {
            fragments.add(betFragment);
        }

        return fragments;
    }

    /**
     * Reversed matches read "guest VS home", otherwise "home VS guest". Example: football, home A,
     * guest B → "A VS B".
     */
    private String getVsTitle() {
        String homeTeam, awayTeam;
        if (isHomeAwayReversed(matchInfo)) {
            awayTeam = matchInfo.getModel().getGuest();
            homeTeam = matchInfo.getModel().getHome();
        } else {
            awayTeam = matchInfo.getModel().getHome();
            homeTeam = matchInfo.getModel().getGuest();
        }
        return awayTeam + " VS " + homeTeam;
    }

    /**
     * Same order as getVsTitle, with each team's score beside it. Example: football, home A 3,
     * guest B 1 → "A 3 : 1 B".
     */
    private String getScoreText() {
        String homeTeam, awayTeam, homeScore, awayScore;
        if (isHomeAwayReversed(matchInfo)) {
            awayTeam = matchInfo.getModel().getGuest();
            homeTeam = matchInfo.getModel().getHome();
            awayScore = String.valueOf(matchInfo.getModel().getGuestScore());
            homeScore = String.valueOf(matchInfo.getModel().getHomeScore());
        } else {
            awayTeam = matchInfo.getModel().getHome();
            homeTeam = matchInfo.getModel().getGuest();
            awayScore = String.valueOf(matchInfo.getModel().getHomeScore());
            homeScore = String.valueOf(matchInfo.getModel().getGuestScore());
        }
        return awayTeam + " " + awayScore + " : " + homeScore + " " + homeTeam;
    }

    @Override
    protected void onSignalSelected(final List<LiveSignal> signals, final int index) {
        super.onSignalSelected(signals, index);
        // status 3 is an animation page, shown in a WebView instead of the player
        if (signals.get(index).getStatus() == 3) {

            // The score header, player and toolbar are all hidden, and the players released, while
            // the animation page shows.
            binding.scoreLayout.setVisibility(View.GONE);
            playerRoot.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            if (player != null)
                player.releasePlayers();
            // controlPanel is assigned only in this branch, so null means the ViewStub has not
            // been inflated yet; a ViewStub can be inflated only once.
            if (controlPanel == null) {

                final View webviewRoot = ((ViewStub) findViewById(R.id.webviewRoot)).inflate();
                final WebView webView = (WebView) webviewRoot.findViewById(R.id.webView);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From API 21 on, mixed HTTP/HTTPS content is allowed in compatibility mode.
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                // Returning true after loadUrl keeps every navigation inside this WebView.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }
                });
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                webView.getSettings().setJavaScriptEnabled(true);
                String usragent;
                // The default user agent is extended with the channel, app version and channel
                // again, separated by slashes.
                usragent = webView.getSettings().getUserAgentString() + " " + MyApplication.umengChannel + "/" + CommonUtils.getVersionName(this) + "/" + CommonUtils.getUmengChannel(this);
                webView.getSettings().setUserAgentString(usragent);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webView.setWebChromeClient(new WebChromeClient());
                webView.loadUrl(signals.get(index).getSignal());


                webviewRoot.findViewById(R.id.controls_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back leaves the whole activity.
                        finish();
                    }
                });

                webviewRoot.findViewById(R.id.exitFullScreen).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exiting full screen hides the web page and restores the normal layout.
                        webviewRoot.setVisibility(View.GONE);
                        clearActivityOrientation();
                    }
                });

                webviewRoot.findViewById(R.id.moreDataButton).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same signal in the in-app browser with "?type=page" appended.
                        startActivity(new Intent(LiveRoomActivity.this, BrowserWebviewActivity.class).putExtra("webview_params", signals.get(index).getSignal() + "?type=page"));
                    }
                });

                TextView videoSource = (TextView) webviewRoot.findViewById(R.id.videoSourceFromWebview);
                videoSource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSignalDialog();
                    }
                });

                final View mask = webviewRoot.findViewById(R.id.mask);
                hideHandler = new Handler();
                // Hides the control panel if it is still visible when the delayed task fires.
                hideControlsTask = new Runnable() {
                    @Override
                    public void run() {
                        if (controlPanel.getVisibility() == View.VISIBLE)
                            controlPanel.setVisibility(View.GONE);
                    }
                };
                controlPanel = webviewRoot.findViewById(R.id.controlerPanel);
                controlPanel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the panel hides it at once and cancels the pending auto-hide.
                        hideHandler.removeCallbacks(hideControlsTask);
                        controlPanel.setVisibility(View.GONE);
                    }
                });


                mask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the mask cancels any pending hide before showing the panel
                        // again, so the three-second timer restarts.
                        hideHandler.removeCallbacks(hideControlsTask);
                        showControls();
                    }
                });

            } else {
                findViewById(R.id.webviewRoot).setVisibility(View.VISIBLE);
            }
            // Runs on every animation selection, first time or not.
            showControls();
        } else {
            // Other signals hide the web page; status 2 keeps the current orientation and layout,
            // every other status restores them.
            findViewById(R.id.webviewRoot).setVisibility(View.GONE);
            if (signals.get(index).getStatus()!=2)
                clearActivityOrientation();
        }


    }

    /**
     * These three are created together on the first animation selection; showControls uses them
     * and is only reached after that.
     */
    private Handler hideHandler;

    private Runnable hideControlsTask;

    private View controlPanel;

    // shows the control panel and hides it again after three seconds
    private void showControls() {
        controlPanel.setVisibility(View.VISIBLE);
        hideHandler.postDelayed(hideControlsTask, 3000);
    }


    /**
     * Hands out the prebuilt fragments by position and, for the web tabs, attaches URLs built from
     * the nested live-room base URL, match type and match id.
     */
    public class LivePagerSportsAdapter extends CacheFragmentStatePagerAdapter {


        private List<Fragment> fragments;

        public LivePagerSportsAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment createItem(int position) {
            // Returns the same instance created by clearReplyHint; only its arguments are set
            // here.
            Fragment fragment = fragments.get(position);

            Bundle bundle = new Bundle();
            String url = ServerUrls.LIVE_ROOM_NESTED_URL + getMatchType() + "/" + getMatchId();
            // Basketball positions: 4 is the odds web tab, 5 the analysis page and 2 the stats tab
            // with three sub-tabs.
            if ("basketball".equalsIgnoreCase(getMatchType()))
                switch (position) {

                    case 4:
                        bundle.putStringArray("string_array", getSportTabNames());
                        bundle.putStringArray("webview_params_urls", getSportUrls(url));
                        fragment.setArguments(bundle);
                        break;

                    case 5:
                        bundle.putString("webview_params", url + "#/fx");
                        fragment.setArguments(bundle);
                        break;
                    case 2:

                        bundle.putStringArray("string_array", new String[]{"战绩", "排名", "实况"});
                        bundle.putStringArray("webview_params_urls", new String[]{url + "#/tj/zj", url + "#/tj/pm", url + "#/tj/sk"});
                        fragment.setArguments(bundle);
                        // Live (positive) or -1 states open the third sub-tab (index 2); others
                        // open the first. If reading the state throws, it stays 0.
                        int default_index = 0;
                        try {
                            if (matchInfo.getModel().getMatchState() > 0 || matchInfo.getModel().getMatchState() == -1)
                                default_index = 2;
                            else
                                default_index = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Put into the same Bundle instance already passed to setArguments above.
                        bundle.putInt("DEFAULT_INDEX", default_index);
                        break;
                }
            else
                switch (position) {
                    // Football positions: 3 is the odds web tab, 4 the analysis page and 1 the
                    // record tab with two sub-tabs.
                    case 3:
                        bundle.putStringArray("string_array", getSportTabNames());
                        bundle.putStringArray("webview_params_urls", getSportUrls(url));
                        fragment.setArguments(bundle);
                        break;
                    case 4:
                        bundle.putString("webview_params", url + "#/fx");
                        fragment.setArguments(bundle);
                        break;
                    case 1:
                        bundle.putStringArray("string_array", new String[]{"数据", "排名"});
                        bundle.putStringArray("webview_params_urls", new String[]{url + "#/tj/zj", url + "#/tj/pm"});
                        fragment.setArguments(bundle);
                        break;
                }
            return fragment;
        }

        /**
         * Football gets five odds tabs and basketball four; any other type returns null. Order
         * matches getSportUrls.
         */
        private String[] getSportTabNames() {
            String[] tabs = null;
            switch (getMatchType()) {
                case "football":
                    tabs = new String[]{"欧赔", "亚盘", "大小球", "竞彩", "冷热"};
                    break;
                case "basketball":
                    tabs = new String[]{"欧赔", "让分盘", "大小分", "竞彩"};
                    break;
                default:
                    break;
            }
            return tabs;
        }

        /**
         * Builds odds sub-tab URLs in the same order as getSportTabNames; other types return null.
         */
        private String[] getSportUrls(String url) {
            String[] tabs = null;
            switch (getMatchType()) {
                case "football":
                    tabs = new String[]{url + "#/pl/op", url + "#/pl/yp", url + "#/pl/dxq", url + "#/pl/jc", url + "#/pl/lr"};
                    break;
                case "basketball":
                    tabs = new String[]{url + "#/pl/op", url + "#/pl/rfp", url + "#/pl/dxf", url + "#/pl/jc"};
                    break;
                default:
                    break;
            }
            return tabs;
        }

        @Override
        public int getCount() {
            // The count follows the fragment list, so a left-out bet tab shortens the pager.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getPageTitles().get(position);
        }


        /**
         * Rebuilt on every call, in the same order as clearReplyHint. The bet title is always
         * added last, even when the bet fragment is left out.
         */
        private List<String> getPageTitles() {
            List<String> titles = new ArrayList<>();
            if ("basketball".equalsIgnoreCase(getMatchType()))
                titles.add("直播");
            titles.add("聊天");
            if ("basketball".equalsIgnoreCase(getMatchType()))
                titles.add("统计");
            else
                titles.add("战绩");
            titles.add("赛况");
            titles.add("赔率");
            titles.add("分析");
            titles.add("竞猜");

            return titles;

        }
    }
}
