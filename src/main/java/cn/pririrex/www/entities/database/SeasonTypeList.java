package cn.pririrex.www.entities.database;

import java.util.List;

/**
 * Wraps a list of SeasonType entries.
 */
public class SeasonTypeList {
    private List<SeasonType> types;

    public List<SeasonType> getTypes() {
        return types;
    }
}
