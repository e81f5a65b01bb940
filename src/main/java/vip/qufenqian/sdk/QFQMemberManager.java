package vip.qufenqian.sdk;

import vip.qufenqian.sdk.page.listener.IQFQGetExtListener;
import vip.qufenqian.sdk.page.listener.IQFQMemberManagerListener;
import vip.qufenqian.sdk.page.model.response.QFQResBindUser;

/**
 * The QFQ member that the host app's user is bound to: binding, its id and its session token.
 */
public interface QFQMemberManager {

    /** Binds the host app's user to a QFQ member; the listener hears whether it worked. */
    void bindMember(MemberInfo memberInfo, IQFQMemberManagerListener listener);

    boolean isLogin();

    String getQFQMemberId();

    String getToken();

    void setToken(String token);

    String getImei();

    void setBindUser(QFQResBindUser bindUser);

    /** Asks the QFQ server for the member's extra information. */
    void getExtInfo(IQFQGetExtListener listener);

    QFQResBindUser getBindUser();

    /** The host app's user as the bind request sends it. */
    class MemberInfo {
        String id;
        String nickname;
        String idCard;
        String name;
        String mobilePhone;
        String headImgUrl;
        String sharecode;

        public void setId(String id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        /** The invite code of the user who shared the app, if any. */
        public void setSharecode(String sharecode) {
            this.sharecode = sharecode;
        }
    }
}
