/*
 * Lists subscribed sites, each with a favicon and a name, and reuses row views through
 * SubscribeViewHolder. A single AQuery built from the context serves all rows and is pointed at
 * each row's views in turn before its image or text call.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.CardsInfo;
import cn.pririrex.www.entities.ServerUrls;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.List;

public class SubscribeAdapter extends BaseAdapter {
    private List<CardsInfo> subscribes;
    private Context context;
    /**
     * Every use first retargets it with id(), so it keeps no state tied to one row.
     */
    private AQuery query;

    public SubscribeAdapter(Context context, List<CardsInfo> subscribes) {
        this.context = context;
        this.subscribes = subscribes;
        this.query = new AQuery(context);
    }

    @Override
    public int getCount() {
        return subscribes.size();
    }

    @Override
    public Object getItem(int position) {
        return subscribes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeViewHolder holder;
        if (convertView == null) {
            holder = new SubscribeViewHolder();
            // Inflated without a parent, so layout params on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_subscribe, null, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivSubscribeIcon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvSubscribeName);
            convertView.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) convertView.getTag();
        }

        // The URL is IMAGE_SERVER followed by the item's favicon path. Memory and file caching are
        // on, with no target width, fallback image, preset or animation.
        query.id(holder.iconView).image(ServerUrls.IMAGE_SERVER + subscribes.get(position).getItemFavicon(), true, true,
                0, 0, null, 0);
        query.id(holder.nameView).text(subscribes.get(position).getSiteName());

        return convertView;
    }
}
