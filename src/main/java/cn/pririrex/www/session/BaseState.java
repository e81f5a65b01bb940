/*
 * Base for every posted session state, holding an id that is carried from one state to the next
 * and a push flag that starts true.
 */
package cn.pririrex.www.session;

public abstract class BaseState {

    protected String mVId;
    protected boolean pushSwitch = true;

    public BaseState() {
    }

    /**
     * Returns "" instead of null, so callers can use the id without a null check.
     */
    public String getVId() {
        return mVId == null ? "" : mVId;
    }

    public void setVId(String vId) {
        this.mVId = vId;
    }

    public boolean isPushSwitch() {
        return pushSwitch;
    }

    public void setPushSwitch(boolean pushSwitch) {
        this.pushSwitch = pushSwitch;
    }
}
