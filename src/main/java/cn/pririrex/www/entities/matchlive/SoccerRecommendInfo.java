package cn.pririrex.www.entities.matchlive;

/**
 * A football match row with the experts' recommendation: an optional title and the handicap
 * (letGoal, goals given to the home side).
 */
public class SoccerRecommendInfo extends MatchLiveInfo {

    private String title;
    private int letGoal;

    public String getTitle() {
        return title;
    }

    public int getLetGoal() {
        return letGoal;
    }

    @Override
    public int getItemType() {
        return 12002;
    }
}
