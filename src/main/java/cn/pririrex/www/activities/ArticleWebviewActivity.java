/*
 * Shows an article page in the first row of a comment list and manages the comments, sharing and
 * ads around it. onCreate builds url from the intent before calling the superclass, and
 * buildCommentsAdapter puts that url in the single article row. After layout, a posted task finds
 * the JsInteractiveWebview in that row and registers listeners. Through them the page reports its
 * comment count and share details, and tells the activity when to load comments. Comment pages
 * come from Retrofit calls into handleData; on the first page it fetches an ad config before
 * addItems fills the rows below the article. A new comment is written in a popup and spliced into
 * the list at an index computed from the first page's section sizes and any ad row, while login,
 * visitor and device cookies are written in onCreate and again before a DetailHolder event reloads
 * the page.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.pririrex.www.adapters.CommentsAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.events.CommentItem;
import cn.pririrex.www.events.DetailHolder;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.a.AdTrackInfo;
import cn.pririrex.www.entities.a.TTNativeAdItem;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.SdkConfig;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.PostInfo;
import cn.pririrex.www.entities.CommentList;
import cn.pririrex.www.entities.ItemTypeEntity;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.listener.ResultCallback;
import cn.pririrex.www.utils.AssignmentToast;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.JsInteractiveWebview;
import cn.pririrex.www.views.SharePopUpView;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fills in the SwipeRefreshActivity hooks (createAdapter, getFirstPageCall, getNextPageCall,
 * handleData, hasMoreData) and handles clicks on the vote button, which addItems registers.
 */
public class ArticleWebviewActivity extends SwipeRefreshActivity implements View.OnClickListener {


    /**
     * Share popup; its info comes from the page through getShareInfo or, if none is set when the
     * share button is pressed, from buildShareInfo(null).
     */
    protected SharePopUpView shareView;
    protected View emptyView;
    /**
     * Overlay shown while the comment popup is open and hidden again by the popup's dismiss
     * listener.
     */
    private FrameLayout maskLayout;
    /**
     * The intent extra "webview_params", appended to ServerUrls.WEBSITE_CONTENT_PAGE to form url.
     */
    private String webParams;
    /**
     * Holds a single space until onCreate replaces it; serves as the article row's link and as the
     * cookie target in clearActivityOrientation.
     */
    private String url = " ";
    /**
     * Distance the vote button jumps forward. getFirstPageCall sets it to the first child's
     * measured height less 420, and each scroll lowers it by dy. For example, a 2000 px row gives
     * 1580, and after scrolling down 500 px it is 1080.
     */
    private int scrollOffset = 0;
    /**
     * Running total of vertical scroll summed from onScrolled deltas; scrollToNextComment compares
     * it with the article row's height.
     */
    private int scrolledY;
    /**
     * Set by the task posted in initArticleViews, which looks the view up in the article row;
     * onDestroy checks it for null before destroying it.
     */
    private JsInteractiveWebview webview;
    private Toolbar toolbar;

    /**
     * loadAd calls destroyAds before it creates anything, so at most one of bannerAd and baiduAd
     * is set at a time. Either one being non-null makes addItems insert an ad placeholder row and
     * lets adRowCount count it.
     */
    private UnifiedBannerView bannerAd;
    private com.baidu.mobads.a_2 baiduAd;

    /**
     * Sizes of the hottest and latest sections of the first comment page, recorded in handleData
     * and used by the send handler to place a new comment; later pages and posted comments leave
     * them unchanged.
     */
    private int hottestCount = 0;
    private int listCount = 0;
    /**
     * The share popup and every ad builder in loadAd get the activity through this reference.
     */
    private WeakReference<Activity> activityRef;

