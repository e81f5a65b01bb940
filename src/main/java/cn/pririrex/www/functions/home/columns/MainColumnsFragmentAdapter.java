/*
 * Binds the home columns feed: four article layouts, a title-tab row and a divider. When certain
 * positions are bound, it reports through a ScrollVisibilityListener so the fragment can toggle
 * its back-to-top button. It also supplies the last article id, which is used as the load-more
 * cursor.
 */
package cn.pririrex.www.functions.home.columns;

import android.content.Context;

import cn.pririrex.www.entities.SimpleNewsItem;
import cn.pririrex.www.entities.home.ArticleItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.listener.ScrollVisibilityListener;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MainColumnsFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private ScrollVisibilityListener listener;

    public MainColumnsFragmentAdapter(List<MultiItemEntity> data, Context context) {
        super(data);

        //资讯
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);

        addItemType(6, R.layout.item_title_tab);
        addItemType(8, R.layout.view_divider_horizontal_10dp);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertEntity(helper, item);
    }


    protected void convertEntity(BaseViewHolder helper, MultiItemEntity item) {
        // Unlike the other column adapters, dispatch reads the holder's view type. Type 6 rows
        // must be SimpleNewsItem and the article types ArticleItem, while type 8 dividers are left
        // as inflated.
        int layoutPosition = helper.getItemViewType();
        switch (layoutPosition) {
            case -11:
                HomeItemBinder.bindThumbnailNews(helper, (ArticleItem) item);
                break;
            case -12:
            case -13:
            case -14:
                HomeItemBinder.bindHomeNews(helper, (ArticleItem) item);
                break;
            case 6:
                HomeItemBinder.bindChannelCard(helper, (SimpleNewsItem) item);
                break;
            default:
                break;

        }
    }

    public void setListener(ScrollVisibilityListener listener){
        this.listener = listener;
    }

    /**
     * Binding row 20 shows the back-to-top button, and binding row 6 hides it again. The
     * listener is optional and may be null.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The checks run after the base binding. They fire every time that position is bound,
        // including rebinds of the same row.
        super.onBindViewHolder(holder, position);
        if (position == 20 && listener != null) {
            listener.onShow();
        }
        if (position == 6 && listener != null) {
            listener.onHide();
        }
    }

    /**
     * Scans from the end for the nearest ArticleItem and returns its _id, skipping trailing title
     * or divider rows. With no article rows, it returns an empty string.
     */
    public String getLastNewsId() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i) instanceof ArticleItem) {
                return ((ArticleItem) mData.get(i)).get_id();
            }
        }
        return "";
    }



}
