package vip.qufenqian.sdk.notification;

/**
 * Receives the messages sent under the name it was registered with in QFQNotifyMessageManager.
 */
public interface QFQNotifyMessageListener {
    void receiveMessage(String message);
}
