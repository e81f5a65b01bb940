package cn.pririrex.www.functions.base_abstract_utils;

import cn.pririrex.www.entities.a.TTFeedAdItem;
import cn.pririrex.www.functions.advertisement.AdViewHelper;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Base of the news feed adapters that mix feed ads into their rows. It binds the ad rows
 * (Pangle/Toutiao feed ads, view types 77002 to 77004); subclasses bind their own row types in
 * {@link #convertItem} or {@link #bindItem} after calling the super method.
 */
public abstract class SwipeWithGdtBaseAdapter extends BaseMultiItemQuickAdapter {

    /** Analytics events of a feed ad: its click and its exposure. */
    private static final String[] AD_MARKS = {"ttNewsFeedClicked", "ttNewsFeedExposed"};

    public SwipeWithGdtBaseAdapter(List data) {
        super(data);
        addItemType(77002, R.layout.item_ad_banner_pic);
        addItemType(77003, R.layout.item_ad_banner_pic);
        addItemType(77004, R.layout.item_ad_banner_pic);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertItem(holder, (MultiItemEntity) item);
    }

    protected void convertItem(BaseViewHolder holder, MultiItemEntity item) {
        bindItem(holder, item);
    }

    /** Binds an ad row; other rows are left to the subclass. */
    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        if (item instanceof TTFeedAdItem) {
            AdViewHelper.bindFeedAd(mContext, holder, ((TTFeedAdItem) item).getTtFeedAd(), AD_MARKS);
        }
    }

    /**
     * Puts the ads into the list, the i-th ad at positions[i]. Positions are final list indexes in
     * ascending order; one past the end of the list is skipped together with the rest.
     */
    @SuppressWarnings("unchecked")
    public void insertAds(int[] positions, List<? extends MultiItemEntity> ads) {
        for (int i = 0; i < positions.length && i < ads.size(); i++) {
            if (positions[i] < 0 || positions[i] > getData().size()) {
                break;
            }
            addData(positions[i], ads.get(i));
        }
    }
}
