/*
 * One page of ArticleItem news with a residue count; getItemList turns the articles into
 * MultiItemEntity rows.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.functions.home.UnreadStateAnnotator;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class NewsPage {

    private int residue;
    private List<ArticleItem> list;

    public List<MultiItemEntity> getItemList() {
        // Returns a new empty list, never null, when list is null or empty; otherwise it holds
        // everything annotate returns, in that order.
        List<MultiItemEntity> itemList = new ArrayList<>();
        if (this.list != null && this.list.size() > 0) {
            itemList.addAll(UnreadStateAnnotator.annotate(this.list));
        }
        return itemList;
    }

    public int getResidue() {
        return residue;
    }


}
