/*
 * Binds the rows of the competition recommendation list. In this mixed list, each item's view type
 * picks both its layout and its binding. The constructor maps types to layouts.
 * onCreateDefViewHolder builds the horizontal tab row for type 6 itself. convertItem sends each
 * row to a banner, tool-link, header, no-data, or soccer or basketball recommendation binder. The
 * header's filter button uses a listener that MainCompetitionLotteryFragment sets through
 * setFilterClickListener. Type 7 is given to FullSpanUtil, matching the sticky header type the
 * fragment uses.
 */
package cn.pririrex.www.functions.home.lottery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.BannerItem;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.home.TypedListItem;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.functions.home.CoinRecyclerViewIndicatorAdapter;
import cn.pririrex.www.functions.home.HomeRecommendBinder;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;
import cn.pririrex.www.manager.ScrollSpeedLinearLayoutManger;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oubowu.stickyitemdecoration.FullSpanUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainCompetitionFragmentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * This field is read each time a header row is bound. It must be set before rows bind, and it
     * stays null until setFilterClickListener is called.
     */
    private View.OnClickListener filterClickListener;

    public MainCompetitionFragmentAdapter(List data) {
        super(data);
        // Types 12002 and 12003 share one layout, filled by the soccer or the basketball binder.
        // Type 8 has a layout but no case in convertItem, so it is shown just as inflated.
        addItemType(1, R.layout.view_jclottery_banner);
        addItemType(3, R.layout.item_lottery_jc_tool);
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        addItemType(12003, R.layout.item_live_recommend_forecast);
        addItemType(12002, R.layout.item_live_recommend_forecast);
        addItemType(7, R.layout.item_lottery_jc_header);
        addItemType(13, R.layout.view_nodata);

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        // Type 6 has no registered layout, so it is built here as a horizontal RecyclerView. Its
        // tabs come from the first item in the data, which must be a TypedListItem or the cast
        // throws.
        if(6 == viewType){
            List tabItems = ((TypedListItem) getData().get(0)).getList();
            CoinRecyclerViewIndicatorAdapter tabRecyclerAdapter = new CoinRecyclerViewIndicatorAdapter(tabItems);
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_tab2, parent, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.tabRecyclerView);
            ScrollSpeedLinearLayoutManger layoutManger;
            layoutManger = new ScrollSpeedLinearLayoutManger(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false, 1.0f);
            recyclerView.setLayoutManager(layoutManger);
            recyclerView.setAdapter(tabRecyclerAdapter);
            viewHolder = new BaseViewHolder(view);
        }else{
            viewHolder = super.onCreateDefViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item must be a MultiItemEntity, since the row type is read from it.
        convertItem(baseViewHolder, (MultiItemEntity) o);
    }

    protected void convertItem(BaseViewHolder holder, final MultiItemEntity multiItem){

        // Any exception in a binder is printed, and the row keeps whatever its views already held.
        // An example is a failed cast when an item's class does not match its view type.
        try {
            switch (holder.getItemViewType()){
                case 1:
                    BannerItem bannerItem = (BannerItem) multiItem;
                    final Context context = holder.itemView.getContext();
                    final ImageView ivImage = holder.getView(R.id.bannerIv);
                    // The error and placeholder drawables both follow the same isDigitToolsHome
                    // choice.
                    int defaultId = CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background;
                    int defaultId2 = CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background;
                    // The stored image path goes through getFullImageUrl before Glide loads it as
                    // a bitmap.
                    Glide.with(context)
                            .load(CommonUtils.getFullImageUrl(bannerItem.getImage()))
                            .asBitmap()
                            .error(defaultId)
                            .placeholder(defaultId2)
                            .into(ivImage);

                    // afterClick is overridden with an empty body, so nothing runs in that step
                    // after the base click handling.
                    ivImage.setOnClickListener(new AppEntityClickListener(bannerItem.getApp(), context){
                        @Override
                        public void afterClick(View view) {

                        }
                    });
                    break;
                case 3:
                    bindJcToolsItem(holder);
                    break;
                case 7:
                    bindHeaderItem(holder, (ActiveItem) multiItem);
                    break;
                case 13:
                    holder.setText(R.id.nodataTv, "无赛事数据");
                    break;
                case 12002:
                    HomeRecommendBinder.bindSoccerRecommend(holder, (SoccerRecommendInfo) multiItem);
                    break;
                case 12003:
                    HomeRecommendBinder.bindBasketballRecommend(holder, (BasketballRecommendInfo) multiItem);
                    break;

            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Wires the three tool links to BrowserWebviewActivity, each passing its URL as the
     * webview_params extra. The second and third links both record SptTab_Icon2.
     */
    private void bindJcToolsItem(BaseViewHolder holder){
        final Context context = holder.itemView.getContext();

        holder.getView(R.id.infoTv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "SptTab_Icon4");
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.JC_TOOLS));
            }
        });

        holder.getView(R.id.infoTv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "SptTab_Icon2");
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.JC_BUY));
            }
        });

        holder.getView(R.id.infoTv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "SptTab_Icon2");
                // The third link adds a fixed tid of 113 to MAIN_DAREN, giving MAIN_DAREN +
                // "?tid=113".
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_DAREN + "?tid=" + 113));
            }
        });
    }

    /**
     * Sets the header title and opens MatchRecommendActivity on a tap. defaultLive is 0 when the
     * category is "football" and 1 for anything else, a null category included.
     */
    private void bindHeaderItem(BaseViewHolder holder, final ActiveItem item){
        final Context context = holder.itemView.getContext();

        holder.setText(R.id.tv_header, item.getName());

        View filterBtn = holder.getView(R.id.filterIv);
        filterBtn.setOnClickListener(filterClickListener);

        View itemPnl = holder.getView(R.id.itemPnl);
        itemPnl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "SptTab_Icon1");
                context.startActivity(new Intent(context, MatchRecommendActivity.class)
                        .putExtra("defaultLive", "football".equals(item.getCategory()) ? 0 : 1));
            }
        });
    }

    /**
     * Both attach hooks pass view type 7, the same header type the fragment gives its
     * StickyItemDecoration.
     */
    @Override
    public void onViewAttachedToWindow (BaseViewHolder holder) {
        FullSpanUtil.onViewAttachedToWindow(holder, this, 7);
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 7);
    }

    public void setFilterClickListener(View.OnClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }
}
