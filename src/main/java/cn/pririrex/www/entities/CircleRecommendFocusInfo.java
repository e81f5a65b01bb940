package cn.pririrex.www.entities;

/**
 * A user recommended to follow: avatar, nickname, why they are recommended and their badges.
 */
public class CircleRecommendFocusInfo {

    private String avatar;
    private String nickname;
    private String recommendInfo;
    private CircleBasePostItemInfo.UserTitle userTitle;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public CircleBasePostItemInfo.UserTitle getUserTitle() {
        return userTitle;
    }
}
