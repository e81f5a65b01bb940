/*
 * Holds a columns page: column entries, recommended and regular news, and a residue count.
 * getTabs4Columns builds the tab strip and getItemList builds the feed rows. The two methods read
 * separate fields and can be called in any order.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.DividerItem;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ColumnsFeed {

    private int residue;
    private List<AdditionInfo> parts;
    private List<NewsItem> recommend;
    private List<NewsItem> list;

    public List<AdditionInfo> getTabs4Columns() {
        List<AdditionInfo> temp = new ArrayList<>();
        if (parts != null && parts.size() > 0) {
            // Caps the copied entries at 7. For example, 10 parts give parts 0 to 6 plus the More
            // entry, 8 tabs in all, and 3 parts give 4.
            for (int i = 0; i < (parts.size() > 7 ? 7 : parts.size()); i++) {
                temp.add(parts.get(i));
            }

            // The "更多" (More) entry is built here with only a name and the coin_more drawable; it
            // is added only when parts is non-empty, so no parts means an empty strip.
            AdditionInfo addition = new AdditionInfo();
            addition.setName("更多");
            addition.setDefaultResId(R.drawable.coin_more);
            temp.add(addition);
        }

        return temp;
    }

    public List<MultiItemEntity> getItemList(boolean withDivider) {
        List<MultiItemEntity> temp = new ArrayList<>();

        // The optional DividerItem leads, then recommended news, then the regular list, with null
        // or empty lists skipped.
        if (withDivider)
            temp.add(new DividerItem());

        if (recommend != null && recommend.size() > 0) {
            temp.addAll(recommend);
        }

        if (list != null && list.size() > 0)
            temp.addAll(list);

        return temp;
    }

    public int getResidue() {
        return residue;
    }

}
