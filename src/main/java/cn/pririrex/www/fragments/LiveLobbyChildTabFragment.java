/*
 * Shows one tab of the live match lobby as a list of date header items (type 2), match items (type
 * 1) and an end-of-list footer (type 3), loaded through cursor-paged API calls chosen by tabType.
 * setLoading fetches the page around "today" and installs a new LiveLobbyTabAdapter. onRefresh
 * follows prevCursor to earlier days, and loadPage follows nextCursor to later ones. A sticky
 * header shows the date of the current section; the left and right images jump between date
 * headers, and the back text returns to today. EventBus events update bookmarks after a match
 * change and refresh the toolbar avatar.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.DayMatches;
import cn.pririrex.www.entities.MatchPage;
import cn.pririrex.www.entities.ListItem;
import cn.pririrex.www.events.AvatarRefreshEvent;
import cn.pririrex.www.events.MatchChangedEvent;
import cn.pririrex.www.functions.check.AdConfigManager;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.listener.OnLeftIconClickListener;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentRecyclerViewFloatActionBinding;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;
import com.oubowu.stickyitemdecoration.StickyItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.BaseSubscriber;

/**
 * 直播Fragment
 */

public class LiveLobbyChildTabFragment extends RecyclerViewBaseFragment {

    private Toolbar toolbar;
    /**
     * Cursor for earlier days; null means there is nothing earlier, and onRefresh then just stops
     * the spinner.
     */
    private String prevCursor;
    /**
     * Cursor for later days; once it is null, load-more is turned off and the footer item is
     * added.
     */
    private String nextCursor;
    /**
     * "bookmark" selects the bookmark endpoints; any other value is passed as the feed type to
     * getMatches and getTodayMatches.
     */
    private String tabType = "digit";

    /**
     * Set when scrollToPosition2 targets an item beyond the visible range; ScrollListener then
     * does a second scroll at idle to bring pendingPosition to the top.
     */
    private boolean pendingScroll = false;
    private int pendingPosition = 0;
    private FragmentRecyclerViewFloatActionBinding binding2;

