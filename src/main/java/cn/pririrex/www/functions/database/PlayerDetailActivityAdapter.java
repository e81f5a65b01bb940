/*
 * Renders a player's profile and statistics as a multi-type list. The constructor maps each item
 * type number to a layout. convert casts every row to MultiItemEntity, and convertItem switches on
 * the row's type to pick a bind method, which casts the item to its entity class and fills text
 * and image views. Type 10005 has no registered layout; onCreateDefViewHolder builds a bare 15dp
 * spacer view for it instead. Each row's type must agree with the cast used for it in convertItem,
 * or binding throws a ClassCastException.
 */
package cn.pririrex.www.functions.database;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.database.PlayerDetail;
import cn.pririrex.www.entities.database.PlayerSeasonStat;
import cn.pririrex.www.entities.database.PlayerGameStat;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PlayerDetailActivityAdapter extends BaseMultiItemQuickAdapter {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item in the data list must implement MultiItemEntity; this cast is what lets
        // convertItem read the item type.
        convertItem(baseViewHolder,(MultiItemEntity) o);
    }

    public PlayerDetailActivityAdapter(List data) {
        super(data);

        // Types 10000 and 8 are divider rows. convertItem has no case for them, so they show their
        // layouts exactly as inflated.
        addItemType(10000 , R.layout.view_divider_horizontal);
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        addItemType(7, R.layout.item_database_player_tab);

        // The 10004 header row and the 10003 history rows use the same view ids (seasonTv, nameTv,
        // matchCountTv and the stat columns), so the header titles line up with the history
        // columns.
        addItemType(10001 , R.layout.item_database_player_head);
        addItemType(10002 , R.layout.item_database_player_season);
        addItemType(10004 , R.layout.item_database_player_history_tab);
        addItemType(10003 , R.layout.item_database_player_history);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // A 10005 row gets a plain View, full width and 15dp tall, created in code with no layout
        // to inflate; convertItem binds nothing for it.
        if (viewType == 10005){

            View view = new View(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , CommonUtils.dpToPx(parent.getContext() , 15.0)));

            return new BaseViewHolder(view);
        }
        else{
            return super.onCreateDefViewHolder(parent,viewType);
        }
    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item){

        // Types without a case here (the dividers and the 10005 spacer) fall through, and nothing
        // is bound.
        switch (item.getItemType()){

            case 7:
                // A tab row shows only the ActiveItem's name.
                helper.setText(R.id.infoTv , ((ActiveItem)item).getName());
                break;

            case 10001:
                bindPlayerHead(helper,(PlayerDetail) item);
                break;

            case 10002:
                bindSeasonStats(helper,(PlayerGameStat) item);
                break;

            case 10003:
                bindHistoryRow(helper,(PlayerSeasonStat) item);
                break;

            case 10004:
                bindTeamHistoryRow(helper,(ActiveItem) item);
                break;
        }
    }

    private void bindPlayerHead(BaseViewHolder helper, PlayerDetail playerDetail){

        Context context = helper.itemView.getContext();

        // Both images load as bitmaps from the full URL built out of the stored path. A
        // placeholder shows while loading, and dontAnimate skips the fade when a recycled row is
        // bound again.
        Glide.with(context)
                .load(CommonUtils.getFullImageUrl(playerDetail.getAvatar())).asBitmap().placeholder(R.drawable.coin_user_head_default_02).dontAnimate()
                .into((ImageView) helper.getView(R.id.avatarIv));

        Glide.with(context)
                .load(CommonUtils.getFullImageUrl(playerDetail.getTeamLogo())).asBitmap().placeholder(R.drawable.basketball_home_club_placeholder).dontAnimate()
                .into((ImageView) helper.getView(R.id.teamLogoIv));


        helper.setText(R.id.numberTv , playerDetail.getNumber());
        // Position, height and weight are joined with single spaces, so "F", "2.06m" and "113kg"
        // give "F 2.06m 113kg".
        helper.setText(R.id.infoTv1 , playerDetail.getPosition() + " " + playerDetail.getHeight() + " " + playerDetail.getWeight());
        // Age is followed by the birthday in spaced brackets, with a trailing space after the
        // closing bracket.
        helper.setText(R.id.infoTv2 , playerDetail.getAge() +" ( "+ playerDetail.getBirthday() +" ) ");
    }

    private void bindSeasonStats(BaseViewHolder helper , PlayerGameStat seasonStats){

        // Starts are shown over games played, so 20 starts in 25 games reads "20/25".
        helper.setText(R.id.matchCountTv , seasonStats.getStarterCount() + "/" + seasonStats.getMatchCount());
        helper.setText(R.id.playTimeTv , (seasonStats.getPlayTime()));
        helper.setText(R.id.scoreTv , seasonStats.getScore());
        helper.setText(R.id.reboundTv , seasonStats.getRebound());
        helper.setText(R.id.assistTv , seasonStats.getAssist());
        helper.setText(R.id.interruptTv , seasonStats.getInterrupt());
        helper.setText(R.id.blockShotTv , seasonStats.getBlockShot());
        helper.setText(R.id.shotTv , seasonStats.getShoot());
        helper.setText(R.id.threePointTv , seasonStats.getThreePoint());
        helper.setText(R.id.penaltyTv , seasonStats.getPenalty());
    }

    private void bindHistoryRow(BaseViewHolder helper, PlayerSeasonStat playerSeasonStat){

        helper.setText(R.id.seasonTv , playerSeasonStat.getSeason());
        // The raw match-kind code is turned into a display label by matchKindLabel.
        helper.setText(R.id.kindTv , matchKindLabel(playerSeasonStat.getMatchKind()));
        helper.setText(R.id.nameTv , playerSeasonStat.getTeam());
        helper.setText(R.id.matchCountTv , playerSeasonStat.getMatchCount());
        helper.setText(R.id.scoreTv , playerSeasonStat.getScore() );
        helper.setText(R.id.reboundTv , playerSeasonStat.getRebound() );
        helper.setText(R.id.assistTv , playerSeasonStat.getAssist() );
        helper.setText(R.id.interruptTv , playerSeasonStat.getInterrupt() );
        helper.setText(R.id.blockShotTv , playerSeasonStat.getBlockShot());
    }

    private void bindTeamHistoryRow(BaseViewHolder helper , ActiveItem activeItem){

        // The section header puts the item's name in the season column and fixed column titles in
        // the others; kindTv is not set, so it keeps its layout text.
        helper.setText(R.id.seasonTv , activeItem.getName());
        helper.setText(R.id.nameTv , "球队" );
        helper.setText(R.id.matchCountTv , "场次");
        helper.setText(R.id.scoreTv , "得分");
        helper.setText(R.id.assistTv , "助攻");
        helper.setText(R.id.reboundTv , "篮板");
        helper.setText(R.id.interruptTv , "抢断");
        helper.setText(R.id.blockShotTv , "盖帽");
    }

    /**
     * Codes "1" to "4" map to the regular season, playoff, preseason and all-star labels. Any
     * other value, including null, gives an empty string, because a literal's equals(null) is
     * false.
     */
    private String matchKindLabel(String kind){

        return "1".equals(kind) ? "常规赛" :
                "2".equals(kind) ? "季后赛" :
                        "3".equals(kind) ? "季前赛" :
                                "4".equals(kind) ? "明星赛" : "";
    }
}
