/*
 * Groups master items with forecast entries and returns both lists unchanged.
 */
package cn.pririrex.www.entities.discovery;

import java.util.List;

public class DarenData {

    private List<MasterItem> master;
    private List<DarenForecastListItemInfo> list;

    public List<DarenForecastListItemInfo> getList() {
        return list;
    }

    public List<MasterItem> getMaster() {
        return master;
    }
}
