package cn.pririrex.www.entities.wallet;

import java.util.ArrayList;

/**
 * Wraps a list of strings; getList returns the stored list itself.
 */
public class StringListData {
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }
}
