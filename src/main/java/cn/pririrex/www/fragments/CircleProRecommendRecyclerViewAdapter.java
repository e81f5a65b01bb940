/*
 * Shows a list of posts on the pro-recommend screen. An announcement header is added at the front
 * when there is one, and a "plan" title row is always added at the end. The constructor edits the
 * inherited items list. getItemViewType maps each position to 0 for the header, -1 for the plan
 * title, or otherwise the parent's type. onCreateViewHolder and onBindViewHolder build and fill
 * the matching holders. Binding a non-header row at position 14 while logged out shows a login
 * dialog and scrolls back to the top through the fragment's RecyclerView.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleProRecommendInfos;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.DialogUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.CircleProRecommendHeaderBinding;

import java.util.List;

public class CircleProRecommendRecyclerViewAdapter extends MyCirclePlanRecyclerViewAdapter {

    /**
     * Announcement shown in the header. Its value is read again on every header bind and by
     * getItemViewType.
     */
    private CircleProRecommendInfos.Broadcast broadcast;

    private CircleNewPlanFragment fragment;
    private RecyclerView recyclerView;

    public CircleProRecommendRecyclerViewAdapter(List<CircleBasePostItemInfo> list, CircleProRecommendInfos.Broadcast broadcast, CircleNewPlanFragment fragment) {
        super(list);
        this.broadcast = broadcast;
        // A blank placeholder goes in at index 0 only when the announcement has non-blank text,
        // which shifts every post down by one. getItemViewType repeats the same check to decide
        // whether position 0 is the header.
        if (hasContent(broadcast)) {
            items.add(0, new CircleBasePostItemInfo());
        }

        // The trailing entry is marked by the id "plan". getItemViewType turns that id into type
        // -1 so the plan title row renders after all posts.
        CircleBasePostItemInfo itemInfo = new CircleBasePostItemInfo();
        itemInfo.set_id("plan");
        items.add(itemInfo);
        // Read once here, so the fragment must already hold its RecyclerView when this adapter is
        // built.
        recyclerView = fragment.getRecyclerView();
        this.fragment = fragment;
    }

    /**
     * True only for a non-null broadcast whose value has a non-whitespace character. For example,
     * "   " trims to length 0 and gives false, so no header is added.
     */
    private boolean hasContent(CircleProRecommendInfos.Broadcast broadcast) {
        return broadcast != null && broadcast.getValue() != null &&
                broadcast.getValue().trim().length() > 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case -1: {
                // The plan title row carries no data to bind, so only the inflated root is kept,
                // wrapped in the parent's ViewHolder.
                View root = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_new_plan_title, parent, false).getRoot();
                holder = new MyCirclePlanRecyclerViewAdapter.ViewHolder(root);
                break;
            }
            case 0: {
                CircleProRecommendHeaderBinding binding =
                        (CircleProRecommendHeaderBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_pro_recommend_header, parent, false);
                binding.setTitle("公告");
                holder = new HeaderViewHolder(binding);
                break;
            }
            default: {
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder holder1 = (HeaderViewHolder) holder;
            // Ten leading spaces are put in front of the announcement text before it is set on the
            // binding.
            holder1.getBinding().setContent("\u0020\u0020\u0020\u0020\u0020\u0020\u0020\u0020\u0020\u0020" + broadcast.getValue());
            // Applies the new content immediately rather than on the next frame, so a reused
            // header never shows the previous text.
            holder1.getBinding().executePendingBindings();
        } else {
            //未登录时滑到第14项弹出登录提示并回到顶部
            if (position == 14 && !StateManager.getInstance().isLoggedIn()) {
                DialogUtils.showLoginDialog(fragment.getActivity());
                // The scroll is posted rather than run directly, so it happens after the layout
                // pass this bind is running in.
                recyclerView.post(() -> ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0));
            }
            // The row at the trigger position is still bound normally after the prompt.
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 is the header whenever the announcement has
        // content. For example, with a header and three posts the items are [header, p1, p2, p3,
        // plan]: position 0 gives 0, position 4 gives -1, and positions 1 to 3 use the parent's
        // type.
        return hasContent(broadcast) && position == 0 ? 0 : items.get(position).get_id().equals("plan") ? -1 : super.getItemViewType(position);
    }


    /**
     * Holds the header's generated binding so that onBindViewHolder can set fresh content when the
     * holder is reused.
     */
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
