/*
 * Binds the league statistics lists into a multi-type RecyclerView adapter from the BRVAH library.
 * The constructor maps each integer item type to a layout. convert forwards to convertEntity,
 * which switches on the item type, casts the entity to the row class that type implies, and calls
 * one of six bind helpers. Three header types and three data types share two layouts that expose
 * seven text views, infoTv1 to infoTv7. The Rf and Dxq variants fill six of them and hide the
 * seventh.
 */
package cn.pririrex.www.functions.database;

import android.view.View;

import cn.pririrex.www.entities.database.PlayerStatRankItem;
import cn.pririrex.www.entities.database.ScoreRankItem;
import cn.pririrex.www.entities.database.TeamRecordItem;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LeagueStatisticsBaseFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public LeagueStatisticsBaseFragmentAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 10000 and 8 map to divider layouts and have no case in convertEntity, so they are
        // inflated but nothing is bound into them.
        addItemType(10000, R.layout.view_divider_horizontal);
        addItemType(8, R.layout.view_divider_horizontal_10dp);

        // The three data row types share one layout. Each item's concrete class must match its
        // type code, because convertEntity casts by code and a mismatch throws ClassCastException.
        addItemType(10001, R.layout.item_database_value_opt7);
        addItemType(10003, R.layout.item_database_value_opt7);
        addItemType(10002, R.layout.item_database_value_opt7);

        // The three header types share the tab layout and carry no data; their labels are constant
        // strings set at bind time.
        addItemType(10004, R.layout.item_database_tab_opt7);
        addItemType(10006, R.layout.item_database_tab_opt7);
        addItemType(10005, R.layout.item_database_tab_opt7);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertEntity(helper, item);
    }

    /**
     * Protected, so a subclass can add cases. Any type code without a case, including the divider
     * types, falls through and leaves the view as inflated.
     */
    protected void convertEntity(BaseViewHolder helper, MultiItemEntity entity) {
        switch (entity.getItemType()) {
            case 10001:
                bindNormalRow(helper, (PlayerStatRankItem) entity);
                break;
            case 10003:
                bindDxqRow(helper, (ScoreRankItem) entity);
                break;
            case 10002:
                bindRfRow(helper, (TeamRecordItem) entity);
                break;

            case 10004:
                bindTeamHeader(helper);
                break;
            case 10005:
                bindWinLossHeader(helper);
                break;
            case 10006:
                bindSizeHeader(helper);
                break;
        }
    }

    private void bindTeamHeader(BaseViewHolder helper) {
        // Column titles (team, points, and so on) for the seven-column view, in the same order
        // that bindNormalRow fills infoTv1 to infoTv7.
        helper.setText(R.id.infoTv1, "球队");
        helper.setText(R.id.infoTv2, "得分");
        helper.setText(R.id.infoTv3, "失分");
        helper.setText(R.id.infoTv4, "篮板");
        helper.setText(R.id.infoTv5, "助攻");
        helper.setText(R.id.infoTv6, "抢断");
        helper.setText(R.id.infoTv7, "盖帽");
    }

    private void bindNormalRow(BaseViewHolder helper, PlayerStatRankItem item) {
        // Rank and name share the first column, separated by two spaces; for example, rank 3 and
        // name X give "3  X".
        helper.setText(R.id.infoTv1, item.getRank() + "  " + item.getName());
        helper.setText(R.id.infoTv2, item.getScore());
        helper.setText(R.id.infoTv3, item.getLoseScore());
        helper.setText(R.id.infoTv4, item.getRebound());
        helper.setText(R.id.infoTv5, item.getAssist());
        helper.setText(R.id.infoTv6, item.getInterrupt());
        helper.setText(R.id.infoTv7, item.getBlockShot());
    }


    private void bindWinLossHeader(BaseViewHolder helper) {
        helper.setText(R.id.infoTv1, "球队");
        helper.setText(R.id.infoTv2, "已赛");
        helper.setText(R.id.infoTv3, "赢盘");
        helper.setText(R.id.infoTv4, "走盘");
        helper.setText(R.id.infoTv5, "输盘");
        helper.setText(R.id.infoTv6, "赢盘率");
        // Only six columns are used here, so the seventh view is taken out of the layout with GONE
        // rather than left empty.
        helper.getView(R.id.infoTv7).setVisibility(View.GONE);
    }

    private void bindRfRow(BaseViewHolder helper, TeamRecordItem item) {
        helper.setText(R.id.infoTv1, item.getRank() + "  " + item.getName());
        helper.setText(R.id.infoTv2, item.getMatchCount());
        helper.setText(R.id.infoTv3, item.getWin());
        helper.setText(R.id.infoTv4, item.getGone());
        helper.setText(R.id.infoTv5, item.getLose());
        helper.setText(R.id.infoTv6, item.getWinPercent());
        helper.getView(R.id.infoTv7).setVisibility(View.GONE);
    }

    private void bindSizeHeader(BaseViewHolder helper) {
        helper.setText(R.id.infoTv1, "球队");
        helper.setText(R.id.infoTv2, "已赛");
        helper.setText(R.id.infoTv3, "大分");
        helper.setText(R.id.infoTv4, "走盘");
        helper.setText(R.id.infoTv5, "小分");
        helper.setText(R.id.infoTv6, "大分率");
        helper.getView(R.id.infoTv7).setVisibility(View.GONE);
    }

    private void bindDxqRow(BaseViewHolder helper, ScoreRankItem item) {
        helper.setText(R.id.infoTv1, item.getRank() + "  " + item.getName());
        helper.setText(R.id.infoTv2, item.getMatchCount());
        helper.setText(R.id.infoTv3, item.getDa());
        helper.setText(R.id.infoTv4, item.getGone());
        helper.setText(R.id.infoTv5, item.getXiao());
        helper.setText(R.id.infoTv6, item.getDaPercent());
        helper.getView(R.id.infoTv7).setVisibility(View.GONE);
    }
}
