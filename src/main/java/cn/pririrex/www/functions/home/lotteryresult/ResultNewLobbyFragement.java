/*
 * Hosts the results lobby: a toolbar avatar tied to the message center, a view pager with three
 * result tabs (nationwide, local and high-frequency) under a red indicator, and a floating advert.
 * All of this is set up in initData. setToolbarListener and the avatar event handler both use
 * toolbarAvatar, so they work only after initData has run and before onDestroy clears it.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.pririrex.www.events.AvatarRefreshEvent;
import cn.pririrex.www.listener.OnLeftIconClickListener;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.functions.common.CommonViewpageAdapter;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.views.indicators.RedFgWhiteIconBgIndicator;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

public class ResultNewLobbyFragement extends BaseFragment {

    private ToolbarLeftAvatarView toolbarAvatar;
    private List<Fragment> tabFragments;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The layout has to be set before any findView call below.
        setContentLayout(R.layout.fragment_new_result_lobby);

        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_THREE);

        tabFragments = createTabFragments();
        ViewPager viewPager = (ViewPager) findView(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Titles and fragments are matched by position, so both lists must keep the same order.
        viewPager.setAdapter(new CommonViewpageAdapter(getChildFragmentManager(), tabFragments, getTabTitles()));
        // With three pages, a limit of 3 keeps all of them in memory instead of recreating them
        // when the user swipes.
        viewPager.setOffscreenPageLimit(3);

        RedFgWhiteIconBgIndicator indicatorView = (RedFgWhiteIconBgIndicator) findView(R.id.indicator);
        indicatorView.setCustomView(false);
        indicatorView.setViewPager(viewPager);

        AdViewHelper.loadAdvert(query, "home-kj-float");
    }

    private List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add("全国");
        titles.add("地方");
        titles.add("高频彩");
        return titles;
    }


    /**
     * Order here gives the tab order: nationwide, local, high-frequency.
     */
    private List<Fragment> createTabFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ResultLobbyNationWideFragment());
        fragments.add(new ResultLobbyLocalFragment());
        fragments.add(new ResultLobbyHighFrequencyFragment());
        return fragments;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same message center map as initData before the field is cleared.
        toolbarAvatar.bindMessageCenter(MessageCenterManager.Map.TOOLBAR_AVATAR_THREE);
        toolbarAvatar = null;
    }

    public void onEventMainThread(AvatarRefreshEvent avatarRefreshEvent) {
        // Throws if an event arrives after onDestroy has set toolbarAvatar to null.
        toolbarAvatar.markFirstClickDone(getContext());
    }

    public void setToolbarListener(OnLeftIconClickListener listener) {
        // Must be called after initData, since toolbarAvatar is set there.
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }
}
