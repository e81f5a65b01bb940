/*
 * Carries one float amount, read through getDrawableaccount.
 */
package cn.pririrex.www.entities.b;

public class AccountBalance {
    private float drawableaccount;

    public float getDrawableaccount() {
        return drawableaccount;
    }
}
