/*
 * Result wrapper holding one int ok value, which is 0 when unset.
 */
package cn.pririrex.www.entities;

public class OkResult {

    public OkResult() {
    }

    private int ok;

    public int getOk() {
        return ok;
    }
}
