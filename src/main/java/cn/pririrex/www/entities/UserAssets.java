/*
 * Read-only money and integration amounts, both stored as floats.
 */
package cn.pririrex.www.entities;

public class UserAssets {

    private float money;
    private float integration;

    public float getMoney() {
        return money;
    }


    public float getIntegration() {
        return integration;
    }

}
