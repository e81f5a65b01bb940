/*
 * Read-only holder for a single int flags value.
 */
package cn.pririrex.www.entities;

public class FlagsInfo {

    private int flags;

    public int getFlags() {
        return flags;
    }
}
