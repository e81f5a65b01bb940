/*
 * Renders a column's detail feed as a multi-type list, sending the column header and the four
 * article layouts to their binders. It also gives the activity the paging cursor, taken from the
 * last article row.
 */
package cn.pririrex.www.functions.home.columns;

import android.content.Context;

import cn.pririrex.www.entities.home.ArticleItem;
import cn.pririrex.www.entities.home.AdditionInfo;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Type -17 is the column header, bound from a AdditionInfo. Types -11 to -14 are article layouts,
 * bound from ArticleItem.
 */
public class ColumnsDetailActivityAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each addItemType pairs an entity type with a layout. The base adapter inflates that layout
     * for rows whose entity reports the type.
     */
    public ColumnsDetailActivityAdapter(List<MultiItemEntity> data, Context context) {
        super(data);

        // column header
        addItemType(-17, R.layout.main_columnsnews_detail_item_header);

        // article styles
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);

    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertEntity(helper, item);
    }


    protected void convertEntity(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch uses the entity's own type. The casts require type -17 to be a AdditionInfo and
        // types -11 to -14 to be ArticleItem. Unknown types are left unbound.
        int layoutPosition = item.getItemType();
        switch (layoutPosition) {
            case -17:
                bindHeader(helper, (AdditionInfo) item);
                break;

            case -11:
                HomeItemBinder.bindThumbnailNews(helper, (ArticleItem) item);
                break;
            // The big-picture, two-picture and video layouts all go through bindHomeNews; only the
            // inflated layout differs.
            case -12:
            case -13:
            case -14:
                HomeItemBinder.bindHomeNews(helper, (ArticleItem) item);
                break;
            default:
                break;

        }
    }

    /**
     * Fills the header from the column's avatar, name and description. Glide loads the full avatar
     * URL and shows a placeholder, chosen by CommonUtils.isDigitToolsHome, until the image
     * arrives. dontAnimate skips the transition animation.
     */
    private void bindHeader(BaseViewHolder helper, AdditionInfo item) {
        CircleImageView columnImageViw = helper.getView(R.id.ivNewsImage);
        Glide.with(helper.itemView.getContext()).load(CommonUtils.getFullImageUrl(item.getAvatar())).placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder).dontAnimate().into(columnImageViw);
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvContent, item.getDesc());

    }

    /**
     * Walks the data from the end and returns the _id of the nearest ArticleItem, skipping any
     * rows that are not articles. An empty or header-only list yields an empty string.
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
