/*
 * Shows the posts of one circle category passed in by the caller, with a header item, a selectable
 * sort order and a toolbar whose background fades in as the list scrolls. The SwipeRefreshActivity
 * base drives paging through the overrides here. getFirstPageCall and getNextPageCall build
 * requests from the category id and the current sortKey, hasMoreData reads the remaining count,
 * and handleData adds the results to the adapter. onCreate must read the category before anything
 * that uses chatType runs. Picking a sort in the popup reloads from the first page, and so does a
 * post event while the list is sorted by post time.
 */
package cn.pririrex.www.functions.circle.categories;

import app.api.ApiClient;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.SendCircleChatActivity;
import cn.pririrex.www.events.PlaceholderItem;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.circle.ChatTypesBean;
import cn.pririrex.www.entities.circle.CircleTypesInfo;
import cn.pririrex.www.entities.circle.CirclePostPage;
import cn.pririrex.www.events.PostDraft;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Function : 圈子分类帖子列表界面
 */

public class CircleTypesActivity extends SwipeRefreshActivity {

    /**
     * Sort values sent with each page request. The activity starts on sortIdKey, shown as 按发帖时间.
     */
    private final String sortIdKey = "_id";
    private final String sortCommentTimeKey = "commentTime";
    private final String sortHotKey = "hotLevel";

    /**
     * Total vertical scroll since the last reset, summed from the onScrolled deltas.
     */
    private int scrollOffset = 0;
    /**
     * Current toolbar background alpha, which the scroll listener keeps at or below 255.
     */
    private int toolbarAlpha = 0;
    private View toolbarView;
    private ChatTypesBean chatType;
    private TextView toolbarTitle;

    private String sortKey = sortIdKey;


    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    public boolean hasMoreData(Response callResponse) {
        // More pages exist while the response reports a residue above zero.
        return ((CirclePostPage) callResponse.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.actvity_circle_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyStatusBarPadding(R.id.root);
        // The category comes from the "dataKey" extra. It must be set here, before
        // getBackgroundColorRes and the page calls read chatType.
        chatType = (ChatTypesBean) getIntent().getExtras().getSerializable("dataKey");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("按发帖时间");
        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup();
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_btn);


        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarView = findViewById(R.id.toolbarRoot);
        // The toolbar background takes the category's colour but starts fully transparent.
        toolbarView.setBackgroundColor(getResources().getColor(getBackgroundColorRes()));
        toolbarView.getBackground().setAlpha(0);

        // fade the toolbar background in as the list scrolls
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha follows the offset up to 255 and then holds. For example, scrolling 100px
                // gives alpha 100, 400px gives 255, and scrolling back to 200px gives 200 again.
                scrollOffset = scrollOffset + dy;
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

        // Registers for the post events handled by the onEventMainThread methods. It is
        // unregistered again in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public Call<CirclePostPage<CircleTypesInfo>> getFirstPageCall() {
        // The first page is requested by category id and the current sort key.
        return ApiClient.getInstance().getCircleApi().getTypePosts(chatType.getId(), sortKey);
    }

    @Override
    public Call<CirclePostPage<CircleTypesInfo>> getNextPageCall() {
        // Later pages pass the last loaded post's id as the cursor with the same sort key, so they
        // continue from the end of what the adapter already holds.
        return ApiClient.getInstance().getCircleApi().getMoreTypePosts(chatType.getId(), ((CircleTypesAdapter) adapter).getLastPostId(), sortKey);
    }

    @Override
    public void handleData(Response callResponse, boolean freshPage) {
        // The toolbar is made visible whenever data arrives.
        toolbarView.setVisibility(View.VISIBLE);

        // On a first page the scroll and fade are reset. A synthetic header item with id "header"
        // is then added before this page's posts, carrying the total count, name, type string and
        // icon that the adapter's header layout shows.
        if (freshPage) {
            resetScroll();
            CircleTypesInfo circleTypesInfo = new CircleTypesInfo();
            circleTypesInfo.set_id("header");
            circleTypesInfo.setTotal(((CirclePostPage) callResponse.body()).getTotal());
            circleTypesInfo.setChatType(chatType.getId());
            circleTypesInfo.setName(chatType.getName());
            circleTypesInfo.setCircleTypeString(chatType.getType());
            circleTypesInfo.setImageIcon(chatType.getImage());
            ((CircleTypesAdapter) adapter).addData(circleTypesInfo);
        }
        ((CircleTypesAdapter) adapter).addData(((CirclePostPage) callResponse.body()).getList());
    }

