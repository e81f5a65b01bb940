package cn.pririrex.www.entities.matchlive;

/**
 * A basketball match row with the experts' recommendation and the handicap rf (points).
 */
public class BasketballRecommendInfo extends MatchLiveInfo {

    private float rf;

    public float getRf() {
        return rf;
    }

    @Override
    public int getItemType() {
        return 12003;
    }
}
