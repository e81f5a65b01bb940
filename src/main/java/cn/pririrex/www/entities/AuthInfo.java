/*
 * Carries the account data for a signed-in user: id, phone, two token strings, profile name and
 * avatar, two profile flags, linked third-party names and an assignment result. The outer fields
 * have getters only, while the nested ThirdPartyInfo can also be written through setters.
 */
package cn.pririrex.www.entities;

public class AuthInfo {

    /**
     * 用户id
     */
    private String _id;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 用户级token
     */
    private String nutk;

    /**
     * 用户级token
     */
    private String utk;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 是否重置昵称
     */
    private Boolean renamed;

    /**
     * 是否设置密码
     */
    private Boolean hasPassword;

    /**
     * 第三方平台用户信息
     */
    private ThirdPartyInfo third;

    private AssignmentResult assignmentProxy;

    public String getMobile() {
        return mobile;
    }

    public String get_id() {
        return _id;
    }

    public String getNutk() {
        return nutk;
    }

    public String getUtk() {
        return utk;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Both flag getters return a boxed Boolean, which is null when no value was set. Assigning
     * that null to a primitive boolean throws NullPointerException.
     */
    public Boolean getRenamed() {
        return renamed;
    }

    public Boolean getHasPassword() {
        return hasPassword;
    }

    public ThirdPartyInfo getThird() {
        return third;
    }

    public AssignmentResult getAssignmentProxy() {
        return assignmentProxy;
    }

    /**
     * Static nested, so a ThirdPartyInfo can exist and be filled without an AuthInfo.
     */
    public static class ThirdPartyInfo {
        /**
         * cnt is stored apart from the three name fields; nothing here keeps it in step with how
         * many names are set.
         */
        private int cnt;

        private String qqName;

        private String weixinName;

        private String weiboName;

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public String getQqName() {
            return qqName;
        }

        public void setQqName(String qqName) {
            this.qqName = qqName;
        }

        public String getWeixinName() {
            return weixinName;
        }

        public void setWeixinName(String weixinName) {
            this.weixinName = weixinName;
        }

        public String getWeiboName() {
            return weiboName;
        }

        public void setWeiboName(String weiboName) {
            this.weiboName = weiboName;
        }
    }
}
