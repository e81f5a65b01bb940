package vip.qufenqian.sdk.page.model.deliver;

import vip.qufenqian.sdk.page.model.response.QFQResBaseInfo;

/**
 * A plain reward to show on the reward screen: its title and the coins given. Handed over as the
 * "Luckpan_Selected" extra.
 */
public class QFQNormalRewardModel extends QFQResBaseInfo {
    private String title;
    private int coin;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
