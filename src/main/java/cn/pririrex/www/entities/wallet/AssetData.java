/*
 * Holds the money and integration summary lists that AssetListPresenter picks between by money
 * type.
 */
package cn.pririrex.www.entities.wallet;

import java.util.List;

public class AssetData {
    private List<BeanSummaryItem> money;
    private List<BeanSummaryItem> integration;

    public List<BeanSummaryItem> getMoney() {
        return money;
    }

    public List<BeanSummaryItem> getIntegration() {
        return integration;
    }
}
