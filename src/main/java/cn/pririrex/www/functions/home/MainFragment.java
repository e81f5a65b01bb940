/*
 * Builds the home screen. It sets up a toolbar with a title image chosen by package and an avatar,
 * a six-page ViewPager with a tab indicator, an expert button that some builds show, and a
 * floating ad. initData inflates the layout through data binding, registers the fragment on
 * EventBus and builds everything else. onPageSelected logs one analytics event per tab. An
 * AvatarRefreshEvent marks the avatar's first click, and onDestroy unregisters and clears the
 * avatar. toolbarAvatar is set only in initData, so setLeftIconClickListener and the event handler
 * depend on initData having run and onDestroy not having run yet.
 */
package cn.pririrex.www.functions.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.events.AvatarRefreshEvent;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.functions.home.lottery.BasketballRecommendFragment;
import cn.pririrex.www.functions.home.lottery.FootballRecommendFragment;
import cn.pririrex.www.functions.home.lottery.MainNumberLotteryFragment;
import cn.pririrex.www.functions.home.szclottery.DltLotteryNewsFragment;
import cn.pririrex.www.functions.home.szclottery.Fc3dLotteryNewsFragment;
import cn.pririrex.www.functions.home.szclottery.SsqLotteryNewsFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.listener.OnLeftIconClickListener;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.MainFragmentBinding;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy; without it
        // onEventMainThread would never be called.
        EventBus.getDefault().register(this);
        MainFragmentBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.main_fragment, container, false);

        setContentView(viewDataBinding.getRoot());

        viewPager = (ViewPager) findView(R.id.ViewPager);

        setupActionBar();

        String packageName = getContext().getPackageName();
        int resId = 0;

        // Only these two package names get a title image; any other package leaves resId at 0.
        switch (packageName) {
            case "com.app.vipc.digit.tools":
                resId = R.drawable.vipc_top;
                break;
            case "com.app.vipc.digit.tools.home":
                resId = R.drawable.cpzj_top;
                break;
        }

        query.id(R.id.toolbar_title).background(resId);
        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE);

        // Titles and fragments are added in pairs, so index i of one matches index i of the other.
        // The order must also match the event names in onPageSelected.
        List<String> tabs = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(new MainNumberLotteryFragment());
        tabs.add("热门");
        fragments.add(new SsqLotteryNewsFragment());
        tabs.add("双色球");
        fragments.add(new DltLotteryNewsFragment());
        tabs.add("大乐透");
        fragments.add(new Fc3dLotteryNewsFragment());
        tabs.add("3D");
        fragments.add(new FootballRecommendFragment());
        tabs.add("竞足");
        fragments.add(new BasketballRecommendFragment());
        tabs.add("竞篮");

        // A limit of 6 is at least as large as the six pages, so once a page is created it is kept
        // while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(), fragments, tabs));
        viewPager.addOnPageChangeListener(this);
        viewDataBinding.indicator.setCustomView(false);
        viewDataBinding.indicator.setViewPager(viewPager);

        // The expert shortcut is shown only when isDigitToolsHome is true; otherwise the
        // right-hand title keeps its layout state.
        if (CommonUtils.isDigitToolsHome()) {
            TextView right_title = (TextView) findView(R.id.toolbar_right_title);
            right_title.setText("专家");
            right_title.setVisibility(View.VISIBLE);
            CommonUtils.setViewClickAction(right_title, o -> {
                MobclickAgent.onEvent(getActivity(), "v5_tab_daren");
                startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.DAREN_EXPERT));
            });
        }

        AdViewHelper.loadAdvert(query, "home-article-float");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position i logs the event "v5_home_tab" with i + 1 appended. For example, the 竞足 page at
        // index 4 logs v5_home_tab5. Any position above 5 logs nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getContext(), "v5_home_tab1");
                break;
            case 1:
                MobclickAgent.onEvent(getContext(), "v5_home_tab2");
                break;
            case 2:
                MobclickAgent.onEvent(getContext(), "v5_home_tab3");
                break;
            case 3:
                MobclickAgent.onEvent(getContext(), "v5_home_tab4");
                break;
            case 4:
                MobclickAgent.onEvent(getContext(), "v5_home_tab5");
                break;
            case 5:
                MobclickAgent.onEvent(getContext(), "v5_home_tab6");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private ToolbarLeftAvatarView toolbarAvatar;

    /**
     * toolbarAvatar is null until initData runs and again after onDestroy, and calling this at
     * either time throws NullPointerException.
     */
    public void setLeftIconClickListener(OnLeftIconClickListener listener) {
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StateManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        // The avatar is rebound to the message center and then dropped; any later call that uses
        // toolbarAvatar would fail.
        toolbarAvatar.bindMessageCenter(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE);
        toolbarAvatar = null;
    }

    /**
     * Delivered on the main thread through EventBus naming, and only between registration in
     * initData and unregistration in onDestroy.
     */
    public void onEventMainThread(AvatarRefreshEvent event) {
        toolbarAvatar.markFirstClickDone(getContext());
    }

    /**
     * 首页ViewPager的适配器
     */
    public class MainViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // A null or empty list returns null. A position past the end throws from List.get.
            return fragments != null && fragments.size() > 0 ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages, so getItem is never asked for a position.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null titles list gives empty titles. A titles list shorter than the fragment list
            // would throw for the extra positions.
            return titles != null ? titles.get(position) : "";
        }

    }


}
