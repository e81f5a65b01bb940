/*
 * Shows the posts of one circle category in a list, with a toolbar whose background fades in as
 * the user scrolls. newInstance stores the category bean in the arguments, and loadFragmentData
 * reads it back, then wires up the toolbar, the scroll fade and the EventBus registration.
 * createRequest and createLoadMoreRequest build the first-page and next-page calls from the
 * category id and the current sortKey. processResponse inserts a synthetic header item on refresh
 * and then appends the page's posts. The sort popup changes sortKey and refreshes, and post events
 * refresh the list only while it is sorted by "_id".
 */
package cn.pririrex.www.functions.circle.categories;

import app.api.ApiClient;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.SendCircleChatActivity;
import cn.pririrex.www.events.PlaceholderItem;
import cn.pririrex.www.events.PostDraft;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.circle.ChatTypesBean;
import cn.pririrex.www.entities.circle.CircleTypesInfo;
import cn.pririrex.www.entities.circle.CirclePostPage;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class CircleTypesFragment extends SwipeRefreshFragment {


    /**
     * Sort values sent to the posts API as the sort parameter; sortKey holds whichever one is
     * active.
     */
    private final String sortIdKey = "_id";
    private final String sortCommentTimeKey = "commentTime";
    private final String sortHotLevelKey = "hotLevel";

    /**
     * Running sum of vertical scroll deltas measured from the top of the list; finishLoading
     * resets it to 0 after a refresh scrolls back to the top.
     */
    private int scrollOffset = 0;
    private TextView titleView;
    private View toolbarView;
    /**
     * Alpha currently applied to the toolbar background, kept between 0 and 255 by the scroll
     * listener.
     */
    private int toolbarAlpha = 0;
    /**
     * Starts at sortIdKey, which matches the initial toolbar title set in loadFragmentData.
     */
    private String sortKey = sortIdKey;


    /**
     * Read from the arguments in loadFragmentData; createRequest, processResponse and
     * getToolbarColor all dereference it, so it must be set before any of them run.
     */
    private ChatTypesBean chatTypesBean;

    @Override
    protected int getLayoutId() {
        return R.layout.actvity_circle_type;
    }

    /**
     * Stores the category under "dataKey", the same key loadFragmentData reads back with
     * getSerializable.
     */
    public static CircleTypesFragment newInstance(ChatTypesBean data) {
        CircleTypesFragment fragment = new CircleTypesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataKey", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadFragmentData(Bundle savedInstanceState) {
        super.loadFragmentData(savedInstanceState);

        chatTypesBean = (ChatTypesBean) getArguments().getSerializable("dataKey");


        // The send item opens the login screen when no user is logged in, and otherwise opens the
        // composer with the category id as the "sendCircleType" extra; any other item falls
        // through.
        initToolbar("按发帖时间", item -> {
            boolean answer = true;
            switch (item.getItemId()) {
                case R.id.send:
                    if (!StateManager.getInstance().isLoggedIn()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), SendCircleChatActivity.class).putExtra("sendCircleType", chatTypesBean.getId()));
                    }
                    break;
                default:
                    // Inside a lambda, super refers to the enclosing fragment's superclass, so
                    // unhandled items go to the normal fragment menu handling.
                    answer = super.onOptionsItemSelected(item);
                    break;
            }
            return answer;
        }, R.menu.menu_circle);
        titleView = (TextView) findView(R.id.toolbar_title);
        titleView.setText("按发帖时间");
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup();
            }
        });
        toolbarView = findView(R.id.toolbarRoot);
        // The color comes from the category type, and alpha 0 makes the toolbar start fully
        // transparent over the header.
        toolbarView.setBackgroundColor(getResources().getColor(getToolbarColor()));
        toolbarView.getBackground().setAlpha(0);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // fade the toolbar background in over the first 255 pixels of scrolling
                scrollOffset += dy;
                // Example: two scrolls of dy=100 give an offset of 200 and an alpha of 200. A
                // further 100 gives an offset of 300, so the second branch clamps alpha to 255.
                // Scrolling back to an offset of 200 hits the first branch again and sets alpha to
                // 200.
                if (toolbarAlpha <= 255 && scrollOffset <= 255) {
                    toolbarAlpha = scrollOffset;
                } else if (toolbarAlpha < 255 && scrollOffset > 255) {
                    toolbarAlpha = 255;
                } else if (toolbarAlpha > 255 && scrollOffset < 255) {
                    toolbarAlpha = scrollOffset;
                }
                toolbarView.getBackground().setAlpha(toolbarAlpha);

            }
        });


        // Needed so the onEventMainThread methods below receive events; onDestroyView unregisters
        // the fragment.
        EventBus.getDefault().register(this);

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createAdapter2();
    }

    /**
     * Returns the concrete adapter type and starts with no data; rows arrive through
     * processResponse.
     */
    public CircleTypesAdapter createAdapter2() {
        return new CircleTypesAdapter(null);
    }

    @Override
    public Call<CirclePostPage<CircleTypesInfo>> createRequest() {
        // The first page depends on both the category id and the active sortKey, so changing the
        // sort requires a new request through refreshData.
        return ApiClient.getInstance().getCircleApi().getTypePosts(chatTypesBean.getId(), sortKey);
    }

    @Override
    public Call<CirclePostPage<CircleTypesInfo>> createLoadMoreRequest() {
        // The next page is anchored on the adapter's last post id and reuses the same sortKey, so
        // later pages continue in the same order.
        return ApiClient.getInstance().getCircleApi().getMoreTypePosts(chatTypesBean.getId(), ((CircleTypesAdapter) adapter).getLastPostId(), sortKey);
    }

    @Override
    public void processResponse(Response response, boolean refresh) {
        // The toolbar stays hidden until the first response of any kind arrives.
        toolbarView.setVisibility(View.VISIBLE);

        // On refresh, the scroll and fade state is reset and a header row with _id "header" is
        // added before the posts, so it sits above them. It carries the total count and the
        // category's id, name, type and image.
        if (refresh) {
            finishLoading();

            CircleTypesInfo circleTypesInfo = new CircleTypesInfo();
            circleTypesInfo.set_id("header");
            circleTypesInfo.setTotal(((CirclePostPage) response.body()).getTotal());
            circleTypesInfo.setChatType(chatTypesBean.getId());
            circleTypesInfo.setName(chatTypesBean.getName());
            circleTypesInfo.setCircleTypeString(chatTypesBean.getType());
            circleTypesInfo.setImageIcon(chatTypesBean.getImage());
            ((CircleTypesAdapter) adapter).addData(circleTypesInfo);

        }

        ((CircleTypesAdapter) adapter).addData(((CirclePostPage) response.body()).getList());

    }

    @Override
    public boolean hasNextPage(Response response) {
        // A positive residue, meaning posts still remaining on the server side, enables loading
        // another page.
        return ((CirclePostPage) response.body()).getResidue() > 0;
    }


    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * Shows the sort chooser at the bottom of the screen and dims the activity window to alpha 0.7
     * while it is open. The first three options set sortKey and the title, start the refresh
     * spinner and reload the list; the fourth only dismisses the popup.
     */
    private void showSortPopup() {


        View view = View.inflate(getAppContext(), R.layout.view_circle_type_choice_popupwindow, null);

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable drawable = new ColorDrawable(Color.BLACK);
        // 125 out of 255 gives a half-transparent black backdrop behind the popup content.
        drawable.setAlpha(125);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(drawable);

        // 设置PopupWindow的动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        // Window alpha is changed on the activity's window, so the dismiss listener below has to
        // restore it to 1.
        final Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置背景颜色变暗
        lp.alpha = 0.7f;
        lp.windowAnimations = R.style.alphaAnimation;
        window.setAttributes(lp);

        // 添加pop窗口关闭事件
        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = window.getAttributes();
            lp1.alpha = 1f;
            lp1.windowAnimations = R.style.alphaAnimation;
            window.setAttributes(lp1);
        });
        TextView tvOne = (TextView) view.findViewById(R.id.tvOne);
        TextView tvTwo = (TextView) view.findViewById(R.id.tvTwo);
        TextView tvThree = (TextView) view.findViewById(R.id.tvThree);
        TextView tvFour = (TextView) view.findViewById(R.id.tvFour);
        tvFour.setOnClickListener((View.OnClickListener) v -> popupWindow.dismiss());
        View.OnClickListener OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String title = "";
                // The spinner is shown before refreshData so the user gets feedback while the new
                // sort loads.
                refreshLayout.setRefreshing(true);
                switch (v.getId()) {
                    case R.id.tvOne:
                        sortKey = sortIdKey;
                        title = "按发帖时间";

                        break;
                    case R.id.tvTwo:
                        sortKey = sortCommentTimeKey;
                        title = "按回复时间";

                        break;
                    case R.id.tvThree:
                        sortKey = sortHotLevelKey;
                        title = "按热门";
                        break;
                }
                titleView.setText(title);
                refreshData();
            }
        };
        tvOne.setOnClickListener(OnClickListener);
        tvTwo.setOnClickListener(OnClickListener);
        tvThree.setOnClickListener(OnClickListener);

        // The y offset equals the navigation bar height, so the popup sits just above the
        // navigation bar rather than behind it.
        popupWindow.showAtLocation(findView(R.id.root), Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(getActivity()));
    }


    /**
     * A refresh starts at the top of the list, so scrollOffset and the toolbar alpha must restart
     * at 0 for the fade calculation to stay in step with the real position.
     */
    private void finishLoading() {

        recyclerView.scrollToPosition(0);
        toolbarView.getBackground().setAlpha(0);
        scrollOffset = 0;
        toolbarAlpha = 0;
    }

    /**
     * Maps the category type to a toolbar color. "default" and any unknown type keep the gossip
     * color. The type must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private int getToolbarColor() {
        int res = R.color.circleGossipBg;
        switch (chatTypesBean.getType()) {
            case "default":


                break;
            case "basketball":
                res = R.color.circleBasketballBg;

                break;
            case "football":
                res = R.color.circleFootballBg;

                break;

        }
        return res;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both post events reload the list only when it is sorted by "_id"; with the other sort orders
     * the current list is left as it is.
     */
    public void onEventMainThread(PlaceholderItem event) {
        if (sortKey.equals(sortIdKey)) {

            refreshData();

        }
    }

    public void onEventMainThread(PostDraft event) {

        if (sortKey.equals(sortIdKey)) {
            refreshData();
        }

    }

}
