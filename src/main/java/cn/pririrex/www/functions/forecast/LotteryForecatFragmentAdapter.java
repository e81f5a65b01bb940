/*
 * Binds the mixed forecast grid. Type 8 is a divider layout with nothing bound, type 7 is a
 * game-category row, and type 10001 is a user card. Tapping a category opens ForecastRankActivity
 * with "gamename" and "type" extras, which that activity reads in onCreate. Tapping a user card
 * opens MasterRecordListActivity using the game name and type carried by the item itself, rather
 * than values stored in the adapter.
 */
package cn.pririrex.www.functions.forecast;

import android.content.Context;
import android.content.Intent;

import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.b.RankingItem;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LotteryForecatFragmentAdapter extends BaseMultiItemQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MultiItemEntity data = (MultiItemEntity) item;
        bindItem(helper, data);
    }


    public LotteryForecatFragmentAdapter(List data) {
        super(data);

        // These type ids must match the span sizes in LotteryForecastFragment and the cases in
        // bindItem.
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        addItemType(10001, R.layout.item_daren_user_coin);
        addItemType(7, R.layout.item_personal_listview3);
    }

    /**
     * 数据转换
     */
    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {

        // Type 8 needs no binding, so it falls through to the default branch.
        switch (item.getItemType()) {
            case 7:
                bindCategory(helper, (ActiveItem) item);
                break;
            case 10001:
                bindMaster(helper, (RankingItem) item);
                break;
            default:
                break;
        }
    }

    /**
     * 彩种分类
     */
    private void bindCategory(BaseViewHolder helper, final ActiveItem activeItem) {

        final Context cxt = helper.itemView.getContext();
        helper.setText(R.id.contentText, activeItem.getName());

        helper.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(cxt, ForecastRankActivity.class);
            intent.putExtra("gamename", activeItem.getId());
            // The category string is parsed when the tap happens; a non-numeric value throws
            // NumberFormatException then, not during binding.
            intent.putExtra("type", Integer.valueOf(activeItem.getCategory()));
            cxt.startActivity(intent);
        });
    }

    /**
     * 达人用户
     */
    private void bindMaster(BaseViewHolder helper, final RankingItem ranking) {

        final Context cxt = helper.itemView.getContext();
        //头像
        Glide.with(cxt)
                .load(ranking.getPic())
                .placeholder(R.drawable.new_avatar_place_holder)
                .dontAnimate()
                .error(R.drawable.new_avatar_place_holder)
                .into((CircleImageView) helper.getView(R.id.avatar));

        //达人名称
        helper.setText(R.id.nameTv, ranking.getName());

        //近期命中
        helper.setText(R.id.rateTv, ranking.getRecentHit());

        helper.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(cxt, MasterRecordListActivity.class);
            intent.putExtra("memberid", ranking.getMemberid());
            // The game name and type come from fields on each ranking item, because this grid does
            // not store a shared game.
            intent.putExtra("gamename", ranking.getTmpGamename());
            intent.putExtra("type", ranking.getType());
            cxt.startActivity(intent);
        });
    }

}
