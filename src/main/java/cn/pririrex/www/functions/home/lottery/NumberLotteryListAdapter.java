/*
 * Adapter for the article and poem list that binds one view type, -11, through
 * HomeItemBinder.bindFeedNews. Binding positions 20 and 6 signal an optional scroll listener to
 * show or hide a control. getLastItemId supplies the paging key for the next page.
 */
package cn.pririrex.www.functions.home.lottery;

import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.ArticleItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.listener.ScrollVisibilityListener;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NumberLotteryListAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Stays null unless assigned; the show and hide calls are skipped while it is null.
     */
    private ScrollVisibilityListener scrollListener;

    @Override
    protected void convert(BaseViewHolder viewHolder, Object o) {
        convertItem(viewHolder, (MultiItemEntity) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes the generic holder to the BaseViewHolder overload so the position checks below
        // run.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public NumberLotteryListAdapter(List data) {
        super(data);
        // Type -11 is the only registered view type; items of any other type hit the empty default
        // branch.
        addItemType(-11, R.layout.item_reccommend_layout);

    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case -11:
                HomeItemBinder.bindFeedNews(helper, (ArticleItem) item);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows bind as they come on screen, so scrolling down to row 20 fires onShow and scrolling
        // back up to row 6 fires onHide.
        if (position == 20 && scrollListener != null) {
            scrollListener.onShow();
        }
        if (position == 6 && scrollListener != null) {
            scrollListener.onHide();
        }
    }

    public String getLastItemId() {
        try {
            // Walks backwards from the last item and returns the id of the first type -11 item it
            // finds. An empty list, or an item that is not an ArticleItem (its cast exception is
            // caught), yields an empty string.
            for (int i = mData.size(); i > 0; i--) {

                ArticleItem item = (ArticleItem) mData.get(i - 1);
                if (-11 == item.getItemType()) {
                    return item.get_id();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

}
