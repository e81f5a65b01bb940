/*
 * Adapter for the horizontal strip of circle categories shown in the hot feed header. Each row
 * shows the category name and its image, loaded with Glide using a placeholder. Tapping a row
 * opens CircleTypesActivity with the category bean under "dataKey", the key
 * CircleTypesFragment.newInstance also uses. A null list yields zero rows.
 */
package cn.pririrex.www.functions.circle.hot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.circle.ChatTypesBean;
import cn.pririrex.www.functions.circle.categories.CircleTypesActivity;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.util.List;

class CirclesIconAdapter extends RecyclerView.Adapter {

    private List<ChatTypesBean> items;
    public CirclesIconAdapter(List<ChatTypesBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createIconViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createIconViewHolder, so the cast to CirclesIconViewHolder holds
        // for all positions.
        bindIcon((CirclesIconViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public CirclesIconViewHolder createIconViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circles_icons, parent, false);
        return new CirclesIconViewHolder(view);
    }

    public void bindIcon(CirclesIconViewHolder holder, int position) {


        ChatTypesBean chatType = items.get(position);

        // The listener is reassigned on each bind, so a recycled holder always opens the category
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataKey", chatType);

                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), CircleTypesActivity.class).putExtras(bundle));

            }
        });
        holder.titleView.setText(chatType.getName());
        // Loaded as a bitmap with no fade-in, and the placeholder shows until the image arrives or
        // when the load fails.
        Glide.with(holder.itemView.getContext()).load(chatType.getImage()).asBitmap().dontAnimate()
                .placeholder(R.drawable.icon_place_holder).into(holder.iconView);

    }

    /**
     * Looks up the image and title views once per holder, so binding does not search the view tree
     * again.
     */
    public class CirclesIconViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;

        public CirclesIconViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
