/*
 * Read-only int type and an int array sdkList, which is returned without copying.
 */
package cn.pririrex.www.entities;

public class SdkConfig {

    private int type;
    private int[] sdkList;

    public int getType() {
        return type;
    }

    public int[] getSdkList() {
        return sdkList;
    }
}
