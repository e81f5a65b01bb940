package vip.qufenqian.sdk;

import vip.qufenqian.sdk.page.listener.IQFQAppUpdateListener;

/**
 * Asks the QFQ server whether a newer version of the host app is out.
 */
public interface QFQAppUpdateManager {

    void checkAppUpdateInfo(IQFQAppUpdateListener listener);
}
