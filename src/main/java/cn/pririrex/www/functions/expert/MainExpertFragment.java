/*
 * Builds a two-page pager screen with a tab indicator, a toolbar avatar, and a toolbar menu whose
 * grid popup opens game pages in a web view. initData inflates the layout, wires the toolbar menu
 * callback, the avatar view, the pager with its adapter and the indicator, then registers with
 * EventBus and MessageCenterManager and loads an advert. onDestroy undoes the EventBus and
 * message-center registrations made in initData and clears avatarView. The page-change callbacks
 * keep the first toolbar menu item visible. onEventMainThread uses avatarView, so it relies on
 * initData having run.
 */
package cn.pririrex.www.functions.expert;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CircleSheetMyFocusActivity;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.events.AvatarRefreshEvent;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.NoScrollViewPager;
import cn.pririrex.www.views.indicators.RedFgWhiteBgIndicator;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


/**
 * Serves as its own page-change listener and message-count listener; onCountChanged has an empty
 * body, so count changes cause no update here.
 */
public class MainExpertFragment extends BaseFragment implements ViewPager.OnPageChangeListener , MessageCenterManager.MessageCountListener {
    private NoScrollViewPager viewPager;
    private RedFgWhiteBgIndicator indicator;
    /**
     * The first item of the inflated circle_menu_actions menu, captured in initData;
     * onPageSelected reads it, so it must be set before the pager listener is added.
     */
    private MenuItem menuItem;

