/*
 * Drives a home screen for scheduled rounds. It polls the server for the current round's banner
 * and the user's invite info, and shows the bonus, start time, revive-card count and either a
 * login panel or a user panel. When a polled round reports state 1, it opens the live competition
 * screen. One Handler runnable ticks every second while the activity is resumed; it calls
 * refreshStatus at most every 2 s and refreshDatiInfo at most every 5 s. currentId and state are
 * shared by the polling, the booking toggle and the Pagination event handler, and decide whether
 * the latest banner or a specific one is fetched.
 */
package cn.pririrex.www.functions.dati;

import app.api.ApiClient;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.events.DetailHolder;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.BookingResult;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.ProxyHolder;
import cn.pririrex.www.entities.dati.Pagination;
import cn.pririrex.www.entities.dati.OkResult;
import cn.pririrex.www.entities.dati.Banner;
import cn.pririrex.www.entities.dati.InviteInfo;
import cn.pririrex.www.fragments.ThirdPartyLoginFragment;
import cn.pririrex.www.functions.live_competition.LiveCompetitionActivity;
import cn.pririrex.www.functions.live_competition.LiveCompetitionManager;
import cn.pririrex.www.login.ThirdPartyAuthListener;
import cn.pririrex.www.greendao.BookMark;
import cn.pririrex.www.greendao.helper.BookMarkHelper;
import cn.pririrex.www.utils.AssignmentToast;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.CircleImageView;
import cn.pririrex.www.views.SharePopUpView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.BaseSubscriber;

/**
 * 答题主页面
 */
