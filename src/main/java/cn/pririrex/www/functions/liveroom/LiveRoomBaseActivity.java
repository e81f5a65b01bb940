/*
 * Shared base for the live-room screens. It ties together an embedded video player, a tabbed
 * pager, a chat socket, a comment bar and a timed refresh loop. Subclasses supply the pager
 * adapter, the match and signal requests, the share data and the refresh work through abstract
 * hooks. Match data flows from createMatchObservable into onMatchLoaded, which stores matchInfo,
 * schedules the subclass callbacks and picks a poll interval from the match state. Chat traffic
 * returns through the RoomView callbacks and is forwarded to chatFragment, while outgoing comments
 * are built as JSON and sent through chatController. Shared flags such as matchActive, chatClosed
 * and commentBarReady decide when the comment bar and the end notice show.
 */
package cn.pririrex.www.functions.liveroom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import chuangyuan.ycj.videolibrary.utils.VideoPlayUtils;
import chuangyuan.ycj.videolibrary.video.ManualPlayer;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.events.ReplyEvent;
import cn.pririrex.www.events.DetailHolder;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.entities.LiveMessageItem2;
import cn.pririrex.www.entities.LiveSignal;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.functions.liveroom.bet.LiveBetFragment;
import cn.pririrex.www.functions.liveroom.chat.ChatRoomFragment;
import cn.pririrex.www.manager.RoomView;
import cn.pririrex.www.utils.AssignmentToast;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.SharePopUpView;
import cn.pririrex.www.views.SlidingTabLayout;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.BaseSubscriber;

/**
 * 直播页共用部分
 */
