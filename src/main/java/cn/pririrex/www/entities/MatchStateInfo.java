/*
 * Read-only match state record: a key, a display text and an int state code, each exposed by a
 * getter.
 */
package cn.pririrex.www.entities;

public class MatchStateInfo {

    
    private String key;
    
    private String displayState;
    private int matchState;

    public String getKey() {
        return key;
    }

    public String getDisplayState() {
        return displayState;
    }

    public int getMatchState() {
        return matchState;
    }
}
