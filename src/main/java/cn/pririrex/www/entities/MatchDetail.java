/*
 * Adds a type string and lottery and basketball flags to MatchInfo; LiveMatch reads the flags to
 * format its info text.
 */
package cn.pririrex.www.entities;

public class MatchDetail extends MatchInfo {
    /**
     * Defaults are an empty type and both flags false until set, for example when HomeData copies
     * a card's type onto its model.
     */
    private String type = "";
    private boolean isLottery = false;
    private boolean isBasketBall = false;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isLottery() {
        return isLottery;
    }

    public void setLottery(boolean lottery) {
        isLottery = lottery;
    }

    public boolean isBasketBall() {
        return isBasketBall;
    }

    public void setBasketBall(boolean basketBall) {
        isBasketBall = basketBall;
    }
}
