/*
 * Renders the team ranking list, which mixes divider, group-title and team rows. The constructor
 * maps types 8, 7 and 10001 to layouts, and convert passes straight through to convertEntity. That
 * method casts by type: 10001 rows become TeamRankItem for a five-column bind, 7 rows become
 * ActiveItem for their name, and dividers are left as inflated.
 */
package cn.pririrex.www.functions.database;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.database.TeamRankItem;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LeagueTeamRankFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LeagueTeamRankFragmentAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each item must report one of these three codes, and its class must match the code,
        // because convertEntity casts on it.
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        addItemType(7, R.layout.item_database_league_team_rank_tab);
        addItemType(10001, R.layout.item_database_league_team_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertEntity(helper, item);
    }


    protected void convertEntity(BaseViewHolder helper, MultiItemEntity entity) {
        switch (entity.getItemType()) {
            case 10001:
                bindTeamRankRow(helper, (TeamRankItem) entity);
                break;
            case 7:
                helper.setText(R.id.infoTv1, ((ActiveItem) entity).getName());
                break;
        }
    }


    private void bindTeamRankRow(BaseViewHolder helper, TeamRankItem item) {
        // Rank and name are separated by two spaces, the same format as the league statistics
        // rows.
        helper.setText(R.id.infoTv1, item.getRank() + "  " + item.getName());
        // Win and loss counts are joined by a hyphen; for example, 50 wins and 32 losses show as
        // "50-32".
        helper.setText(R.id.infoTv2, item.getWin() + "-" + item.getLose());
        helper.setText(R.id.infoTv3, item.getWinPercent());
        helper.setText(R.id.infoTv4, item.getShengcha());
        helper.setText(R.id.infoTv5, item.getRecent());
    }


}
