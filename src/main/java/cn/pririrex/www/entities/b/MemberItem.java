/*
 * A member row with id, name, picture and tip count, using the default item type 0.
 */
package cn.pririrex.www.entities.b;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MemberItem implements MultiItemEntity {
    private String memberid;
    private String name;
    private String pic;
    private int tipcount;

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

    @Override
    public int getItemType() {
        // Shares type 0 with ForecastPost and ForecastNumberItem.
        return 0;
    }
}
