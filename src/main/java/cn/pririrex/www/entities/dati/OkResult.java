/*
 * Wraps a single integer ok value behind one getter.
 */
package cn.pririrex.www.entities.dati;

public class OkResult {

    private int ok;

    public int getOk() {
        return ok;
    }
}
