/*
 * Write-only holder: uid, utk and count have setters here but no getters.
 */
package cn.pririrex.www.entities;

public class UserToken {

    private String uid;
    private String utk;
    private int count;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUtk(String utk) {
        this.utk = utk;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
