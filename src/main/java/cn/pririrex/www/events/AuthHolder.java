package cn.pririrex.www.events;

import cn.pririrex.www.entities.AuthInfo;

/**
 * Carries the auth info of a finished registration or login, so the login forms can fill in its
 * mobile number.
 */
public class AuthHolder {

    private AuthInfo authInfo;

    public AuthHolder(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }
}
