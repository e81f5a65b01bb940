/*
 * Main forecast tab. It builds a toolbar whose right menu item opens the user's order list,
 * sending the user to login first when not signed in. The left avatar view is tied to the message
 * center, and a swipe-locked pager holds a single LotteryForecastFragment for the first GameConfig
 * game, with an indicator. initData registers the fragment on the default EventBus and onDestroy
 * unregisters it. AvatarRefreshEvent posts update the avatar only while the avatar view still
 * exists.
 */
package cn.pririrex.www.functions.forecast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import cai88.common.GameConfig;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.events.AvatarRefreshEvent;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.functions.common.CommonViewpageAdapter;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.listener.OnLeftIconClickListener;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.views.NoScrollViewPager;
import cn.pririrex.www.views.indicators.RedFgWhiteBgIndicator;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description: 双色球预测
 */

public class MainForecastFragment extends BaseFragment {

    private NoScrollViewPager viewPager;
    private RedFgWhiteBgIndicator indicator;
    private ToolbarLeftAvatarView toolbarAvatar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_main_forecast);
        // When signed out, the handler starts login and returns false; only the signed-in path
        // opens the record list and returns true.
        MenuItem itemMenu = initToolbar("双色球预测", item -> {
                    if (item.getItemId() == R.id.action_right1) {
                        if (!StateManager.getInstance().isLoggedIn()) {
                            startActivity(new Intent(getAppContext(), LoginActivity.class));
                            return false;
                        }
                        startActivity(new Intent(getActivity(), MyRecordListActivity.class));
                        return true;
                    }
                    return false;
                }
                , R.menu.menu_one_text).getMenu().getItem(0);
        // The menu_one_text menu's first item is relabelled as the "我的订单" entry; action_right1 is
        // the id the handler checks.
        itemMenu.setTitle("我的订单");

        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE);

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(LotteryForecastFragment.newInstance(GameConfig.GAME_NAMES[0]));

        ArrayList<String> titles = new ArrayList<>();
        titles.add("双色球");

        viewPager = (NoScrollViewPager) findView(R.id.viewPager);
        // The offscreen limit equals the page count, so every page fragment stays alive instead of
        // being recreated on swipe.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
        CommonViewpageAdapter pagerAdapter = new CommonViewpageAdapter(getChildFragmentManager(),
                fragmentArrayList, titles);
        viewPager.setAdapter(pagerAdapter);

        indicator = (RedFgWhiteBgIndicator) findView(R.id.indicator);
        indicator.setCustomView(false);
        indicator.setViewPager(viewPager);

        // Registering here pairs with the unregister in onDestroy; the event handler below is
        // found by the EventBus naming convention.
        EventBus.getDefault().register(this);

        AdViewHelper.loadAdvert(query, "home-lottery-float");
    }

    /**
     * toolbarAvatar is assigned in initData and set to null in onDestroy, so this works only
     * between those two calls.
     */
    public void setOnLeftIconClick(OnLeftIconClickListener onLeftIconClickListener) {
        toolbarAvatar.setToolbarLeftIconClickListener(onLeftIconClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StateManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        toolbarAvatar.bindMessageCenter(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE);
        // Clearing the field lets onEventMainThread ignore any event that arrives after
        // destruction.
        toolbarAvatar = null;
    }

    /**
     * The main-thread suffix makes EventBus deliver the event on the UI thread, so the avatar view
     * can be changed directly.
     */
    public void onEventMainThread(AvatarRefreshEvent avatarRefreshEvent) {
        if (toolbarAvatar == null) return;
        toolbarAvatar.markFirstClickDone(getContext());
    }
}
