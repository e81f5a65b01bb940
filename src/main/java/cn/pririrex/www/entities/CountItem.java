/*
 * PagedResultBase subclass adding one int field, i, read through getI.
 */
package cn.pririrex.www.entities;

public class CountItem extends PagedResultBase {
    private int i;

    public int getI() {
        return i;
    }
}
