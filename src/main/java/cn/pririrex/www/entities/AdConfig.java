/*
 * Ad configuration record with an image, a two-slot size array, a type and an SDK list, all read
 * through getters.
 */
package cn.pririrex.www.entities;

public class AdConfig {
    private String image = "";
    private int[] sizes = new int[2];
    private int type;
    /**
     * No default, so it stays null unless populated.
     */
    private int[] sdkList;

    public String getImage() {
        return image;
    }

    public int[] getSizes() {
        return sizes;
    }

    public int getType() {
        return type;
    }

    public int[] getSdkList() {
        return sdkList;
    }

}