    /**
     * Set in initData and nulled in onDestroy only after the bus and listener registrations are
     * removed.
     */
    private ToolbarLeftAvatarView avatarView;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_main_expert);
        // The callback returns true for the two handled menu ids to consume the click, and false
        // for any other id.
        Toolbar toolbar = initToolbar("专家预测", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_right3) {
                    // A new grid and popup are built on every tap of action_right3; the final
                    // constructor argument makes the popup focusable, so it takes input focus
                    // while shown.
                    GridView view = (GridView) View.inflate(getActivity(), R.layout.layout_windows_summary, null);
                    final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    // These are parallel lists zipped by index into SimpleAdapter rows keyed Image
                    // and Text, which map to iv_item and tv_item in the grid item layout.
                    List<Integer> iconlist = new ArrayList<>();
                    List<String> strlist = new ArrayList<>();
                    List<HashMap<String,Object>> list = new ArrayList<>();

                    iconlist.add(R.drawable.jczq);
                    strlist.add("竞足");
                    iconlist.add(R.drawable.jclq);
                    strlist.add("竞篮");
                    iconlist.add(R.drawable.ssq);
                    strlist.add("双色球");
                    iconlist.add(R.drawable.dlt);
                    strlist.add("大乐透");
                    iconlist.add(R.drawable.fc3d);
                    strlist.add("福彩3D");
                    iconlist.add(R.drawable.pl3);
                    strlist.add("排列3");
                    strlist.add(MainExpertFragment.this.getContext().getResources().getString(R.string.basketball));

                    // The row count follows iconlist's six entries, so grid positions 0 to 5 line
                    // up with the switch cases below in insertion order.
                    for (int i = 0; i < iconlist.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("Image", iconlist.get(i));
                        map.put("Text", strlist.get(i));
                        list.add(map);
                    }
                    view.setAdapter(new SimpleAdapter(getActivity(), list, R.layout.circle_summary_popup_gird_item,
                            new String[]{"Image", "Text"},
                            new int[]{R.id.iv_item, R.id.tv_item}));


                    // Each case opens BrowserWebviewActivity with a page address built on
                    // ServerUrls.MAIN_DAREN and passed as the webview_params extra. The popup is
                    // dismissed after every tap, including positions with no case.
                    view.setOnItemClickListener((parent, v, position, id) -> {
                        switch (position) {
                            case 0:
                                startActivity(new Intent(getActivity(),BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_DAREN+"match/list.html#/Sporttrey320"));
                                break;
                            case 1:
                                startActivity(new Intent(getActivity(),BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_DAREN+"match/list.html#/Sporttrey307"));
                                break;
                            case 2:
                                startActivity(new Intent(getActivity(),BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_DAREN+"New/ssq.html"));
                                break;
                            case 3:
                                startActivity(new Intent(getActivity(),BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_DAREN+"New/ChaoJiDaLeTou.html"));
                                break;
                            case 4:
                                startActivity(new Intent(getActivity(),BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_DAREN+"New/3d.html"));
                                break;
                            case 5:
                                startActivity(new Intent(getActivity(),BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_DAREN+"New/PaiLieSan.html"));
                                break;
                            default:
                                break;
                        }
                        window.dismiss();
                    });

                    window.setTouchable(true);
                    // Outside touches reach the popup, and because a background drawable is set
                    // below, a touch outside the popup dismisses it.
                    window.setOutsideTouchable(true);
                    // This is a black backdrop at alpha 125 of 255, which is roughly half opacity.
                    ColorDrawable bg = new ColorDrawable(0xff000000);
                    bg.setAlpha(125);
                    window.setBackgroundDrawable(bg);
                    window.setAnimationStyle(R.style.popwin_anim_style2);
                    // Restores full window alpha when the popup closes, undoing the 0.7 dim
                    // applied right after showAtLocation.
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                            lp.alpha = 1f;
                            getActivity().getWindow().setAttributes(lp);
                        }
                    });
                    // Below API 19 the status bar height is added to the popup offset
                    int y = 0;
                    if (Build.VERSION.SDK_INT < 19) {
                        y = CommonUtils.getStatusBarHeight(getActivity());
                    }
                    // The vertical offset is the toolbar root height plus, below API 19, the
                    // status bar height. For example, a 25 px status bar and a 56 px toolbar on
                    // API 18 give 81, which places the popup just under the toolbar.
                    int barHeight = y+ findView(R.id.toolbarRoot).getHeight();
                    window.showAtLocation(findView(R.id.toolbarRootPnl), Gravity.TOP, 0, barHeight);
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getActivity().getWindow().setAttributes(lp);

                    return true;
                } else if (item.getItemId() == R.id.action_right2) {
                    startActivity(new Intent(getActivity(), CircleSheetMyFocusActivity.class));
                    return true;
                } else {
                    return false;
                }
            }
        }, R.menu.circle_menu_actions);
        // getItem(0) requires circle_menu_actions to hold at least one item.
        menuItem = toolbar.getMenu().getItem(0);
        menuItem.setVisible(true);

        avatarView = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        avatarView.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE);

        viewPager = (NoScrollViewPager) findView(R.id.viewPager);
        // A limit of 2 covers more than the adapter's two pages, so both child fragments stay
        // attached while switching.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new ExpertPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);

        indicator = (RedFgWhiteBgIndicator) findView(R.id.indicator);
        indicator.setCustomView(false);
        // The indicator is attached after setAdapter, so the pager already has its pages when it
        // is bound.
        indicator.setViewPager(viewPager);

        // Registration is required for onEventMainThread to receive AvatarRefreshEvent posts.
        EventBus.getDefault().register(this);
        // The listener is registered under CIRCLE_MAIN_FRAGMENT, the same key that onDestroy uses
        // to remove it.
        MessageCenterManager.getInstance().addListener(MessageCenterManager.Map.CIRCLE_MAIN_FRAGMENT, this);

        // Requests the advert for the home-lottery-float slot through the inherited query field.
        AdViewHelper.loadAdvert(query, "home-lottery-float");
    }

    @Override
    public void onCountChanged() {

    }

    /**
     * Both child fragments are created once per adapter. FragmentPagerAdapter reuses fragments it
     * has already added, so getItem is asked only for positions not yet attached.
     */
    private class ExpertPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public ExpertPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(new LotterySzcFragment());
            fragments.add(new LotteryJcFragment());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for positions at or beyond the list size; because getCount equals that
            // size, the pager does not request such a position.
            return fragments != null && fragments.size() > position ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only positions 0 and 1 have titles; any other position yields an empty string.
            String s = "";
            switch (position) {
                case 0:
                    s = "数字彩";
                    break;
                case 1:
                    s = "竞技彩";
                    break;
                case 2:
                    break;
            }
            return s;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Both pages show menuItem; any other position leaves its visibility unchanged.
        switch (position) {
            case 0:
                menuItem.setVisible(true);
                break;
            case 1:
                menuItem.setVisible(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        StateManager.getInstance().unregister(this);
        EventBus.getDefault().unregister(this);
        MessageCenterManager.getInstance().removeListener(MessageCenterManager.Map.CIRCLE_MAIN_FRAGMENT);
        // Passes the same TOOLBAR_AVATAR_ONE key that initData gave to setMessageCenterManager.
        avatarView.bindMessageCenter(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE);
        avatarView=null;
    }

    /**
     * EventBus calls this on the main thread for each AvatarRefreshEvent posted while the fragment
     * is registered.
     */
    public void onEventMainThread(AvatarRefreshEvent event) {
        avatarView.markFirstClickDone(getContext());
    }

}
