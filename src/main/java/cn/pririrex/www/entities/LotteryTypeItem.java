package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section title row of the number-lottery feed. Game sections set id, news panels set the query
 * id qId instead; the row opens that game's or query's news list.
 */
public class LotteryTypeItem implements MultiItemEntity {

    private String id;
    private String qId;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getqId() {
        return qId;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return 1001;
    }
}
