package cn.pririrex.www.functions.forecast;

import android.content.Context;
import android.content.Intent;

import cn.pririrex.www.entities.forecast.RecordItem;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.g_2;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter for the user's record rows. It reuses the member row layout, with the record title shown
 * in the count field.
 */
public class MyRecordListActivityAdapter extends BaseMultiItemQuickAdapter {
    public MyRecordListActivityAdapter(List data) {
        super(data);
        addItemType(30001, R.layout.item_daren_user_listitem);
    }

    protected void dispatchItem(BaseViewHolder helper, final MultiItemEntity item) {
        switch (item.getItemType()) {
            case 30001:
                // RecordItem entries must report type 30001 to be bound. Rows of any other type
                // stay blank.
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
        g_2.b(context)
                .a(item.getPic())
                .a(R.drawable.new_avatar_place_holder)
                .d()
                .b(R.drawable.new_avatar_place_holder)
                .a((CircleImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.nameTv,item.getName());
        helper.setText(R.id.tipCountTv,item.getTitle());

        // Tapping opens the detail screen, keyed by the record id.
        helper.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, MasterRecordDetailActivity.class).putExtra("id", item.getId())));
    }
}