    /**
     * Builds a new full-width popup on every call and dims the activity window to 70% opacity
     * while it is open. The dismiss listener restores full opacity. tvFour only closes the popup.
     * tvOne to tvThree set the sort key and toolbar title, show the refresh spinner and reload
     * from the first page.
     */
    public void showSortPopup() {

        View view = View.inflate(getApplicationContext(), R.layout.view_circle_type_choice_popupwindow, null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(0xFF000000);
        dw.setAlpha(125);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f; //0.0-1.0
        lp.windowAnimations = R.style.alphaAnimation;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1f;
            lp1.windowAnimations = R.style.alphaAnimation;
            getWindow().setAttributes(lp1);
        });

        TextView tvOne = (TextView) view.findViewById(R.id.tvOne);
        TextView tvTwo = (TextView) view.findViewById(R.id.tvTwo);
        TextView tvThree = (TextView) view.findViewById(R.id.tvThree);
        TextView tvFour = (TextView) view.findViewById(R.id.tvFour);

        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                String title = "";
                swipeRefreshLayout.setRefreshing(true);
                // The title starts empty, but each of the three views wired to this listener sets
                // one.
                switch (view.getId()) {
                    case R.id.tvOne:
                        sortKey = sortIdKey;
                        title = "按发帖时间";
                        break;
                    case R.id.tvTwo:
                        sortKey = sortCommentTimeKey;
                        title = "按回复时间";
                        break;
                    case R.id.tvThree:
                        sortKey = sortHotKey;
                        title = "按热门";
                        break;
                }
                toolbarTitle.setText(title);
                loadFirstPage();
            }
        };

        tvOne.setOnClickListener(onClickListener);
        tvTwo.setOnClickListener(onClickListener);
        tvThree.setOnClickListener(onClickListener);

        // Anchored to the bottom of the root view and raised by the navigation bar height so it
        // sits above that bar.
        popupWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this));
    }

    /**
     * Scrolls to the top and zeroes both counters so the fade restarts in step with the new list
     * position.
     */
    private void resetScroll() {
        recyclerView.scrollToPosition(0);
        toolbarView.getBackground().setAlpha(0);
        scrollOffset = 0;
        toolbarAlpha = 0;
    }


    public CircleTypesAdapter buildAdapter() {
        return new CircleTypesAdapter(new ArrayList<CircleTypesInfo>());
    }

    /**
     * Maps the category type to a toolbar colour. Types not listed get the same colour as
     * "default".
     */
    protected int getBackgroundColorRes() {
        int res = R.color.circleGossipBg;
        switch (chatType.getType()) {
            case "football":
                res = R.color.circleFootballBg;
                break;
            case "basketball":
                res = R.color.circleBasketballBg;
                break;
            case "default":
                res = R.color.circleGossipBg;
                break;
        }
        return res;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_circle, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Posting needs a login. A logged-in user opens the composer with this category's id as
        // the "sendCircleType" extra.
        switch (item.getItemId()) {
            case R.id.send:
                if (!StateManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, SendCircleChatActivity.class).putExtra("sendCircleType", chatType.getId()));
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Both event handlers reload only while sorting by post time. Under the other sort keys the
     * list is left as it is.
     */
    public void onEventMainThread(PlaceholderItem item) {
        if(this.sortKey.equals(sortIdKey)) {
            loadFirstPage();
        }
    }

    public void onEventMainThread(PostDraft item) {
        if(this.sortKey.equals(sortIdKey)) {
            loadFirstPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
