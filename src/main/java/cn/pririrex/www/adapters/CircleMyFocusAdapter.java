/*
 * Lists the users being followed, and each row's button toggles follow or unfollow. The user's
 * unfocus flag chooses which request to send. The request runs on the io scheduler and its result
 * arrives on the main thread. Only a "ok" status flips the flag and refreshes the list, so the
 * button redraws from the binding. Any other status, or an error, leaves the flag unchanged.
 */
package cn.pririrex.www.adapters;

import app.api.ApiClient;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.entities.StatusInfo;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemMyAttentionBinding;

import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CircleMyFocusAdapter extends CircleFansFocusBaseAdapter {

    public CircleMyFocusAdapter(List<FocusFansInfo.UserInfo> users) {
        super(users);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        FansFocusViewHolder vh = (FansFocusViewHolder) holder;
        ItemMyAttentionBinding binding = (ItemMyAttentionBinding) vh.getBinding();
        FocusFansInfo.UserInfo user = users.get(position);
        // The button's appearance follows the bound user's unfocus flag, so changing the flag plus
        // a refresh is enough to redraw it.
        binding.setUserInfo(user);
        // Reattached on every bind and capturing the user object rather than the position, so a
        // click acts on the user shown in that row.
        binding.getRoot().findViewById(R.id.my_attention_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means the user is not currently followed, so the click sends a follow
                // request.
                if (user.isUnfoucus()) {
                    // subscribeOn(io) runs the network call off the main thread. observeOn(main)
                    // lets handleStatus modify the adapter safely.
                    ApiClient.getInstance().getCommunityApi().followUser(user.getUid())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors are only logged; the flag stays as it was and nothing
                                    // is retried.
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(Object o) {
                                    // The raw Subscriber receives Object, which is cast to
                                    // StatusInfo for handling.
                                    handleStatus((StatusInfo) o);
                                }

                                private void handleStatus(StatusInfo statusInfo) {
                                    // Only "ok" has a branch; every other status is ignored.
                                    switch (statusInfo.getStatus()) {
                                        case "ok":
                                            user.setUnfoucus(false);
                                            // Rebinds every row, not just this one, to show the
                                            // new state.
                                            CircleMyFocusAdapter.this.notifyDataSetChanged();
                                            break;
                                    }
                                }
                            });
                } else {
                    // Mirror of the follow path: a success here marks the user as no longer
                    // followed.
                    ApiClient.getInstance().getCommunityApi()
                            .unfollowUser(user.getUid())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleStatus((StatusInfo) o);
                                }

                                private void handleStatus(StatusInfo statusInfo) {
                                    switch (statusInfo.getStatus()) {
                                        case "ok":
                                            user.setUnfoucus(true);
                                            CircleMyFocusAdapter.this.notifyDataSetChanged();

                                            break;
                                    }
                                }
                            });
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_attention;
    }
}
