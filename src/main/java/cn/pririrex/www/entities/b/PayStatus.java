/*
 * Carries one flag, read through isStopPay, which is false when unset.
 */
package cn.pririrex.www.entities.b;

public class PayStatus {
    private boolean IsStopPay;

    public boolean isStopPay() {
        return IsStopPay;
    }
}
