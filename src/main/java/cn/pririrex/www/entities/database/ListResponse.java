package cn.pririrex.www.entities.database;

import cn.pririrex.www.entities.ItemTypeEntity;
import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One table of league statistics. Each getItemList4 method puts the header row of its table (10004
 * player stats, 10005 handicap records, 10006 over/under records) before the rows.
 */
public class ListResponse<T extends MultiItemEntity> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public List<MultiItemEntity> getItemList4Normal() {
        return withHeader(10004);
    }

    public List<MultiItemEntity> getItemList4Rf() {
        return withHeader(10005);
    }

    public List<MultiItemEntity> getItemList4Dxq() {
        return withHeader(10006);
    }

    /**
     * The header row of the given type, then the rows; only the header when there are none.
     */
    private List<MultiItemEntity> withHeader(int headerType) {
        List<MultiItemEntity> items = new ArrayList<>();
        items.add(new ItemTypeEntity(headerType));
        if (list != null) {
            items.addAll(list);
        }
        return items;
    }
}
