/*
 * Checked exception for the SDK's page layer: the no-argument constructor supplies a fixed default
 * message, and the others pass the message, cause and suppression or stack-trace flags unchanged
 * to Exception.
 */
package vip.qufenqian.sdk.page.exception;

public class QFQException extends Exception {
    public QFQException() {
        super("参数为空");
    }

    public QFQException(String message) {
        super(message);
    }

    public QFQException(String message, Throwable cause) {
        super(message, cause);
    }

    public QFQException(Throwable cause) {
        super(cause);
    }

    public QFQException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
