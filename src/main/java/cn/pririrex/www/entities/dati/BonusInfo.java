/*
 * Pairs an integer bonus value with its unit text, both exposed only through getters.
 */
package cn.pririrex.www.entities.dati;

public class BonusInfo {

    private int value;
    private String unit;

    public int getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
