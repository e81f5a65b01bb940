/*
 * Holds one exchange record, shown as a row of type 10. DailyGuess picks one of these at random.
 */
package cn.pririrex.www.entities.discovery;

import cn.pririrex.www.utils.CommonUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Date;

public class ExchangeRecord  implements MultiItemEntity {

    private String avatar;
    private String nickname;
    private String item;
    private String image;
    private long time;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getItem() {
        return item;
    }

    public String getImage() {
        return image;
    }

    /**
     * Treats time as milliseconds since the epoch, as Date(long) expects, and returns it as
     * relative text through CommonUtils. A time of 0 means the epoch start.
     */
    public String getExchageTime(){
        Date date = new Date(time);
        return CommonUtils.formatRelativeTime(date);
    }

    @Override
    public int getItemType() {
        return 10;
    }

}
