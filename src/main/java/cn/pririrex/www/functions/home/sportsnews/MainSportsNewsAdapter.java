/*
 * Adapter for the general sports news feed with a single row type, -11, inflated from
 * item_reccommend_layout and bound through HomeItemBinder.bindFeedNews. It keeps its own reference
 * to the list given to the constructor, so getLatestId can read the last entry for paging.
 */
package cn.pririrex.www.functions.home.sportsnews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.ArticleItem;
import cn.pririrex.www.functions.home.HomeItemBinder;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Single-type list of ArticleItem rows under view type -11.
 */
public class MainSportsNewsAdapter extends BaseMultiItemQuickAdapter {
    /**
     * The list passed to the constructor; getLatestId reads this list rather than the base class's
     * data.
     */
    private List<MultiItemEntity> items;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MultiItemEntity) o);
    }

    public MainSportsNewsAdapter(List<MultiItemEntity> data, Context context, RecyclerView recyclerView) {
        super(data);
        this.items = data;
        addItemType(-11, R.layout.item_reccommend_layout);
    }

    /**
     * Inflates the row directly without attaching it to the parent; only type -11 produces a view
     * here.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {

            case -11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reccommend_layout, parent, false);
                break;
        }
        return new BaseViewHolder(view);

    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // Other view types fall through with no binding.
        switch (holder.getItemViewType()) {

            case -11:
                HomeItemBinder.bindFeedNews(holder, (ArticleItem) item);
                break;
        }
    }

    /**
     * Looks only at the final element. The result is "" when that element is not an ArticleItem
     * or the list is empty; for an empty list, index -1 throws and the exception is caught.
     */
    public String getLatestId() {
        try {
            if (items.get(items.size() - 1) instanceof ArticleItem) {
                return ((ArticleItem) items.get(items.size() - 1)).get_id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
