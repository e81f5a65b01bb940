/*
 * Parcelable record of one basketball match's teams, league, time, concede value and odds, so it
 * can be passed between Android components. CREATOR hands the private Parcel constructor to the
 * framework, and that constructor reads the fields in exactly the order writeToParcel writes them.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketBallBetOddsItemInfo implements Parcelable {

    private String homeTeam = "";
    private String guestTeam ="";
    private String league = "";
    private String displayMatchTime = "";
    private float concede;

    // 胜平负 0:负， 1：平，2：胜
    private double[] spfOdds = {-1, -1, -1};

    // 让球胜平负 0:负， 1：平，2：胜
    private double[] rqspfOdds = {-1, -1, -1};

    // 场次编号
    private long issue;

    public BasketBallBetOddsItemInfo() {
    }

    /**
     * Any field added must be written and read at the same position in both methods; a mismatch
     * shifts every later read.
     */
    private BasketBallBetOddsItemInfo(Parcel in) {
        homeTeam = in.readString();
        guestTeam = in.readString();
        league = in.readString();
        displayMatchTime = in.readString();
        concede = in.readFloat();
        // createDoubleArray returns an array of the written length, so the default {-1, -1, -1}
        // arrays come back with three slots after a round trip.
        spfOdds = in.createDoubleArray();
        rqspfOdds = in.createDoubleArray();
        issue = in.readLong();
    }

    public static final Creator<BasketBallBetOddsItemInfo> CREATOR = new Creator<BasketBallBetOddsItemInfo>() {
        @Override
        public BasketBallBetOddsItemInfo createFromParcel(Parcel in) {
            return new BasketBallBetOddsItemInfo(in);
        }

        @Override
        public BasketBallBetOddsItemInfo[] newArray(int size) {
            return new BasketBallBetOddsItemInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(homeTeam);
        dest.writeString(guestTeam);
        dest.writeString(league);
        dest.writeString(displayMatchTime);
        dest.writeFloat(concede);
        dest.writeDoubleArray(spfOdds);
        dest.writeDoubleArray(rqspfOdds);
        dest.writeLong(issue);
    }
}
