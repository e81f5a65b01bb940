/*
 * Binds a league schedule list of match rows, sticky date headers and a no-data row, dispatching
 * on the holder's view type. Match rows get their team order, logos and placeholders from
 * MatchSubscription by sport and league, colour the score by match state, and open
 * LiveRoomActivity when tapped. Tapping a header posts ResultState(true) on the default EventBus,
 * the same event the league detail menu item posts. The attach hooks hand the header type to
 * FullSpanUtil.
 */
package cn.pririrex.www.functions.database;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.database.LeagueScheduleModel;
import cn.pririrex.www.events.ResultState;
import cn.pririrex.www.functions.MatchSubscription;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oubowu.stickyitemdecoration.FullSpanUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Type 10001 is a match row, 7 a sticky date header, 13 the no-data row. Header type 7 must match
 * the value passed to FullSpanUtil below.
 */
public class LeagueScheduleFragmentAdapter extends BaseMultiItemQuickAdapter {

    public LeagueScheduleFragmentAdapter(List data) {
        super(data);

        addItemType(10001, R.layout.item_database_league_schedule_listitem);
        addItemType(7, R.layout.item_database_league_schedule_sticky_head);
        addItemType(13, R.layout.view_nodata);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEntity(helper, (MultiItemEntity) item);
    }

    protected void bindEntity(BaseViewHolder helper, MultiItemEntity item) {
        // Switches on the holder's view type rather than item.getItemType(); the two agree as long
        // as the holder was created for this item.
        switch (helper.getItemViewType()) {
            case 10001:
                bindMatch(helper, (LeagueScheduleModel) item);
                break;
            case 7:
                bindHeader(helper, (ActiveItem) item);
                break;
            case 13:
                helper.setText(R.id.nodataTv, "无赛事数据");
                break;
        }
    }

    private void bindHeader(BaseViewHolder helper, ActiveItem item) {
        helper.setText(R.id.tv_header, item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header holds no date or league id; the subscriber that receives the event
                // supplies them.
                EventBus.getDefault().post(new ResultState(true));
            }
        });
    }

    private void bindMatch(BaseViewHolder helper, final LeagueScheduleModel item) {
        final Context context = helper.itemView.getContext();
        // Any item that is not basketball is treated as football for ordering, placeholders and
        // the live-room type extra.
        final String sport = item.isBasketball() ? "basketball" : "football";
        // When true, home goes on the left; otherwise guest and home swap sides, and the score
        // string is requested in the same order.
        boolean displayInOrder = MatchSubscription.isFootballOrCba(sport, item.getLeague());
        String scoreStr = item.getScoreStr(displayInOrder);
        helper.setText(R.id.leagueTv, item.getMatchDesc() + " " + item.getMatchTimeDesc());
        helper.setText(R.id.hc_name, displayInOrder ? item.getHome() : item.getGuest());
        helper.setText(R.id.vc_name, displayInOrder ? item.getGuest() : item.getHome());
        // An empty score string is shown as VS.
        helper.setText(R.id.scoreTv, StringUtils.isEmpty(scoreStr) ? "VS" : scoreStr);
        // Any match state above 0 colours the score red; 0 or below leaves it black.
        helper.setTextColor(R.id.scoreTv, context.getResources().getColor(item.getMatchState() > 0 ? R.color.textNewRed : R.color.textBlack));
        Glide.with(context)
                .load(CommonUtils.getFullImageUrl(displayInOrder ? item.getHomeLogo() : item.getGuestLogo()))
                .placeholder(MatchSubscription.getHomePlaceholder(sport, item.getLeague()))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.hc_icon));
        Glide.with(context)
                .load(CommonUtils.getFullImageUrl(displayInOrder ? item.getGuestLogo() : item.getHomeLogo()))
                .placeholder(MatchSubscription.getAwayPlaceholder(sport, item.getLeague()))
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.vc_icon));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LiveRoomActivity.class);
                intent.putExtra("matchId", item.getMatchId());
                intent.putExtra("type", sport);
                // The flag lets startActivity work even when the item view's context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * super is not called; FullSpanUtil alone handles the attach, with 7 as the full-span type.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 7);
    }

    /**
     * Routes the framework callback to the BaseViewHolder overload, so every attached holder
     * reaches FullSpanUtil.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttachedToWindow((BaseViewHolder) holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        FullSpanUtil.onViewAttachedToWindow(holder, this, 7);
    }
}
