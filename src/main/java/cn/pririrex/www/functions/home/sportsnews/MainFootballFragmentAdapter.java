/*
 * Multi-type adapter for football article rows. The constructor maps view types -11 to -14 to
 * their layouts, and convert hands each row to the HomeItemBinder method for its type.
 * onBindViewHolder reports two fixed positions to the fragment's visibility listener. getLatestId
 * returns the paging key for the next load.
 */
package cn.pririrex.www.functions.home.sportsnews;

import android.content.Context;

import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.entities.home.ArticleItem;
import cn.pririrex.www.functions.home.HomeItemBinder;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MainFootballFragmentAdapter extends BaseMultiItemQuickAdapter {
    private ScrollVisibilityListener visibilityListener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MultiItemEntity) o);
    }

    public MainFootballFragmentAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // Type codes here must equal what each entity returns as its item type; -11 is the
        // thumbnail row.
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // Chooses by the holder's view type. The three picture layouts share bindHomeNews, -11
        // gets bindThumbnailNews, and other types get nothing.
        switch (holder.getItemViewType()) {
            case -14:
            case -13:
            case -12:
                HomeItemBinder.bindHomeNews(holder, (ArticleItem) item);
                break;
            case -11:
                HomeItemBinder.bindThumbnailNews(holder, (ArticleItem) item);
                break;
        }
    }

    public void setVisibilityListener(ScrollVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Binding row 20 shows the back-to-top button, and binding row 6 hides it again. The
     * listener is optional and may be null.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == 20 && visibilityListener != null) {
            visibilityListener.onShow();
        }
        if (position == 6 && visibilityListener != null) {
            visibilityListener.onHide();
        }
    }

    /**
     * Scans backwards and stops at the first ArticleItem, skipping any other entity at the tail.
     * An empty list, or a list with no article, gives an empty string.
     */
    public String getLatestId() {
        String res = "";
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i) instanceof ArticleItem) {
                res = ((ArticleItem) mData.get(i)).get_id();
                break;
            }
        }
        return res;
    }

}
