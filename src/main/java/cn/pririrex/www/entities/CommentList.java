/*
 * Comment page data: a remaining count plus latest and hottest comment lists, which getItemList
 * flattens into one multi-type list for display.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CommentList {

    private int residue;

    private List<CommentInfo> list;
    private List<CommentInfo> hottest;

    /**
     * With hasTitle, hottest comments come first under a title ActiveItem, then latest comments
     * under a second one; without hasTitle, hottest comments are skipped and latest are added with
     * no title row.
     */
    public List<MultiItemEntity> getItemList(boolean hasTitle) {
        List<MultiItemEntity> result = new ArrayList<>();

        if (hasTitle && hottest != null && hottest.size()>0) {
            result.add(new ActiveItem("热门评论", "", "1"));
            result.addAll(hottest);
        }

        if (list != null && list.size() > 0) {
            if (hasTitle) {
                result.add(new ActiveItem("最新评论", "", "2"));
            }
            result.addAll(list);
        }

        // Empty input, for example both lists null, still yields one row: an ActiveItem of type 4
        // carrying the empty-state text.
        if (result.size() == 0) {
            ActiveItem activeItem = new ActiveItem();
            activeItem.setName("暂无评论");
            activeItem.setItemType(4);
            result.add(activeItem);
        }

        return result;
    }

    public int getResidue() {
        return residue;
    }

    public List<CommentInfo> getList() {
        return list;
    }

    public List<CommentInfo> getHottest() {
        return hottest;
    }
}
