/*
 * Parcelable bundle of one day's basketball matches: the day value, its display text and the array
 * of match odds records.
 */
package cn.pririrex.www.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketBetOddsInfo implements Parcelable {


    // 当天数据
    private long day;

    // 当天数据展示值
    private String displayDay;

    // 比赛场次
    private BasketBallBetOddsItemInfo[] issues;

    public BasketBetOddsInfo() {}

    protected BasketBetOddsInfo(Parcel in) {
        day = in.readLong();
        displayDay = in.readString();
        // readArray needs the item class loader to rebuild each Parcelable written by writeArray.
        // It returns Object[], which cannot be cast to the item array type, so the elements are
        // copied into a typed array.
        Object[] items = in.readArray(BasketBallBetOddsItemInfo.class.getClassLoader());
        // A null issues array is written as null and read back as null, which leaves issues unset.
        if (items != null) {
            issues = new BasketBallBetOddsItemInfo[items.length];
            System.arraycopy(items, 0, issues, 0, items.length);
        }
    }

    public static final Creator<BasketBetOddsInfo> CREATOR = new Creator<BasketBetOddsInfo>() {
        @Override
        public BasketBetOddsInfo createFromParcel(Parcel in) {
            return new BasketBetOddsInfo(in);
        }

        @Override
        public BasketBetOddsInfo[] newArray(int size) {
            return new BasketBetOddsInfo[size];
        }
    };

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


}
