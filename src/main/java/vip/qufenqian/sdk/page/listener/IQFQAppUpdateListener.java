package vip.qufenqian.sdk.page.listener;

import vip.qufenqian.sdk.page.model.response.QFQAppUpdateInfo;

/** Hears the answer of an app update check. */
public interface IQFQAppUpdateListener {
    /** The newest version the server knows of; null when the answer had none. */
    void checkUpdateInfo(QFQAppUpdateInfo.AppUpdateModel updateInfo);
}
