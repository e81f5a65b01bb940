/*
 * Write-only holder of one count; no getter is defined.
 */
package cn.pririrex.www.entities;

public class CountData {
    private int count;

    public void setCount(int count) {
        this.count = count;
    }
}
