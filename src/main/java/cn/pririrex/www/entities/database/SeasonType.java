package cn.pririrex.www.entities.database;

/**
 * A value and display name pair, returned as stored.
 */
public class SeasonType {
    private String value;
    private String name;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
