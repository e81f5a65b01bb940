/*
 * Keeps the bound member's state for the SDK as the stored bind response. bindMember sends a bind
 * request through the shared QFQVolleyApiManager and keeps the response only when it succeeds. The
 * member id and token getters read from that stored response, and setToken edits it in place.
 * getExtInfo is a separate request that neither reads nor changes the stored member.
 */
package vip.qufenqian.sdk;

import android.content.Context;

import org.json.JSONObject;

import vip.qufenqian.sdk.page.api.QFQVolleyApiManager;
import vip.qufenqian.sdk.page.listener.IQFQGetExtListener;
import vip.qufenqian.sdk.page.listener.IQFQMemberManagerListener;
import vip.qufenqian.sdk.page.model.request.QFQReqBindUser;
import vip.qufenqian.sdk.page.model.request.QFQReqOnlyCommon;
import vip.qufenqian.sdk.page.model.response.QFQResBindUser;
import vip.qufenqian.sdk.page.outer.network.volley.QFQResponse;
import vip.qufenqian.sdk.page.outer.network.volley.QFQVolleyError;
import vip.qufenqian.sdk.page.utils.QFQCommonUtil;

/**
 * desc  : 维护用户信息类
 */
class MemberManagerImpl implements QFQMemberManager {
    /**
     * Null means no member is bound, and isLogin checks only this. It is replaced by a successful
     * bind response and by setBindUser.
     */
    private QFQResBindUser bindUser;
    private Context context;
    private IQFQMemberManagerListener bindListener; // 最近一次绑定时传入的监听器

    public MemberManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void bindMember(MemberInfo memberInfo, final IQFQMemberManagerListener listener) {
        // Stored before the request is sent. The callbacks below use the captured parameter, not
        // this field.
        bindListener = listener;
        // Copies each MemberInfo field onto the request one to one; idCard goes to setIdcard and
        // mobilePhone goes to setMobile.
        QFQReqBindUser request = new QFQReqBindUser();
        request.setId(memberInfo.id);
        request.setNickname(memberInfo.nickname);
        request.setIdcard(memberInfo.idCard);
        request.setName(memberInfo.name);
        request.setMobile(memberInfo.mobilePhone);
        request.setHeadimgurl(memberInfo.headImgUrl);
        request.setSharecode(memberInfo.sharecode);
        // The call returns before the server answers. bindUser changes only later, in the success
        // callback, so isLogin keeps its old result until then.
        QFQVolleyApiManager.getInstance().initBindUserInfo(request, new QFQResponse.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a successful response replaces the bound user; otherwise the
                // previously bound user is kept.
                QFQResBindUser result = new QFQResBindUser().jsonObjToJavaBean(response);
                // Status 0 means success. Any other status passes the server message to
                // failBindQFQ. When parsing yields null, failBindQFQ gets a null message.
                if (result != null && 0 == result.getStatus()) {
                    bindUser = result;
                    // 注册成功
                    if (null != listener) {
                        listener.successBindQFQ();
                    }
                } else if (null != listener) {
                    // 注册失败
                    listener.failBindQFQ(result != null ? result.getMsg() : null);
                }
            }
        }, new QFQResponse.ErrorListener() {
            @Override
            public void onErrorResponse(QFQVolleyError error) {
                // 注册失败
                if (null != listener) {
                    // Network and server errors leave bindUser as it was, the same as a non-zero
                    // status does.
                    listener.failBindQFQ(error.getMessage());
                }
            }
        });
    }

    @Override
    public boolean isLogin() {
        return null != this.bindUser;
    }

    @Override
    public String getQFQMemberId() {
        // Null when no member is bound or when the response has no model.
        return this.bindUser != null && this.bindUser.getModel() != null ? this.bindUser.getModel().getId() : null;
    }

    @Override
    public String getToken() {
        return this.bindUser != null && this.bindUser.getExt() != null ? this.bindUser.getExt().getToken() : null;
    }

    @Override
    public void setToken(String token) {
        // Edits the ext object inside the stored response in place, so getBindUser and getToken
        // see the new token. With no bound user or no ext, the call does nothing.
        if (this.bindUser != null && this.bindUser.getExt() != null)
            this.bindUser.getExt().setToken(token);
    }

    @Override
    public String getImei() {
        // Read from the device through the context given at construction, whatever member is
        // bound.
        return QFQCommonUtil.getIMEI(context);
    }

    @Override
    public void setBindUser(QFQResBindUser bindUser) {
        // Replaces the bound user with no server call or status check. Passing null makes isLogin
        // return false.
        this.bindUser = bindUser;
    }

    @Override
    public void getExtInfo(final IQFQGetExtListener listener) {
        QFQReqOnlyCommon request = new QFQReqOnlyCommon();
        // Sends a request holding only the common fields, and does not read or change bindUser.
        QFQVolleyApiManager.getInstance().getExtInfo(
                request,
                new QFQResponse.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null response calls neither listener method, so the caller gets no
                        // callback at all in that case.
                        if (null != listener && null != response)
                            listener.getInfoSuccess(response);
                    }
                },
                new QFQResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(QFQVolleyError error) {
                        if (null != listener)
                            listener.getInfoFail(error.getMessage());
                    }
                });
    }

    @Override
    public QFQResBindUser getBindUser() {
        return bindUser;
    }

}
