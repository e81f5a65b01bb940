/*
 * Adapter for a sport's news detail list: a header row for the category (type -7), followed by
 * article rows in four layouts. Rows are bound by switching on each item's own type. Articles go
 * to HomeItemBinder, and the header goes to bindHeader, which styles it by the sport type given at
 * construction. getLatestId supplies the last article id for paging and passes over the header.
 */
package cn.pririrex.www.functions.home.sportsnews;

import android.widget.ImageView;

import cn.pririrex.www.entities.home.ArticleItem;
import cn.pririrex.www.entities.home.CategoryItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SportNewsDetailActivityAdapter extends BaseMultiItemQuickAdapter {
    /**
     * A value of 1 selects the football header background; any other value selects the basketball
     * one.
     */
    private int sportType;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MultiItemEntity) o);
    }

    public SportNewsDetailActivityAdapter(List<MultiItemEntity> data, int sportType) {
        super(data);
        addItemType(-7, R.layout.main_sportnews_detail_item_header);
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);
        this.sportType = sportType;
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // Switches on the item's type rather than the holder's view type; a type not listed is
        // left unbound.
        switch (item.getItemType()) {
            case -14://大图吧视频
            case -13://2小图
            case -12://大图
                HomeItemBinder.bindHomeNews(holder, (ArticleItem) item);
                break;
            case -11://缩略图
                HomeItemBinder.bindThumbnailNews(holder, (ArticleItem) item);
                break;
            case -7://头视图类别
                bindHeader(holder, (CategoryItem) item);
                break;
        }
    }


    private void bindHeader(BaseViewHolder helper, CategoryItem item) {
        ImageView imageView = (ImageView) helper.getView(R.id.ivNewsImage);
        // The icon path is expanded to a full URL. The placeholder depends on
        // CommonUtils.isDigitToolsHome, and dontAnimate skips Glide's fade.
        Glide.with(helper.itemView.getContext()).load(CommonUtils.getFullImageUrl(item.getIcon()))
                .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                .dontAnimate()
                .into(imageView);

        if (sportType == 1) {
            helper.itemView.setBackgroundResource(R.drawable.live_football_bg);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.entrance_basketball_bg);
        }
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvContent, item.getDesc());
        // Only the description text reacts to taps; it hands the category's app entity to
        // AppEntityClickListener.
        helper.getView(R.id.tvContent).setOnClickListener(new AppEntityClickListener(item.getApp(), helper.itemView.getContext()));
    }

    public String getLatestId() {
        // A list holding only the header returns an empty string, because CategoryItem is skipped.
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
