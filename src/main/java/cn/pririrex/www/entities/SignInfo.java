/*
 * Read-only sign-in state: a long caidou total, a signCombo count and an alreadySign flag.
 */
package cn.pririrex.www.entities;

public class SignInfo {

    private long caidou;
    private int signCombo;

    public long getCaidou() {
        return caidou;
    }

    public int getSignCombo() {
        return signCombo;
    }

    public boolean isAlreadySign() {
        return alreadySign;
    }

    private boolean alreadySign;


}
