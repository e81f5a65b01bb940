/*
 * Shows the members the user follows as rows with an avatar, a name and a view count, and opens
 * that member's record list when a row is tapped. The constructor maps item type 0 to the row
 * layout. convert passes each entry to dispatchItem, which switches on the type and binds type 0
 * through bindMasterItem; entries of any other type are left unbound.
 */
package cn.pririrex.www.functions.forecast;

import android.content.Context;
import android.content.Intent;

import cai88.common.GameConfig;

import cn.pririrex.www.entities.b.MemberItem;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyFavListActivityAdapter extends BaseMultiItemQuickAdapter {
    public MyFavListActivityAdapter(List data) {
        super(data);
        // Only entries whose getItemType returns 0 get this layout and a binding, so MemberItem
        // must report 0.
        addItemType(0, R.layout.item_daren_user_listitem);
    }

    protected void dispatchItem(BaseViewHolder helper, final MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                bindMasterItem(helper, (MemberItem) item);
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        dispatchItem(helper, (MultiItemEntity) item);
    }

    private void bindMasterItem(BaseViewHolder helper, final MemberItem memberItem) {
        // The row's own context is reused for both the Glide request and the click listener.
        final Context context = helper.itemView.getContext();
        // The same placeholder appears while loading and on error, and dontAnimate turns off
        // Glide's fade-in.
        Glide.with(context)
                .load(memberItem.getPic())
                .placeholder(R.drawable.new_avatar_place_holder)
                .dontAnimate()
                .error(R.drawable.new_avatar_place_holder)
                .into((CircleImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.nameTv,memberItem.getName());
        // The tip count is joined to a fixed suffix, so a count of 12 shows as "12次查看".
        helper.setText(R.id.tipCountTv, memberItem.getTipcount() + "次查看");

        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MasterRecordListActivity.class);
            intent.putExtra("memberid", memberItem.getMemberid());
            // The game name is always the first entry of GameConfig.GAME_NAMES, and type is fixed
            // at 0 whatever the member is.
            intent.putExtra("gamename", GameConfig.GAME_NAMES[0]);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        });
    }
}