public abstract class LiveRoomBaseActivity extends BaseActivity
        implements LiveChatBaseFragment.LoadListener, LiveMessageSelectionView.OnMessageTypeSelectedListener
        , RoomView {
    protected ViewPager viewPager;
    protected SlidingTabLayout tabLayout;
    protected TextView statusView;
    /**
     * Together these form the refresh loop. startPolling sets both, and they are cleared only in
     * onDestroy or when startPolling replaces them with a loop at a different interval.
     */
    protected Handler pollHandler;
    protected Runnable pollRunnable;
    protected int pageOffset, pageMargin;
    protected ImageView markIcon;
    protected TextView markText;
    protected SharePopUpView sharePopUp;
    protected TextView sourceButton;
    protected EditText commentEdit;
    protected TextView replyHint;
    /**
     * Delay in milliseconds between poll ticks, also used by onResume to repost the loop. It stays
     * 0 until startPolling runs; onResume posts nothing then because pollHandler is still null.
     */
    protected int pollInterval = 0;
    /**
     * Set once the send button fade-in has started for the current text. The animator's end
     * listener reads it, so a reversed fade ends with the button hidden.
     */
    protected boolean hasInputText = false;
    /**
     * matchActive decides whether initChatRoom opens the socket or loads history over HTTP.
     * chatClosed is set by setLoading. commentBarReady keeps updateCommentBar from showing the bar
     * until setupCommentBar has wired it.
     */
    protected boolean matchActive = true, isRefreshing = false, chatConnected = false, commentBarReady = false, chatClosed = false;
    protected ManualPlayer player;
    protected View playerRoot;
    /**
     * Created in initChatRoom. The RoomView callbacks below dereference it directly, so they rely
     * on initChatRoom having run.
     */
    protected LiveRoomSocket chatController;
    protected ChatRoomFragment chatFragment;
    protected LiveBetFragment betFragment;
    protected TextView chatCountView;
    protected Toolbar toolbar;
    /**
     * Compared with VideoPlayUtils.getOrientation; the value 2 here is the same literal used in
     * onBackPressed and onConfigurationChanged.
     */
    protected final int landscapeOrientation = 2, portraitOrientation = 1;
    protected boolean exitFullscreenRequested = false;
    protected VideoPlayerView playerView;
    /**
     * Stays null until onMatchLoaded runs. The toolbar menu ignores taps while it is null, and the
     * overflow menu and event handlers read it.
     */
    protected LiveMatchInfo matchInfo;
    protected final String liveUrl = "https://site.example/live/";
    /**
     * Subclass hooks: resetLiveState runs when full screen is left, createPagerAdapter runs from
     * setupMatch, createSignalCall and handleSignal run from the signal picker, and
     * refreshLiveData runs on each poll tick.
     */
    protected abstract void resetLiveState();
    protected abstract CacheFragmentStatePagerAdapter createPagerAdapter(LiveMatchInfo matchInfo);
    protected abstract Call<List<LiveSignal>> createSignalCall();
    protected abstract void handleSignal(LiveSignal liveSignal);
    protected abstract ShareInfo getShareInfo();
    protected abstract boolean isMatchActive();
    protected abstract Observable<LiveMatchInfo> createMatchObservable();
    protected abstract void onLiveReady();
    protected abstract void initViews();
    protected abstract void refreshLiveData();
    /**
     * onPageChanged compares this index with the selected page to decide when to notify
     * betFragment.
     */
    protected abstract int getCurrentTab();
    protected abstract void onMatchDetailLoaded(LiveMatchInfo matchInfo);
    protected abstract void onMatchInfoReady(LiveMatchInfo matchInfo);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before any lookup here; the player, toolbar and pager lookups below
        // expect those views to exist after it returns.
        initViews();
        playerRoot = findViewById(R.id.playerRoot);
        playerView = (VideoPlayerView) findViewById(R.id.detail_player);
        // The source button lives inside the player's control view rather than the activity
        // layout, so it is found through getPlaybackControlView.
        sourceButton = ((TextView) playerView.getPlaybackControlView().findViewById(R.id.videoSource));
        sourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLiveReady();
            }
        });
        // The player wraps the same detail_player view stored in playerView above.
        player = new ManualPlayer(this, (VideoPlayerView) findViewById(R.id.detail_player));
        playerView.getPlaybackControlView().findViewById(R.id.exitFullScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the request and lets the subclass reset first. Only in landscape does it
                // then click the library's fullscreen toggle to leave full screen.
                exitFullscreenRequested = true;
                resetLiveState();
                if (VideoPlayUtils.getOrientation(LiveRoomBaseActivity.this) == landscapeOrientation) {
                    player.getVideoPlayerView().getExoFullscreen().performClick();
                }
            }
        });
        toolbar = setupToolbar("", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // While the player overlay is visible, any menu tap hides and releases the player
                // instead of running the item's action.
                if (playerRoot.getVisibility() == View.VISIBLE) {
                    clearActivityOrientation();
                    return true;
                }
                // Before match data arrives, menu taps fall through unhandled.
                if (matchInfo == null) return false;
                switch (menuItem.getItemId()) {
                    case R.id.action_right1:
                        showOverflowMenu();
                        return true;
                }
                return false;
            }
        }, R.menu.menu_live_room, true, R.id.liveRoomRoot);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both the toolbar root and its top view are made transparent so the content behind them
        // shows through.
        findViewById(R.id.toolbarRoot).setBackgroundResource(R.color.Transparent);
        ((View) findViewById(R.id.toolbarRoot).findViewById(R.id.topView)).setBackgroundResource(R.color.Transparent);
        // Registers for the DetailHolder and ReplyEvent handlers further down; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        viewPager = ((ViewPager) findViewById(R.id.viewPager));
        tabLayout = ((SlidingTabLayout) findViewById(R.id.indicator));
        statusView = ((TextView) findViewById(R.id.tv_status));
        WeakReference weakReference = new WeakReference<Activity>(this);
        // A single share popup is built here and reused by the overflow menu's share item.
        sharePopUp = new SharePopUpView((Activity) weakReference.get());
    }

    /**
     * Hides the player area, restores the toolbar and releases the players. Because onResume only
     * resumes the player while playerRoot is visible, the player then stays idle.
     */
    protected void clearActivityOrientation() {
        playerRoot.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        if (player != null) player.releasePlayers();
    }

    @Override
    public void onBackPressed() {
        // With the player showing, back in landscape toggles full screen off, while in portrait it
        // finishes the activity directly and skips super.onBackPressed. Otherwise default back
        // handling applies.
        if (player != null && playerRoot.getVisibility() == View.VISIBLE) {
            if (VideoPlayUtils.getOrientation(this) == 2) {
                player.getVideoPlayerView().getExoFullscreen().performClick();
            } else {
                finish();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Pausing stops only the pending poll callback; the handler and runnable are kept so
            // onResume can repost them.
            if (player != null) player.onPause();
            stopPolling();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (player != null && playerRoot.getVisibility() == View.VISIBLE) player.onResume();
            // Removing first keeps only one copy of the runnable queued. The first tick then comes
            // one full interval after resume.
            if(pollHandler != null && pollRunnable != null) {
                pollHandler.removeCallbacks(pollRunnable);
                pollHandler.postDelayed(pollRunnable, pollInterval);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Teardown order: disconnect the socket, drop the poll loop, unregister from EventBus,
            // then destroy the player. Each step's exception is caught and logged.
            if (chatController != null) chatController.disconnect();
            chatController = null;

            if(pollHandler != null && pollRunnable != null) {
                pollHandler.removeCallbacks(pollRunnable);
                // Nulling the handler also stops a tick that is already running from reposting,
                // because the runnable checks pollHandler first.
                pollHandler = null;
                pollRunnable = null;
            }
            EventBus.getDefault().unregister(this);
            if (player != null) player.onDestroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The player sees the new configuration first. The source button is hidden in landscape
        // and shown in portrait.
        if (player != null) player.onConfigurationChanged(newConfig);
        if (VideoPlayUtils.getOrientation(this) == 2) {
            sourceButton.setVisibility(View.GONE);
        } else {
            sourceButton.setVisibility(View.VISIBLE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Fetches the signal list from the subclass call, turns the titles into a dialog list and
     * routes the chosen entry to onSignalSelected.
     */
    protected void showSignalDialog() {
        createSignalCall().enqueue(new ResponseCallback<List<LiveSignal>>() {
            @Override
            protected void responseSuccessful(final Response<List<LiveSignal>> response) {
                super.responseSuccessful(response);

                final List<LiveSignal> sgs = extractSignals(response);
                final List<String> objects = new ArrayList<>();

                // Observable.from with no scheduler runs synchronously, so titles are added in
                // list order and dialog index i matches sgs index i.
                Observable.from((Iterable<LiveSignal>) sgs).subscribe(new Action1<LiveSignal>() {
                    @Override
                    public void call(LiveSignal liveSignal) {
                        objects.add(liveSignal.getTitle());
                    }
                });

                new AlertDialog.Builder(LiveRoomBaseActivity.this)
                        .setTitle("选择直播信号")
                        .setItems((CharSequence[]) objects.toArray(new CharSequence[objects.size()]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                onSignalSelected(sgs, i);
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Override point for unwrapping the response; by default it returns the body unchanged.
     */
    protected List<LiveSignal> extractSignals(Response<List<LiveSignal>> response) {
        return response.body();
    }

    /**
     * Status 0 opens the signal in an external browser, 1 opens it in the in-app webview under
     * "webview_params", and 2 is handed to handleSignal. Any other status does nothing.
     */
    protected void onSignalSelected(List<LiveSignal> signals, int i) {
        switch (signals.get(i).getStatus()) {
            //外部浏览器打开
            case 0:
                try {
                    if (!StringUtils.isEmpty(signals.get(i).getSignal())) {
                        // A VIEW intent is built only when the signal contains "http" somewhere. A
                        // failure to start the activity is caught and logged.
                        if (signals.get(i).getSignal().contains("http")) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(signals.get(i).getSignal().trim());
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2: //交给子类处理
                handleSignal(signals.get(i));
                break;
            //webview
            case 1:
                startActivity(new Intent(LiveRoomBaseActivity.this, BrowserWebviewActivity.class).putExtra("webview_params", signals.get(i).getSignal()));
                break;
        }
    }

    protected void setupMatch(final LiveMatchInfo info) {
        // Up to six pages on each side of the current one are kept alive, so swiping does not
        // recreate tab fragments.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(createPagerAdapter(info));

        // Posting defers tab setup until the adapter is attached. A failure shows a retry toast
        // instead of crashing.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setupTabs(info);
                    // The chat count is shown only when the room exists and its count is positive.
                    if (info != null && info.getRoom() != null && info.getRoom().getChatCount() > 0)
                        updateChatCount(info.getRoom().getChatCount());
                } catch (Exception e) {
                    ToastUtils.show(LiveRoomBaseActivity.this.getApplicationContext(), "直播间初始化失败，请重试");
                    e.printStackTrace();
                }
            }
        });

        // Tapping the status text opens the signal picker.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSignalDialog();
            }
        });
    }

    /**
     * Builds tabs from the custom layout and colors the first tab red by hand, because
     * onPageSelected is not fired for the initial page.
     */
    protected void setupTabs(LiveMatchInfo info) {

        tabLayout.setCustomTabView(getTabLayoutRes(), R.id.tabText);
        tabLayout.setShutDownLarge(true);
        tabLayout.setViewPager(viewPager);
        // Needs at least one page, since tab 0 is read directly.
        TextView tabOne = (TextView) tabLayout.getTabStrip().getChildAt(0).findViewById(R.id.tabText);
        tabOne.setTextColor(this.getResources().getColor(R.color.NewRedTheme));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Overridable tab layout. It must contain R.id.tabText, because setupTabs and onPageChanged
     * look that view up.
     */
    protected int getTabLayoutRes() {
        return R.layout.item_indicator_tab;
    }

    /**
     * Updates the comment bar for the new page, notifies betFragment when the page equals
     * getCurrentTab, then colors the selected tab red and all others black.
     */
    protected void onPageChanged(int position) {
        updateCommentBar(position);
        // betFragment is notified only when it is set and attached to the activity.
        if (position == getCurrentTab() && betFragment != null && betFragment.isAdded()) {
            betFragment.onTabSelected();
        }
        try {
            for (int i = 0; i < tabLayout.getTabStrip().getChildCount(); i++) {
                TextView tabView = (TextView) tabLayout.getTabStrip().getChildAt(i).findViewById(R.id.tabText);
                if (i == position) {
                    tabView.setTextColor(getResources().getColor(R.color.NewRedTheme));
                } else {
                    tabView.setTextColor(getResources().getColor(R.color.textBlack));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateCommentBar(int position) {
        // isTranslucentOrFloating serves here as the last page index that keeps the comment bar.
        // For example, if it returns 1, pages 0 and 1 keep the bar and page 2 hides both views.
        if (position > isTranslucentOrFloating()) {
            aq.id(R.id.matchEnd).visibility(View.GONE);
            aq.id(R.id.commentBar).visibility(View.GONE);
        } else if (commentBarReady) {
            // The end notice is shown only when the match is over or chat is closed. This branch
            // never hides it.
            if (!matchActive || chatClosed) aq.id(R.id.matchEnd).visibility(View.VISIBLE);
            aq.id(R.id.commentBar).visibility(View.VISIBLE);
        }
    }

    //连接Socket
    protected void initChatRoom(String chatId) {
        // The socket is built with the subclass's isMatchActive, but the branch reads the
        // matchActive field. A live match connects the socket; otherwise live items and chat are
        // loaded over HTTP. chatConnected becomes true either way.
        chatController = new LiveRoomSocket(LiveRoomBaseActivity.this, chatId, isMatchActive());
        if (matchActive){
            chatController.connect();
        }else {
            chatController.loadLiveFromHttp(true);
            chatController.loadChatFromHttp(true);
        }
        chatConnected = true;
    }

    /**
     * Compared against page indexes in updateCommentBar.
     */
    protected abstract int isTranslucentOrFloating();

    @NonNull
    protected void setupCommentBar(final String chatId) {
        // Wraps the comment bar in AQuery. Touching the field while login is required and no user
        // is logged in opens the login screen and consumes the touch, so the field never gains
        // focus.
        final AQuery commentBar = new AQuery(findViewById(R.id.commentBar));
        commentEdit = commentBar.id(R.id.editText).getEditText();
        commentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (loginRequired && !StateManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(LiveRoomBaseActivity.this, LoginActivity.class));
                    return true;
                }
                return false;
            }
        });
        replyHint = commentBar.id(R.id.replyHint).getTextView();

        // An ended match shows the end notice as soon as the bar is built.
        if (!matchActive) showMatchEnd("直播已结束，感谢您的参与");
        // The send icon and the send text both call sendComment with the same field and chat id.
        final View sendView = commentBar.id(R.id.send).getView();

        ((AQuery) commentBar.id(R.id.send)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment(commentEdit, chatId);
            }
        });

        ((AQuery) commentBar.id(R.id.sendText)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment(commentEdit, chatId);
            }
        });

        // Fades the send button from 0 to 1 over 500 ms. The listener shows the button at start
        // and hides it at end only when there is no text, so a reverse run leaves it hidden.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(sendView, "alpha", 0, 1);
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                sendView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!hasInputText) sendView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The first non-empty text starts the fade-in once; later keystrokes do nothing
                // because hasInputText is already true. Clearing the text reverses the fade and
                // resets the flag.
                if (charSequence != null && charSequence.length() > 0) {
                    if (!animator.isStarted() && !hasInputText) {
                        animator.start();
                        hasInputText = true;
                    }
                } else {
                    animator.reverse();
                    hasInputText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Marks the bar ready, then applies the current page so the bar appears if that page is in
        // range.
        commentBarReady = true;
        updateCommentBar(viewPager.getCurrentItem());
    }

    private void sendComment(EditText commentEdit, String chatId) {
        // More than 140 characters shows a toast and keeps the text for editing.
        if (commentEdit.getText() != null && commentEdit.getText().toString().length() > 140) {
            ToastUtils.show(getApplicationContext(), "超过140字啦，请删减文字~");
        } else {
            // Message shape: uid and utk only when logged in, then vid, rid, t = 0, c = {"m":
            // text} and reply when set. A logged-out "hi" becomes {"vid":…, "rid":chatId, "t":0,
            // "c":{"m":"hi"}}.
            JSONObject obj = new JSONObject();
            JSONObject content = new JSONObject();
            String deviceId = StateManager.getInstance().getCurrentState().getVId();
            String userId;
            try {
                if (StateManager.getInstance().isLoggedIn()) {
                    userId = ((UserInfo) StateManager.getInstance().getCurrentState()).get_id();
                    String userToken = ((UserInfo) StateManager.getInstance().getCurrentState()).getToken();
                    obj.put("uid", userId);
                    obj.put("utk", userToken);
                }
                obj.put("vid", deviceId);
                obj.put("rid", chatId);
                obj.put("t", 0);
                content.put("m", commentEdit.getText().toString());

                if (replyObject != null) obj.put("reply", replyObject);
                obj.put("c", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Clearing the text also fires the watcher, which fades the send button out. The reply
            // hint is dropped after each send.
            chatController.sendChatMessage(obj);
            commentEdit.setText("");
            clearReplyHint();
        }
    }

    /**
     * Blanks the input hint, then shows the given text in the end-notice view.
     */
    protected void showMatchEnd(String end) {
        aq.id(R.id.editText).getEditText().setHint("");
        ((AQuery) aq.id(R.id.matchEnd).text(end)).visibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean ended) {
        if (ended) {
            chatClosed = ended;

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMatchEnd("聊天室已暂时关闭");
                }
            });
        }
    }

    /**
     * Hook that receives the room along with the count; by default only the number is shown.
     */
    protected void onChatCountChanged(int count, FirstVisitLiveDataInfo.RoomEntity room) {
        updateChatCount(count);
    }

    //消息计数
    private void updateChatCount(int count) {
        // Counts above 9999 are shown in units of 万 with one decimal. For example, 12345 → 1.2345
        // → "1.2万" and 10000 → "1.0万", while 9999 stays "9999". Zero or below hides the view.
        try {
            if (count > 0) {
                String displayText = "";
                if (count > 9999) {
                    float result = Float.parseFloat(count + "") / 10000;
                    displayText = new DecimalFormat(".0").format(result) + "万";
                } else {
                    displayText = count + "";
                }

                // The count text is written only once chatCountView has been assigned.
                if (chatCountView != null) {
                    if (chatCountView.getVisibility() == View.GONE)
                        chatCountView.setVisibility(View.VISIBLE);
                    chatCountView.setText(displayText);
                }
            } else {
                chatCountView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When a finger lifts outside the focused EditText, the keyboard is hidden. The event is still
     * passed on normally either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            final View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch position with the view's window bounds using strict comparisons, so a
     * touch exactly on the edge counts as outside. A null or non-EditText focus returns false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean out = false;
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (!(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom)) {
                out = true;
            }
        }
        return out;
    }

    /**
     * Hides the soft input for the given window and then clears focus from the activity's
     * editText, which is not necessarily the view passed in.
     */
    private void hideKeyboard(IBinder binder) {
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);

            aq.id(R.id.editText).getEditText().clearFocus();
        }
    }

    /**
     * Returns an empty string when there is no intent. It returns null when the intent lacks a
     * "matchId" extra.
     */
    protected String getMatchId(){
        return getIntent() != null? getIntent().getStringExtra("matchId"): "";
    }

    /**
     * Results are delivered on the main thread. Errors go to the base subscriber first and then to
     * the statistics call.
     */
    protected void loadMatchInfo() {
        createMatchObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<LiveMatchInfo>() {
            @Override
            public void onNext(LiveMatchInfo liveMatchInfo) {
                onMatchLoaded(liveMatchInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommonUtils.sendStatistics(getApplicationContext());
            }
        });
    }

    /**
     * Fills in the match id and type from the intent when the server left them empty, before
     * computing the mark and storing the match.
     */
    protected void onMatchLoaded(final LiveMatchInfo matchInfo){
        if (StringUtils.isEmpty(matchInfo.getModel().getMatchId()))
            matchInfo.getModel().setMatchId(getMatchId());
        if (StringUtils.isEmpty(matchInfo.getType()))
            matchInfo.setType(getMatchType());
        // A match counts as reserved when the preference keyed by id plus type holds the id
        // itself. For example, id "42" and type "A" read key "42A", and a stored "42" gives true.
        matchInfo.getModel().setMark(PrefUtils.getString(getApplicationContext(), getMatchId() + getMatchType(), "").equalsIgnoreCase(getMatchId()));
        LiveRoomBaseActivity.this.matchInfo = matchInfo;
        // The subclass callbacks run 500 ms later on the pager's queue. The matchInfo field is
        // already set before they run.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                onMatchDetailLoaded(matchInfo);
                onMatchInfoReady(matchInfo);
            }
        }, 500);
        // State above 0 polls every 5 s, state 0 every 30 s, and a negative state stops the
        // pending tick. Reloads with an unchanged state keep the existing loop.
        if(matchInfo.getModel().getMatchState() > 0) {
            startPolling(5000);
        } else if(matchInfo.getModel().getMatchState() == 0) {
            startPolling(30000);
        } else {
            stopPolling();
        }
    }

    /**
     * Removes only the pending callback and keeps the handler and runnable, so onResume can repost
     * them.
     */
    protected void stopPolling(){
        if(pollHandler != null && pollRunnable != null) {
            pollHandler.removeCallbacks(pollRunnable);
        }
    }

    /**
     * Same intent rule as getMatchId, for the "type" extra.
     */
    protected String getMatchType() {
        return getIntent() != null? getIntent().getStringExtra("type"): "";
    }

    /**
     * Left empty here; subclasses can override it.
     */
    @Override
    public void showLiveItem(LiveMessageItem data) {

    }

    /**
     * These forwarders dereference chatFragment, so it must be set before the socket delivers
     * data. Messages are dropped while it is not attached.
     */
    @Override
    public void showRoomInfo(LiveMessageItem2 roomInfo, int total) {
        if (chatFragment.isAdded()) chatFragment.dispatchMessage(roomInfo, total);
    }

    @Override
    public void showLiveItems(List<LiveMessageItem> items) {
    }

    @Override
    public void showFollowed(List<LiveMessageItem2> items) {
        if (chatFragment.isAdded()) chatFragment.setMessages(items);
    }

    @Override
    public void appendLiveItems(List<LiveMessageItem> items) {
    }

    @Override
    public void showRooms(List<LiveMessageItem2> items) {
        if (chatFragment.isAdded()) chatFragment.appendMessages(items);
    }

    @Override
    public void appendRoomInfos(List<LiveMessageItem2> items, int total) {
        if (chatFragment.isAdded()) chatFragment.appendMessages(items, total);
    }

    /**
     * Posted to the UI thread, so the count view is always touched on the main thread whatever
     * thread calls this.
     */
    @Override
    public void showRoom(final FirstVisitLiveDataInfo.RoomEntity room) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onChatCountChanged(room.getChatCount(), room);
            }
        });
    }

    /**
     * The count argument is ignored; only the message with this id is removed.
     */
    @Override
    public void updateCount(int id, int count) {
        if (chatFragment.isAdded()) chatFragment.removeMessage(id);
    }

    @Override
    public void setTotal(int totalCount) {
    }

    /**
     * Set through setRefreshing. When true, touching the comment field while logged out opens the
     * login screen.
     */
    private boolean loginRequired = false;

    /**
     * The flag passed in is used as the login requirement and mirrored into the chat fragment.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        this.loginRequired = refreshing;
        chatFragment.setLoginRequired(refreshing);
    }

    /**
     * Updates the fragment's filter first, then asks the socket for the list of that type.
     */
    @Override
    public void onTypeSelected(int type) {
        chatFragment.setFilterType(type);
        chatController.requestMessageList(type);
    }

    /**
     * status is unused. The toast runs on the UI thread, and showToast also ends the chat
     * fragment's loading state.
     */
    @Override
    public void showMessage(final String status, final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
    }

    protected void showToast(String message) {
        ToastUtils.show(getApplicationContext(), message);
        if (chatFragment != null && chatFragment.isAdded()) {
            chatFragment.onLoadComplete();
        }
    }

    /**
     * Awards the daily chat assignment; nothing is reloaded here.
     */
    @Override
    public void reload() {
        AssignmentToast.awardDailyChat(getApplicationContext());
    }

    /**
     * Only type 2 is handled. A live match just cancels the fragment's refresh; an ended match
     * reloads live items over HTTP with true.
     */
    @Override
    public void requestPage(int type) {
        if (matchActive) {
            switch (type) {
                case 2:
                    chatFragment.cancelRefresh();
                    break;
            }
        } else {
            switch (type) {
                case 2:
                    chatController.loadLiveFromHttp(true);
                    break;
            }
        }
    }

    /**
     * For type 2, a live match asks the socket for messages of the current filter before the
     * timestamp, and an ended match loads the next HTTP batch with false.
     */
    @Override
    public void requestPageAfter(int type, int timeStamp) {
        switch (type) {
            case 2:
                if (matchActive) {
                    chatController.requestMessages(chatFragment.getFilterType(), timeStamp);
                } else {
                    chatController.loadLiveFromHttp(false);
                }
                break;
        }
    }

    /**
     * Votes go out through the same socket as chat messages.
     */
    @Override
    public void submitComment(JSONObject data) {
        chatController.sendVote(data);
    }

    /**
     * Replaces the chat connection for the current room. It needs matchInfo loaded, since the room
     * id is read from it.
     */
    public void onEventMainThread(DetailHolder holder) {
        if (chatController != null) chatController.disconnect();
        initChatRoom(matchInfo.getRoom().get_id());
    }

    /**
     * 定时刷新比赛数据
     **/
    protected void startPolling(int pollInterval) {
        // Returns early while a poll loop already exists with the same interval, so calling
        // startPolling(5000) on every match reload keeps a single loop. stopPolling only removes
        // pending callbacks and leaves the handler and runnable set, so a later call with the same
        // interval returns here and onResume restarts the loop.
        if (pollHandler != null && pollRunnable != null && this.pollInterval == pollInterval) {
            return;
        }

        // A different interval tears the old loop down completely before building the new one.
        if(pollHandler != null && pollRunnable != null){
            pollHandler.removeCallbacks(pollRunnable);
            pollHandler = null;
            pollRunnable = null;
            this.pollInterval = 0;
        }

        this.pollInterval = pollInterval;

        // The Handler is bound to the thread calling startPolling, and each tick runs there.
        pollHandler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(10);
                // Each tick refreshes, then reposts itself using the current field value, so the
                // loop keeps going until onDestroy nulls the handler.
                if (pollHandler != null) {
                    refreshLiveData();
                    pollHandler.postDelayed(this, LiveRoomBaseActivity.this.pollInterval);
                }
            }
        };
        // The first tick comes one interval after the start, not immediately.
        pollHandler.postDelayed(pollRunnable, pollInterval);
    }

    /**
     * Built lazily on first open and reused afterwards.
     */
    private PopupWindow overflowMenu;

    /**
     * 显示右上角菜单
     */
    protected void showOverflowMenu() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // Anchored top-right of the root view: 8 dp from the right edge and 8 dp below the
        // toolbar.
        int yOffset = toolbar.getHeight() + CommonUtils.dpToPx(LiveRoomBaseActivity.this, 8);
        int xOffset = CommonUtils.dpToPx(LiveRoomBaseActivity.this, 8);

        getOverflowMenu().showAtLocation((View) findViewById(R.id.liveRoomRoot), Gravity.TOP | Gravity.RIGHT, xOffset, yOffset);
    }

    /**
     * Builds the popup only once, so the reserve item's visibility is decided by the match state
     * at first open. A background drawable plus outside-touchable lets taps outside the popup
     * dismiss it.
     */
    @NonNull
    private PopupWindow getOverflowMenu() {
        if (overflowMenu == null) {
            View itemView = getLayoutInflater().inflate(R.layout.menu_live_overflow, null);
            overflowMenu = new PopupWindow(itemView, Math.round(getResources().getDimension(R.dimen.liveRoomMenuWidth)),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            overflowMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            overflowMenu.setOutsideTouchable(true);
            overflowMenu.setAnimationStyle(android.R.style.Animation_Dialog);

            markIcon = (ImageView) itemView.findViewById(R.id.markIcon);
            markText = (TextView) itemView.findViewById(R.id.markText);
            // The initial mark uses the same preference rule as onMatchLoaded.
            updateBookmarkState(PrefUtils.getString(getApplicationContext(), getMatchId() + getMatchType(), "").equalsIgnoreCase(getMatchId()));

            // The share item dismisses the menu, then fills and shows the shared popup with the
            // subclass's share info.
            itemView.findViewById(R.id.itemOne).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overflowMenu.dismiss();
                    ShareInfo shareInfo = getShareInfo();
                    sharePopUp.setShareViewInfo(shareInfo);
                    sharePopUp.show(R.id.liveRoomRoot);
                }
            });
            // The reserve item and its divider appear only for state 0 matches.
            if (matchInfo.getModel().getMatchState() == 0) {
                itemView.findViewById(R.id.itemTwo).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.dividerView).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.itemTwo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        overflowMenu.dismiss();

                        // Toggles the reservation. With notifications disabled it shows the
                        // notification dialog and returns without reserving or changing the icon.
                        if (matchInfo.getModel().isMark()) {
                            LiveLobbyTabAdapter.cancelReserve(matchInfo, true);
                        } else {
                            if (!CommonUtils.areNotificationsEnabled()){
                                DialogUtils.showNotificationDialog(LiveRoomBaseActivity.this);
                                return;
                            }
                            LiveLobbyTabAdapter.reserveMatch(matchInfo, true);
                        }

                        // The mark is read back from the model after the adapter call and applied
                        // to the icon and label.
                        updateBookmarkState(matchInfo.getModel().isMark());
                    }
                });
            } else {
                itemView.findViewById(R.id.itemTwo).setVisibility(View.GONE);
                itemView.findViewById(R.id.dividerView).setVisibility(View.GONE);
            }
        }

        return overflowMenu;
    }

    /**
     * Marked shows a red icon with "已预约"; unmarked shows a black icon with "预约". The try guards
     * calls made before the menu views exist.
     */
    protected void updateBookmarkState(boolean mark) {
        try{
            if (mark) {
                markIcon.setImageResource(R.drawable.live_bookmark_icon_48_red);
                markText.setTextColor(LiveRoomBaseActivity.this.getResources().getColor(R.color.textNewRed));
                markText.setText("已预约");
            } else {
                markIcon.setImageResource(R.drawable.live_bookmark_icon_48_black);
                markText.setTextColor(LiveRoomBaseActivity.this.getResources().getColor(R.color.textBlack));
                markText.setText("预约");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Hides the seek bar and the time row while keeping their layout space, since INVISIBLE is
     * used rather than GONE.
     */
    protected void hideProgressViews() {
        playerView.getPlaybackControlView().findViewById(R.id.exo_progress).setVisibility(View.INVISIBLE);
        playerView.getPlaybackControlView().findViewById(R.id.timeRoot).setVisibility(View.INVISIBLE);
    }

    /**
     * Reply target as {"n": name, "vid": vid}. A ReplyEvent sets it, and sendComment attaches it
     * and then clears it.
     */
    private JSONObject replyObject;

    /**
     * Hides the hint and forgets the reply target, so the next message is sent as a plain comment.
     */
    private void clearReplyHint() {
        replyHint.setVisibility(View.GONE);
        replyObject = null;
    }

    public void onEventMainThread(ReplyEvent replyEvent) {
        // Replies are set up only while the room has no end time. The handler needs matchInfo
        // loaded, then focuses the field, shows the hint and opens the keyboard.
        if (matchInfo.getRoom().getEndTime() == null) {
            replyObject = new JSONObject();
            try {
                replyObject.put("n", replyEvent.getName());
                replyObject.put("vid", replyEvent.getVid());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();
            replyHint.setText("回复： " + replyEvent.getName());
            replyHint.setVisibility(View.VISIBLE);
            CommonUtils.toggleSoftInput(true, commentEdit);
        }
    }
}
