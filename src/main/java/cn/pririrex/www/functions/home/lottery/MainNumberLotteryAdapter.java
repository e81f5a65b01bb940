/*
 * Binds a mixed list for the number-lottery tab to a RecyclerView. Each integer item type is
 * mapped to a layout in the constructor and to a binder in bindItem. The rows are banners,
 * lottery-type rows, news and Daren article rows, a two-column Daren grid, a tool strip, match
 * cards and feed news. The base adapter binds through convert, which forwards to bindItem, and the
 * bound position also drives a scroll listener. Click handlers log analytics events and open web,
 * article, trend and live-room screens. setMarked lets callers change a match's subscription flag
 * and redraw the list.
 */
package cn.pririrex.www.functions.home.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cai88.common.StringUtils;
import cai88.entrance.TrendCollectionActivity;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CommonNewsListActivity;
import cn.pririrex.www.activities.MoreNumberLotteryNewsActivity;
import cn.pririrex.www.adapters.DarenGridAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.entities.NumberLotteryListInfo;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.LiveMatch;
import cn.pririrex.www.entities.ArticleItem;
import cn.pririrex.www.entities.TopicItem;
import cn.pririrex.www.entities.BannerInfo;
import cn.pririrex.www.entities.LotteryTypeItem;
import cn.pririrex.www.entities.ProjectUrls;
import cn.pririrex.www.entities.ArticleItem2;
import cn.pririrex.www.functions.base_abstract_utils.SwipeWithGdtBaseAdapter;
import cn.pririrex.www.functions.MatchSubscription;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.MainListBanner;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.VerticalDividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainNumberLotteryAdapter extends SwipeWithGdtBaseAdapter {

    private ScrollVisibilityListener listener;

    /**
     * Every type handled in bindItem needs a layout registered here. Types 1002 and 5 share one
     * text layout but bind different models (TopicItem and ArticleItem2).
     */
    public MainNumberLotteryAdapter(List data) {
        super(data);

        addItemType(-11, R.layout.item_reccommend_layout);
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        addItemType(3, R.layout.item_lottery_szc_tool);
        addItemType(2, R.layout.item_view_recommend_jc_match);

        addItemType(1000, R.layout.main_listview_banner);
        addItemType(1002, R.layout.item_ssq_text);
        addItemType(1001, R.layout.item_ssq_title);
        addItemType(5, R.layout.item_ssq_text);
        addItemType(6, R.layout.item_daren);
    }

    /**
     * Narrows the generic callback to the BaseViewHolder overload below so the position hook runs;
     * every holder is assumed to be a BaseViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * The cast assumes every list element implements MultiItemEntity.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (MultiItemEntity) item);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, MultiItemEntity multiItemEntity) {
        // The base class binds first; view types not listed below are left to it alone.
        super.bindItem(holder, multiItemEntity);
        // Dispatch is by the holder's view type, so each cast relies on the model reporting the
        // type that matches its class.
        switch (holder.getItemViewType()) {
            case 3:
                bindToolsItem(holder);
                break;
            case 2:
                bindMatchItem(holder, (LiveMatch) multiItemEntity);
                break;

            case 1000:
                ((MainListBanner) holder.itemView).setData(((BannerInfo) multiItemEntity).getBanners());
                break;
            case 1001:
                bindLotteryTypeItem(holder, (LotteryTypeItem) multiItemEntity);
                break;
            case 1002:
                bindNewsItem(holder, (TopicItem) multiItemEntity);
                break;
            case 5:
                bindDarenNewsItem(holder, (ArticleItem2) multiItemEntity);
                break;
            case 6:
                Context context = holder.itemView.getContext();
                RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.darenRecyclerView);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setHasFixedSize(true);
                // Each addItemDecoration call adds another decoration, and this inner RecyclerView
                // survives when the holder is recycled. The tag marks it as decorated so the
                // dividers are added only once. The layout manager and adapter, by contrast, are
                // replaced on every bind.
                if (recyclerView.getTag(R.id.darenRecyclerView) == null) {
                recyclerView.setTag(R.id.darenRecyclerView, Boolean.TRUE);
                recyclerView.addItemDecoration(
                        new VerticalDividerItemDecoration.Builder(context)
                                .color(context.getResources().getColor(R.color.newDivider5))
                                .size(1)
                                .build()
                );
                recyclerView.addItemDecoration(
                        new HorizontalDividerItemDecoration.Builder(context)
                                .color(context.getResources().getColor(R.color.newDivider5))
                                .size(1)
                                .build()
                );
                }
                recyclerView.setAdapter(new DarenGridAdapter(((NumberLotteryListInfo.DarenBean) multiItemEntity).getListX()));
                TextView more = (TextView) holder.itemView.findViewById(R.id.more);
                TextView label = (TextView) holder.itemView.findViewById(R.id.label);
                label.setText(((NumberLotteryListInfo.DarenBean) multiItemEntity).getLabel());
                // The url is read from the bound item when clicked and opened in the browser web
                // view.
                more.setOnClickListener(v -> {
                    v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                            .putExtra("webview_params", ((NumberLotteryListInfo.DarenBean) multiItemEntity).getUrl()));
                });
                break;
            case -11:
                HomeItemBinder.bindFeedNews(holder, (ArticleItem) multiItemEntity);
                break;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding position 20 calls onHide and binding position 6 calls onShow. Each fires only
        // when that exact row is bound, so the listener changes state once the user scrolls far
        // enough in either direction for one of these rows to come into view.
        if (position == 20) {
            if (listener != null) {
                listener.onHide();
            }
        }
        if (position == 6) {
            if (listener != null) {
                listener.onShow();
            }
        }
    }

    private void bindNewsItem(BaseViewHolder baseViewHolder, TopicItem item) {
        final Context context = baseViewHolder.itemView.getContext();
        ((TextView) baseViewHolder.getView(R.id.tv_ssq_title)).setText(item.getTitle());
        baseViewHolder.getView(R.id.content_item).setOnClickListener (v -> {
            // The type picks the target: "article" opens the article id, and "browser" opens the
            // link in the browser web view. Any other value, null included, opens the article view
            // with the item's _id.
            if ("article".equals(item.getType())) {
                context.startActivity(new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params", item.getArticleId()));
            } else if ("browser".equals(item.getType())) {
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", item.getLink()));
            } else {
                context.startActivity(new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params", item.get_id()));
            }
        });
    }

    private void bindDarenNewsItem(BaseViewHolder baseViewHolder, ArticleItem2 item) {
        final Context context = baseViewHolder.itemView.getContext();
        ((TextView) baseViewHolder.getView(R.id.tv_ssq_title)).setText(item.getTitle());
        baseViewHolder.getView(R.id.content_item).setOnClickListener (v -> {
            // Same routing as bindNewsItem, applied to ArticleItem2 rows.
            if ("article".equals(item.getType())) {
                context.startActivity(new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params", item.getArticleId()));
            } else if ("browser".equals(item.getType())) {
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", item.getLink()));
            } else {
                context.startActivity(new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params", item.get_id()));
            }
        });
    }

    private void bindLotteryTypeItem(BaseViewHolder baseViewHolder, LotteryTypeItem item) {
        final Context context = baseViewHolder.itemView.getContext();
        ((TextView) baseViewHolder.getView(R.id.tv_ssq_type)).setText(item.getName());
        ImageView iv_icon = (ImageView) baseViewHolder.getView(R.id.iv_icon);

        // A null id hides the icon. A non-null id shows it, though setLotteryIcon sets a
        // background only for the five ids it lists.
        if (item.getId() != null) {
            setLotteryIcon(item.getId(), iv_icon);
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setVisibility(View.GONE);
        }

        baseViewHolder.getView(R.id.content_item).setOnClickListener (v -> {
            Bundle b = new Bundle();
            b.putString("game_name", item.getName());
            // The id is the game key, with qId used instead when isNotEmpty rejects the id. The
            // name literal checked next sends that one entry to CommonNewsListActivity; every
            // other entry goes to MoreNumberLotteryNewsActivity.
            b.putString("game", StringUtils.isNotEmpty(item.getId()) ? item.getId() : item.getqId());
            context.startActivity(new Intent(v.getContext(), "诗迷".equals(item.getName()) ? CommonNewsListActivity.class : MoreNumberLotteryNewsActivity.class).putExtras(b));
        });
    }

    private void setLotteryIcon(String id, ImageView iv) {
        // Ids outside the listed cases leave the view's background as it was.
        switch (id) {
            case "ssq":
                iv.setBackgroundResource(R.drawable.number_lottery_double_color_ball);
                break;
            case "dlt":
                iv.setBackgroundResource(R.drawable.number_lottery_happy);
                break;
            case "pl3":
                iv.setBackgroundResource(R.drawable.number_lottery_pailie3);
                break;
            case "fc3d":
                iv.setBackgroundResource(R.drawable.number_lottery_3d);
                break;
            case "other":
                iv.setBackgroundResource(R.drawable.number_lottery_others);
                break;
        }
    }

    private void bindToolsItem(BaseViewHolder holder) {
        final Context context = holder.itemView.getContext();
        // Each of the four buttons logs its own event before opening its screen: a web tools page,
        // the trend activity and two server-set web pages.
        holder.getView(R.id.infoTv1).setOnClickListener(v -> {
            MobclickAgent.onEvent(context, "DgtTab_Icon1");
            context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ProjectUrls.WEB + "/digit/tools?fr=android"));
        });
        holder.getView(R.id.infoTv2).setOnClickListener(v -> {
            MobclickAgent.onEvent(context, "DgtTab_Icon2");
            context.startActivity(new Intent(context, TrendCollectionActivity.class));
        });
        holder.getView(R.id.infoTv3).setOnClickListener(v -> {
            MobclickAgent.onEvent(context, "DgtTab_Icon3");
            context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.LOTTERY_POCK_NUM));
        });
        holder.getView(R.id.infoTv4).setOnClickListener (v -> {
            MobclickAgent.onEvent(context, "DgtTab_Icon4");
            context.startActivity(
                    new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.LOTTERY_COLUMS));
        });
    }

    private void bindMatchItem(BaseViewHolder holder, LiveMatch match) {
        String type = match.getType();
        // The model is changed here on each bind. "ticai" and "fucai" count as lottery and get a
        // league label; any other type gets an empty league and false. The placeholders and
        // visibility rules below read these values, so they must be set first.
        match.setLeague("ticai".equals(type) ? "体彩" : "fucai".equals(type) ? "福彩" : "");
        match.setLottery("ticai".equals(type) || "fucai".equals(type));

        Glide.with(holder.itemView.getContext())
                .load(CommonUtils.getFullImageUrl(match.getHomeLogo()))
                .asBitmap()
                .dontAnimate()
                .placeholder(MatchSubscription.getHomePlaceholder(type, match.getLeague()))
                .into((ImageView) holder.getView(R.id.leftTeamLogo));

        Glide.with(holder.itemView.getContext())
                .load(CommonUtils.getFullImageUrl(match.getGuestLogo()))
                .asBitmap()
                .dontAnimate()
                .placeholder(MatchSubscription.getAwayPlaceholder(type, match.getLeague()))
                .into((ImageView) holder.getView(R.id.rightTeamLogo));

        ((TextView) holder.getView(R.id.leftTeamNameTv)).setText(match.getHome());
        ((TextView) holder.getView(R.id.rightTeamNameTv)).setText(match.getGuest());

        TextView leagueTv = holder.getView(R.id.league);
        leagueTv.setText(match.getLeague());
        leagueTv.setVisibility(View.VISIBLE);

        TextView infoTv = holder.getView(R.id.info);
        // Info is shown for a lottery only at state 0, and for other matches at state 0 or below.
        // For example, a non-lottery at state -1 shows info at 20sp, while a lottery at state 0
        // shows it at 15sp.
        infoTv.setVisibility((match.isLottery() && match.getMatchState() == 0) || (!match.isLottery() && match.getMatchState() <= 0) ? View.VISIBLE : View.GONE);
        final int size = (match.getMatchState() == 0 || match.isLottery()) ? 15 : 20;
        infoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        infoTv.setText(match.getInfo());

        TextView liveTextView = holder.getView(R.id.liveText);
        // A positive state gives the red badge with white text; zero or below gives grey.
        liveTextView.setBackgroundResource(match.getMatchState() > 0 ?
                R.drawable.shape_recommend_match_status_red : R.drawable.shape_recommend_match_status_grey);
        liveTextView.setTextColor(mContext.getResources().getColor(match.getMatchState() > 0 ?
                R.color.White : R.color.textGrey));
        liveTextView.setText(match.getLiveText());
        // Matches with highlights swap the live label for the play button below.
        liveTextView.setVisibility(match.isHasHighlights() ? View.GONE : View.VISIBLE);
        holder.getView(R.id.liveTextRoot).setOnClickListener (v -> {
            // Only state 0 toggles a subscription. A marked match is unsubscribed. Otherwise
            // subscribing needs notifications enabled, and a dialog is shown instead when they are
            // off.
            if (match.getMatchState() == 0) {
                if (match.isMark()) {
                    MatchSubscription.unsubscribe(match);
                } else if (!CommonUtils.areNotificationsEnabled()) {
                    DialogUtils.showNotificationDialog(v.getContext());
                } else {
                    MatchSubscription.subscribe(match);
                }
            }
        });

        holder.getView(R.id.btn_play).setVisibility(match.isHasHighlights() ? View.VISIBLE : View.GONE);

        holder.getView(R.id.itemPnl).setOnClickListener (v -> {
            // The intent is built with the application context but started from the clicked view's
            // context.
            Intent liveIntent = new Intent(MyApplication.appContext, LiveRoomDigitLotteryActivity.class);
            liveIntent.putExtra("matchId", match.getMatchId());
            liveIntent.putExtra("type", type);
            v.getContext().startActivity(liveIntent);
        });
    }

    public void setListener(ScrollVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the mark state of the first match with the given id.
     */
    public void setMarked(String matchId, boolean mark) {
        // Scanning stops at the first hit, so other entries with the same id keep their old mark.
        // notifyDataSetChanged redraws every row because the item's position is not tracked.
        if (getData() != null) {
            for (Object obj : getData()) {
                if (obj instanceof LiveMatch) {
                    LiveMatch match = (LiveMatch) obj;
                    if (match.getMatchId().equals(matchId)) {
                        match.setMark(mark);

                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
