/*
 * An order record with state, type and status texts. status starts at -1 until it is set.
 */
package cn.pririrex.www.entities.wallet;

@SuppressWarnings("FieldCanBeLocal")
public class BeanOrder {
    private String state;
    private String type;
    private int status = -1;
    /**
     * Has no getter here; it is suppressed as field-can-be-local.
     */
    private float money = 0;

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

}
