/*
 * Describes one expert as a row of type -7002, with a url, nickname, picture and remark.
 * DarenHomeList places these before the active item and the forecasts.
 */
package cn.pririrex.www.entities.discovery;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MasterItem implements MultiItemEntity {

    private String url;
    private String nickname;
    private String pic;
    private String remark;

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int getItemType() {
        return -7002;
    }

}
