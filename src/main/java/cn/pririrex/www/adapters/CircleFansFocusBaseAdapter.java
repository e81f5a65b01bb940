/*
 * Abstract base for lists of users, where each subclass supplies the row layout and binds its own
 * fields. Rows are inflated with data binding and the binding is kept in FansFocusViewHolder for
 * subclasses to cast. Binding a row attaches a click handler that opens a user sheet, passing
 * "uid" and "nickName". It opens the viewer's own sheet when they are logged in and the row's uid
 * matches theirs, and another user's sheet otherwise. addUsers appends further pages to the same
 * list, and getLastUser exposes its tail.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CircleOtherSheetActivity;
import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.DialogUtils;

import java.util.List;

public abstract class CircleFansFocusBaseAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible list that subclasses index by adapter position; it is the caller's list, and
     * addUsers mutates it in place.
     */
    List<FocusFansInfo.UserInfo> users;

    public CircleFansFocusBaseAdapter(List<FocusFansInfo.UserInfo> users) {
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from the subclass, so the binding's concrete type matches whatever that
        // subclass casts to.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false);
        return new FansFocusViewHolder(binding.getRoot(), binding);
    }

    public abstract int getLayoutId();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new listener replaces the old one on every bind, capturing the position of that bind
        // for its list lookups.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.itemView.getContext(), CircleOtherSheetActivity.class);
                // the logged-in user's own entry opens their own sheet
                if (StateManager.getInstance().isLoggedIn()) {
                    // Compared against the row's uid to pick the sheet. For example, a row whose
                    // uid equals the logged-in id opens CircleMySheetActivity; any other row opens
                    // CircleOtherSheetActivity.
                    String uid = DialogUtils.getUserId();
                    if (users.get(position).getUid().equals(uid)) {
                        intent = new Intent(holder.itemView.getContext(), CircleMySheetActivity.class);
                    }
                }
                intent.putExtra("uid", users.get(position).getUid());
                intent.putExtra("nickName", users.get(position).getNickname());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Appends in place and refreshes every row rather than only the new range.
     */
    public void addUsers(List<FocusFansInfo.UserInfo> users){
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    protected class FansFocusViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public FansFocusViewHolder(View view, ViewDataBinding binding) {
            super(view);
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty, so callers need at least one user.
     */
    public FocusFansInfo.UserInfo getLastUser() {
        return users.get(users.size() - 1);
    }

}
