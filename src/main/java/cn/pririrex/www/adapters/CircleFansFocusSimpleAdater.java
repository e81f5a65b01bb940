/*
 * Binds fan rows into item_my_fans. When tagging is switched on, it marks the first count rows
 * with a tag and clears the tag on the rest.
 */
package cn.pririrex.www.adapters;

import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.FocusFansInfo;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemMyFansBinding;

import java.util.List;

public class CircleFansFocusSimpleAdater extends CircleFansFocusBaseAdapter {

    /**
     * Defaults to 0, so with tagging on no row is tagged until setCount is called.
     */
    private int count;
    private boolean showTag = false;

    public CircleFansFocusSimpleAdater(List<FocusFansInfo.UserInfo> users) {
        super(users);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FansFocusViewHolder vh = (FansFocusViewHolder) holder;
        ItemMyFansBinding binding = (ItemMyFansBinding) vh.getBinding();
        // When showTag is false, the binding's tag flag is not touched, so a recycled row keeps
        // whatever value it had before.
        binding.setUserInfo(users.get(position));
        // only the first "count" entries get the tag
        if(isShowTag()){
            // For example, with count 3, positions 0–2 are tagged and position 3 onward is
            // untagged.
            if(position < getCount()){
                binding.setShowTag(true);
            }else {
                binding.setShowTag(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_fans;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
