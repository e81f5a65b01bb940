/*
 * Fills a grid with one card per bean, showing avatar, nickname, forecast text, flag text and
 * money count. A tap on a card opens BrowserWebviewActivity with that bean's link. Items, footer
 * and header all use the same plain UltimateRecyclerviewViewHolder, and every view is looked up at
 * bind time.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.NumberLotteryListInfo;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class DarenGridAdapter extends UltimateViewAdapter{

    /**
     * The list is kept by reference as passed in, and a null list counts as zero items.
     */
    List<NumberLotteryListInfo.DarenBean.ListBean> darenList;
    public DarenGridAdapter(List<NumberLotteryListInfo.DarenBean.ListBean> darenList) {
        this.darenList = darenList;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {

        View itemEntertainmentBarLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_daren_grid, viewGroup, false);
        // Items reuse the footer holder factory because that holder only wraps the view.
        RecyclerView.ViewHolder viewHolder = newFooterHolder(itemEntertainmentBarLayout);
        return viewHolder;
    }

    @Override
    public int getAdapterItemCount() {
        return darenList != null ? darenList.size() : 0;
    }

    @Override
    public long generateHeaderId(int i) {
        // Every position returns header id 0, so all items fall under one header group.
        return 0;
    }

    /** The header row (0.7.0 asks for it apart from the footer) uses the same holder as the footer. */
    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return newFooterHolder(view);
    }

    /** This list shows no sticky headers, so a sticky header would be a plain item view. */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return onCreateViewHolder(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        Context context = holder.itemView.getContext();
        // pos indexes darenList directly, with no offset for a header row. A null bean skips
        // binding, and the view keeps whatever a recycled row last showed.
        final NumberLotteryListInfo.DarenBean.ListBean bean = darenList.get(pos);
        if (bean != null) {
            CircleImageView avatar = (CircleImageView)holder.itemView.findViewById(R.id.darenAvatar);
            // Glide is given the application context, so the load is tied to the application and
            // not to an activity's lifecycle.
            Glide.with(context.getApplicationContext())
                    .load(bean.getPic())
                    .asBitmap()
                    .into(avatar);

            TextView darenName = (TextView) holder.itemView.findViewById(R.id.darenNickname);
            darenName.setText(bean.getNickname());

            TextView rate = (TextView) holder.itemView.findViewById(R.id.rate);
            // getForecasttext() must not return null here, since getItem2 is called on it without
            // a check.
            rate.setText( bean.getForecasttext().getItem2());

            TextView percentage = (TextView) holder.itemView.findViewById(R.id.percentage);
            percentage.setText(bean.getFlagtext());

            TextView diamondsCount = (TextView) holder.itemView.findViewById(R.id.diamondsCount);
            // Concatenation turns the money value into text, so setText takes the CharSequence
            // overload and not the resource-id one.
            diamondsCount.setText(bean.getMoney() + "");

            // The final bean is captured, so each listener opens the link of the bean bound to its
            // row at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                            .putExtra("", bean.getLink()));
                }
            });
        }

    }

}
