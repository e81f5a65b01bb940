/*
 * A bean amount and its expiry text, both returned as stored.
 */
package cn.pririrex.www.entities.wallet;

public class BeanExpiry {
    private String val;
    private String expire;

    public String getVal() {
        return val;
    }

    public String getExpire() {
        return expire;
    }
}