public class MainDatiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the first toolbar menu item, the clock icon; updateBookingIcon swaps its drawable. It
     * is assigned in onCreate before any poll can call updateBookingIcon.
     */
    private MenuItem clockMenuItem;

    /**
     * Round id used for polling and booking. While it is empty, refreshStatus asks for the latest
     * banner; it is later overwritten by each banner response and by Pagination events.
     */
    private String currentId = "";
    /**
     * State of the last polled round: -1 forces the next poll back to the latest banner, 1
     * launches the live screen, and 0 does nothing.
     */
    private int state = 0;
    private int cardsCount = 0;
    private ShareInfo shareInfo;
    private SharePopUpView sharePopUp;
    /**
     * Last invite info from the server, or null before it loads or after an empty response. While
     * it is null, the card button opens the invitation-code popup.
     */
    private InviteInfo datiHome = null;

    /**
     * True while the send button is shown or fading in, which keeps the fade from restarting on
     * every keystroke.
     */
    private boolean inputVisible = false;
    private PopupWindow invitePopup;

    /**
     * Set on the first state-1 poll and never cleared in this class, so the live screen opens at
     * most once per activity instance.
     */
    private boolean liveStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dati_main);

        Toolbar toolbar = setupToolbar("", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.action_right1){

                    // The clock menu item toggles the saved booking state of the current round.
                    BookMark bookMark = BookMarkHelper.findBookMark(currentId);
                    // Books the round when there is no saved mark or the mark is not 1; otherwise
                    // it cancels the booking.
                    setBooking(bookMark == null || bookMark.getMark() != 1);
                    return true;
                }
                return false;
            }
        } , R.menu.menu_dati_booking , true , R.id.root);

        toolbar.setNavigationIcon(R.drawable.btn_close02);
        findViewById(R.id.toolbarRoot).setBackgroundResource(R.color.Transparent);

        // Relies on the first item of menu_dati_booking being the clock icon.
        clockMenuItem = toolbar.getMenu().getItem(0);

        // The first status fetch runs at once. The 1000 ms post is then replaced by onResume,
        // which follows onCreate and posts the tick with no delay.
        updateLoginState();
        refreshStatus();
        startRefresh(1000);

        findViewById(R.id.btn_question).setOnClickListener(this);
        findViewById(R.id.btn_login_wx).setOnClickListener(this);
        findViewById(R.id.btn_login_qq).setOnClickListener(this);
        findViewById(R.id.btn_card).setOnClickListener(this);
        findViewById(R.id.btn_more_card).setOnClickListener(this);
        findViewById(R.id.btn_rank).setOnClickListener(this);
        findViewById(R.id.btn_rule).setOnClickListener(this);

        // Registers this activity for the onEventMainThread handlers; the paired unregister(this) is
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_login_wx:
                // Starts WeChat OAuth; the result goes through ThirdPartyAuthListener to
                // authListener.
                UMShareAPI.get(getApplicationContext() ).doOauthVerify(this , SHARE_MEDIA.WEIXIN , new ThirdPartyAuthListener(authListener()
                        ,ThirdPartyLoginFragment.LOGIN_TYPE.THIRD_LOGIN,this));
                break;
            case R.id.btn_login_qq:
                // The QQ button opens LoginActivity rather than starting an OAuth flow. Ids with
                // no case here, such as the rule button, get no action, and the question button's
                // listener is replaced once a latest banner loads.
                startActivity(new Intent(getApplicationContext() , LoginActivity.class));
                break;
            case R.id.btn_more_card:
                showSharePopup();
                break;
            case R.id.btn_card:
                // Users already invited go straight to sharing. Otherwise the invitation-code
                // popup opens and its input takes focus, in that order, because
                // focusInvitationInput needs the popup to exist.
                if (datiHome != null && datiHome.isInvited()) {
                    showSharePopup();
                }
                else{
                    showInvitationPopup(R.id.root);
                    focusInvitationInput();
                }
                break;
            case R.id.btn_rank:
                startActivity(new Intent(getApplicationContext() , RankListActivity.class));
                break;
        }

    }


    /**
     * Created while the activity is being constructed on the main thread, so the posted refresh
     * work runs on the UI thread and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Both stamps start at 0, so the first tick refreshes both sources.
     */
    private long lastInfoTime = 0;
    private long lastStatusTime = 0;

    private void stopRefresh(){

        try {
            // removeCallbacks drops every pending post of refreshTask, however many were queued.
            handler.removeCallbacks(refreshTask);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startRefresh(int delay){

        try {
            handler.postDelayed(refreshTask,delay);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

            long now = System.currentTimeMillis();

            // Ticks come every second, so a 4000 ms gap skips the info fetch while a 2100 ms gap
            // refreshes the status. lastInfoTime moves only when the user is logged in, so
            // logged-out ticks call refreshDatiInfo, which then does nothing.
            if (now - lastInfoTime >= 5000) {
                refreshDatiInfo();
            }
            if (now - lastStatusTime >= 2000) {
                refreshStatus();
            }
            // The task re-posts itself, so polling keeps going until stopRefresh removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the self-reposting tick so it cannot touch views after the activity is destroyed.
        stopRefresh();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Polling stops while the activity is paused. onResume resumes it with no delay.
        stopRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first keeps a single copy of the tick loop. Two copies would each re-post
        // themselves and double the poll rate; this also drops the posts queued by onCreate and
        // onRestart.
        stopRefresh();
        startRefresh(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // onStart and then onResume follow onRestart, and onResume's stopRefresh clears this post
        // before posting a fresh one.
        startRefresh(0);
    }

    private void refreshDatiInfo(){

        if (StateManager.getInstance().isLoggedIn()){

            // The stamp is set before the request goes out, so a slow or failing request is not
            // repeated within 5 s.
            lastInfoTime = System.currentTimeMillis();

            ApiClient.getInstance().getQaApi().getInviteInfo()
                    .enqueue(new ResponseCallback<InviteInfo>(){

                        @Override
                        protected void responseSuccessful(Response<InviteInfo> response) {
                            super.responseSuccessful(response);

                            // The body is stored even when it is null, which clears datiHome and
                            // passes null on to LiveCompetitionManager.
                            datiHome = response.body();
                            LiveCompetitionManager.getInstance().setInviteInfo(datiHome);

                            if (datiHome != null){

                                cardsCount = datiHome.getCardsCount();

                                // The share info is created once with type "image"; its image is
                                // reset to the user's avatar on every successful refresh.
                                if (shareInfo == null){
                                    shareInfo = new ShareInfo();
                                    shareInfo.setType("image");
                                }
                                UserInfo userInfo = StateManager.getInstance().getLoggedInState();
                                if (userInfo != null){

                                    shareInfo.setImage(userInfo.getAvatar());

                                    Glide.with(getApplicationContext()).load(userInfo.getAvatar()).asBitmap().dontAnimate().placeholder(R.drawable.new_avatar_place_holder).into((CircleImageView)findViewById(R.id.personal_head_portrait));
                                    ((TextView)findViewById(R.id.userNameTv)).setText(userInfo.getNickname());
                                }

                                // The button text changes only once the user is invited; nothing
                                // in this class changes it back.
                                if (datiHome.isInvited()){
                                    ((TextView)findViewById(R.id.btn_card)).setText("邀请好友一起参加");
                                }

                                ((TextView)findViewById(R.id.cardTv)).setText("复活卡 " + cardsCount);
                            }
                        }
                    });
        }
    }

    private void refreshStatus(){

        lastStatusTime = System.currentTimeMillis();

        // The latest banner is requested when no round is known yet or the last round reported
        // state -1; otherwise the known round is fetched by id.
        final boolean loadLatest = StringUtils.isEmpty(currentId) || state == -1 ;

        Call<Banner> call =  loadLatest ? ApiClient.getInstance().getQaApi().getLatestBanner() : ApiClient.getInstance().getQaApi().getBanner(currentId);

        Callback<Banner> callback = new ResponseCallback<Banner>(){

            @Override
            protected void responseSuccessful(Response<Banner> response) {
                super.responseSuccessful(response);

                if (response.body() != null){

                    final Banner banner = response.body();

                    // Only latest-banner fetches redraw the banner image, time, bonus, booking
                    // icon and question link. Fetches by id only update currentId and state.
                    if (loadLatest){

                        BookMark bookMark = BookMarkHelper.findBookMark(banner.get_id());

                        // The clock icon reflects the bookmark saved for this banner's id; a
                        // missing bookmark shows as not booked.
                        updateBookingIcon(bookMark == null ? false : bookMark.getMark() == 1);

                        Glide.with(getApplicationContext())
                                .load(banner.getImage()).asBitmap().dontAnimate().placeholder( CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                                .into((ImageView)findViewById(R.id.imageIv));

                        String date = banner.getDisplayTime() != null && StringUtils.isNotEmpty(banner.getDisplayTime().getDate()) ? banner.getDisplayTime().getDate() : "";
                        // Missing date parts fall back to an empty string and missing time parts
                        // to "--", so the span offsets below always stay inside the string.
                        String time = (banner.getDisplayTime() != null && StringUtils.isNotEmpty(banner.getDisplayTime().getTime())) ? banner.getDisplayTime().getTime() : "--";

                        String str = date + time;
                        SpannableString ss = new SpannableString(str);
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(36,true);
                        // The span enlarges only the time to 36dp: a 6-character date followed by
                        // "--" gives the span 6 to 8.
                        ss.setSpan(ass,date.length(),str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ((TextView)findViewById(R.id.timeTv)).setText(ss);

                        String[] bonus = new String[]{
                                "--" ,
                                ""
                        };

                        if (banner.getBonus() != null){

                            bonus[0] = banner.getBonus().getValue() + "";
                            bonus[1] = banner.getBonus().getUnit();
                        }

                        String bonusStr = bonus[0] + bonus[1];
                        SpannableString bonusText = new SpannableString(bonusStr);
                        AbsoluteSizeSpan bass = new AbsoluteSizeSpan(36,true);
                        // Only the value part is enlarged: a value of 500 with unit "X" shows
                        // "500X" with 36dp on characters 0 to 3. With no bonus, "--" is enlarged
                        // and the unit is empty.
                        bonusText.setSpan(bass,0,bonus[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ((TextView)findViewById(R.id.bonusTv)).setText(bonusText);

                        // Replaces the listener set in onCreate. It opens this banner's link in
                        // the in-app browser and is rebuilt on each latest fetch, so it always
                        // points to the newest banner.
                        findViewById(R.id.btn_question).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                startActivity(new Intent(getApplicationContext() , BrowserWebviewActivity.class).putExtra("webview_params" , banner.getLink()));
                            }
                        });
                    }
                    // Every response updates currentId, so later polls fetch this round by id
                    // until it reports state -1 or a Pagination event moves to the next id.
                    currentId = banner.get_id();
                    state = response.body().getState();

                    switch (state){
                        case 1:

                            if (!liveStarted){

                                liveStarted = true;

                                // Passes the room id and the online count that the banner reported
                                // to the live screen.
                                startActivity(new Intent(getApplicationContext() , LiveCompetitionActivity.class).putExtra("roomId" , currentId).putExtra("onlineCount" , banner.getOnlineCount()));
                            }

                            break;

                        case 0:
                            break;
                    }
                }
            }
        };

        call.enqueue(callback);
    }

    @NonNull
    private BaseSubscriber<AuthInfo> authListener() {
        return new BaseSubscriber<AuthInfo>() {

            @Override
            public void onNext(AuthInfo authInfo) {
                // Binds the device, stores the session, then shows the first-login award, in that
                // order.
                handleLoginInfo(authInfo);

            }

            public void handleLoginInfo(AuthInfo authInfo) {
                bindThirdParty(authInfo);
                saveLoginInfo(authInfo);
                AssignmentToast.awardFirstLogin(getApplicationContext());

            }

        };
    }

    private void bindThirdParty(AuthInfo authInfo) {

        // Pairs this device's id with the logged-in user's id. Both the response and any failure
        // are ignored.
        String deviceId = CommonUtils.getDeviceId2(getApplicationContext());

        Call<ProxyHolder> call = ApiClient
                .getInstance()
                .getPushApi()
                .bindDevice(deviceId , authInfo.get_id());

        call.enqueue(new Callback<ProxyHolder>() {
            @Override
            public void onResponse(Call<ProxyHolder> call, Response<ProxyHolder> response) {

            }

            @Override
            public void onFailure(Call<ProxyHolder> call, Throwable t) {

            }
        });
    }

    /**
     * Copies the auth fields, including both tokens, into a UserInfo and stores it through
     * StateManager. It then broadcasts a DetailHolder, which reaches
     * onEventMainThread(DetailHolder) here and switches the panels to the logged-in view.
     */
    private static void saveLoginInfo(AuthInfo authInfo){
        UserInfo info = new UserInfo();
        info.set_id(authInfo.get_id());
        info.setAvatar(authInfo.getAvatar());
        info.setMobile(authInfo.getMobile());
        info.setNickname(authInfo.getNickname());
        info.setToken(authInfo.getUtk());
        info.setNutk(authInfo.getNutk());
        info.setRenamed(authInfo.getRenamed());
        info.setHasPassword(authInfo.getHasPassword());
        info.setThird(authInfo.getThird());
        StateManager.getInstance().postState(info);

        DetailHolder h = new DetailHolder();
        h.setDetail(info);

        EventBus.getDefault().post(h);
    }

    private void showSharePopup(){

        if (sharePopUp == null){
            // Built once, with the invite code known at the first show. Later calls reuse it and
            // only set shareInfo again, which is still null if invite info has not loaded yet.
            sharePopUp = new SharePopUpView(MainDatiActivity.this , datiHome != null ? datiHome.getCode() : "");
        }
        sharePopUp.setShareViewInfo(shareInfo);
        sharePopUp.show4BlurBehind(R.id.root);

    }

    private void updateLoginState(){

        if (StateManager.getInstance().isLoggedIn()){

            findViewById(R.id.loginPnl).setVisibility(View.GONE);
            findViewById(R.id.userPnl).setVisibility(View.VISIBLE);

            // Logging in leads to an immediate invite-info fetch, so the avatar, name and card
            // count fill in without waiting for the 5 s poll.
            refreshDatiInfo();
        }
        else{

            findViewById(R.id.loginPnl).setVisibility(View.VISIBLE);
            findViewById(R.id.userPnl).setVisibility(View.GONE);
        }
    }

    private void showInvitationPopup(int anchor){

        // The popup and all its listeners are built on first use and reused on later shows.
        if (invitePopup == null){

            View view = View.inflate(getApplicationContext(), R.layout.view_dati_add_invitation_code, null);
            // Focusable, so the EditText inside can take keyboard input.
            invitePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            invitePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            invitePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            invitePopup.setTouchable(true);
            invitePopup.setOutsideTouchable(true);
            // A background is set so that touching outside the popup dismisses it.
            invitePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.Transparent)));
            invitePopup.setAnimationStyle(R.style.popwin_anim_style);

            invitePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    // Restores the full window brightness that was dimmed when the popup was
                    // shown.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });

            final EditText inviteInput = (EditText) view.findViewById(R.id.editText);
            final View sendView = view.findViewById(R.id.send);

            view.findViewById(R.id.sendText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends whatever text is in the field, even when it is empty.
                    ApiClient.getInstance().getQaApi().useInvitationCode(inviteInput.getText().toString())
                            .enqueue(new ResponseCallback<OkResult>(){

                                @Override
                                protected void responseSuccessful(Response<OkResult> response) {
                                    super.responseSuccessful(response);

                                    // Only ok == 1 counts as success. It refreshes the invite info
                                    // so the new revive-card count shows.
                                    if (response.body().getOk() == 1){

                                        ToastUtils.show(getApplicationContext(), "成功领取复活卡");

                                        refreshDatiInfo();
                                    }
                                }

                                @Override
                                public void onResponse(Call<OkResult> call, Response<OkResult> response) {
                                    // Any server response closes the popup before the base
                                    // callback handles the result.
                                    invitePopup.dismiss();
                                    super.onResponse(call, response);
                                }
                            });
                }
            });

            // Fades the send button from transparent to opaque over 500 ms; reverse() plays the
            // same fade backwards.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(sendView, "alpha", 0.0f, 1.0f);
            animator.setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Runs at the start of either direction, so the button is visible while it
                    // fades out too.
                    sendView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After a reverse, inputVisible is already false, so the button is hidden;
                    // after a forward run it stays shown.
                    if (!inputVisible){
                        sendView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            inviteInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null && s.length() > 0){

                        // The fade starts only when the text goes from empty to non-empty, not on
                        // later keystrokes.
                        if (!animator.isStarted() && !inputVisible){

                            animator.start();
                            inputVisible = true;
                        }
                    }
                    else{
                        // Every edit that leaves the field empty reverses the fade and marks the
                        // input as hidden.
                        animator.reverse();
                        inputVisible = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Anchored at the bottom and lifted by the navigation bar height, so the popup sits above
        // the navigation bar.
        invitePopup.showAtLocation((View) findViewById(anchor), Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this));

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.7 alpha until the dismiss listener restores it.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    private void focusInvitationInput(){

        // Requires invitePopup to exist, which means showInvitationPopup must run first, as
        // onClick does.
        final EditText editText = (EditText) invitePopup.getContentView().findViewById(R.id.editText);

        // Posting with zero delay defers the keyboard request until after the current message,
        // when the popup has been attached.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 0);
    }

    public void setBooking(final boolean booking){

        JsonObject request = new JsonObject();
        request.addProperty("imei", CommonUtils.getDeviceId2(MyApplication.appContext));
        // "remove" is sent as the string "true" when cancelling and "false" when booking.
        request.addProperty("remove", booking ? "false" : "true");

        // The icon changes before the server replies and is switched back if the request fails.
        updateBookingIcon(booking);

        // Books the round currentId under "qa". Results are observed on the main thread because
        // the handlers update the icon and show toasts.
        ApiClient
                .getInstance()
                .getLiveApi()
                .book("qa" , currentId , request)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BookingResult>() {

            @Override
            public void onNext(BookingResult bookingResult) {
                handleResult(bookingResult);
            }

            public void handleResult(BookingResult bookingResult){
                switch (bookingResult.getOk()) {
                    case 1:
                        ToastUtils.show(MyApplication.appContext, booking ? "预约成功" : "已取消预约");
                        // The bookmark is saved only after the server confirms, so the next toggle
                        // reads the confirmed state.
                        BookMarkHelper.saveBookMark(currentId, booking);

                        break;
                    default:
                        // Any ok value other than 1 counts as failure and undoes the icon change.
                        revertBooking();
                        break;
                }

            }

            private void revertBooking(){
                updateBookingIcon(!booking);
                ToastUtils.show(MyApplication.appContext, booking ? "预约失败" : "取消失败");

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                revertBooking();
            }
        });
    }

    private void updateBookingIcon(boolean booking){

        clockMenuItem.setIcon(booking ? R.drawable.btn_clock01 : R.drawable.btn_clock02);
    }

    /**
     * A login broadcast, including the one from saveLoginInfo, refreshes the panels and the invite
     * info.
     */
    public void onEventMainThread(DetailHolder h){
        updateLoginState();
    }

    public void onEventMainThread(Pagination p){

        // An empty next id is ignored. Otherwise the next poll fetches that round by id, unless
        // the last state was -1.
        if (StringUtils.isNotEmpty(p.getNextId())){

            currentId = p.getNextId();
        }
    }
}
