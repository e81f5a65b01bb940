/*
 * Drives the left drawer menu: it routes taps on the menu rows, fills the header from the
 * logged-in user, and keeps badges, social counts, the diamond balance and the account rows in
 * step with notifications from the session state, the message center, the ad config and the event
 * bus. The constructor binds the clicks and renders the current user and account-row state before
 * it registers for any notification, so the drawer is correct even if nothing is ever posted.
 * Those registrations stay in place until unregisterListeners is called. Rows that need an account
 * send logged-out users to the login screen instead.
 */
package cn.pririrex.www.functions.left_side_menu;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CircleNewMyFansActivity;
import cn.pririrex.www.activities.CircleNewMyFocusActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.events.RechargeResult;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.CircleMessageManagerInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.functions.UserIntegrationUpdater;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.functions.message_center.MessageCenterActivity;
import cn.pririrex.www.manager.MessageCenterManager;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

/**
 * Serves as the click handler for every bound row and as the listener for each notification
 * source, so one instance owns every drawer update.
 */
public class LeftSideMenuController implements View.OnClickListener, StateManager.StateListener, AdConfigManager.ConfigListener, MessageCenterManager.MessageCountListener, MessageCenterManager.NewsListener {
    private DrawerLayout drawerLayout;
    /**
     * AQuery rooted at the drawer; every view lookup goes through it, so ids resolve inside the
     * drawer's hierarchy.
     */
    private AQuery query;

