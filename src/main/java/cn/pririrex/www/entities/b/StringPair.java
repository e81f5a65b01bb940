/*
 * Plain holder for two strings, Item1 and Item2, with getters only.
 */
package cn.pririrex.www.entities.b;

public class StringPair {
    private String Item1;
    private String Item2;

    public String getItem1() {
        return Item1;
    }

    public String getItem2() {
        return Item2;
    }
}
