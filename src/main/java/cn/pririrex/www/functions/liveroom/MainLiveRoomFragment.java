/*
 * Hosts two child pages, a live lobby and a database view, in one container and switches between
 * them with show/hide transactions driven by a two-button radio group, so both pages stay
 * attached. initData must run first because it builds the pages list, adds both children and
 * registers with EventBus. The refresh button forwards to whichever page is visible, and switching
 * back to the lobby rebuilds its pager. Avatar refresh events arrive through EventBus until
 * onDestroy unregisters.
 */
package cn.pririrex.www.functions.liveroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.events.AvatarRefreshEvent;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.fragments.LiveLobbyFragment;
import cn.pririrex.www.functions.database.DatabaseFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainLiveRoomFragment extends BaseFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ToolbarLeftAvatarView avatarView;
    /**
     * Index 0 holds the LiveLobbyFragment and index 1 the DatabaseFragment; the casts in onClick
     * and refreshLobby depend on this order.
     */
    private List<Fragment> pages;

    @Override
    protected void initData(Bundle intent) {
        super.initData(intent);
        setContentLayout(R.layout.fragment_main_liveroom);
        avatarView = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        avatarView.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_TWO);
        pages = new ArrayList<>();
        LiveLobbyFragment one = new LiveLobbyFragment();
        DatabaseFragment two = new DatabaseFragment();
        pages.add(one);
        pages.add(two);
        // Both children go into the same container in one commit with only the lobby shown, which
        // matches the first radio button being checked below.
        getChildFragmentManager().beginTransaction()
                .add(R.id.content, one, "one")
                .add(R.id.content, two, "two")
                .show(one).hide(two)
                .commitAllowingStateLoss();
        RadioGroup group = (RadioGroup) findView(R.id.topBarRadioGroup);
        RadioButton one1 = (RadioButton) findView(R.id.radioGroupOne);
        RadioButton two1 = (RadioButton) findView(R.id.radioGroupTwo);
        one1.setText("直播");
        two1.setText("赛事");
        one1.setChecked(true);
        two1.setChecked(false);
        findView(R.id.refresh).setOnClickListener(this);

        group.setOnCheckedChangeListener(this);

        EventBus.getDefault().register(this);
    }

    /**
     * Does nothing while the lobby is not attached; any exception from rebuilding its pager is
     * printed and dropped.
     */
    private void refreshLobby() {
        try {
            if (pages.get(0).isAdded()) {
                ((LiveLobbyFragment)pages.get(0)).setupViewPager();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before avatarView is set to null stops events from reaching
        // onEventMainThread after the view is cleared.
        EventBus.getDefault().unregister(this);
        avatarView.bindMessageCenter(MessageCenterManager.Map.TOOLBAR_AVATAR_TWO);
        avatarView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh:
                // Visibility is read by position from the child manager's fragment list, while the
                // call goes to the entry at the same index in pages; if neither is visible,
                // nothing is refreshed.
                if(getChildFragmentManager().getFragments().get(0).isVisible()) {
                    if (pages.get(0).isAdded()) {
                        ((LiveLobbyFragment) pages.get(0)).reloadCurrentTab();
                    }
                }else if(getChildFragmentManager().getFragments().get(1).isVisible()) {
                    if (pages.get(1).isAdded()) {
                        ((DatabaseFragment) pages.get(1)).onRefresh();
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioGroupOne:
                // Showing one page and hiding the other is a single transaction, so the hidden
                // page stays attached with its state.
                this.getChildFragmentManager().beginTransaction()
                        .show(pages.get(0))
                        .hide(pages.get(1))
                        .commitAllowingStateLoss();
                refreshLobby();
                break;

            case R.id.radioGroupTwo:
                this.getChildFragmentManager().beginTransaction()
                        .hide(pages.get(0))
                        .show(pages.get(1))
                        .commitAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted AvatarRefreshEvent while this
     * fragment is registered.
     */
    public void onEventMainThread(AvatarRefreshEvent ev) {
        avatarView.markFirstClickDone(getContext());
    }
}
