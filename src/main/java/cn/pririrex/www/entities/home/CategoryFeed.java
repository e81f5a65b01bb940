/*
 * Holds one page of a category feed: a header CategoryItem, its NewsItem list and a residue count.
 * getItemList puts the header ahead of the news, while getNextList returns only the news.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryFeed {

    private CategoryItem category;
    private List<NewsItem> list;
    private int residue;

    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> temp = new ArrayList<>();

        // Each call builds a new list, and a null header or a null or empty list is skipped, so
        // the result is never null but may be empty.
        if (category != null)
            temp.add(category);

        if (list != null && list.size() > 0)
            temp.addAll(list);

        return temp;
    }

    public List<MultiItemEntity> getNextList() {
        List<MultiItemEntity> temp = new ArrayList<>();

        if (list != null && list.size() > 0)
            temp.addAll(list);

        return temp;
    }

    public CategoryItem getCategory() {
        return category;
    }

    public int getResidue() {
        return residue;
    }

}
