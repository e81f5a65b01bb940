/*
 * Runs a live chat list in a RecyclerView, using an adapter that a subclass supplies. New messages
 * go in at index 0. Pages fetched by `loadMore` are added at the end and keyed by the id of the
 * last message. Pull-to-refresh and load-more pass `getCategory()` to a `LoadListener`. The
 * listener answers through `setMessages`, `appendMessages` or `onLoadComplete`, and each of these
 * stops the swipe indicators. When the list is scrolled away from the top, incoming messages raise
 * an unread counter instead. The fragment registers with EventBus in `initData` and unregisters in
 * `onDestroyView`, so those two calls must stay paired.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.MySHSwipeRefreshLayout;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class LiveChatBaseFragment<T extends LiveMessageInfo, K extends LiveChatBaseAdapter<T>> extends BaseFragment implements LiveChatBaseAdapter.TopReachedListener, MySHSwipeRefreshLayout.SwipeRefreshListener {

    protected MySHSwipeRefreshLayout swipeRefreshLayout2;
    protected RecyclerView chatRecyclerView;
    protected TextView newMessageHint;
    private AlertDialog copyDialog;
    private String copyText;
    /**
     * Counts messages added while the list was not near the top; `clearUnread` resets it to 0.
     */
    protected int unreadCount = 0;

    /**
     * The same list instance handed to `createAdapter`; `getLastMessageId` reads its last entry.
     */
    protected List<T> messages;
    protected K adapter;
    protected String matchId;
    protected String chatRoomId;
    /**
     * May be null, in which case `refresh` and `loadMore` send no request.
     */
    protected LoadListener loadListener;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must come before every `findView` call below, because those views live in this layout.
        setContentLayout(R.layout.view_chat_live);

        messages = new ArrayList<>();
        adapter = createAdapter(messages);

        chatRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatRecyclerView.setItemAnimator(new DefaultItemAnimator());
        chatRecyclerView.setAdapter(adapter);

        newMessageHint = (TextView) findView(R.id.newMessageHint);
        // Tapping the hint hides it and scrolls to position 0, where the newest messages are.
        newMessageHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                chatRecyclerView.smoothScrollToPosition(0);
            }
        });

        // The adapter calls back `onTopReached` when the top comes into view, which clears the
        // unread badge.
        adapter.setScrollListener(this);
        swipeRefreshLayout2 = (MySHSwipeRefreshLayout) findView(R.id.mySHSwipeRefreshLayout);
        swipeRefreshLayout2.setListener(this);

        createCopyDialog();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog's copy action reads `copyText`, so it is stored first; `copyDialog` exists only
     * after `initData` has run.
     */
    protected void showCopyDialog(String content) {
        copyText = content;
        copyDialog.show();
    }

    /**
     * `type` is the subclass's `getCategory()` value; `requestPageAfter` receives
     * `getLastMessageId()`, which is -1 for an empty list.
     */
    public interface LoadListener {
        void requestPage(int type);
        void requestPageAfter(int type, int messageId);
        void submitComment(JSONObject jsonObject);
    }

    abstract protected K createAdapter(List<T> messages);

    /**
     * If the listener throws, the error is logged and the spinner is stopped so the UI does not
     * stay stuck refreshing.
     */
    @Override
    public void refresh() {
        try {
            if (loadListener != null) {
                loadListener.requestPage(getCategory());
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishLoading();
        }
    }

    @Override
    public void loadMore() {
        try {
            if (loadListener != null) {
                loadListener.requestPageAfter(getCategory(), getLastMessageId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishLoading();
        }
    }

    /**
     * Can be called from any thread, since the work is posted to the UI thread. When the list is
     * near the top, it scrolls to the new item and clears the unread count. Otherwise the badge
     * shows the count, and from 100 unread messages on it shows "..." instead.
     */
    protected void addMessage(final T m) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addData(0, m);
                if (CommonUtils.isNearTop(chatRecyclerView)) {
                    chatRecyclerView.smoothScrollToPosition(0);
                    clearUnread();
                } else {
                    unreadCount++;
                    newMessageHint.setVisibility(View.VISIBLE);
                    if (unreadCount > 99) {
                        newMessageHint.setText("...");
                    } else {
                        newMessageHint.setText("" + unreadCount);
                    }
                }
            }
        });
    }

    private void clearUnread() {
        unreadCount = 0;
        newMessageHint.setVisibility(View.GONE);
    }

    @Override
    public void onTopReached() {
        clearUnread();
    }

    public void setMessages(final List<T> list) {
        try {
            // The clear and the add run together in one task posted to the UI thread. A detached
            // fragment's null activity only gets logged.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishLoading();
                    if (adapter != null) {
                        adapter.clearMessages();
                        adapter.addData(list);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `lastSize` is read before adding, so the scroll lands on the first new item; with 20 rows
     * plus 10 new ones it scrolls to position 20.
     */
    public void appendMessages(final List<T> list) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    finishLoading();
                    int lastSize = adapter.getItemCount();
                    adapter.addData(list);
                    chatRecyclerView.smoothScrollToPosition(lastSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Scans the list in order and removes only the first row whose `getI()` equals `messageId`; an
     * id that is not found changes nothing.
     */
    public void removeMessage(final int messageId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adapter != null) {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (((T) adapter.getData().get(i)).getI() == messageId) {
                                adapter.remove(i);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lets the caller stop the indicators when a request ends with no data to deliver.
     */
    public void onLoadComplete() {
        finishLoading();
    }

    /**
     * Stops both indicators because the caller does not say which gesture started the load.
     */
    protected void finishLoading() {
        if (swipeRefreshLayout2 != null) {
            swipeRefreshLayout2.finishRefresh();
            swipeRefreshLayout2.finishLoadmore();
        }
    }

    /**
     * Builds a single-item list dialog. Item index 0 copies `copyText` as plain text with a null
     * label, then shows a toast.
     */
    private void createCopyDialog() {
        List<String> list = new ArrayList<>();
        list.add("复制");
        copyDialog = new AlertDialog.Builder(getActivity())
                .setItems(list.toArray(new CharSequence[list.size()]),
                        (dialog, which) -> {
                            switch (which) {
                                case 0:
                                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText(null, copyText));
                                    ToastUtils.showToast(getAppContext(), "复制成功");
                                    break;
                            }
                        })
                .create();
    }

    abstract protected int getCategory();

    abstract protected String getInputText();

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Returns -1 when the list is empty or reading it fails.
     */
    public int getLastMessageId() {
        try {
            if (messages.size() > 0) {
                return messages.get(messages.size() - 1).getI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Stops only the pull-to-refresh spinner and leaves load-more as it is.
     */
    public void cancelRefresh() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout2.isRefreshing()) {
                    swipeRefreshLayout2.finishRefresh();
                }
            }
        });
    }

    /**
     * Turns off refresh and load-more, builds a local message from `getInputText()`, and inserts
     * it at the top; it does not call `loadListener`.
     */
    public void sendMessage() {
        disableRefreshLoad();
        T message = createMessage();
        LiveMessageInfo.ContentEntity content = new LiveMessageInfo.ContentEntity();
        content.setM(getInputText());
        message.setC(content);
        adapter.addData(0, message);
    }

    abstract protected T createMessage();

    /**
     * Calls `notifyDataSetChanged`, which rebinds every row so any row showing match data picks up
     * the new info.
     */
    public void updateMatch(LiveMatchInfo liveMatchInfo) {
        adapter.setMatchInfo2(liveMatchInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives the adapter the match info before adding the row, then appends a message of type -2 at
     * the end, after turning off refresh and load-more.
     */
    public void addMatchCard(LiveMatchInfo liveMatchInfo) {
        disableRefreshLoad();
        T message = createMessage();
        message.setC(new LiveMessageInfo.ContentEntity());
        message.setT(-2);
        adapter.setMatchInfo2(liveMatchInfo);
        adapter.addData(message);
    }

    /**
     * No method in this class turns these back on.
     */
    private void disableRefreshLoad() {
        swipeRefreshLayout2.setRefreshEnable(false);
        swipeRefreshLayout2.setLoadmoreEnable(false);
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void showSendSuccess() {
        ToastUtils.showToast(getAppContext(), "发送成功，评论将在聊天室展示");
    }

}
