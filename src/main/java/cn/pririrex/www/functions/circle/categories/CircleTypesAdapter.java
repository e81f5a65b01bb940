/*
 * Extends the post adapter with a type-8 header row for a circle category. Both convert and
 * convertItem route every item to bindHeader. bindHeader first runs the base binding for the post
 * and advertisement types, then fills the header for type 8. The bindActions override is reached
 * through the base convertItem, and it adds hiding the from view to the base like and comment
 * binding.
 */
package cn.pririrex.www.functions.circle.categories;

import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.circle.CircleTypesInfo;
import cn.pririrex.www.functions.circle.CircleBaseAdapter;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CircleTypesAdapter extends CircleBaseAdapter {


    public CircleTypesAdapter(List<CircleTypesInfo> data) {
        super(data);
        // header item with the circle's name, post count and icon
        addItemType(8, R.layout.circle_item_types_header);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CircleBasePostItemInfo item) {
        bindHeader(helper, (CircleTypesInfo) item);
    }

    @Override
    protected void bindActions(BaseViewHolder holder, CircleBasePostItemInfo post) {
        bindTypeActions(holder, (CircleTypesInfo) post);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHeader(helper, (CircleTypesInfo) item);
    }

    protected void bindHeader(BaseViewHolder holder, CircleTypesInfo circleTypesInfo) {
        // The base binding runs first. It binds nothing for type 8, so the header is filled only
        // by the switch below.
        super.convertItem(holder, circleTypesInfo);

        switch (holder.getItemViewType()) {
            case 8:
                holder.setText(R.id.name, circleTypesInfo.getName());
                holder.setText(R.id.circleCount, "帖子 ： " + circleTypesInfo.getTotal());
                Glide.with(holder.itemView.getContext())
                        .load(circleTypesInfo.getImageIcon())
                        .asBitmap()
                        .dontAnimate()
                        .into((ImageView)  holder.getView(R.id.image));
                // The header background is picked from the category's type string. Unknown types
                // get the same drawable as "default".
                holder.setBackgroundRes(R.id.headerPnl, getHeaderBackground(circleTypesInfo.getCircleTypeString()));
                break;
        }
    }


    protected void bindTypeActions(BaseViewHolder holder, CircleTypesInfo post) {
        super.bindActions(holder, post);
        // Category rows hide the from label after the base action binding.
        holder.getView(R.id.from).setVisibility(View.GONE);
    }

    public int getHeaderBackground(String typeString) {
        int res = R.drawable.entrance_lottery_chat_bg;

        switch (typeString) {
            case "football":
                res = R.drawable.entrance_football_bg;
                break;
            case "basketball":
                res = R.drawable.entrance_basketball_bg;
                break;
            case "default":
                res = R.drawable.entrance_lottery_chat_bg;
                break;
        }
        return res;
    }
}