    /**
     * Adapter position currently shown by the sticky header, stored by the data callback; both
     * arrow buttons search from it.
     */
    private int currentHeaderPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lobby hands each tab its feed in the "tag" argument; without one the tab stays "digit".
        if (getArguments() != null) {
            tabType = getArguments().getString("tag", tabType);
        }
        // Unregistered in onDestroy; both onEventMainThread handlers depend on this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Rebinds the avatar to TOOLBAR_AVATAR_THREE before clearing the field; initData bound it
        // to TOOLBAR_AVATAR_TWO.
        toolbarAvatar.bindMessageCenter(MessageCenterManager.Map.TOOLBAR_AVATAR_THREE);
        toolbarAvatar = null;
    }

    /**
     * On the bookmark tab, a changed match tagged "bookmark" is updated in place, one with no tag
     * is skipped, and every event then reloads the whole list through setLoading. Other tabs only
     * update the match's mark.
     */
    public void onEventMainThread(MatchChangedEvent event) {
        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
        if (null != adapter) {
            switch (tabType){
                case "bookmark":{
                    if(event.getMatchInfo().getTabTag()==null){
                        //没有标签的不更新
                    }else if(event.getMatchInfo().getTabTag().equalsIgnoreCase("bookmark")){//收藏的更新后更新当前tab，其他不做处理
                        adapter.updateMatchMark(event.getMatchInfo());
                    }
                    // Reached for every event on the bookmark tab, whatever the tag, so each
                    // change costs a full reload from today.
                    setLoading(true);
                    break;
                }
                default:{
                    adapter.updateMatchMark(event.getMatchInfo());
                }
            }

        }
    }


    private LinearLayoutManager layoutManager;
    private ToolbarLeftAvatarView toolbarAvatar;

    @Override
    protected void initData(Bundle savedInstanceState) {

        dividerWidth = 0.6;
        super.initData(savedInstanceState);
        setRefreshingSafely(true);
        // Shows the spinner and loads the first page as soon as the view is set up.
        setLoading(true);
        recyclerView.addOnScrollListener(new ScrollListener());

        // Reuses the base class binding as this layout's binding type; getLayoutId returns the
        // matching layout.
        binding2 = (FragmentRecyclerViewFloatActionBinding) this.binding;

        CommonUtils.setDebouncedClickListener(binding2.backText, o1 -> {
            LiveLobbyTabAdapter adapter =
                    (LiveLobbyTabAdapter) recyclerView.getAdapter();
            if (null != adapter && adapter.getItemCount() > 0) {
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                // The offset equals the sticky header's height, so today's row lands just below
                // the header instead of under it.
                layoutManager.scrollToPositionWithOffset(adapter.getTodayPosition(), binding2.headerText.getHeight());
                binding2.backText.setVisibility(View.INVISIBLE);
            }
        });

        binding2.stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {

            //实现自己的逻辑 视情况实现
            @Override
            public void onDataChange(int itemPosition) {
                // StickyHeadContainer reports which item's header it is showing; the text is
                // updated and the position kept for the arrows.
                updateStickyHeader(itemPosition);
                currentHeaderPosition =itemPosition;
            }
        });


        // The 2 is the view type of date header items, so only those become sticky.
        StickyItemDecoration itemDecoration = new StickyItemDecoration(binding2.stickyHeadContainer, 2);

        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        binding2.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looks for the header before the current section. If one exists (p >= 0), it
                    // scrolls there. On the first section it starts a pull-to-refresh instead,
                    // which loads earlier days through prevCursor.
                    int p = itemDecoration.findStickyHeadPosition(currentHeaderPosition -1);

                    if(p>=0){
                        recyclerView.smoothScrollToPosition(p);
                    }else{
                        swipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        binding2.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
                    int newPosition = 0;
                    // Scans forward from the item after the current header for the next type-2
                    // item. For example, with the header at 5 and the next date header at 12, it
                    // scrolls to 12. If none is found, newPosition stays 0 and the check below
                    // skips the scroll.
                    for (int i = currentHeaderPosition + 1; i < adapter.getList().size(); i++) {
                        ListItem listItem = (ListItem) adapter.getList().get(i);
                        // 2：日期标题项
                        if (listItem.getItemType() == 2) {
                            newPosition = i;
                            break;
                        }

                    }

                    if (newPosition > 0) {
                        pendingPosition = newPosition;
                        scrollToPosition2(newPosition);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        recyclerView.addItemDecoration(itemDecoration);

        // The toolbar menu item reloads today's page and returns true to mark the click as
        // handled.
        toolbar = initToolbar("直播", item -> {
            setLoading(true);
            return true;
        }, R.menu.circle_my);


        toolbar.getMenu().getItem(0).setIcon(R.drawable.refresh_icon);


        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_TWO);


        // Uses the host activity as the left-icon listener only when it implements
        // OnLeftIconClickListener; otherwise it passes null.
        setLeftIconClickListener(getActivity() instanceof OnLeftIconClickListener ? (OnLeftIconClickListener) getActivity() : null);
        AdViewHelper.loadAdvert(query,"home-live-digit-float");

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycler_view_float_action;
    }




    /**
     * Rebinds the existing items without fetching anything; does nothing before an adapter is set.
     */
    public void refreshAdapter(){

        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void onRefresh() {
        if (null == prevCursor) {
            setRefreshingSafely(false);
        } else {

            // This chain is already observed on the main thread inside requestPage, so the adapter
            // is touched on the UI thread.
            requestPage(prevCursor, "prev")
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void onNext(Object o1) {
                            onPageLoaded((MatchPage) o1);
                        }

                        public void onPageLoaded(MatchPage pageWithPaging) {
                            // A page with no prev cursor leaves prevCursor null, so no earlier pages are requested.
                            LiveLobbyChildTabFragment.this.prevCursor = pageWithPaging.getPrev();
                            LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) LiveLobbyChildTabFragment.this.recyclerView.getAdapter();
                            // Reverses the page's days before building items, so they are built in
                            // the opposite order to how the prev request returns them.
                            Collections.reverse(pageWithPaging.getItems());

                            adapter.setMatches(LiveLobbyChildTabFragment.this.buildItems(pageWithPaging));
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LiveLobbyChildTabFragment.this.setRefreshingSafely(false);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            LiveLobbyChildTabFragment.this.setRefreshingSafely(false);
                        }
                    });
        }
    }

    @Override
    public void setLoading(boolean forceReload) {


        // Always starts from the "today" cursor in the "next" direction and ignores forceReload;
        // each call replaces the adapter and both cursors.
        requestPage("today", "next")
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o1) {

                        onPageLoaded((MatchPage) o1);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        LiveLobbyChildTabFragment.this.setRefreshingSafely(true);
                    }

                    public void onPageLoaded(MatchPage pageWithPaging) {
                        LiveLobbyChildTabFragment.this.prevCursor = pageWithPaging.getPrev();
                        LiveLobbyChildTabFragment.this.nextCursor = pageWithPaging.getNext();
                        List<ListItem<LiveMatchInfo>> items = buildItems(pageWithPaging);
                        final LiveLobbyTabAdapter adapter = new LiveLobbyTabAdapter((List) items);

                        recyclerView.setAdapter(adapter);

                        // Posted so the scroll runs after the RecyclerView has taken the new
                        // adapter; it then puts today's row just below the sticky header.
                        recyclerView.post(() -> {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(adapter.getTodayPosition(), binding2.headerText.getHeight());
                            binding2.headerText.invalidate();
                        });

                        if(nextCursor==null){
                            LiveLobbyChildTabFragment.this.setRefreshingSafely(false);
                            // 3：底部提示项
                            if (adapter.getItemCount() == 0 || adapter.getItemViewType(adapter.getItemCount()-1)!= 3) {
                                ListItem footerListItem = new ListItem<>(null, 3,"已经全部加载完毕",true);
                                adapter.addItem(footerListItem);
                            }
                            setLoadMoreEnabled(false);
                        }else{
                            setLoadMoreEnabled(true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LiveLobbyChildTabFragment.this.setRefreshingSafely(false);
                        // A failed first load also reports statistics, which the other requests do
                        // not.
                        CommonUtils.sendStatistics(getAppContext());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        LiveLobbyChildTabFragment.this.setRefreshingSafely(false);
                    }
                });
    }

    @NonNull
    private List<ListItem<LiveMatchInfo>> buildItems(MatchPage pageWithPaging) {
        final List<ListItem<LiveMatchInfo>> items = new ArrayList<>();

         Observable.from(pageWithPaging.getItems()).flatMap((dayMatches) -> {
                LiveMatchInfo m = new LiveMatchInfo();
                m.setDateDesc(dayMatches.getDateDesc());
                items.add(new ListItem<>(m, 2,
                        dayMatches.getDate()));

                return Observable.from(dayMatches.getMatches());
            }).subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o1) {
                        onMatch((LiveMatchInfo) o1);
                    }

                    public void onMatch(LiveMatchInfo matchInfo) {
                        // Tagging each match with this tab's type lets the bookmark tab's
                        // MatchChangedEvent handler pick out its own matches.
                        matchInfo.setTabTag(tabType);
                        items.add(new ListItem<LiveMatchInfo>(matchInfo,1,null));
                    }
                });
        return items;
    }

    /**
     * offset is the direction, "prev" or "next", from cursor; both branches deliver on the Android
     * main thread.
     */
    private Observable<MatchPage> requestPage(String cursor,String offset) {

        Observable<MatchPage> requestFuture;
        switch (tabType){
            case "bookmark":{
                requestFuture = (ApiClient.getInstance().getLiveApi().getBookmarkMatches(cursor,offset))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                break;
            }
            default:{
                requestFuture =(ApiClient.getInstance().getLiveApi().
                        getMatches(tabType,cursor,offset))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        }

        return requestFuture;
    }

    /**
     * 请求当天比赛
     */
    private Observable<MatchPage> requestToday(){
        Observable<MatchPage> requestFuture;
        // Same endpoint choice as requestPage, but these calls take no cursor and return only
        // today's matches.
        switch (tabType){
            case "bookmark":{
                requestFuture = (ApiClient.getInstance().getLiveApi().getBookmarkTodayMatches())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                break;
            }
            default:{
                requestFuture =(ApiClient.getInstance().getLiveApi().getTodayMatches(tabType))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        }
        return requestFuture;

    }

    /**
     * 请求今天比赛，并更新列表中对应的比赛
     */
    public void loadMatches() {
            // Refreshes today's matches without rebuilding the list: each day's matches go to
            // adapter.updateScores. Nothing happens if no adapter is set yet.
            requestToday().subscribe(new BaseSubscriber() {
            @Override
            public void onNext(Object o1) {
                onPageLoaded((MatchPage) o1);

            }
            public void onPageLoaded(MatchPage page) {

                final LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();


                Observable obs = Observable.from(page.getItems());
                obs.subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o1) {
                        onDayMatches((DayMatches) o1);
                    }

                    public void onDayMatches(DayMatches dayMatches) {
                        if (null != adapter) {
                            adapter.updateScores(dayMatches.getMatches());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CommonUtils.sendStatistics(getAppContext());
                    }

                });
            }
        });
    }

    @Override
    public void loadPage(boolean forceReload) {
        // Appends the page after nextCursor with addMatches, then moves the cursor on; when it
        // becomes null, the footer is added and load-more is switched off.
        requestPage(nextCursor, "next").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o1) {
                        onPageLoaded((MatchPage) o1);
                    }

                    @Override
                    public void onStart() {
                        LiveLobbyChildTabFragment.this.setRefreshingSafely(true);
                    }

                    public void onPageLoaded(MatchPage pageWithPaging) {
                        LiveLobbyChildTabFragment.this.nextCursor = pageWithPaging.getNext();
                        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) LiveLobbyChildTabFragment.this.recyclerView.getAdapter();
                        adapter.addMatches(LiveLobbyChildTabFragment.this.buildItems(pageWithPaging));
                        if (nextCursor == null) {
                            // 3：底部提示项
                            if (adapter.getItemCount() == 0 || adapter.getItemViewType(adapter.getItemCount()-1)!= 3) {
                                ListItem footerListItem = new ListItem<>(null, 3,"已经全部加载完毕",true);
                                adapter.addItem(footerListItem);
                            }
                            setLoadMoreEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LiveLobbyChildTabFragment.this.setRefreshingSafely(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        LiveLobbyChildTabFragment.this.setRefreshingSafely(false);
                    }
                });
    }


    /**
     * Header text is the item's sticky name, a space, and the date description stored in its
     * LiveMatchInfo; the item at position must carry that data.
     */
    public void updateStickyHeader(int position) {
        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
        binding2.headerText.setText(((ListItem) adapter.getList().get(position)).getStickyHeadName() + " "
                + ((LiveMatchInfo) ((ListItem) adapter.getList().get(position)).getData()).getDateDesc());
    }


    /**
     * 滚动到指定位置，使该项显示在顶部
     * @param position 目标位置
     * @throws Exception
     */
    private void scrollToPosition2(int position) throws Exception {
        // Three cases. Say items 10 to 18 are visible. Target 8 is smooth-scrolled into view.
        // Target 14 is child index 4, and scrolling by that child's top puts it at the top. Target
        // 25 is scrolled into view first and flagged in pendingScroll for a second scroll once the
        // list is idle.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            //要滑动的位置小于当前位置
            recyclerView.smoothScrollToPosition(position);
        } else if ( position <= lastItem) {
            //要滑动的位置小于等于最后位置
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);//需要考虑实际需要滑动的距离
        } else {
            pendingScroll = true;
            // 需要首先将此item滚动到可视范围内，滚动停止后再滑动一次
            recyclerView.smoothScrollToPosition(position);
        }


    }


    /**
     * When scrolling stops, it hides the back-to-today text if the whole list fits on screen, or
     * if today's position is within one screenful of children of the visible range; otherwise it
     * shows the text. It then completes any pending second scroll.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
            if (null != adapter) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (adapter.getItemCount() <= recyclerView.getChildCount()) {
                            binding2.backText.setVisibility(View.INVISIBLE);
                            return;
                        }
                        // With today at 30, visible 25 to 33 and 9 children: 30-25=5 and 33-30=3
                        // are both at most 9, so the text is hidden. With visible 50 to 58,
                        // 58-30=28 exceeds 9, so it is shown.
                        if (adapter.getTodayPosition() - firstVisiblePosition <= recyclerView.getChildCount() && lastVisiblePosition - adapter.getTodayPosition() <= recyclerView.getChildCount()) {
                            binding2.backText.setVisibility(View.INVISIBLE);
                            break;
                        }
                        binding2.backText.setVisibility(View.VISIBLE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
                if (pendingScroll) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        pendingScroll = false;
                        try {
                            // Converts the pending adapter position into a child index relative to
                            // the first visible item; a failed lookup is printed and ignored.
                            recyclerView.smoothScrollBy(0, recyclerView.getChildAt(pendingPosition - LiveLobbyChildTabFragment.this.layoutManager.findFirstVisibleItemPosition()).getTop());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }
            }
        }

        /**
         * Filled by onScrolled and read when the state turns idle.
         */
        private int firstVisiblePosition;
        private int lastVisiblePosition;
        private LinearLayoutManager layoutManager;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        }
    }


    public void onEventMainThread(AvatarRefreshEvent event) {
        // Marks the avatar's first click as done whenever an AvatarRefreshEvent arrives.
        toolbarAvatar.markFirstClickDone(getContext());
    }


    public void setLeftIconClickListener(OnLeftIconClickListener listener) {
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }

    /**
     * 根据模式切换标题
     * @param isNoticeMode  true：发现，false：直播
     */
    private void setTitleMode(boolean isNoticeMode) {
        // The null check leaves the title untouched when the layout has no toolbar_title view.
        TextView titleView = (TextView) findView(R.id.toolbar_title);
        if (null != titleView) {
            if (isNoticeMode) {
                titleView.setText("发现");
            } else {
                titleView.setText("直播");
            }
        }
    }
}
