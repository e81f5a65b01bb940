/*
 * Keeps a process-wide registry of named listeners and delivers string messages to them by exact
 * name, or a null message to every listener whose name carries the background prefix. The one
 * shared instance holds a synchronized list of name-listener pairs that addListener appends to,
 * removeListener prunes and both send methods read.
 */
package vip.qufenqian.sdk.notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息通知管理类
 */
public class QFQNotifyMessageManager {

    /**
     * Duplicates are kept, so one name can hold several entries and each of them receives every
     * message sent under it.
     */
    private List<ObserverEntity> listenerList = Collections.synchronizedList(new ArrayList<ObserverEntity>());

    private static final QFQNotifyMessageManager manager = new QFQNotifyMessageManager();

    public static QFQNotifyMessageManager getInstance() {
        return QFQNotifyMessageManager.manager;
    }

    public void addListener(String notificationName, QFQNotifyMessageListener listener) {
        // Null or empty names and null listeners are dropped silently, so every stored entry has a
        // non-null name.
        if (notificationName != null && !notificationName.equals("") && listener != null) {
            ObserverEntity entity = new ObserverEntity(notificationName, listener);
            listenerList.add(entity);
        }
    }

    public void removeListener(String notificationName) {
        for (int i = 0; i < this.listenerList.size(); i++) {
            ObserverEntity entity = this.listenerList.get(i);
            // Only the first matching entry is removed, and a null name matches nothing.
            if (entity.getNotificationName().equals(notificationName)) {
                listenerList.remove(entity);
                break;
            }
        }
    }

    public void sendNotifyMessage(String notificationName, String message) {
        // Iterating over a copy lets a listener add or remove entries while being notified without
        // disturbing this loop.
        for (ObserverEntity entity : new ArrayList<ObserverEntity>(listenerList)) {
            if (entity.getNotificationName().equals(notificationName)) {
                entity.getListener().receiveMessage(message);
            }
        }
    }

    public void sendInBackgroundNotifyMessage() {
        for (ObserverEntity entity : listenerList) {
            // This is a prefix match, so a name such as NOTIFICATION_QFQ_IN_BACKGROUND_X is
            // notified too, and the message passed is null.
            if (entity.getNotificationName().startsWith("NOTIFICATION_QFQ_IN_BACKGROUND")) {
                entity.getListener().receiveMessage(null);
            }
        }
    }

    public class ObserverEntity {
        private String notificationName;
        private QFQNotifyMessageListener listener;

        public String getNotificationName() {
            return this.notificationName;
        }

        public void setNotificationName(String notificationName) {
            this.notificationName = notificationName;
        }

        public QFQNotifyMessageListener getListener() {
            return this.listener;
        }

        public void setListener(QFQNotifyMessageListener listener) {
            this.listener = listener;
        }

        public ObserverEntity(String notificationName, QFQNotifyMessageListener listener) {
            this.notificationName = notificationName;
            this.listener = listener;
        }
    }
}
