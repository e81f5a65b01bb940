/*
 * Binds the number-lottery news list, which mixes recommended articles (type -11) with an expert
 * block (type 6) rendered as a nested two-column grid. Each bind first goes through the parent's
 * convertItem, then fills the view by item type. Binding certain positions tells a listener to
 * show or hide the fragment's back-to-top button. getLastRecommendId supplies the paging cursor
 * that the fragment sends with next-page requests.
 */
package cn.pririrex.www.functions.home.szclottery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.adapters.DarenGridAdapter;
import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.entities.NumberLotteryListInfo;
import cn.pririrex.www.entities.ArticleItem;
import cn.pririrex.www.functions.base_abstract_utils.SwipeWithGdtBaseAdapter;
import cn.pririrex.www.functions.home.HomeItemBinder;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.VerticalDividerItemDecoration;

import java.util.List;

public class MainNumberLotteryAdapter extends SwipeWithGdtBaseAdapter {

    /**
     * Optional listener; while it is null, binding positions 20 and 6 has no visible effect.
     */
    private ScrollVisibilityListener visibilityListener;

    public MainNumberLotteryAdapter(List data) {
        super(data);
        // Each view type is tied to its layout here. Items of any other type fall only to the
        // parent's handling in convertItem.
        addItemType(-11,R.layout.item_reccommend_layout);
        addItemType(6,R.layout.item_daren);
    }

    @Override
    protected void convertItem(BaseViewHolder holder, MultiItemEntity item) {
        super.convertItem(holder, item);
        switch (holder.getItemViewType()) {
            case -11:
                // Items of type -11 must be ArticleItem, and type-6 items must be
                // NumberLotteryListInfo.DarenBean, or the casts below throw.
                HomeItemBinder.bindFeedNews(holder, (ArticleItem) item);
                break;
            case 6:
                Context context = holder.itemView.getContext();
                RecyclerView darenRecyclerView = (RecyclerView) holder.itemView.findViewById(R.id.darenRecyclerView);
                // The daren block is a two-column grid with 1px newDivider5 dividers in both
                // directions. The dividers are added once per holder view; the rest is set up on each bind.
                darenRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                darenRecyclerView.setHasFixedSize(true);
                if (darenRecyclerView.getTag() == null) {
                    darenRecyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                            .color(context.getResources().getColor(R.color.newDivider5))
                            .size(1)
                            .build());
                    darenRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                            .color(context.getResources().getColor(R.color.newDivider5))
                            .size(1)
                            .build());
                    darenRecyclerView.setTag(Boolean.TRUE);
                }
                // A new grid adapter is built on every bind, so a recycled holder always shows the
                // current item's list.
                darenRecyclerView.setAdapter(new DarenGridAdapter(((NumberLotteryListInfo.DarenBean) item).getListX()));

                TextView more = (TextView) holder.itemView.findViewById(R.id.more);
                TextView label = (TextView) holder.itemView.findViewById(R.id.label);
                label.setText(((NumberLotteryListInfo.DarenBean) item).getLabel());

                // "More" opens the in-app browser, passing the block's URL under the
                // "webview_params" extra.
                more.setOnClickListener((View v) -> {
                    v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                            .putExtra("webview_params", ((NumberLotteryListInfo.DarenBean) item).getUrl()));
                });
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every list entry is cast to MultiItemEntity, so data handed to this adapter must
        // implement it.
        convertItem(helper, (MultiItemEntity) item);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding position 20 means the user has scrolled well down, so the back-to-top button is
        // shown. Binding position 6 again, on the way back up or on first layout, hides it.
        if (position == 20) {
            if (visibilityListener != null) {
                visibilityListener.show();
            }
        }
        if (position == 6) {
            if (visibilityListener != null) {
                visibilityListener.hide();
            }
        }

    }

    public String getLastRecommendId() {
        try {
            // Walks backwards from the last entry, so the cursor is the newest recommended
            // article. With 5 entries it checks indices 4 down to 0. If there is none, or on any
            // exception, it returns an empty string.
            for (int i = mData.size(); i > 0; i--) {
                Object entry = mData.get(i - 1);
                if (entry instanceof ArticleItem && -11 == ((ArticleItem) entry).getItemType()) {
                    return ((ArticleItem) entry).get_id();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public void setVisibilityListener(ScrollVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }


}
