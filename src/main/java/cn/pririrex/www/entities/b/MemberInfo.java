/*
 * Member profile data: title, nickname, game, picture, id, follow flag, tip count and a list of
 * recommended forecasts.
 */
package cn.pririrex.www.entities.b;

import java.util.List;

public class MemberInfo {
    private String Title;
    private String NickName;
    private String GameName;
    private String memberpic;
    private String MemberId;
    private boolean IsFollow;
    private int tipscount;
    /**
     * MemberDetailItems shows only the first entry of this list.
     */
    private List<RecommendForecastItem> orderrecommendforecastlist;

    public String getTitle() {
        return Title;
    }

    public String getNickName() {
        return NickName;
    }

    public String getGameName() {
        return GameName;
    }

    public String getMemberpic() {
        return memberpic;
    }

    public String getMemberId() {
        return MemberId;
    }

    /**
     * MemberDetailItems passes this into its RankingItem as the initial follow state.
     */
    public boolean isFollow() {
        return IsFollow;
    }

    public int getTipscount() {
        return tipscount;
    }

    public List<RecommendForecastItem> getOrderrecommendforecastlist() {
        return orderrecommendforecastlist;
    }
}
