/*
 * Describes one ranked user, with a nickname, an avatar and bonus text, as a list row.
 */
package cn.pririrex.www.entities.dati;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RankUser implements MultiItemEntity{

    private String nickname;
    private String avatar;
    private String bonus;


    public String getBonus() {
        return bonus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * RankListInfo uses 10001 for rows holding a single user and 10002 for the top-three group, so
     * the two values must stay different.
     */
    @Override
    public int getItemType() {
        return 10001;
    }

}
