/*
 * Binds the column list rows. Each AdditionInfo row shows the column's avatar, name, description
 * and show time, and a tap opens ColumnsDetailActivity for that column.
 */
package cn.pririrex.www.functions.home.columns;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.home.AdditionInfo;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Type 8 is a plain divider and is never bound. Type -17 is a column row bound from a AdditionInfo.
 */
public class ColumnsListActivityAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ColumnsListActivityAdapter(List data) {
        super(data);

        // divider
        addItemType(8, R.layout.view_divider_horizontal_10dp);


        // column item
        addItemType(-17, R.layout.item_columns_list_item);

    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        convertEntity(helper, item);
    }


    /**
     * Dispatch goes by the entity's own type. Only -17 rows are cast to AdditionInfo, so divider
     * rows need no entity data.
     */
    protected void convertEntity(BaseViewHolder helper, MultiItemEntity item) {
        int layoutPosition = item.getItemType();
        switch (layoutPosition) {
            case -17:
                bindItem(helper, (AdditionInfo) item);
                break;
            default:
                break;
        }
    }

    private void bindItem(BaseViewHolder helper, AdditionInfo item) {
        Context context = helper.itemView.getContext();

        ImageView columnImageViw = helper.getView(R.id.ivNewsImage);
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvContent, item.getDesc());
        helper.setText(R.id.tvTime, item.getShowTime());

        // The time text is grey by default. It takes the highlight color only when
        // StringUtils.isRecent accepts the show time and the text contains 刚刚 ("just now") or 小时
        // ("hour"). A time containing neither stays grey.
        int colorRes = R.color.textGrey;
        if(StringUtils.isRecent(item.getShowTime()) && (item.getShowTime().contains("刚刚") || item.getShowTime().contains("小时"))){
            colorRes = R.color.text_color_ff7e00;
        }

        // The color is set on every bind because rows are recycled, so a grey row must overwrite a
        // highlight left by an earlier item.
        helper.setTextColor(R.id.tvTime, context.getResources().getColor(colorRes));

        Glide.with(context).load(CommonUtils.getFullImageUrl(item.getAvatar())).placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder).dontAnimate().into(columnImageViw);
        // A new listener is attached on each bind, replacing the one from the row's previous item.
        // The tap therefore always sends this item's id as the "id" extra, which
        // ColumnsDetailActivity reads in onCreate.
        helper.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ColumnsDetailActivity.class).putExtra("id",item.getId()));
            }
        });

    }

}
