/*
 * Binds the record detail list by item type. Type 10001 becomes a user header with avatar, name,
 * view count and follow button, and 20001 becomes an order drawn by DrawOrderDetailView. Type 8 is
 * a divider with nothing to bind. bindFollowButton is public so the activity can refresh a visible
 * header after a follow toggle, and it attaches the listener supplied through setClickListener.
 * Each order row gets a fixed height estimated from its pick numbers before the view receives its
 * data.
 */
package cn.pririrex.www.functions.forecast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.entities.b.RankingItem;
import cn.pririrex.www.entities.b.RecommendForecastItem;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MasterRecordDetailActivityAdapter extends BaseMultiItemQuickAdapter {
    /**
     * One listener is shared by every follow button; until setClickListener is called, buttons get
     * none.
     */
    private View.OnClickListener clickListener;

    public MasterRecordDetailActivityAdapter(List data) {
        super(data);
        // item types: 10001 user header, 8 divider, 20001 order detail
        addItemType(10001, R.layout.item_daren_user_listitem3);
        addItemType(8, R.layout.view_divider_horizontal_10dp);
        addItemType(20001, R.layout.item_daren_order_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item in the data must implement MultiItemEntity, or this cast fails.
        bindItem(holder, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 10001:
                bindUser(holder, (RankingItem) item);
                break;
            case 20001:
                bindOrder(holder, (RecommendForecastItem) item);
                break;
            // Divider type 8 and any unregistered type fall here and are left unbound.
            default:
                break;
        }
    }

    private void bindUser(BaseViewHolder holder, RankingItem item) {
        // The same placeholder shows while loading and when the image fails.
        Glide.with(holder.itemView.getContext())
                .load(item.getPic())
                .placeholder(R.drawable.new_avatar_place_holder)
                .dontAnimate()
                .error(R.drawable.new_avatar_place_holder)
                .into((CircleImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nameTv, item.getName());

        bindFollowButton(holder, item);
        TextView readCountTv = (TextView) holder.getView(R.id.readCountTv);
        readCountTv.setText(String.valueOf(item.getTipcount()) + "次查看");
        readCountTv.setVisibility(View.VISIBLE);

    }

    private void bindOrder(final BaseViewHolder holder, RecommendForecastItem item) {
        DrawOrderDetailView drawOrderDetailView = (DrawOrderDetailView) holder.getView(R.id.drawView);
        ViewGroup.LayoutParams params = drawOrderDetailView.getLayoutParams();
        // Height is counted in dp, starting with 40 for the header and footer areas.
        int headerFooterHeight = 40;
        int height = headerFooterHeight;
        if (StringUtils.isNotEmpty(item.getNumber())) {
            String numbers = item.getNumber();
            // Groups are split on "|" and picks inside a group on ","; empty groups add no height.
            String[] redMembers = numbers.split("\\|");
            for (int i = 0; i < redMembers.length; i++) {
                if (StringUtils.isNotEmpty(redMembers[i])) {
                    String[] red = redMembers[i].split(",");
                    // For a group of 12 picks: 12*5/9 = 6, 24*(1+12/9) = 48, plus 59 gives 113 dp,
                    // so one such group makes 40+113 = 153 dp.
                    int perRowColNum = 9;
                    int rowHeight = 24;
                    // estimated height in dp from the number of picks in this group
                    height += red.length * 5 / perRowColNum + rowHeight * (1 + red.length / perRowColNum) + (24 + 35);
                }
            }
        }
        // Converting to px fixes the view's height; with an empty number string it stays at 40 dp.
        params.height = CommonUtils.dpToPx(holder.itemView.getContext(), height);
        drawOrderDetailView.setLayoutParams(params);
        drawOrderDetailView.setData(item.getGameName(), item.getNumber(), item.getResult(), item.getWinningNumber());
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void bindFollowButton(BaseViewHolder holder, RankingItem item) {
        TextView followBtn = (TextView) holder.getView(R.id.followTv);
        // The member id is stored on the button so the activity's click handler can send it with
        // the follow toggle.
        followBtn.setTag(item.getMemberid());
        followBtn.setText(item.isFollow() ? "已关注" : "+ 关注");
        followBtn.setBackgroundResource(item.isFollow() ? R.drawable.shape_focus_dark : R.drawable.shape_focus_light);
        followBtn.setTextColor(holder.itemView.getContext().getResources().getColor(item.isFollow() ? R.color.textGrey : R.color.textNewRed));
        // The listener is attached on every bind, so rebound rows keep it once it has been set.
        if (clickListener != null)
            followBtn.setOnClickListener(clickListener);
    }
}
