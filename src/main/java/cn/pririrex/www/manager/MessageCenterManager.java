package cn.pririrex.www.manager;

import app.api.ApiClient;

import android.os.Handler;
import android.support.v4.util.ArrayMap;

import cn.pririrex.www.entities.CircleMessageManagerInfo;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.ResponseCallback;

import retrofit2.Response;

//这个类肯定会是单例的
public class MessageCenterManager {
    /**
     * ==============
     * 定时器
     * ==============
     */
    private Handler handler;
    private Runnable refreshTask;

    public void startPolling() {
        if (refreshTask != null && handler != null) {
            stopPolling();
        } else {
            handler = new Handler();
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    //定时请求消息接口
                    fetchMessages();
                    handler.postDelayed(this, 1000 * 60);
                }
            };
        }
        handler.post(refreshTask);
    }

    public void stopPolling() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * ==============
     * 懒汉式单例
     * ==============
     */
    private static MessageCenterManager _messageCenterManager = null;

    private MessageCenterManager() {
    }

    public static synchronized MessageCenterManager getInstance() {
        if (_messageCenterManager == null) {
            _messageCenterManager = new MessageCenterManager();
        }
        return _messageCenterManager;
    }

    /**
     * ==============
     * 它主要是保存这消息中心各种需要的数据
     * ==============
     */
    //消息中心的数据
    private CircleMessageManagerInfo messageInfo = new CircleMessageManagerInfo();

    //新的粉丝数
    public int getNewFansCount() {
        return messageInfo.getNews().getNewFansCount();
    }

    //新增观点数
    public int getNewInterestCount() {
        return messageInfo.getNews().getNewInterestCount();
    }

    //获取消息中心的总的记录数
    public int getMessageCount() {
        return messageInfo.getMessageCount();
    }

    /**
     * ================
     * 所有这一部分变量都是用来提供消息改变的机制
     * ================
     */
    private ArrayMap<Enum, MessageCountListener> listeners = new ArrayMap<>();

    //在fragment中加入这个消息的监听的列表
    public void addListener(MessageCenterManager.Map pair, MessageCountListener messageCountListener) {
        listeners.put(pair, messageCountListener);
        // 假如未读数还存在,就立即通知这个监听
        if (hasNewMessages()) {
            messageCountListener.onCountChanged();
        }
    }

    public void removeListener(Map pair) {
        listeners.remove(pair);
    }

    public boolean hasNewMessages() {
        return messageInfo.getNews().getNewFansCount() > 0 ||
                messageInfo.getNews().getNewInterestCount() > 0 ||
                messageInfo.getMessageCount() > 0;
    }

    // 提供接口的回调
    public interface MessageCountListener {
        public void onCountChanged();
    }

    private void notifyListeners() {
        try {
            for (Enum key : listeners.keySet()) {
                listeners.get(key).onCountChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求消息中心的数据,并通知相关的监听
     */
    private void fetchMessages() {
        if (!StateManager.getInstance().isLoggedIn()) {
            return;
        }

        //请求消息中心的方法接口
        ApiClient.getInstance().getUserDetailApi().getMessageCenterInfo().enqueue(new ResponseCallback<CircleMessageManagerInfo>() {
            @Override
            protected void responseSuccessful(Response<CircleMessageManagerInfo> response) {
                super.responseSuccessful(response);
                //这里会把返回的值压入到CircleMessageManagerInfo中

                if (response.body() != null) {
                    messageInfo = response.body();
                }

                if (hasNewMessages()) {
                    notifyListeners();
                }

                try {
                    if (newsListener != null)
                        newsListener.onNewsChanged(messageInfo.getNews());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 是否需要进行红点提示
    public boolean hasRedDot() {
        return forceNotify || messageInfo.getNews().getNewFansCount() > 0 || messageInfo.getMessageCount() > 0;
    }

    // 新消息的数量
    public int getMessageTotal() {
        return messageInfo.getMessageCount();
    }

    // 清除粉丝的数据
    public void clearNewFans() {
        messageInfo.getNews().setNewFansCount(0);
        notifyListeners();
    }

    public void clearMessages() {
        messageInfo.setMessageCount(0);
        notifyListeners();
    }

    public void clearNewInterest() {
        messageInfo.getNews().setNewInterestCount(0);
        notifyListeners();
    }

    public void reset() {
        this.messageInfo = new CircleMessageManagerInfo();
        notifyListeners();
    }

    public boolean isEmpty() {
        return messageInfo.getNews().getNewFansCount() == 0 && messageInfo.getMessageCount() == 0;
    }

    public enum Map {
        CIRCLE_MAIN_FRAGMENT,
        LEFT_MENU,
        TOOLBAR_AVATAR_ONE,
        TOOLBAR_AVATAR_TWO,
        TOOLBAR_AVATAR_THREE,
        TOOLBAR_AVATAR_FOUR,
        TOOLBAR_AVATAR_FIVE
    }

    private NewsListener newsListener;

    public void setNewsListener(NewsListener newsListener) {
        this.newsListener = newsListener;
    }

    // 这个接口主要是消息面板的情况
    public interface NewsListener {
        /*
        这个接口是消息接口的回调接口
         */
        void onNewsChanged(CircleMessageManagerInfo.NewEntity entity);
    }

    //强制进行通知
    private boolean forceNotify = false;

    public void setForceNotify(boolean forceNotify) {
        this.forceNotify = forceNotify;
    }
}
