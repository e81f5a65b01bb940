package vip.qufenqian.sdk.page.listener;

/** Tells the host app whether the QFQ main page could bind its user. */
public interface IQFQUserBindCallBack {
    void bindUserSuccess();

    void bindUserFail();
}
