package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One match statistic with the home and guest values, e.g. shots or possession.
 */
public class CensusEntity implements MultiItemEntity {

    private String name;
    private int home;
    private int guest;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHome() {
        return home;
    }

    public int getGuest() {
        return guest;
    }

    @Override
    public int getItemType() {
        return 11002;
    }
}