    public LeftSideMenuController(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Only logged-in users get an integration refresh, and it runs on every drawer
                // open, not once.
                if (StateManager.getInstance().isLoggedIn()) {
                    UserIntegrationUpdater.refreshIntegration();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // AQuery's id() selects a view and returns the query, so each line here selects a row and
        // binds it in one chain.
        query = new AQuery(drawerLayout);
        // Every id bound here needs a matching case in onClick, or the tap is silently ignored.
        query.id(R.id.feedbackTv).clicked(this);
        query.id(R.id.loginTv).clicked(this);
        query.id(R.id.messageRoot).clicked(this);
        query.id(R.id.personalHeadPnl).clicked(this);
        query.id(R.id.darenTv).clicked(this);
        query.id(R.id.settingRoot).clicked(this);
        query.id(R.id.infoTv5).clicked(this);
        query.id(R.id.publishTv).clicked(this);
        query.id(R.id.focusTv).clicked(this);
        query.id(R.id.fansTv).clicked(this);
        query.id(R.id.focusRoot).clicked(this);
        query.id(R.id.fansRoot).clicked(this);
        query.id(R.id.diamondPnl).clicked(this);
        query.id(R.id.buyDiamondTv).clicked(this);
        final int logoRes;
        // The logo is chosen by the running application's package name; any other package gets 0,
        // so no logo resource is picked.
        switch (drawerLayout.getContext().getPackageName()) {
            case "com.app.vipc.digit.tools":
                logoRes = R.drawable.user_center_logo;
                break;
            case "com.app.vipc.digit.tools.home":
                logoRes = R.drawable.cpzj_user_center_logo;
                break;
            default:
                logoRes = 0;
                break;
        }
        query.id(R.id.logoIv).image(logoRes);

        // Initial render happens before the listeners are registered, so the panels reflect the
        // current session without waiting for a state change.
        refreshUserInfo();
        // Account rows start hidden or shown from the current ad config; later changes arrive
        // through onAccountItemsChanged.
        setAccountItemsHidden(AdConfigManager.getInstance().shouldHideAccountItems(drawerLayout.getContext()));
        StateManager.getInstance().register(this);
        // Registered under the LEFT_MENU key, which unregisterListeners uses to remove it again.
        MessageCenterManager.getInstance().addListener(MessageCenterManager.Map.LEFT_MENU, this);
        // The news listener is set rather than added; unregisterListeners clears it by setting
        // null.
        MessageCenterManager.getInstance().setNewsListener(this);
        AdConfigManager.getInstance().addListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Toggles between the login and logout panels; only the logged-in branch loads the avatar and
     * nickname, and only the logged-out branch blanks the diamond text.
     */
    private void refreshUserInfo() {
        if (StateManager.getInstance().isLoggedIn()) {
            UserInfo loggedInState = StateManager.getInstance().getLoggedInState();
            query.id(R.id.loginPnl).visibility(View.VISIBLE);
            query.id(R.id.logoutPnl).visibility(View.GONE);
            // The placeholder shows until the avatar loads, and dontAnimate makes the loaded image
            // appear without a transition.
            Glide.with(query.getContext()).load(loggedInState.getAvatar()).asBitmap()
                    .placeholder(R.drawable.new_avatar_place_holder)
                    .dontAnimate().into(query.id(R.id.personal_head_portrait).getImageView());
            query.id(R.id.personal_user_name).text(loggedInState.getNickname());
        } else {
            query.id(R.id.loginPnl).visibility(View.GONE);
            query.id(R.id.logoutPnl).visibility(View.VISIBLE);
            query.id(R.id.diamondCountTv).getTextView().setText("");
        }
    }

    /**
     * Each count is concatenated with "" so AQuery's text() receives a string; passing the bare
     * int would select the overload that takes a string resource id.
     */
    private void showSocialCounts(CircleMessageManagerInfo.NewEntity entity) {
        query.id(R.id.focusTv).text(entity.getInterestCount() + "");
        query.id(R.id.fansTv).text(entity.getFansCount() + "");
        query.id(R.id.publishTv).text(entity.getPostCount() + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.darenTv:
                view.getContext().startActivity(new Intent(view.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", "https://experts.lottery.example/"));
                break;
            case R.id.infoTv5:
            // The braces give this case its own scope, so the local intent name can be declared
            // again in the message-center case.
            case R.id.publishTv:{
                // Both the info and publish rows need an account; the sheet screen is opened for
                // the current user's id and nickname.
                if (!StateManager.getInstance().isLoggedIn()) {
                    view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(view.getContext(), CircleMySheetActivity.class);
                    final UserInfo ui = StateManager.getInstance().getLoggedInState();
                    intent.putExtra("uid", ui.get_id());
                    intent.putExtra("nickName", ui.getNickname());
                    view.getContext().startActivity(intent);
                }
            }
            break;
            // Focus and fans screens open without a login check, unlike the publish and diamond
            // rows.
            case R.id.focusRoot:
            case R.id.focusTv:
                view.getContext().startActivity(new Intent(view.getContext(), CircleNewMyFocusActivity.class));
                break;
            case R.id.fansRoot:
            case R.id.fansTv:
                view.getContext().startActivity(new Intent(view.getContext(), CircleNewMyFansActivity.class));
                break;
            case R.id.loginTv://登录
                view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                break;
            case R.id.feedbackTv:
                view.getContext().startActivity(new Intent(view.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", "http://experts.lottery.example/member/PushList.html"));
                break;
            case R.id.messageRoot://消息中心
                if (StateManager.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(view.getContext(), MessageCenterActivity.class);
                    view.getContext().startActivity(intent);
                } else {
                    view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                }
                break;
            case R.id.personalHeadPnl:
                if (StateManager.getInstance().isLoggedIn()) {
                    view.getContext().startActivity(new Intent(view.getContext(), AccountManageActivity.class));
                } else view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                break;
            case R.id.settingRoot:
                view.getContext().startActivity(new Intent(view.getContext(), SettingActivity.class));
                break;
            // The balance page address is built from ServerUrls.MAIN_DAREN plus a relative path,
            // and it is only opened for a logged-in user.
            case R.id.diamondPnl:
                if (!StateManager.getInstance().isLoggedIn()) {
                    view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                } else {
                    view.getContext().startActivity(new Intent(view.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_DAREN + "member/MoneyList.html"));
                }
                break;
            case R.id.buyDiamondTv:
                if (!StateManager.getInstance().isLoggedIn()) {
                    view.getContext().startActivity(new Intent(view.getContext(), LoginActivity.class));
                } else {
                    view.getContext().startActivity(new Intent(view.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_DAREN + "knack/recharge.html"));
                }
                break;
        }
    }

    /**
     * Removes the state, LEFT_MENU message-count, news, event-bus and ad-config registrations made
     * in the constructor.
     */
    public void unregisterListeners() {
        StateManager.getInstance().unregister(this);
        MessageCenterManager.getInstance().removeListener(MessageCenterManager.Map.LEFT_MENU);
        MessageCenterManager.getInstance().setNewsListener(null);
        EventBus.getDefault().unregister(this);
        AdConfigManager.getInstance().removeListener(this);
    }

    private void showDiamondCount(float diamond, float ai) {
        // Float concatenation always has a decimal part: 12.5f gives "12.5 钻石" (7 chars), so the
        // span covers 0..5, coloring "12.5 " including the space, and 0 becomes "0.0 钻石".
        String s = diamond + " 钻石";
        SpannableString spannableString = new SpannableString(s);
        // Highlight the number, leaving the unit in the default color
        spannableString.setSpan(new ForegroundColorSpan(query.getContext().getResources().getColor(R.color.textNewRed)), 0, spannableString.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        query.id(R.id.diamondCountTv).getTextView().setText(spannableString);
    }

    @Override
    public void onStateChanged(BaseState newState) {
        refreshUserInfo();
        if (StateManager.getInstance().isLoggedIn()) {
            UserIntegrationUpdater.refreshIntegration();
            MessageCenterManager.getInstance().startPolling();
        } else {
            // This runs after refreshUserInfo has blanked the diamond text, so a logged-out drawer
            // ends up showing "0.0 钻石" rather than an empty label.
            showDiamondCount(0, 0);
            MessageCenterManager.getInstance().stopPolling();
        }
    }

    @Override
    public void onCountChanged() {
        final int fansCount = MessageCenterManager.getInstance().getNewFansCount();
        final int messageCount = MessageCenterManager.getInstance().getMessageCount();
        if (fansCount > 0) {
            query.id(R.id.fansRedPoint).visibility(View.VISIBLE);
        } else {
            query.id(R.id.fansRedPoint).visibility(View.GONE);
        }
        if (messageCount > 0) {
            query.id(R.id.messageUnreadCount).visibility(View.VISIBLE).text(messageCount + "");
        } else {
            // The text is cleared as well as hidden, so a stale count cannot reappear if the view
            // is made visible elsewhere.
            query.id(R.id.messageUnreadCount).visibility(View.GONE).text("");
        }
    }

    /**
     * greenrobot EventBus delivers to methods named onEventMainThread on the main thread, so the
     * views can be touched directly; the event's width and height are passed on as the two values.
     */
    public void onEventMainThread(RechargeResult event) {
        showDiamondCount(event.getWidth(), event.getHeight());
    }

    @Override
    public void onNewsChanged(CircleMessageManagerInfo.NewEntity entity) {
        showSocialCounts(entity);
    }

    @Override
    public void onAccountItemsChanged(boolean hide) {
        setAccountItemsHidden(hide);
    }

    /**
     * Marks the message row in the drawer; hideRedPoint undoes it.
     */
    public void showRedPoint() {
        query.id(R.id.redPoint).visibility(View.VISIBLE);

    }

    /** Removes the unread mark from the message row (the messages were read). */
    public void hideRedPoint() {
        query.id(R.id.redPoint).visibility(View.GONE);
    }

    /**
     * GONE removes the rows from the layout, and because the diamond panel and buy button are
     * among them, hidden rows cannot receive taps either.
     */
    private void setAccountItemsHidden(boolean hide) {
        final int state = hide ? View.GONE : View.VISIBLE;
        query.id(R.id.infoTv1).visibility(state);
        query.id(R.id.divider2).visibility(state);
        query.id(R.id.divider3).visibility(state);
        query.id(R.id.diamondPnl).visibility(state);
        query.id(R.id.buyDiamondTv).visibility(state);
    }
}
