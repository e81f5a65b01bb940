/*
 * Shows a list of draw results with an optional banner row on top. The first constructor registers
 * a Banner binder, and both constructors register a DIGIT binder through setData, whose class
 * depends on displayType. getEnumFromPosition sends position 0 to the banner when one is
 * registered and every other row to DIGIT, or to NODATA when displayType is 5. showNoData and
 * setBannerAd change those binders later, and getItem turns adapter positions into list indices by
 * skipping the banner's rows.
 */
package cn.pririrex.www.adapters;

import android.view.View;

import cn.pririrex.www.binders.BannerViewHolder;
import cn.pririrex.www.binders.DoubleBallItemViewHolder;
import cn.pririrex.www.binders.KLPKItemViewHolder;
import cn.pririrex.www.binders.NoDataViewHolder;
import cn.pririrex.www.binders.SeriesInfoViewHolder;
import cn.pririrex.www.binders.SingleViewHolder;
import cn.pririrex.www.entities.LotteryResultItem;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class ResultlListAdapter extends RecyclerViewBaseAdapter {

    private List<LotteryResultItem> items;
    private int displayType;

    public ResultlListAdapter(View headerView, List items, int type) {
        if (headerView != null) {
            // The banner binder is registered whether or not a header view is given; only the
            // BannerViewHolder constructor used differs.
            putBinder(Type.Banner, new BannerViewHolder(this, headerView));
        } else {
            putBinder(Type.Banner, new BannerViewHolder(this));
        }
        setData(items, type);
    }

    public ResultlListAdapter(List items, int type) {
        setData(items, type);
    }

    private void setData(List items, int type) {
        this.items = items;
        this.displayType = type;

        // Display types 1 to 4 pick the DoubleBall, Single, KLPK and SeriesInfo binders. Type 5
        // registers no DIGIT binder because those rows become NODATA, and any other value falls
        // back to SingleViewHolder.
        switch (displayType) {
            case 1:
                putBinder(Type.DIGIT, new DoubleBallItemViewHolder(this, this.items));
                break;
            case 2:
                putBinder(Type.DIGIT, new SingleViewHolder(this, this.items));
                break;
            case 3:
                putBinder(Type.DIGIT, new KLPKItemViewHolder(this, this.items));
                break;
            case 4:

                putBinder(Type.DIGIT, new SeriesInfoViewHolder(this, items));
                break;
            case 5:
                break;
            default:
                putBinder(Type.DIGIT, new SingleViewHolder(this, this.items));
                break;
        }
    }

    public boolean i_() {
        return false;
    }

    @Override
    public Enum getEnumFromPosition(int position) {
        Type type;
        // Example: with a banner, position 0 is Banner and positions 1 onward are DIGIT; without
        // one, position 0 is DIGIT too.
        if (position == 0 && getBinderMap().containsKey(Type.Banner)) {
            type = Type.Banner;
        } else {
            if (displayType == 5) {
                type = Type.NODATA;
            } else {
                type = Type.DIGIT;
            }
        }
        return type;
    }

    @Override
    public Enum getEnumFromOrdinal(int position) {
        return Type.values()[position];
    }

    @Override
    public int getAdapterItemCount() {
        return getItemCount();
    }

    public void showNoData(String errMsg) {
        // This binder is used only while displayType is 5, because getEnumFromPosition returns
        // NODATA only then.
        NoDataViewHolder noDataViewHolder = new NoDataViewHolder(this, 5);
        noDataViewHolder.setMessage(errMsg);
        putBinder(Type.NODATA, noDataViewHolder);
    }

    public void setBannerAd(TTNativeAd fmp) {
        try {
            // Any exception here, including a failed cast, is caught and only printed.
            BannerViewHolder bannerViewHolder = (BannerViewHolder) getDataBinder(Type.Banner);
            bannerViewHolder.setAd(fmp);
            // Only row 0 of the banner binder is refreshed.
            notifyBinderItemChanged(bannerViewHolder, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LotteryResultItem getItem(int position) {
        // 如果有 Banner 需要减掉 Banner 的条目数
        if (getBinderMap().containsKey(Type.Banner)) {
            // Example: a banner binder with one row maps adapter position 3 to items index 2.
            position -= ((BannerViewHolder) getBinderMap().get(Type.Banner)).getItemCount();
        }
        return items.get(position);
    }

    public enum Type {
        DIGIT, NODATA, Banner
    }

}
