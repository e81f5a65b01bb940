/*
 * Feeds a list of NavigationInfo entries into a ListView, one item_games row per entry, with data
 * binding for the row fields and Glide for the icon; each row keeps its binding object in its view
 * tag so recycled rows skip inflation.
 */
package cai88.entrance;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemGamesBinding;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 导航 适配器
 */
public class NavigationInfoAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 and getItem returns null.
     */
    private List<NavigationInfo> navigationItems;

    public NavigationInfoAdapter(List<NavigationInfo> navigationInfos) {
        this.navigationItems = navigationInfos;
    }

    @Override
    public int getCount() {
        return navigationItems != null ? navigationItems.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return navigationItems != null ? navigationItems.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            ItemGamesBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_games, parent, false);
            convertView = binding.getRoot();
            // The binding is stored in the tag so that a recycled convertView reuses it instead of
            // inflating the layout again.
            convertView.setTag(binding);
        }

        // The ListView asks only for positions below getCount, so the list is non-null here.
        NavigationInfo item = navigationItems.get(position);
        String imageUrl = CommonUtils.getFullImageUrl(item.getFavicon());
        ItemGamesBinding itemBinding = (ItemGamesBinding) convertView.getTag();
        itemBinding.setNavigationInfo(item);
        // The placeholder shows while the favicon loads, and its drawable depends on the
        // isDigitToolsHome flag.
        Glide.with(parent.getContext())
                .load(imageUrl)
                .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.default_league_cpzj : R.drawable.default_league)
                .into(itemBinding.icon);
        // Applies the new item now rather than on the next frame, so a reused row never shows the
        // previous entry's fields.
        itemBinding.executePendingBindings();
        return itemBinding.getRoot();
    }

}
