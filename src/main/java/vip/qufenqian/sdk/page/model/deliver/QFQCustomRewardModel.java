package vip.qufenqian.sdk.page.model.deliver;

import vip.qufenqian.sdk.page.model.response.QFQResBaseInfo;

/**
 * A reward offered on the reward screen before it is given: the coins, the texts of the accept
 * entry (activeString) and of the decline button (inActiveString), and the ad code of the feed ad
 * shown with it. Not a QFQNormalRewardModel: the reward screen tells the two apart by type.
 */
public class QFQCustomRewardModel extends QFQResBaseInfo {
    private String title;
    private int coin;
    private String activeString;
    private String inActiveString;
    private String adCode;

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

    public String getActiveString() {
        return activeString;
    }

    public void setActiveString(String activeString) {
        this.activeString = activeString;
    }

    public String getInActiveString() {
        return inActiveString;
    }

    public void setInActiveString(String inActiveString) {
        this.inActiveString = inActiveString;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
