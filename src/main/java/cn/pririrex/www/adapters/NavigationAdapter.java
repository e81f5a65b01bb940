/*
 * Lists navigation entries in one of two row layouts, chosen by the type given at construction: 1
 * for websites and any other value for games. Each row's data binding is stored as the view's tag
 * so recycled rows reuse it. Each icon is loaded with Glide from the full image URL that
 * CommonUtils builds. Tapping a row opens DetailMainActivity with the entry's id and the type. In
 * website rows the site view has its own listener, which opens BrowserWebviewActivity with the
 * platform's mb string, or shows a network error toast when that string is empty.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemGamesBinding;
import com.app.vipc.databinding.WebsitesItemBinding;
import com.bumptech.glide.Glide;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {
    private List<NavigationInfo> items;


    /**
     * A value of 1 selects the website layout and binding; the value is also passed on as
     * page_index when a row is tapped.
     */
    private int type;

    public NavigationAdapter(int type, List<NavigationInfo> items) {
        this.items = items;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The layout is fixed for the whole adapter by type, so any recycled view already holds
        // the right binding class.
        if (convertView == null) {
            ViewDataBinding binding;
            //根据类型，生成View
            if (type == 1) {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_websites, parent, false);
            } else {
                binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_games, parent, false);
            }
            convertView = binding.getRoot();
            // The binding itself, not a separate holder, is kept as the tag; the casts below
            // depend on it matching type.
            convertView.setTag(binding);
        }
        NavigationInfo currentItem = items.get(position);
        String icon = CommonUtils.getFullImageUrl(currentItem.getFavicon());

        //handle website and gameItem respectively
        if (type == 1) {
            WebsitesItemBinding itemBindingTmp = (WebsitesItemBinding) convertView.getTag();
            itemBindingTmp.setNavigationInfo(currentItem);
            itemBindingTmp.setPosition(position);
            Glide.with(parent.getContext()).load(icon).placeholder(R.drawable.icon_place_holder)
                    .into(itemBindingTmp.icon);
            itemBindingTmp.siteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Read from items by position when the click happens, so it reflects the list
                    // as it is at tap time.
                    bundle.putString("webview_params", items.get(position).getPlatform().getMb());
                    // An empty mb string is treated as missing data and stops the browser from
                    // opening.
                    if (items.get(position).getPlatform().getMb().length() == 0) {
                        ToastUtils.show(parent.getContext(), parent.getContext().getString(R.string.networkError));
                    } else {
                        parent.getContext().startActivity(new Intent(parent.getContext(), BrowserWebviewActivity
                                .class).putExtras(bundle));
                    }
                }
            });
            // Applies the new variables at once instead of on the next frame, so a recycled row
            // does not briefly show the previous entry's values.
            itemBindingTmp.executePendingBindings();
            convertView = itemBindingTmp.getRoot();
        } else if (type == 0) {
            ItemGamesBinding itemBindingTmp = (ItemGamesBinding) convertView.getTag();
            itemBindingTmp.setNavigationInfo(currentItem);
            Glide.with(parent.getContext()).load(icon).placeholder(R.drawable.icon_place_holder).into(itemBindingTmp.icon);
            itemBindingTmp.executePendingBindings();
            convertView = itemBindingTmp.getRoot();

        }
        // Set again on every bind, which replaces the listener left from the row's previous
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DetailMainActivity.class);
                intent.putExtra("channel_id", items.get(position).get_id());
                // page_index carries the adapter type; for example, it is 1 when the row comes
                // from the website list.
                intent.putExtra("page_index", type);
                v.getContext().startActivity(intent);
            }
        });

        return convertView;
    }
}
