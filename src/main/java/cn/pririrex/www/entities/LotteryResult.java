package cn.pririrex.www.entities;

/**
 * The latest draw of a high-frequency game: name, game key, issue, draw time and the drawn
 * numbers. Advert slots in the same list are entries named after the ad network.
 */
public class LotteryResult {

    private String name;
    private String game;
    private String issue;
    private String cycle;
    private String time;
    private String[] numbers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGame() {
        return game;
    }

    public String getIssue() {
        return issue;
    }

    public String getCycle() {
        return cycle;
    }

    public String getTime() {
        return time;
    }

    public String[] getNumbers() {
        return numbers;
    }
}
