/*
 * Main hot circle screen. It loads hot posts through the shared refresh fragment and places a
 * header row ahead of the first page. initData registers with EventBus and the message center,
 * sets up the toolbar menu, the back-to-top button, the avatar view and a floating advert. The
 * adapter calls back into showBackTop and hideBackTop as rows bind, and onCountChanged swaps the
 * first menu icon depending on whether there are new interest messages. onDestroy undoes the
 * EventBus and message-center registrations.
 */
package cn.pririrex.www.functions.circle.hot;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.pririrex.www.activities.CircleSheetMyFocusActivity;
import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.events.AvatarRefreshEvent;
import cn.pririrex.www.entities.circle.CircleHotInfo;
import cn.pririrex.www.entities.circle.CirclePostPage;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.manager.MessageCenterManager;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 圈子主页fragment
 */


public class CircleHotFragment extends SwipeRefreshFragment implements ScrollVisibilityListener, MessageCenterManager.MessageCountListener {


    private Toolbar toolbar;
    private ToolbarLeftAvatarView toolbarAvatar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Lets onEventMainThread receive AvatarRefreshEvent; onDestroy unregisters the fragment.
        EventBus.getDefault().register(this);

        toolbar = initToolbar("圈子", item -> {
            boolean answer = false;
            switch (item.getItemId()) {
                case R.id.action_right1:
                    startActivity(new Intent(getActivity(), CircleSheetMyFocusActivity.class));
                    answer = true;
                    break;
            }
            return answer;
        }, R.menu.circle_my);
        // Registered under CIRCLE_MAIN_FRAGMENT, the same key onDestroy uses to remove it, so that
        // key identifies this listener.
        MessageCenterManager.getInstance().addListener(MessageCenterManager.Map.CIRCLE_MAIN_FRAGMENT, this);
        ((AQuery) query.id(R.id.top)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top and hides the button right away; the adapter's position checks
                // show it again once row 10 is bound.
                recyclerView.scrollToPosition(0);
                v.setVisibility(View.GONE);
            }
        });

        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_FIVE);
        AdViewHelper.loadAdvert(query, "home-sd-float");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_hot;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createHotAdapter();
    }

    /**
     * Passing this as the listener connects the adapter's row-position checks to the back-to-top
     * button.
     */
    public CircleHotAdapter createHotAdapter() {

        CircleHotAdapter circleHotAdapter = new CircleHotAdapter(new ArrayList());
        circleHotAdapter.setListener(this);

        return circleHotAdapter;
    }

    @Override
    public Call<CirclePostPage<CircleHotInfo>> createRequest() {
        return ApiClient.getInstance().getCircleApi().getHotPosts();
    }

    @Override
    public Call<CirclePostPage<CircleHotInfo>> createLoadMoreRequest() {
        // The next page is anchored on the adapter's last post id.
        return ApiClient.getInstance().getCircleApi().getMoreHotPosts(((CircleHotAdapter) adapter).getLastPostId());
    }


    @Override
    public void processResponse(Response response, boolean refresh) {

        // On refresh, a header item with _id "header" is added before the posts, and it carries
        // the chat types for the icon strip. The roof topic is set only when it is non-null and
        // non-empty; an empty topic leaves hasRoofTopic unset.
        if (refresh) {
            CircleHotInfo circleHotInfo = new CircleHotInfo();
            if (((CirclePostPage) response.body()).getTopic() != null && ((CirclePostPage) response.body()).getTopic().length() > 0) {
                circleHotInfo.setHasRoofTopic(true);
                circleHotInfo.setRoofTopic(((CirclePostPage) response.body()).getTopic());
            }
            circleHotInfo.set_id("header");
            circleHotInfo.setChatTypes(((CirclePostPage) response.body()).getChatTypes());
            ((CircleHotAdapter) adapter).addData(circleHotInfo);
        }
        ((CircleHotAdapter) adapter).addData(((CirclePostPage) response.body()).getList());
    }

    @Override
    public boolean hasNextPage(Response response) {

        // A positive residue means more posts remain, so another page can be requested.
        return ((CirclePostPage) response.body()).getResidue() > 0;
    }


    @Override
    public void showBackTop() {
        ((AQuery) query.id(R.id.top)).visibility(View.VISIBLE);
    }

    @Override
    public void hideBackTop() {
        ((AQuery) query.id(R.id.top)).visibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MessageCenterManager.getInstance().removeListener(MessageCenterManager.Map.CIRCLE_MAIN_FRAGMENT);
        toolbarAvatar.bindMessageCenter(MessageCenterManager.Map.TOOLBAR_AVATAR_FIVE);
        toolbarAvatar = null;
    }

    @Override
    public void onCountChanged() {
        // Item 0 is the first entry of the circle_my menu. It gets the dotted icon while the
        // new-interest count is above zero, and the plain icon otherwise.
        boolean hasNewMsg = MessageCenterManager.getInstance().getNewInterestCount() > 0;
        if (hasNewMsg) {
            toolbar.getMenu().getItem(0).setIcon(R.drawable.circle_focus_menu_point);
        } else {
            toolbar.getMenu().getItem(0).setIcon(R.drawable.circle_focus_menu);
        }
    }


    /**
     * toolbarAvatar is set to null at the end of onDestroy, after EventBus has unregistered this
     * fragment.
     */
    public void onEventMainThread(AvatarRefreshEvent event) {
        toolbarAvatar.markFirstClickDone(getContext());
    }


}
