package cn.pririrex.www.events;

/**
 * Result of a recharge. Posted with the user's new totals (diamonds and integration) after the
 * assets were reloaded, or with an action and order id by the payment result, which makes the
 * recharge screen query that order when the action is "recharge_ok".
 */
public class RechargeResult {

    private float width;
    private float height;
    private String action;
    private String orderId;

    /** @param money the new diamond total, read back as {@link #getWidth()}
     *  @param integration the new integration total, read back as {@link #getHeight()} */
    public RechargeResult(float money, float integration) {
        this.width = money;
        this.height = integration;
    }

    public RechargeResult(String action, String orderId) {
        this.action = action;
        this.orderId = orderId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getAction() {
        return action;
    }

    public String getOrderId() {
        return orderId;
    }
}
