package cn.pririrex.www.events;

import java.util.HashMap;

/**
 * Carries the result of the league filter: the name of the page that opened it and the leagues
 * with their selected state.
 */
public class ParamsHolder {

    private final String name;
    private final HashMap<String, Boolean> params;

    public ParamsHolder(String name, HashMap<String, Boolean> params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Boolean> getParams() {
        return params;
    }
}
