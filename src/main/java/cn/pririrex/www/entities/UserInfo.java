package cn.pririrex.www.entities;

import cn.pririrex.www.session.BaseState;

/**
 * The logged-in session state: the account's id, nickname, avatar and phone, the user token sent as
 * "utk" and the refresh token "nutk", whether the nickname was already changed, whether a password
 * is set, the bound third-party accounts and the gold-bean balance (integration).
 */
public class UserInfo extends BaseState {

    private String _id;
    private String nickname;
    private String avatar;
    private String mobile;
    private String token;
    private String nutk;
    private AuthInfo.ThirdPartyInfo third;
    private int integration;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNutk() {
        return nutk;
    }

    public void setNutk(String nutk) {
        this.nutk = nutk;
    }

    public AuthInfo.ThirdPartyInfo getThird() {
        return third;
    }

    public void setThird(AuthInfo.ThirdPartyInfo third) {
        this.third = third;
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    private boolean renamed;
    private boolean hasPassword;

    public boolean isRenamed() {
        return renamed;
    }

    /**
     * A missing value (null) counts as not renamed.
     */
    public void setRenamed(Boolean renamed) {
        this.renamed = renamed != null && renamed;
    }

    /**
     * A missing value (null) counts as no password.
     */
    public void setHasPassword(Boolean hasPassword) {
        this.hasPassword = hasPassword != null && hasPassword;
    }
}
