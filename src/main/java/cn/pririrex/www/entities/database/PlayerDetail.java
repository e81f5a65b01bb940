/*
 * A player's profile and headline stats, shown as the first row (type 10001) of PlayerDetailPage's
 * list. Every field is a String and is given back exactly as stored, with no parsing or
 * formatting. So values such as height, weight, age and the score, rebound and assist figures keep
 * whatever text form they were filled with. The class offers getters only.
 */
package cn.pririrex.www.entities.database;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PlayerDetail implements MultiItemEntity {
    /**
     * Stored as text like the other fields, so it does not sort as a number.
     */
    private String rank;
    private String playerId;
    private String name;
    private String number;
    private String team;
    private String teamLogo;
    private String position;
    private String avatar;
    private String height;
    private String weight;
    private String birthday;
    private String age;
    private String score;
    private String rebound;
    private String assist;
    private String value;

    public String getRank() {
        return rank;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getNumber() {
        return number;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getPosition() {
        return position;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getScore() {
        return score;
    }

    public String getRebound() {
        return rebound;
    }

    public String getAssist() {
        return assist;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getItemType() {
        // PlayerDetailPage puts this row first, ahead of the season (10002) and history (10003)
        // rows.
        return 10001;
    }
}
