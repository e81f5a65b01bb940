/*
 * One bean ledger entry, shown as list row type 10001, with time, remark, money, integration and
 * balance amounts. getMoneyFormatStr formats either amount for display.
 */
package cn.pririrex.www.entities.wallet;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.DecimalFormat;

@SuppressWarnings("FieldCanBeLocal")
public class BeanRecord implements MultiItemEntity {
    private String time;
    private String remark;
    private float money;
    private float integration;
    private float balance;

    @Override
    public int getItemType() {
        return 10001;
    }

    public String getTime() {
        return time;
    }

    public String getRemark() {
        return remark;
    }

    public float getMoney() {
        return money;
    }

    public float getIntegration() {
        return integration;
    }

    public float getBalance() {
        return balance;
    }

    /**
     * Type 0 formats money, type 1 formats integration, and any other type gives "". "#0.00"
     * always shows two decimals, using DecimalFormat's half-even rounding and the default locale's
     * symbols. With showPrefix, a value of 3.5 gives "+3.50", 0 gives "+0.00" and -2 gives
     * "-2.00", where the minus sign comes from the formatter.
     */
    public String getMoneyFormatStr(boolean showPrefix, int type) {
        if (0 == type) {
            return (showPrefix && money >= 0 ? "+" : "") + new DecimalFormat("#0.00").format(money);
        } else if (1 == type) {
            return (showPrefix && integration >= 0 ? "+" : "") + new DecimalFormat("#0.00").format(integration);
        } else {
            return "";
        }
    }
}
