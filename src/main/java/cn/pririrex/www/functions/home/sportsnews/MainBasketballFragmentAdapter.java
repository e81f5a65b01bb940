/*
 * Multi-type adapter for basketball article rows. The constructor maps four negative view types to
 * layouts, and convert forwards each row to a HomeItemBinder method chosen by that type.
 * onBindViewHolder reports two row positions to an optional visibility listener. getLatestId gives
 * the fragment the id it uses to request the next page.
 */
package cn.pririrex.www.functions.home.sportsnews;

import android.content.Context;

import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.entities.home.ArticleItem;
import cn.pririrex.www.jsbridge.ActionRouter;
import cn.pririrex.www.functions.home.HomeItemBinder;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MainBasketballFragmentAdapter extends BaseMultiItemQuickAdapter {
    private ScrollVisibilityListener visibilityListener;
    private ActionRouter contextHelper;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MultiItemEntity) o);
    }

    public MainBasketballFragmentAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // Each type code must equal the item type the entity reports for its row to get this
        // layout; -11 is the thumbnail row.
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);
        contextHelper = new ActionRouter(context);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // Switches on the holder's view type. Types -12, -13 and -14 share one binder, -11 uses
        // the thumbnail binder, and any other type is left unbound.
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
     * Walks from the end and skips entries that are not ArticleItem. For [article a, article b,
     * other] it returns b's id; with no article it returns an empty string.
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
