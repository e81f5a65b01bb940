package cn.pririrex.www.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.functions.advertisement.AdViewHelper;

import com.app.vipc.R;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

/**
 * The banner row at the top of the draw history: a banner ad view given by the screen, or a
 * Pangle/Toutiao native ad set later. The row is always there; it stays empty until one of them
 * exists.
 */
public class BannerViewHolder extends DataBinder<RecyclerViewBaseAdapter.ViewHolder> {

    private static final String[] AD_MARKS = {"ttLotteryHistoryClicked", "ttLotteryHistoryExposed"};

    private final View headerView;
    private TTNativeAd ad;

    public BannerViewHolder(UltimateDifferentViewTypeAdapter adapter) {
        this(adapter, null);
    }

    public BannerViewHolder(UltimateDifferentViewTypeAdapter adapter, View headerView) {
        super(adapter);
        this.headerView = headerView;
    }

    /** The native ad shown in the row from its next bind on; it replaces the banner view. */
    public void setAd(TTNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public RecyclerViewBaseAdapter.ViewHolder newViewHolder(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewBaseAdapter.ViewHolder(container);
    }

    @Override
    public void bindViewHolder(RecyclerViewBaseAdapter.ViewHolder holder, int position) {
        FrameLayout container = (FrameLayout) holder.itemView;
        container.removeAllViews();
        if (ad != null) {
            View adView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_ad_banner_pic, container, false);
            AdViewHelper.bindNativeAd(container.getContext(), adView, ad, AD_MARKS);
            container.addView(adView);
        } else if (headerView != null) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            container.addView(headerView);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
