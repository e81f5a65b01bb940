/*
 * One day of matches, parcelled as the day value, its display text and the day's
 * SoccerBetOddsItemInfo array, read back in that same order.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 包含时间及当天的所有赛程
 */
public class SoccerBetOddsInfo implements Parcelable {
    private long day;
    private String displayDay;

    public SoccerBetOddsInfo(Parcel parcel) {
        this.day = parcel.readLong();
        this.displayDay = parcel.readString();
        // readArray returns Object[] and needs the item class loader to rebuild each element. A
        // null array written by writeToParcel comes back as null, leaving issues null.
        Object[] objects = parcel.readArray(SoccerBetOddsItemInfo.class.getClassLoader());
        if (objects == null) {
            return;
        }
        // Copies into a typed array because an Object[] cannot be cast to SoccerBetOddsItemInfo[].
        this.issues = new SoccerBetOddsItemInfo[objects.length];
        int i = 0;
        for (Object obj : objects) {
            this.issues[i++] = (SoccerBetOddsItemInfo) obj;
        }
    }

    private SoccerBetOddsItemInfo[] issues;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(day);
        dest.writeString(displayDay);
        dest.writeArray(issues);
    }

    public static final Parcelable.Creator<SoccerBetOddsInfo> CREATOR = new Parcelable.Creator<SoccerBetOddsInfo>() {
        @Override
        public SoccerBetOddsInfo createFromParcel(Parcel source) {
            return new SoccerBetOddsInfo(source);
        }

        @Override
        public SoccerBetOddsInfo[] newArray(int size) {
            return new SoccerBetOddsInfo[size];
        }
    };
}