    /**
     * The adapter starts with only the article row.
     */
    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return buildCommentsAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // url is built before super.onCreate runs, so it is already set if the superclass calls
        // createAdapter during its setup.
        webParams = getIntent().getExtras().getString("webview_params");
        url = ServerUrls.WEBSITE_CONTENT_PAGE + webParams;
        super.onCreate(savedInstanceState);
        // Despite its name, this only sets the page cookies and flushes them to storage.
        clearActivityOrientation();
        initArticleViews();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_webview_article;
    }

    /** The comments load when the page asks for them (getCommentListData), not on create. */
    @Override
    protected boolean shouldRefreshOnCreate() {
        return false;
    }

    /**
     * The article row is an ActiveItem of item type 3 whose link is url; every other row (ad,
     * section headers, comments) sits below it at index 1 or greater.
     */
    public CommentsAdapter buildCommentsAdapter() {
        List<MultiItemEntity> res = new ArrayList<>();
        ActiveItem activeItem = new ActiveItem();
        activeItem.setLink(url);
        activeItem.setItemType(3);
        res.add(activeItem);
        return new CommentsAdapter(res);
    }

    @Override
    public Call<CommentList> getFirstPageCall() {
        // scrollOffset is reset from the first attached child's height each time a first page is
        // requested, and comments are fetched for the topic id the page supplied.
        scrollOffset = recyclerView.getChildAt(0).getMeasuredHeight() - 420;
        return ApiClient.getInstance().getCommentApi().getComments(webview.getTopicId());
    }

    @Override
    public Call<CommentList> getNextPageCall() {
        // Pages by the id of the last comment in the adapter, so the next page continues after
        // what is shown.
        return ApiClient.getInstance().getCommentApi().getMoreComments(webview.getTopicId(), ((CommentsAdapter) adapter).getLastCommentId());
    }

    @Override
    public void handleData(Response response, boolean isFirstPage) {
        // This same list object is later handed to addItems, which may insert the ad placeholder
        // at its head.
        final List items = ((CommentList) response.body()).getItemList(isFirstPage);

        if (isFirstPage) {
            hottestCount = ((CommentList) response.body()).getHottest().size();
            listCount = ((CommentList) response.body()).getList().size();

            // Only the first page waits for the ad config. Whether the request fails, returns an
            // error or succeeds, the items are still added, so comments appear even when the ad
            // call goes wrong.
            ApiClient.getInstance().getSettingApi().getSdkConfig("sdk-stream-all", MyApplication.channelKey).enqueue(new ResponseCallback<SdkConfig>() {
                @Override
                public void onFailure(Call<SdkConfig> call, Throwable t) {
                    addItems(items, isFirstPage);
                }

                @Override
                protected void responseFail(Response<SdkConfig> response) {
                    addItems(items, isFirstPage);
                }

                @Override
                protected void responseSuccessful(Response<SdkConfig> response) {
                    // Ads load only for type -1. loadAd runs before addItems, so a banner it
                    // creates is already set when addItems checks for one; a native ad arrives
                    // later through its own callback.
                    if (response.body().getType() == -1) {
                        loadAd(response.body().getSdkList());
                    }
                    addItems(items, isFirstPage);
                }
            });
        } else {
            // Later pages are appended directly, with no ad lookup.
            addItems(items, isFirstPage);
        }
    }

    private void addItems(List items, boolean isFirstPage) {
        if (isFirstPage) {
            // A first page replaces every row below the article row.
            while (adapter.getData().size() > 1) {
                adapter.remove(1);
            }
            // The ItemTypeEntity(1) holds the banner's place at index 1, just below the article
            // row, once the old rows are cleared.
            if (bannerAd != null || baiduAd != null) {
                ItemTypeEntity itemTypeEntity = new ItemTypeEntity(1);
                items.add(0, itemTypeEntity);
            }
        }
        adapter.addData(items);
        // The vote button's click is registered each time data arrives; onClick then scrolls
        // through the comments.
        aq.id(R.id.commentActionBarVoteBtn).clicked(ArticleWebviewActivity.this);
    }


    @Override
    public boolean hasMoreData(Response response) {
        // Paging continues while the server's residue count is positive; zero or a negative value
        // ends it.
        return ((CommentList) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    // Pull refresh is switched off in initArticleViews through disableRefresh().
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isTranslucentOrFloating (){
        return true;
    }

    private void initArticleViews() {

        // Created first because the share popup below, and loadAd later, take the activity from
        // it.
        activityRef = new WeakReference<Activity>(this);
        // Puts a visitor id into the session state, which the send handler reads for the vid
        // parameter.
        loadVid();
        emptyView = findViewById(R.id.emptyViewRoot);
        recyclerView.setVerticalScrollBarEnabled(false);
        // ScrollTracker keeps scrolledY and scrollOffset in step with every scroll of the list.
        recyclerView.addOnScrollListener(new ScrollTracker());
        shareView = new SharePopUpView(activityRef.get());
        maskLayout = (FrameLayout) findViewById(R.id.mask);
        bindActionBar();
        toolbar = setupToolbar("", null, 0, false, R.id.rootWebViewAct);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleWebviewActivity.this.finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.article_back);
        // The toolbar root is transparent so content shows behind it, while its top view gets a
        // half-black background.
        findViewById(R.id.toolbarRoot).setBackgroundResource(R.color.Transparent);
        findViewById(R.id.toolbarRoot).findViewById(R.id.topView).setBackgroundResource(R.color.halfblack);
        // Pull refresh and load-more are both turned off here.
        disableRefresh();
        disableLoadMore();

        // Posted to run after the current layout pass, when the article row's view can be looked
        // up by position.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                webview = (JsInteractiveWebview) ((CommentsAdapter) adapter).getViewByPosition(recyclerView, 0, R.id.articleWebview);
                if (webview != null) {
                    webview.setJsWebviewListeners(new JsInteractiveWebview.JSWebviewListeners() {
                        @Override
                        public void loadCommentCount() {
                            refreshCommentCount();
                        }

                        @Override
                        public void getCommentListData() {
                            // The progress bar is hidden as soon as the page asks for comments,
                            // without waiting for the five-second timeout below.
                            aq.id(R.id.articleProgressBar).visibility(View.GONE);

                            loadFirstPage();
                        }

                        @Override
                        public void getShareInfo(AppEntity.ArgumentsEntity arguments) {
                            ShareInfo i = buildShareInfo(arguments);
                            // A null share url falls back to the webview's current url.
                            if (i.getPutUrl() == null) {
                                i.setPutUrl(webview.getUrl());
                            }
                            shareView.setShareViewInfo(i);
                        }
                    });
                }
            }
        });
        // Whatever the page does, the progress bar disappears after five seconds.
        aq.id(R.id.articleProgressBar).getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                aq.id(R.id.articleProgressBar).visibility(View.GONE);
            }
        }, 5 * 1000);
        // Receives the DetailHolder and CommentItem events handled below; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    protected void clearActivityOrientation() {
        // When logged in, login cookies are set for ServerUrls.VIPCBETGAME. When url contains the
        // site's domain, visitor, device, channel and app cookies are set on url.
        CookieManager cookieManager = CookieManager.getInstance();
        CookieSyncManager.createInstance(this);
        cookieManager.setAcceptCookie(true);

        // Cookies are given a far-future expiry so they effectively never expire.
        if (StateManager.getInstance().isLoggedIn()) {
            // The cast relies on isLoggedIn being true only while the current state is a UserInfo.
            UserInfo user = (UserInfo) StateManager.getInstance().getCurrentState();
            String uid = user.get_id();
            String utk = user.getToken();
            String uidCookie = "uid=" + uid + "; Domain=.scoreapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            // utk is marked HttpOnly, so page scripts can't read the token, while uid stays
            // readable.
            String utkCookie = "utk=" + utk + "; Domain=.scoreapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT; HttpOnly";

            cookieManager.setCookie(ServerUrls.VIPCBETGAME, uidCookie);
            cookieManager.setCookie(ServerUrls.VIPCBETGAME, utkCookie);
        }

        // The device and visitor cookies are keyed to url itself, and only for pages whose address
        // contains the site's domain.
        if (url != null && url.contains("scoreapp.example")) {
            String vidCookie = "vid=" + DialogUtils.getVisitorId() + "; Domain=.scoreapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String imeiCookie = "imei=" + CommonUtils.getDeviceId2(getApplicationContext()) + "; Domain=.scoreapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String chnlCookie = "chnl=" + CommonUtils.getUmengChannel(getApplicationContext()) + "; Domain=.scoreapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String appCookie = "app=" + MyApplication.channelKey + "; Domain=.scoreapp.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            cookieManager.setCookie(url, vidCookie);
            cookieManager.setCookie(url, imeiCookie);
            cookieManager.setCookie(url, appCookie);
            cookieManager.setCookie(url, chnlCookie);
        }

        // flush() exists from Lollipop on; older releases sync through CookieSyncManager, whose
        // createInstance call above must have run for getInstance to work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    private void refreshCommentCount() {
        // A count is shown only once the page has supplied both a topic id and a count.
        if (webview.getTopicId() != null && webview.getCommentCount() != null) {
            setCommentCountText(webview.getCommentCount());
        }
    }


    /**
     * Page arguments fill the share fields by item index, with fallbacks for empty values: the
     * page title for item1, a fixed description for item2 and the current url for item3. With null
     * arguments every field comes from the webview and the type is "article".
     */
    private ShareInfo buildShareInfo(AppEntity.ArgumentsEntity arguments) {
        ShareInfo shareInfo = new ShareInfo();
        if (arguments != null) {
            shareInfo.setType(arguments.getItem0());
            shareInfo.setmTitle(StringUtils.isEmpty(arguments.getItem1()) ? webview.getTitle() : arguments.getItem1());
            shareInfo.setmDescription(StringUtils.isEmpty(arguments.getItem2()) ? "分享来自赛事助手" : arguments.getItem2());
            shareInfo.setPutUrl(StringUtils.isEmpty(arguments.getItem3()) ? webview.getUrl() : arguments.getItem3());
            shareInfo.setImage(arguments.getItem4());
        } else {
            shareInfo.setType("article");
            shareInfo.setmTitle(webview.getTitle());
            shareInfo.setmDescription(StringUtils.isEmpty(webview.getSDKDescription()) ? "分享来自赛事助手" : webview.getSDKDescription());
            shareInfo.setPutUrl(webview.getUrl());
        }
        return shareInfo;
    }


    private void bindActionBar() {
        aq.id(R.id.commentActionBarShareBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share info the page already supplied is kept; otherwise defaults are built from
                // the webview.
                if (shareView.getmShareViewInfo() == null) {
                    shareView.setShareViewInfo(buildShareInfo(null));
                }
                shareView.show(R.id.rootWebViewAct);
            }
        });
        // Touching the bottom edit box opens the comment popup instead of editing in place.
        aq.id(R.id.commentActionBarEdt).getEditText().setOnTouchListener(editTouchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentActionBarVoteBtn:
                try {
                    // Any exception from scrolling, for example when the list has no attached
                    // child, is printed and ignored.
                    scrollToNextComment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @SuppressWarnings("ResourceType")
    private void setCommentCountText(String count) {
        String text = "";
        // count must be an integer string, or Integer.valueOf throws NumberFormatException. Values
        // of 100 or more show as "99+": 150 shows "99+", while 42 shows "42".
        int c = Integer.valueOf(count).intValue();
        if (c >= 100) {
            text = "99+";
        } else {
            text = count;
        }
        aq.id(R.id.commentCountText).text(text + "");

    }

    /**
     * Rewrites the cookies and then reloads, so the reload carries cookies from the current
     * session state.
     */
    public void onEventMainThread(DetailHolder event) {
        clearActivityOrientation();
        webview.reload();
    }

    /**
     * A CommentItem event opens the popup as a reply to that comment.
     */
    public void onEventMainThread(CommentItem e) {
        showCommentDialog(true, e);
    }

    private void loadVid() {
        // A stored vid is reused; only a missing or empty one triggers a network request.
        String vid = PrefUtils.getString(this, "vid");
        if (vid == null || "".equals(vid)) {
            ApiClient.getInstance().getDcApi().getVid().enqueue(new ResponseCallback<JsonObject>() {
                @Override
                protected void responseSuccessful(Response<JsonObject> response) {
                    JSONObject json;
                    try {
                        json = new JSONObject(response.body().toString());
                        String result = null;
                        try {
                            // A missing "vid" key leaves result null, and that null is still
                            // stored in the state and the preferences.
                            result = json.getString("vid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The state object is changed and then posted back through postState.
                        BaseState baseState = StateManager.getInstance().getCurrentState();
                        baseState.setVId(result);
                        StateManager.getInstance().postState(baseState);
                        PrefUtils.putString(ArticleWebviewActivity.this, "vid", result);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            BaseState baseState = StateManager.getInstance().getCurrentState();
            baseState.setVId(vid);
            StateManager.getInstance().postState(baseState);
        }
    }

    /**
     * Shows a focusable PopupWindow at the bottom of the root view with the mask behind it;
     * dismissing it by any route hides the keyboard and the mask. commentItem may be null only
     * when isReply is false.
     */
    public void showCommentDialog(final boolean isReply, final CommentItem commentItem) {

        final EditText activeBottomEdt = (EditText) findViewById(R.id.commentActionBarEdt);
        final LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.comment_dialog, null);

        final PopupWindow window = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        final EditText dialogEdit = (EditText) layout.findViewById(R.id.commentDialogEdt);
        window.setAnimationStyle(R.style.alphaAnimation);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtils.toggleSoftInput(false, dialogEdit);
                maskLayout.setVisibility(View.GONE);
            }
        });
        // Keeps the keyboard up and resizes the window so the popup sits above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.showAtLocation((View) this.findViewById(R.id.rootWebViewAct), Gravity.BOTTOM, 0, 0);
        maskLayout.setVisibility(View.VISIBLE);
        com.androidquery.AQuery aq = new com.androidquery.AQuery(layout);

        // Only a logged-in user sees the reply hint; a guest sees the login button instead.
        if (StateManager.getInstance().isLoggedIn()) {
            if (isReply) {
                aq.id(R.id.replyHint).visibility(View.VISIBLE).text(getString(R.string.ReplyHint) + commentItem.getNickname());
            }
        }
        if (!StateManager.getInstance().isLoggedIn()) {
            SpannableString ss = new SpannableString(getString(R.string.loginTips));
            // The whole login text is coloured like a button.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ButtonTextColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            aq.id(R.id.commentDialogLoginBtn).visibility(View.VISIBLE).text(ss).clicked(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(ArticleWebviewActivity.this, LoginActivity.class));
                    window.dismiss();
                }
            });
        }

        dialogEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the box holds any text; the
                // three-character minimum is checked on send.
                Button commentDialogSendBtn = (Button) layout.findViewById(R.id.commentDialogSendBtn);
                if (s.length() > 0) {
                    commentDialogSendBtn.setEnabled(true);
                    commentDialogSendBtn.setTextColor(getResources().getColor(R.color.ButtonTextColor));
                } else {
                    commentDialogSendBtn.setEnabled(false);
                    commentDialogSendBtn.setTextColor(getResources().getColor(R.color.textColor));
                }
            }
        });
        dialogEdit.setFocusable(true);
        dialogEdit.setFocusableInTouchMode(true);
        dialogEdit.requestFocus();
        // Opens the keyboard through the bottom edit box while focus goes to the popup's own box.
        CommonUtils.toggleSoftInput(true, activeBottomEdt);

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        };

        // A tap on the popup's background or on its close button dismisses it.
        layout.setOnClickListener(clickListener);
        aq.id(R.id.buttonRoot).clicked((View.OnClickListener) null);
        aq.id(R.id.commentDialogCloseBtn).clicked(clickListener);
        aq.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before the length check, whether or not the comment is
                // then sent.
                window.dismiss();
                BaseState baseState = StateManager.getInstance().getCurrentState();
                HashMap<String, String> params = new HashMap<>();

                // Every post carries vid and source; uid and utk are added only when the state is
                // a UserInfo.
                params.put("vid", baseState.getVId());
                params.put("source", "android");
                if (baseState instanceof UserInfo) {
                    UserInfo userState = (UserInfo) baseState;
                    params.put("uid", userState.get_id());
                    params.put("utk", userState.getToken());
                }
                params.put("topicId", webview.getTopicId());

                final String content = dialogEdit.getText().toString().trim();
                // The length is measured after trimming, so " ab " becomes "ab" and is refused,
                // while "abc" is sent.
                if (content.length() > 2) {
                    params.put("content", content);

                    if (isReply) {
                        params.put("replyId", commentItem.getCommentId());
                    }
                    // hasDailyComment goes with the post, and after success the response's
                    // assignment data is passed to awardDailyComment.
                    ApiClient.getInstance().getCommentFeedApi().postComment(params, AssignmentToast.hasDailyComment(ArticleWebviewActivity.this)).enqueue(new ResponseCallback<PostInfo>() {
                        @Override
                        protected void responseSuccessful(Response<PostInfo> response) {
                            super.responseSuccessful(response);
                            CommentInfo newComment = toCommentInfo(response.body());
                            // When the page supplied a count, the shown count and the webview's
                            // copy both go up by one, e.g. "41" becomes 42. The stored count must
                            // be an integer string.
                            if (webview.getCommentCount() != null) {
                                int count = 1 + Integer.valueOf(webview.getCommentCount());
                                webview.setCommentCount("" + count);
                                setCommentCountText("" + count);
                            }

                            // A size of 1 means only the article row is present, so a header and
                            // the new comment are appended. Otherwise the positions count from the
                            // article row and any ad row below it: with 5 hottest comments and no
                            // ad row, the new item goes in at index 5 + 3 = 8. hottestCount and
                            // listCount come from the first page only.
                            if (adapter.getData().size() == 1) {
                                adapter.addData(new ActiveItem("最新评论", "", "2"));
                                adapter.addData(newComment);
                            } else {
                                // adRows is 0 or 1, and it shifts every insert index past the ad
                                // row when one is present.
                                int adRows = adRowCount();
                                if (isReply) {
                                    if (hottestCount == 0) {//有最新评论
                                        // The index 2 + adRows skips the article row, any ad row
                                        // and the latest header, so with an ad row the reply goes
                                        // in at 3. mergeReply returns the new comment quoting the
                                        // one replied to.
                                        adapter.addData(2 + adRows, mergeReply(commentItem.getComment(), newComment));
                                    } else {//有最热评论
                                        // hottestCount + 3 skips the article row, the hottest
                                        // header, the hottest comments and the latest header: with
                                        // 4 hottest comments and no ad row the index is 7.
                                        adapter.addData(hottestCount + 3 + adRows, mergeReply(commentItem.getComment(), newComment));
                                    }
                                } else {
                                    if (hottestCount == 0) {//有最新评论
                                        if (listCount > 0) {//最新评论数量大于0
                                            adapter.addData(2 + adRows, newComment);
                                        } else {
                                            // If there are no hottest and no latest comments, the
                                            // item below the article row and any ad row is removed
                                            // before the latest header and the new comment are
                                            // appended.
                                            adapter.remove(1 + adRows);
                                            adapter.addData(new ActiveItem("最新评论", "", "2"));
                                            adapter.addData(newComment);
                                        }

                                    } else {//有最热评论
                                        adapter.addData(hottestCount + 3 + adRows, newComment);
                                    }
                                }
                            }

                            AssignmentToast.awardDailyComment(getApplicationContext(), response.body().getAssignmentProxy());
                            ToastUtils.showToast(getApplicationContext(), "评论成功");
                        }
                    });
                } else {
                    ToastUtils.showToast(ArticleWebviewActivity.this, "评论最少需要三个字喔~");
                }
            }
        });
    }

    /**
     * Looks only at index 1. A native ad item always counts as an ad row, while an ItemTypeEntity
     * counts only while bannerAd or baiduAd is set. When the adapter holds just the article row,
     * the result is 0.
     */
    private int adRowCount() {
        Object row = adapter.getData().size() > 1 ? adapter.getData().get(1) : null;
        return row instanceof TTNativeAdItem || (row instanceof ItemTypeEntity && (bannerAd != null || baiduAd != null)) ? 1 : 0;
    }

    /**
     * Copies the id, content and nickname of commentInfo into a Reply, appended after the replies
     * it already quoted. The list is set on commentInfo1, which is changed in place and returned,
     * so a comment quoting two replies gives the new one three.
     */
    private CommentInfo mergeReply(CommentInfo commentInfo, CommentInfo commentInfo1) {
        List<CommentInfo.Reply> list = new ArrayList();
        CommentInfo.Reply reply = new CommentInfo.Reply();
        reply.set_id(commentInfo.get_id());
        reply.setContent(commentInfo.getContent());
        reply.setNickname(commentInfo.getNickname());
        if (commentInfo.getReplies() != null && commentInfo.getReplies().size() > 0) {
            list.addAll(commentInfo.getReplies());
        }
        list.add(reply);
        commentInfo1.setReplies(list);

        return commentInfo1;
    }

    /**
     * Builds the list row for a just-posted comment from the post response; no replies are set
     * here.
     */
    private CommentInfo toCommentInfo(PostInfo postInfo) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.set_id(postInfo.get_id());
        commentInfo.setContent(postInfo.getContent());
        commentInfo.setNickname(postInfo.getNickname());
        commentInfo.setSubmitTime(postInfo.getSubmitTime());
        commentInfo.setSource(postInfo.getSource());
        commentInfo.setType(postInfo.getType());
        commentInfo.setUid(postInfo.getUid());
        commentInfo.setTopicId(postInfo.getTopicId());
        commentInfo.setAvatar(postInfo.getAvatar());

        return commentInfo;
    }

    /**
     * Tears down any previous banner first, then picks an ad source from sdkList through
     * resolveAdTypeId. Cases 3 and 4 create a banner and hand it to the adapter, and case 5 loads
     * a native ad whose callback inserts a row. Any other value loads no ad, and the result of
     * isDigitToolsHome selects the ids used.
     */
    private void loadAd(int[] sdkList) {
        boolean hasPermission = CommonUtils.isDigitToolsHome();
        destroyAds();
        switch (AdViewHelper.resolveAdTypeId("error_advert_type_article", sdkList)) {
            case 3:
                AdTrackInfo adTrackInfo = new AdTrackInfo(hasPermission ? AdConstants.AdPlatform.CPZJ_GDT.getId() : AdConstants.AdPlatform.GDT.getId(),
                        AdConstants.GDTPos.ARTICLE_DETAIL_POSID.pickId(hasPermission), ArticleWebviewActivity.Constants.GDT_BANNER, "gdtArticleDetailClicked", "gdtArticleDetailExposed");
                bannerAd = AdViewHelper.createGdtBanner(activityRef.get(), adTrackInfo, (ResultCallback<Boolean>) null);
                bannerAd.loadAD();
                ((CommentsAdapter) adapter).setBannerView(bannerAd);
                break;
            case 4:
                AdTrackInfo adTrackInfo1 = new AdTrackInfo(AdConstants.BaiduPos.ARTICLE_DETAIL_POSID.pickId(hasPermission),
                        ArticleWebviewActivity.Constants.BDAD, "bdArticleDetailClicked", "bdArticleDetailExposed");

                baiduAd = AdViewHelper.createBaiduBanner(activityRef.get(), adTrackInfo1, null);
                ((CommentsAdapter) adapter).setBannerView(baiduAd);
                break;
            case 5:
                AdTrackInfo adTrackInfo2 = new AdTrackInfo(AdConstants.TTPos.ARTICLE_DETAIL_POSID.pickId(hasPermission),
                        ArticleWebviewActivity.Constants.TTAD);
                AdViewHelper.loadTouTiaoNative(activityRef.get(), adTrackInfo2, ad -> {
                    // The native ad row goes directly below the article row whenever its load
                    // finishes, even after comments are already shown.
                    adapter.addData(1, new TTNativeAdItem(ad));
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once instead of going back inside the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters from EventBus, destroys the webview if it was found, and releases any ad.
        EventBus.getDefault().unregister(this);
        if (webview != null) {
            webview.destroy();
        }
        destroyAds();
    }

    /**
     * Each field is nulled after its destroy call, so addItems and adRowCount stop counting that
     * ad. Exceptions are printed and ignored.
     */
    private void destroyAds() {
        try {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            if (baiduAd != null) {
                baiduAd.a();
                baiduAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Near the end (scrolledY within 300 px of the first child's height) it jumps to 200 px from
     * the top and then eases the last 200 px up. Otherwise it jumps ahead by scrollOffset and
     * eases 200 px down. With a 2000 px row and scrolledY at 1800, the first branch runs, since
     * 1800 >= 1700.
     */
    private void scrollToNextComment() throws Exception {
        int viewH = recyclerView.getChildAt(0).getMeasuredHeight();
        if (scrolledY >= (viewH - 300)) { //已经到了终点
            recyclerView.scrollBy(0, -scrolledY + 200);
            recyclerView.smoothScrollBy(0, -200);
        } else {
            recyclerView.scrollBy(0, scrollOffset);
            recyclerView.smoothScrollBy(0, 200);
        }
    }

    /**
     * Consumes only ACTION_UP, where it opens a new non-reply popup; for every other action it
     * returns false.
     */
    private View.OnTouchListener editTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            boolean flag = false;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP: {
                    flag = true;
                    showCommentDialog(false, null);
                }
                break;
            }
            return flag;
        }
    };

    /**
     * dy is positive when scrolling toward later rows, so scrolledY grows and scrollOffset
     * shrinks, and the vote button then jumps only the distance that remains.
     */
    class ScrollTracker extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrolledY += dy;
            scrollOffset -= dy;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    }

    /**
     * Label strings passed into the AdTrackInfo objects built in loadAd.
     */
    private class Constants {

        private static final String BDAD = "error_advert_type_article";
        private static final String TTAD = "error_advert_type_article";
        private static final String GDT_BANNER = "error_advert_type_lottery_open";
    }

}
