/*
 * Binds a mixed strip of home-screen entries: news tabs, coin columns, experts and link tabs. Each
 * is mapped by its type code to a layout and a bind method through convert and dispatchItem. A tap
 * on a news or coin item is passed to the listener set through setListener, and the whole list is
 * then redrawn. A tap on an expert opens its URL in the web view. A link tab opens either its URL
 * or an app entry. Each bind method wraps its work in a try block that prints and swallows any
 * exception, so a faulty item leaves its row partly bound instead of stopping the list.
 */
package cn.pririrex.www.functions.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.discovery.MasterItem;
import cn.pririrex.www.entities.home.AdditionInfo;
import cn.pririrex.www.entities.home.LinkEntry;
import cn.pririrex.www.entities.home.NewsTab;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CoinRecyclerViewIndicatorAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Optional callback. When it is null, a tap on a news or coin item only redraws the list.
     */
    private cn.pririrex.www.listener.OnItemClickListener listener;

    public CoinRecyclerViewIndicatorAdapter(List data) {
        super(data);
        // Types -5 and 12001 share the first layout; the coin and expert types each have their
        // own.
        addItemType(-5, R.layout.main_coin_recyclerview_indicator);
        addItemType(-17, R.layout.main_coin_recyclerview_indicator2);
        addItemType(-7002, R.layout.main_coin_recyclerview_indicator3);

        addItemType(12001, R.layout.main_coin_recyclerview_indicator);
    }

    protected void dispatchItem(BaseViewHolder helper, final MultiItemEntity item) {
        switch (item.getItemType()) {
            case -5:
                bindNewsItem(helper, (NewsTab)item);
                break;
            case -17:
                bindCoinItem(helper, (AdditionInfo)item);
                break;
            case -7002:
                bindExpertItem(helper, (MasterItem)item);
                break;
            case 12001:
                bindCoinTabItem(helper, (LinkEntry)item);
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        dispatchItem(baseViewHolder, (MultiItemEntity) o);
    }

    private void bindNewsItem(final BaseViewHolder holder, final NewsTab item) {
        final Context context = holder.itemView.getContext();
        ImageView imageView = (ImageView) holder.getView(R.id.ivNewsImage);
        try{
            View itemPnl = holder.getView(R.id.itemPnl);
            // The tile width depends on the total number of items: more than 4 gives 80dp, so 5
            // items give 80dp and 4 items give 90dp. Passing the same params object back to
            // setLayoutParams makes the view lay itself out again.
            itemPnl.getLayoutParams().width = CommonUtils.dpToPx(holder.itemView.getContext(), (mData.size() > 4) ? 80.0 : 90.0);
            itemPnl.setLayoutParams(itemPnl.getLayoutParams());
            holder.setText(R.id.tvTitle, item.getName());

            // A non-zero local resource id takes priority, and Glide loads the remote icon only
            // when the id is 0.
            if (item.getTmpResId() != 0) {
                imageView.setImageResource(item.getTmpResId());
            } else {
                Glide.with(context)
                        .load(CommonUtils.getFullImageUrl(item.getIcon()))
                        .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                        .dontAnimate()
                        .into(imageView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onItemClick(item, holder.getAdapterPosition());
                    // Every row is rebound after the callback runs, which also recomputes each
                    // tile's width from the current list size.
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void bindCoinItem(final BaseViewHolder holder, final cn.pririrex.www.entities.home.AdditionInfo columnItem) {
        final Context context = holder.itemView.getContext();
        ImageView imageView = (ImageView) holder.getView(R.id.ivNewsImage);
        try{
            holder.setText(R.id.tvTitle, columnItem.getName());

            // Any non-zero default id shows the fixed "more" drawable, not the drawable with that
            // id.
            if (columnItem.getDefaultResId() != 0) {
                imageView.setImageResource(R.drawable.coin_more);
            } else {
                Glide.with(context)
                        .load(CommonUtils.getFullImageUrl(columnItem.getAvatar()))
                        .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                        .dontAnimate()
                        .into(imageView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onItemClick(columnItem, holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void bindExpertItem(final BaseViewHolder holder, final MasterItem masterItem) {

        final Context context = holder.itemView.getContext();

        // 头像
        Glide.with(holder.itemView.getContext())
                .load(masterItem.getPic())
                .placeholder(R.drawable.new_avatar_place_holder)
                .dontAnimate()
                .error(R.drawable.new_avatar_place_holder)
                .into((CircleImageView) holder.getView(R.id.avatar));

        // The avatar load sits outside the try block, so only failures while binding the text or
        // the click are swallowed.
        try {
            holder.setText(R.id.infoTv1, masterItem.getNickname());
            holder.setText(R.id.infoTv2, masterItem.getRemark());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web view receives the expert's URL under the "webview_params" key.
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", masterItem.getUrl()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindCoinTabItem(final BaseViewHolder holder, final LinkEntry linkEntry) {
        final Context context = holder.itemView.getContext();
        ImageView imageView = (ImageView) holder.getView(R.id.ivNewsImage);
        try {
            View itemPnl = holder.getView(R.id.itemPnl);
            // The width uses the same 80dp or 90dp rule as the news tiles, based on the total item
            // count.
            itemPnl.getLayoutParams().width = CommonUtils.dpToPx(holder.itemView.getContext(), (mData.size() > 4) ? 80.0 : 90.0);
            itemPnl.setLayoutParams(itemPnl.getLayoutParams());
            holder.setText(R.id.tvTitle, linkEntry.getName());

            // The red dot follows isRedpoint on every bind, so a recycled row does not keep an old
            // dot.
            holder.setVisible(R.id.red_point, linkEntry.isRedpoint());

            // A non-zero default id marks a "more" tile, which opens its URL in the web view. Any
            // other tile loads its avatar and hands the tap to AppEntityClickListener with the
            // entry's app data.
            if (linkEntry.getDefaultResId() != 0) {
                imageView.setImageResource(R.drawable.coin_more);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", linkEntry.getUrl()));
                    }
                });
            } else {
                Glide.with(context)
                        .load(CommonUtils.getFullImageUrl(linkEntry.getAvatar()))
                        .placeholder(R.drawable.new_avatar_place_holder)
                        .dontAnimate()
                        .into(imageView);

                holder.itemView.setOnClickListener(new AppEntityClickListener(linkEntry.getApp(), context));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click handlers read this field only when a tap happens, so the listener can be set
     * before or after rows are bound.
     */
    public void setListener(cn.pririrex.www.listener.OnItemClickListener listener) {
        this.listener = listener;
    }
}
