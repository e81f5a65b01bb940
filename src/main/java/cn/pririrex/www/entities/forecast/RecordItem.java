package cn.pririrex.www.entities.forecast;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One of the user's forecast records: the expert's picture and name, its title, and its id.
 */
public class RecordItem implements MultiItemEntity {

    private int id;
    private String pic;
    private String name;
    private String title;

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 30001;
    }
}
