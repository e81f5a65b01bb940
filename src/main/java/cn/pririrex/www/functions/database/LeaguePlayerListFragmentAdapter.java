/*
 * Binds player-ranking rows and dispatches on each item's own type. Type 7 rows show a heading
 * text. Type 10001 rows show a player's rank, name, team and ranking value, plus an avatar and a
 * points, rebounds and assists line, and open PlayerDetailActivity for that player id when tapped.
 */
package cn.pririrex.www.functions.database;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.database.PlayerDetail;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LeaguePlayerListFragmentAdapter extends BaseMultiItemQuickAdapter {

    public LeaguePlayerListFragmentAdapter(List data) {
        super(data);

        addItemType(7, R.layout.item_database_league_player_listitem_tab);
        addItemType(10001, R.layout.item_database_league_player_listitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindEntity(helper, (MultiItemEntity) item);
    }

    protected void bindEntity(BaseViewHolder helper, MultiItemEntity item) {
        // Types other than 7 and 10001 are left unbound; the casts require an ActiveItem for type
        // 7 and a PlayerDetail for type 10001.
        switch (item.getItemType()) {
            case 7:
                helper.setText(R.id.titleTv, ((ActiveItem) item).getName());
                break;
            case 10001:
                bindPlayerItem(helper, (PlayerDetail) item);
                break;
        }
    }

    private void bindPlayerItem(BaseViewHolder helper, final PlayerDetail player) {
        helper.setText(R.id.infoTv1, player.getRank());
        helper.setText(R.id.nameTv, player.getName());
        helper.setText(R.id.teamTv, player.getTeam());
        helper.setText(R.id.scoreTv, player.getValue());
        // Joins the three counts with unit characters, so 25, 8 and 6 give 25分 8板 6助.
        helper.setText(R.id.infoTv2, player.getScore() + "分 " + player.getRebound() + "板 " + player.getAssist() + "助");

        // dontAnimate turns off Glide's fade-in, so a recycled row swaps avatars at once; the
        // default head image shows until the load completes.
        Glide.with(helper.itemView.getContext())
                .load(CommonUtils.getFullImageUrl(player.getAvatar()))
                .asBitmap()
                .placeholder(R.drawable.coin_user_head_default_01)
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.avatarIv));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clicked view's context to start the activity, with the player id as the
                // only extra.
                v.getContext().startActivity(new Intent(v.getContext(), PlayerDetailActivity.class).putExtra("playerId", player.getPlayerId()));
            }
        });
    }
}
