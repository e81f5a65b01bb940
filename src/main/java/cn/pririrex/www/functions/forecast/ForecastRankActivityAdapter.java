/*
 * Binds ranking entries to list rows. Each row shows an avatar, a name, two hit labels that are
 * hidden when empty, a view count, and either a medal icon for ranks 1–3 or the rank number. Only
 * item type 10001 is registered; any other type reaches bindItem's default branch and gets nothing
 * bound. A tap opens MasterRecordListActivity with the member id plus the game name and rank type
 * stored by setGameInfo.
 */
package cn.pririrex.www.functions.forecast;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.b.RankingItem;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ForecastRankActivityAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Filled by setGameInfo; until then, taps pass an empty game name and type 0.
     */
    private String gameName = "";
    private int rankType;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        MultiItemEntity data = (MultiItemEntity) item;
        bindItem(helper, data);
    }


    public ForecastRankActivityAdapter(List data) {
        super(data);
        // The type 10001 must match the case in bindItem and the item type that RankingItem
        // reports.
        addItemType(10001, R.layout.item_daren_user_listitem2);
    }

    /**
     * 数据转换
     */
    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {

        switch (item.getItemType()) {
            case 10001:
                bindMaster(helper, (RankingItem) item);
                break;
            default:
                break;
        }
    }

    /**
     * 达人用户
     */
    private void bindMaster(BaseViewHolder helper, final RankingItem item) {
        // The row's context is used both to load the avatar and to start the detail activity.
        final Context cxt = helper.itemView.getContext();
        //头像
        Glide.with(cxt)
                .load(item.getPic())
                .placeholder(R.drawable.new_avatar_place_holder)
                .dontAnimate()
                .error(R.drawable.new_avatar_place_holder)
                .into((CircleImageView) helper.getView(R.id.avatar));

        //达人名称
        helper.setText(R.id.nameTv, item.getName());

        //近期命中
        String rateText = item.getRecentHit();
        String rateText2 = item.getContinuouHit();
        TextView rateTv = helper.getView(R.id.rateTv);
        TextView rateTv2 = helper.getView(R.id.rateTv2);
        rateTv.setText(rateText);
        rateTv2.setText(rateText2);
        // Each label collapses with GONE when its text is empty, so the other label moves into the
        // freed space.
        rateTv.setVisibility(StringUtils.isNotEmpty(rateText) ? View.VISIBLE : View.GONE);
        rateTv2.setVisibility(StringUtils.isNotEmpty(rateText2) ? View.VISIBLE : View.GONE);

        //浏览次数
        helper.setText(R.id.tipCountTv, item.getTipcount() + "次查看");

        final ImageView rankImg = helper.getView(R.id.rankIv);
        // Ranks above 3 hide the icon and show the number as text. Rank 3 or below (including 0 or
        // negative) keeps the icon visible and clears the text.
        rankImg.setVisibility(item.getRaking() > 3 ? View.GONE : View.VISIBLE);
        rankImg.setImageResource(getRankIcon(item.getRaking()));

        //排序
        helper.setText(R.id.rankTv, item.getRaking() <= 3 ? "" : String.valueOf(item.getRaking()));

        // The listener reads gameName and rankType when the tap happens, not when the row is
        // bound, so a later setGameInfo also affects rows already shown.
        helper.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(cxt, MasterRecordListActivity.class);
            intent.putExtra("memberid", item.getMemberid());
            intent.putExtra("gamename", gameName);
            intent.putExtra("type", rankType);
            cxt.startActivity(intent);
        });
    }

    /**
     * Maps rank 1–3 to its icon: rank 2, for example, gives index 1, the second icon. Any other
     * rank falls back to the transparent colour resource id.
     */
    private int getRankIcon(int rankIndex) {
        int[] nums = new int[]{
                R.drawable.daren_rank_1,
                R.drawable.daren_rank_2,
                R.drawable.daren_rank_3,
        };
        return rankIndex > 0 && rankIndex <= nums.length ? nums[rankIndex - 1] : R.color.Transparent;
    }

    public void setGameInfo(String gameName, int rankType) {
        this.gameName = gameName;
        this.rankType = rankType;
    }

}
