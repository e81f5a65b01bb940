package cn.pririrex.www.events;

import cn.pririrex.www.entities.UserInfo;

/**
 * Posted when the logged-in user's details changed (login, phone binding); carries the new user
 * info.
 */
public class DetailHolder {

    private UserInfo detail;

    public UserInfo getDetail() {
        return detail;
    }

    public void setDetail(UserInfo detail) {
        this.detail = detail;
    }
}
