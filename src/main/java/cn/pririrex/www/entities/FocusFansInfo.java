package cn.pririrex.www.entities;

import java.util.List;

/**
 * One page of followed users or fans; residue is how many are left after it.
 */
public class FocusFansInfo {

    private List<UserInfo> list;
    private int residue;

    public List<UserInfo> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }

    /**
     * A followed user or fan. unfoucus is true once the reader has unfollowed them in the list.
     */
    public static class UserInfo {
        private String _id;
        private String uid;
        private String nickname;
        private String avatar;
        private boolean unfoucus;

        public String get_id() {
            return _id;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public boolean isUnfoucus() {
            return unfoucus;
        }

        public void setUnfoucus(boolean unfoucus) {
            this.unfoucus = unfoucus;
        }
    }
}
