/*
 * Read-only user record with uid, avatar, fan and interest counts, and an isInterest flag.
 */
package cn.pririrex.www.entities;

public class CircleUserInfo {

    
    private String uid;
    
    private String avatar;
    
    private int fansCount;
    
    private int interestCount;

    
    private boolean isInterest;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public boolean isInterest() {
        return isInterest;
    }

    /**
     * The only setter, so isInterest is the one field code can change after the object is filled;
     * the counts stay as received.
     */
    public void setInterest(boolean interest) {
        isInterest = interest;
    }
}
