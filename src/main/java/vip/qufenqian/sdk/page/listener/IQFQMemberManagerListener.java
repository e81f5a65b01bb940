package vip.qufenqian.sdk.page.listener;

/** Hears whether binding the host app's user to a QFQ member worked. */
public interface IQFQMemberManagerListener {
    void successBindQFQ();

    /** The server's or the connection's message (may be null). */
    void failBindQFQ(String message);
}
