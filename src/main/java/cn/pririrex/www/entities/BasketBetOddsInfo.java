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

    public static final Creator<SoccerBetOddsInfo> CREATOR = new Creator<SoccerBetOddsInfo>() {
        @Override
        public SoccerBetOddsInfo createFromParcel(Parcel in) {
            return new SoccerBetOddsInfo(in);
        }

        @Override
        public SoccerBetOddsInfo[] newArray(int size) {
            return new SoccerBetOddsInfo[size];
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
        // writeArray stores each element with its class name, so the reader needs readArray with a
        // matching class loader.
        dest.writeArray(issues);
    }


}
