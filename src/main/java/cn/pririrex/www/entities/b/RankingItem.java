/*
 * A ranked member row with profile, follow state and hit counters. It is built either empty, to be
 * filled from outside, or from MemberInfo fields. ForecastSectionList stamps it with a game code
 * and section index through setGameInfo.
 */
package cn.pririrex.www.entities.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RankingItem implements MultiItemEntity {
    /**
     * The section index set by setGameInfo, and 0 until then.
     */
    private int type = 0;
    private String tmpGamename;
    private String memberid;
    private String name;
    private String pic;
    private int tipcount;
    private int raking;
    private int fc;
    private int fwc;
    private int lwc;
    private boolean isfollow;

    public RankingItem(){

    }
    public RankingItem(String memberid, String nickName, String memberpic, int tipscount, boolean isFollow) {
        this.memberid = memberid;
        this.name = nickName;
        this.pic = memberpic;
        this.tipcount = tipscount;
        this.isfollow = isFollow;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getTipcount() {
        return tipcount;
    }

    public int getRaking() {
        return raking;
    }

    public String getTmpGamename() {
        return tmpGamename;
    }

    public int getType() {
        return type;
    }


    public boolean isFollow() {
        return isfollow;
    }


    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }

    public void setGameInfo(String tmpGamename, int type) {
        this.tmpGamename = tmpGamename;
        this.type = type;
    }

    public String getRecentHit() {
        // Returns an empty string when fwc is 0. Otherwise it joins fc and fwc with 中, so fc 10
        // and fwc 7 give "10中7".
        if (fwc == 0) {
            return "";
        }
        return fc + "中" + fwc;
    }

    public String getContinuouHit() {
        // Returns empty when lwc is 0. Otherwise lwc 3, for example, gives "连中3期".
        if (lwc == 0) {
            return "";
        }
        return "连中" + lwc + "期";
    }

    @Override
    public int getItemType() {
        // The same 10001 as ForecastPostTypeA.
        return 10001;
    }
}
