/*
 * A recommended forecast row with game name, result, number and winning number, rendered with item
 * type 20001.
 */
package cn.pririrex.www.entities.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendForecastItem implements MultiItemEntity {
    /**
     * MemberDetailItems adds only the first of a member's list of these.
     */
    private String GameName;
    private String Result;
    private String Number;
    private String WinningNumber;

    public String getGameName() {
        return GameName;
    }

    public String getNumber() {
        return Number;
    }

    public String getResult() {
        return Result;
    }

    public String getWinningNumber() {
        return WinningNumber;
    }

    @Override
    public int getItemType() {
        return 20001;
    }
}
