/*
 * Extends the circle post list with an optional topic header at row 0. When the topic is present,
 * the constructor inserts an empty placeholder into the inherited item list. The placeholder keeps
 * the list and adapter positions aligned, so the parent's binding still lines up. getItemViewType
 * reports type 0 for that row. onCreateViewHolder builds the header with a click that opens the
 * topic screen, and onBindViewHolder fills in the topic text.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.activities.CircleTopicActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.TopicPostList;
import cn.pririrex.www.fragments.CircleChatItemFragment;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;

import com.app.vipc.R;
import com.app.vipc.databinding.CircleProRecommendHeaderBinding;
import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;

public class CircleChatRecyclerViewAdapter extends MyCirclePlanRecyclerViewAdapter {

    /**
     * Used only for its host activity when the header is clicked.
     */
    private CircleChatItemFragment fragment;
    private TopicPostList info;

    public CircleChatRecyclerViewAdapter(TopicPostList info, CircleChatItemFragment fragment) {
        super(info.getList());
        this.info = info;
        this.fragment = fragment;
        // placeholder item occupying the topic header row
        if (hasTopic()) items.add(0, new CircleBasePostItemInfo());
    }

    private boolean hasTopic(){
        // A topic counts only when it is non-null and not the empty string; this one test decides
        // both the placeholder insertion and the header row type.
        return info.getTopic() != null && !info.getTopic().equals("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                // Built only for type 0, which getItemViewType returns solely for row 0 when a
                // topic exists.
                CircleProRecommendHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_pro_recommend_header, parent, false);
                binding.setTitle("话题");
                // The click handler is attached once per header holder. It reads info.getTopic()
                // at click time and passes it under "topic".
                RxView.clicks(binding.getRoot()).subscribe((Action1<Void>) v -> {
                    Intent intent = new Intent(MyApplication.appContext, CircleTopicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topic", info.getTopic());
                    intent.putExtras(bundle);
                    // Requires the fragment to be attached when clicked, since getActivity() is
                    // dereferenced.
                    fragment.getActivity().startActivity(intent);
                });
                holder = new HeaderViewHolder(binding);
                break;
            default:
                holder =  super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The topic is shown with a run of leading spaces prepended, and
            // executePendingBindings applies it at once rather than on the next frame.
            headerViewHolder.getBinding().setTopic("          " + info.getTopic());
            headerViewHolder.getBinding().executePendingBindings();
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int i) {
        int viewType;
        // hasTopic() is checked again on every call rather than remembered. Other rows go to the
        // parent with an unshifted index, because the placeholder already occupies index 0 of
        // items.
        if (hasTopic() && i == 0) {
            viewType = 0;
        } else {
            viewType = super.getItemViewType(i);
        }

        return viewType;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CircleProRecommendHeaderBinding binding;

        public HeaderViewHolder(CircleProRecommendHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public CircleProRecommendHeaderBinding getBinding() {
            return binding;
        }
    }


}
