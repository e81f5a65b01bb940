/*
 * One match with its odds, parcelled field by field. Five strings come first, then concede,
 * dxfBase and the issue number, then five odds arrays. The constructor must read in exactly the
 * order writeToParcel writes.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单场赛程的信息(包括赔率)
 */
public class SoccerBetOddsItemInfo implements Parcelable {
    /**
     * Empty-string defaults hold only until something is assigned; readString can still set null
     * if null was written.
     */
    private String homeTeam = "";
    private String guestTeam = "";
    private String league = "";
    private String displayMatchTime = "";
    private String displayIssue = "";
    private float concede; //让球
    private String dxfBase = ""; //大小球盘口
    private long issue;   //用于标识该场比赛
    /**
     * Not touched by the Parcel constructor either, so an unparcelled copy always starts at 0.
     */
    private int selectionCount = 0; //被选中数, 不写入Parcel

    private double[] sfOdds; //胜负赔率
    private double[] rfsfOdds; //让分胜负赔率

    private double[] dxfOdds; //大小球赔率

    private double[] spfOdds; //胜平负赔率
    private double[] rqspfOdds; //让球胜平负赔率

    public SoccerBetOddsItemInfo(Parcel parcel) {
        this.homeTeam = parcel.readString();
        this.guestTeam = parcel.readString();
        this.league = parcel.readString();
        this.displayMatchTime = parcel.readString();
        this.displayIssue = parcel.readString();
        this.concede = parcel.readFloat();
        this.dxfBase = parcel.readString();
        this.issue = parcel.readLong();
        // Arrays are read in write order: sf, rfsf, dxf, spf, rqspf. createDoubleArray yields null
        // where a null array was written.
        this.sfOdds = parcel.createDoubleArray();
        this.rfsfOdds = parcel.createDoubleArray();
        this.dxfOdds = parcel.createDoubleArray();
        this.spfOdds = parcel.createDoubleArray();
        this.rqspfOdds = parcel.createDoubleArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homeTeam);
        dest.writeString(guestTeam);
        dest.writeString(league);
        dest.writeString(displayMatchTime);
        dest.writeString(displayIssue);
        // Written as a float to pair with readFloat in the constructor; issue likewise pairs
        // writeLong with readLong.
        dest.writeFloat(concede);
        dest.writeString(dxfBase);
        dest.writeLong(issue);
        dest.writeDoubleArray(sfOdds);
        dest.writeDoubleArray(rfsfOdds);
        dest.writeDoubleArray(dxfOdds);
        dest.writeDoubleArray(spfOdds);
        dest.writeDoubleArray(rqspfOdds);
    }

    public static final Parcelable.Creator<SoccerBetOddsItemInfo> CREATOR = new Parcelable.Creator<SoccerBetOddsItemInfo>() {
        @Override
        public SoccerBetOddsItemInfo createFromParcel(Parcel source) {
            return new SoccerBetOddsItemInfo(source);
        }

        @Override
        public SoccerBetOddsItemInfo[] newArray(int size) {
            return new SoccerBetOddsItemInfo[size];
        }
    };
}
