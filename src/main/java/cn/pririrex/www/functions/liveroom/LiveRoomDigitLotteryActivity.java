/*
 * Runs the live room for a digit-lottery draw on top of LiveRoomBaseActivity's hooks, with the
 * loaded match's videoState choosing the screen. A state of -1 shows the finished result, 0 runs a
 * per-second countdown that then tries to start the video, and 1 tries to play at once. Playback
 * always goes through a posted LiveSignalEvent, handled here by onEventMainThread, which shows the
 * player and sets its controls; handleSignal and showPlayerOrWait both post it. The countdown
 * subscription is the only timer state kept here and is dropped in onDestroy. Tabs are four fixed
 * pages, configured by position in the pager adapter.
 */
package cn.pririrex.www.functions.liveroom;

import app.api.ApiClient;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cai88.common.DateUtils;
import cn.pririrex.www.events.LiveSignalEvent;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveSignal;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.fragments.DigitLotteryPlayBackFragment;
import cn.pririrex.www.fragments.LiveTabWebViewFragment;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomLotteryRoom;
import cn.pririrex.www.utils.NetworkUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.ActivityLiveRoomDigitBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Observer;
import rx.schedulers.Schedulers;

public class LiveRoomDigitLotteryActivity extends LiveRoomBaseActivity {
    /**
     * Inflated once by initViews; every view change below for the header, timer, result text and
     * countdown digits goes through it.
     */
    private ActivityLiveRoomDigitBinding binding;
    /**
     * Non-null while a countdown runs, so a repeated match load in state 0 does not start a second
     * timer; stopCountdown resets it to null.
     */
    private Subscription timerSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen has no comment bar, so it is hidden before any match data arrives.
        aq.id(R.id.commentBar).visibility(View.GONE);
        loadMatchInfo();
        setupMatch(null);
    }

    @Override
    public void resetLiveState() {
        // If the player is showing and the draw is not live (state 0 or -1), only the orientation
        // is restored. Otherwise the player is hidden and the header is rebuilt: state above 0
        // shows the drawing-in-progress title with the status view, state 0 shows the countdown. A
        // negative state with the player hidden leaves the header as it was, and any player is
        // released.
        if (playerRoot.getVisibility() == View.VISIBLE && matchInfo.getModel().getVideoState() <= 0) {
            clearActivityOrientation();
        } else {
            playerRoot.setVisibility(View.GONE);
            if (matchInfo.getModel().getVideoState() > 0) {
                binding.header.setVisibility(View.VISIBLE);
                binding.timerLayout.setVisibility(View.INVISIBLE);
                binding.headerText.setText("正在开奖");
                statusView.setVisibility(View.VISIBLE);
            } else if (matchInfo.getModel().getVideoState() == 0) {
                binding.header.setVisibility(View.VISIBLE);
                binding.timerLayout.setVisibility(View.VISIBLE);
                binding.headerText.setText("倒计时");
                statusView.setVisibility(View.GONE);
            }
            toolbar.setVisibility(View.VISIBLE);
            if (player != null) {
                player.releasePlayers();
            }
        }
    }

    @Override
    public void onLiveReady() {
        // The signal picker is offered only while the draw is live (state above 0).
        if (matchInfo.getModel().getVideoState() > 0) {
            showSignalDialog();
        }
    }

    @Override
    protected void clearActivityOrientation() {
        super.clearActivityOrientation();
        // The header stays for countdown and live states; for an ended draw (-1) it is hidden
        // because overText carries the result instead.
        if (matchInfo.getModel().getVideoState() >= 0) {
            binding.header.setVisibility(View.VISIBLE);
        } else {
            binding.header.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected Call<List<LiveSignal>> createSignalCall() {
        // The match id comes straight from the launching intent's "matchId" extra here, while
        // createMatchObservable uses getMatchId().
        return ApiClient.getInstance().getLiveSignalApi().getDigitLotterySignals(getMatchType(), getIntent().getStringExtra("matchId"));
    }

    @Override
    protected void handleSignal(LiveSignal signal) {
        // Only the toolbar is handled directly; the rest of the player setup happens when
        // onEventMainThread receives the posted event.
        if (toolbar != null)
            toolbar.setVisibility(View.GONE);
        EventBus.getDefault().post(new LiveSignalEvent(signal.getSignal(), signal.getTitle()));
    }

    @Override
    public void initViews() {
        // The null check keeps a second call from inflating the layout again and replacing the
        // binding.
        if (binding == null)
            binding = DataBindingUtil.setContentView(this, R.layout.activity_live_room_digit);
    }

    @Override
    protected void setupTabs(LiveMatchInfo matchInfo) {
        super.setupTabs(matchInfo);
        // The chat count badge is looked up in tab 0 because buildFragments puts the chat fragment
        // first.
        chatCountView = (TextView) tabLayout.getTabStrip().getChildAt(0).findViewById(R.id.commentCount);
    }

    @Override
    protected boolean isMatchActive() {
        // This screen always reports the match as inactive to the base class.
        return false;
    }

    @Override
    protected Observable<LiveMatchInfo> createMatchObservable() {
        return ApiClient.getInstance().getLiveApi().getDigitLotteryMatchInfo(getMatchType(), getMatchId());
    }

    /**
     * Switches the screen to the player and hides the header, toolbar and status view. Playback
     * signals show the seek bar and time row. Live signals make them INVISIBLE, keeping their
     * space, and add the source-select icon so another source can be picked. A null signal still
     * switches the views but starts no playback.
     */
    public void onEventMainThread(LiveSignalEvent signalEvent) {
        sourceButton.setText(signalEvent.getTitle());
        playerRoot.setVisibility(View.VISIBLE);
        binding.header.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        if (signalEvent.isPlayback()) {
            playerView.getPlaybackControlView().findViewById(R.id.exo_progress).setVisibility(View.VISIBLE);
            playerView.getPlaybackControlView().findViewById(R.id.timeRoot).setVisibility(View.VISIBLE);
        } else {
            playerView.getPlaybackControlView().findViewById(R.id.exo_progress).setVisibility(View.INVISIBLE);
            playerView.getPlaybackControlView().findViewById(R.id.timeRoot).setVisibility(View.INVISIBLE);
        }
        if (signalEvent.isPlayback()) {
            sourceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            sourceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.source_select, 0);
        }
        if (signalEvent.getSignal() != null) {
            player.setPlayUri(signalEvent.getSignal());
            player.startPlayer();
        }

    }

    @Override
    protected void refreshLiveData() {
        loadMatchInfo();
    }

    @Override
    protected ShareInfo getShareInfo() {
        ShareInfo shareInfo = new ShareInfo();
        String putUrl = "";
        String sharedTitle = "";
        String descriptionStr = "";

        // The URL path and share title depend on whether the match type is exactly "fucai". The
        // title then varies again by whether the display name contains a specific game name; the
        // description always carries the draw time.
        if ("fucai".equals(getMatchType())) {
            putUrl = "https://lottery.example/live/fucai/" + matchInfo.getModel().getMatchId();
            sharedTitle = matchInfo.getModel().getDisplayName().contains("双色球") ? "双色球开奖直播，和彩友们一起见证大奖诞生！" : "福彩开奖直播，和彩友们一起见证大奖诞生！";
        } else {
            putUrl = "https://lottery.example/live/ticai/" + matchInfo.getModel().getMatchId();
            sharedTitle = matchInfo.getModel().getDisplayName().contains("大乐透") ? "大乐透开奖直播，和彩友们一起见证大奖诞生！" : "体彩开奖直播，和彩友们一起见证大奖诞生！";
        }
        descriptionStr = "开奖时间：" + matchInfo.getModel().getMatchTime();

        shareInfo.setType("browser");
        shareInfo.setPutUrl(putUrl);
        shareInfo.setmDescription(descriptionStr);
        shareInfo.setmTitle(sharedTitle);
        return shareInfo;
    }

    @Override
    protected void onMatchLoaded(final LiveMatchInfo matchInfo) {
        super.onMatchLoaded(matchInfo);
        // Pending bindings are run at once so the bound match data is on screen before the state
        // switch below changes visibility.
        binding.setLiveMatchInfo(matchInfo);
        binding.executePendingBindings();
        // videoState values other than -1, 0 and 1 fall through the switch with no change.
        switch (matchInfo.getModel().getVideoState()) {
            case -1:
                setToolbarTitle("");
                binding.header.setVisibility(View.INVISIBLE);
                // The span covers indices 0 to 5, the four-character ended label plus its space,
                // so only that first line is drawn at 18 dip and the result after the newline
                // keeps the default size.
                SpannableString text = new SpannableString("直播结束 \n" + matchInfo.getModel().getResult());
                text.setSpan(new AbsoluteSizeSpan(18, true), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.overText.setText(text);
                break;
            case 0:
                // Only the first load in state 0 sets up the countdown; later loads leave the
                // running timer alone.
                if (timerSubscription == null) {
                    setToolbarTitle("");
                    final Date matchDate = DateUtils.parseDate(matchInfo.getModel().getMatchTime(), "yyyy-MM-dd HH:mm");
                    // When the draw time is still ahead, a 1-second interval is limited to the
                    // whole seconds left plus one. Example: 90,400 ms away gives 90 + 1 = 91
                    // ticks, so the last tick lands just after the draw time. If the draw time has
                    // passed, the else branch starts playback at once.
                    if (matchDate.getTime() - System.currentTimeMillis() > 0) {
                        // Tick once per second until the draw time, then show the player
                        timerSubscription = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.computation()).take((int) ((matchDate.getTime() - System.currentTimeMillis()) / 1000 + 1)).map(new Func1<Long, Long>() {
                            @Override
                            public Long call(Long aLong) {
                                // The remaining milliseconds are recomputed from the clock on each
                                // tick rather than from the tick count, so a late tick shows the
                                // true time left.
                                return matchDate.getTime() - System.currentTimeMillis();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                            @Override
                            public void onNext(Object o) {
                                // The observer is raw, so each tick arrives as Object and is cast
                                // back to the Long from the map step.
                                updateCountdown((Long) o);

                            }

                            @Override
                            public void onCompleted() {
                                // After the last tick the countdown hands over to the same
                                // playback attempt used for a draw that is already live.
                                showPlayerOrWait(matchInfo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error is only logged; the countdown stops without a playback
                                // attempt.
                                e.printStackTrace();
                            }

                            public void updateCountdown(Long time) {
                                // Example: 90,061,000 ms gives 1 day, then 3,661,000 ms left for 1
                                // hour, 61,000 ms for 1 minute and 1,000 ms for 1 second. Adding
                                // the day makes 25 hours, shown as "25", "01", "01". A slightly
                                // negative value on the last tick truncates to zeros.
                                int days = (int) (time / (1000 * 60 * 60 * 24));
                                int hours = (int) (time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
                                int min = (int) (time % (1000 * 60 * 60) / (1000 * 60));
                                int second = (int) (time % (1000 * 60) / (1000));
                                // Whole days are shown as hours
                                hours += 24 * days;
                                // Values below 10 get a leading zero; hours may run to three or
                                // more digits for draws days away.
                                binding.hourText.setText(hours < 10 ? "0" + hours : "" + hours);
                                binding.minuteText.setText(min < 10 ? "0" + min : "" + min);
                                binding.secondText.setText(second < 10 ? "0" + second : "" + second);
                            }
                        });
                    } else if (!exitFullscreenRequested) {
                        showPlayerOrWait(matchInfo);
                    }
                }
                break;
            case 1:
                // A live draw tries playback at once unless the user asked to leave full screen.
                if (!exitFullscreenRequested) {
                    showPlayerOrWait(matchInfo);
                }

                break;
        }

    }

    private void showPlayerOrWait(LiveMatchInfo matchInfo) {
        // Nothing happens while the player is already visible or leaving full screen was
        // requested. On wifi the first signal is posted for playback, and any exception there, for
        // instance an empty signal list, falls back to the in-progress status. On other networks
        // playback never starts automatically; the in-progress status is shown instead.
        if (playerRoot.getVisibility() != View.VISIBLE && !exitFullscreenRequested) {

            String netWorkType = NetworkUtils.getNetworkType(getApplicationContext());
            if ("wifi".equalsIgnoreCase(netWorkType)) {
                Log.e("netWork", "wifi");
                try {
                    EventBus.getDefault().post(new LiveSignalEvent(matchInfo.getSignals().get(0).getSignal(), matchInfo.getSignals().get(0).getTitle(), false));
                } catch (Exception e) {
                    e.printStackTrace();
                    showLotteryInProgress(matchInfo);
                }
            } else {
                showLotteryInProgress(matchInfo);
            }

        } else {
            Log.e("VideoState", "Playing");
        }
    }

    private void showLotteryInProgress(LiveMatchInfo matchInfo) {
        setToolbarTitle("正在开奖");
        statusView.setVisibility(View.VISIBLE);
        binding.header.setVisibility(View.INVISIBLE);
        // Marking the model as state 1 makes later resetLiveState and onLiveReady calls treat the
        // draw as live and offer the signal picker.
        matchInfo.getModel().setVideoState(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops countdown ticks from reaching views of the destroyed activity.
        stopCountdown();
    }

    @Override
    protected int getCurrentTab() {
        return 1;
    }

    @Override
    protected int isTranslucentOrFloating() {
        return 0;
    }

    @Override
    protected CacheFragmentStatePagerAdapter createPagerAdapter(LiveMatchInfo matchInfo) {
        // The fragment and title lists are built in the same order, so page i gets title i.
        return new DigitLotteryPagerAdapter(getSupportFragmentManager(), buildFragments(true), buildTabTitles(true), true);
    }

    private void stopCountdown() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

    private List<Fragment> buildFragments(boolean hasRoom) {
        List<Fragment> fragments = new ArrayList<>();
        // Kept in the base class field so onMatchDetailLoaded can reach the chat page later.
        chatFragment = new ChatRoomLotteryRoom();
        chatFragment.setLoadListener(this);
        fragments.add(chatFragment);
        // Two instances of the same web view fragment; createItem gives positions 1 and 2
        // different URL fragments.
        fragments.add(new LiveTabWebViewFragment());
        fragments.add(new LiveTabWebViewFragment());
        // The playback page receives the intent's "type" extra from createItem.
        fragments.add(new DigitLotteryPlayBackFragment());
        return fragments;
    }

    private List<String> buildTabTitles(boolean hasRoom) {
        List<String> titles = new ArrayList<>();
        titles.add("聊天");
        titles.add("预测");
        titles.add("工具");
        titles.add("回放");
        return titles;
    }

    @Override
    protected void onMatchDetailLoaded(LiveMatchInfo matchInfo) {
        // Runs only once, because isRefreshing is set at the end. With a room id, matchActive
        // follows whether the room has an end time, and the comment bar and chat connection are
        // set up if they are not ready yet. Without a room, an attached chat fragment gets
        // sendMessage instead.
        if (!isRefreshing) {
            if (matchInfo.getRoom() != null && matchInfo.getRoom().get_id() != null) {
                matchActive = matchInfo.getRoom().getEndTime() == null;
                if (!commentBarReady) {
                    initChatRoom(matchInfo.getRoom().get_id());
                    setupCommentBar(matchInfo.getRoom().get_id());
                }
                if (!chatConnected) {
                    initChatRoom(matchInfo.getRoom().get_id());
                }
            } else if (chatFragment.isAdded()) {
                chatFragment.sendMessage();
            }
            isRefreshing = true;
        }
    }

    @Override
    protected void onMatchInfoReady(LiveMatchInfo liveMatchInfo) {
        // The bet panel is hidden when the bet fragment has neither bet info nor a bet result.
        if (betFragment != null && betFragment.isAdded()) {
            if (betFragment.getBetInfo() == null && betFragment.getBetResult() == null)
                betFragment.setBetPanelVisible(false);
        }
    }

    /**
     * Pager adapter that serves the prebuilt fragments, attaching arguments by position when each
     * page is created.
     */
    private class DigitLotteryPagerAdapter extends CacheFragmentStatePagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;
        private boolean autoRefresh;

        private DigitLotteryPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, boolean autoRefresh) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
            this.autoRefresh = autoRefresh;
        }

        @Override
        protected Fragment createItem(final int position) {
            Fragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            // Example: match type "fucai" and id 123 give the nested base URL plus "fucai/123",
            // then "#/yc" for page 1 or "#/gj" for page 2.
            String url = ServerUrls.LIVE_ROOM_NESTED_URL + getMatchType() + "/" + getMatchId();
            switch (position) {
                case 1:
                    bundle.putString("webview_params", url + "#/yc");
                    fragment.setArguments(bundle);
                    break;
                case 2:
                    bundle.putString("webview_params", url + "#/gj");
                    fragment.setArguments(bundle);
                    break;
                case 3:
                    bundle.putString("type", getIntent().getStringExtra("type"));
                    fragment.setArguments(bundle);
                    break;
                default:
                    break;
            }
            return fragment;

        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null or empty title list gives an empty title for every page.
            return titles != null && titles.size() > 0 ? titles.get(position) : "";
        }
    }
}
