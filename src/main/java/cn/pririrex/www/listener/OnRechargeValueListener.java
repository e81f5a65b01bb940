package cn.pririrex.www.listener;

/**
 * The amount chosen (or typed) on the recharge page.
 */
public interface OnRechargeValueListener {

    void onValueSelected(float value);
}
