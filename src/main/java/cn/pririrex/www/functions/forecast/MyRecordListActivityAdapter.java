/*
 * Shows the user's records as rows with an avatar, a name and a title, and opens a record's detail
 * screen when it is tapped. Binding follows the same path as the other adapters: convert, then
 * dispatchItem, then a bind method chosen by item type.
 */
package cn.pririrex.www.functions.forecast;

import android.content.Context;
import android.content.Intent;

import cn.pririrex.www.entities.forecast.RecordItem;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyRecordListActivityAdapter extends BaseMultiItemQuickAdapter {
    public MyRecordListActivityAdapter(List data) {
        super(data);
        // Only entries whose type is 30001 get a layout and a binding; they reuse the member row
        // layout.
        addItemType(30001, R.layout.item_daren_user_listitem);
    }

    protected void dispatchItem(BaseViewHolder helper, final MultiItemEntity item) {
        switch (item.getItemType()) {
            case 30001:
                // The cast assumes that every entry of type 30001 is a RecordItem.
                bindRecordItem(helper, (RecordItem) item);
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        dispatchItem(helper, (MultiItemEntity) item);
    }

    private void bindRecordItem(BaseViewHolder helper, final RecordItem item) {
        final Context context = helper.itemView.getContext();
        Glide.with(context)
                .load(item.getPic())
                .placeholder(R.drawable.new_avatar_place_holder)
                .dontAnimate()
                .error(R.drawable.new_avatar_place_holder)
                .into((CircleImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.nameTv,item.getName());
        // The record title is placed in the view that shows the view count in the member list.
        helper.setText(R.id.tipCountTv,item.getTitle());

        // The detail screen receives the record id under the key "id".
        helper.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, MasterRecordDetailActivity.class).putExtra("id", item.getId())));
    }
}
