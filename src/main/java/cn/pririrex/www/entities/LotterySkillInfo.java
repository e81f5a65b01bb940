package cn.pririrex.www.entities;

/**
 * One article of the number-lottery tips list: its id (opened in the article view) and title.
 */
public class LotterySkillInfo {

    private String _id;
    private String title;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }
}
