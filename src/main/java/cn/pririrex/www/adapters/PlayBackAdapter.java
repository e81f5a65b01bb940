/*
 * Lists replay entries from a CategoryList, one titled row per entry. A tap on a row posts a
 * LiveSignalEvent carrying that entry's signal on EventBus rather than starting anything directly.
 * getItemViewType reports type 1 for every position, so each row is built and bound through the
 * firstBinding of a RecyclerViewHolder. The count drops to zero when either the CategoryList or
 * its list is null.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.events.LiveSignalEvent;
import cn.pririrex.www.entities.CategoryList;
import cn.pririrex.www.holders.RecyclerViewHolder;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.PlayBackItemBinding;

import de.greenrobot.event.EventBus;

public class PlayBackAdapter extends RecyclerView.Adapter {

    private CategoryList categoryList;

    public PlayBackAdapter(CategoryList categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((RecyclerViewHolder) holder, position);
    }


    public RecyclerViewHolder<PlayBackItemBinding, PlayBackItemBinding> createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = null;
        switch (viewType) {
            case 1:
                // Rows are inflated from MyApplication.appContext, not the parent's context. Type
                // 1 fills the first binding slot and leaves the second null, type 2 does the
                // reverse, and any other type returns a null holder.
                holder = new RecyclerViewHolder<>(MyApplication.appContext, DataBindingUtil.inflate(LayoutInflater.from(MyApplication.appContext), R.layout.layout_paly_back_item, parent, false), null);
                break;
            case 2:
                holder = new RecyclerViewHolder<>(MyApplication.appContext, null, DataBindingUtil.inflate(LayoutInflater.from(MyApplication.appContext), R.layout.layout_paly_back_item, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }


    public void bindItemViewHolder(RecyclerViewHolder<PlayBackItemBinding, PlayBackItemBinding> holder, int position) {
        // Dispatches on the same getItemViewType used at creation, so the binding read here is the
        // one that was filled.
        switch (getItemViewType(position)) {
            case 1:
                holder.firstBinding.titleText.setText(categoryList.getList().get(position).getTitle());

                // The debounced listener captures position at bind time and looks the entry up
                // again when tapped. The event carries that entry's signal, a fixed label string
                // and true.
                CommonUtils.setDebouncedClickListener(holder.firstBinding.getRoot(), view -> {
                    EventBus.getDefault().post(new LiveSignalEvent(categoryList.getList().get(position).getSignal(), "录像回放", true));
                });
                break;
            case 2:
                holder.secondBinding.titleText.setText("开奖直播回顾");
                holder.secondBinding.playBackIcon.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (categoryList == null || categoryList.getList() == null) {
            return 0;
        }
        return categoryList.getList().size();
    }
}
