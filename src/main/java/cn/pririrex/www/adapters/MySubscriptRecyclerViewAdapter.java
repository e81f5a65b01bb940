/*
 * Lists subscription options from recommendSubTitle and lets the user toggle each one through a
 * checkbox. Each bound row tags its checkbox with its RecommendSubItem. The adapter itself is the
 * single checked-change listener for every box, so a toggle finds its item through that tag. A
 * toggle updates the item and posts a RecommendItemHolder event at once, then sends the change to
 * the server. An error or a status other than "ok" reverses both through rollback, while addItems
 * and syncSelection merge outside item lists into the same backing list by equality.
 */
package cn.pririrex.www.adapters;

import app.api.ApiClient;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.pririrex.www.events.RecommendItemHolder;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.entities.StatusInfo;
import cn.pririrex.www.utils.ErrorUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.MySubscriptItemBinding;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class MySubscriptRecyclerViewAdapter extends RecyclerView.Adapter implements CompoundButton.OnCheckedChangeListener {

    private SubscribeArticlesInfo.RecommendSubTitle recommendSubTitle;

    public MySubscriptRecyclerViewAdapter(SubscribeArticlesInfo.RecommendSubTitle recommendSubTitle) {
        this.recommendSubTitle = recommendSubTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = createItemViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MySubscriptItemViewHolder) holder, position);
    }

    public MySubscriptItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        MySubscriptItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_my_subscript_item, parent, false);
        CheckBox checkBox = (CheckBox) binding.getRoot().findViewById(R.id.checkBox);
        // One listener instance serves every row; the changed item is resolved from the box's tag
        // when the event fires, not captured here.
        checkBox.setOnCheckedChangeListener(this);
        return new MySubscriptItemViewHolder(binding);
    }

    public void bindItem(MySubscriptItemViewHolder holder, int position) {
        holder.getBinding().setItem(recommendSubTitle.getList().get(position));
        // The tag is set on every bind, so a recycled box refers to the item at its current
        // position; onCheckedChanged and rollback both depend on it.
        holder.getBinding().getRoot().findViewById(R.id.checkBox).setTag(recommendSubTitle.getList().get(position));
    }

    @Override
    public int getItemCount() {
        // The backing list is read directly, so changes made by addItems and syncSelection show up
        // in the next count.
        return recommendSubTitle.getList().size();
    }

    public void addItems(List<SubscribeArticlesInfo.RecommendSubItem> items) {
        // Observable.from without a scheduler emits synchronously, so every item is merged before
        // addItems returns.
        Observable.from(items)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object item) {
                        addOrUpdate((SubscribeArticlesInfo.RecommendSubItem) item);
                    }

                    public void addOrUpdate(SubscribeArticlesInfo.RecommendSubItem item) {
                        // Membership and lookup use the item's equals. An incoming item equal to
                        // an existing one only copies its selected flag onto the existing object,
                        // and unmatched items are appended at the end. The adapter is not notified
                        // here.
                        if (!recommendSubTitle.getList().contains(item)) {
                            recommendSubTitle.getList().add(item);
                        } else {
                            int index = recommendSubTitle.getList().indexOf(item);
                            recommendSubTitle.getList().get(index).setSelected(item.getSelected());
                        }
                    }
                });

    }

    /**
     * Copies selected flags from items onto equal entries already in the list and ignores items
     * without a match. It returns the backing list itself, not a copy.
     */
    public List<SubscribeArticlesInfo.RecommendSubItem> syncSelection(List<SubscribeArticlesInfo.RecommendSubItem> items) {
        Observable.from(items).subscribe(new Action1() {
            @Override
            public void call(Object item) {
                updateSelected((SubscribeArticlesInfo.RecommendSubItem) item);
            }

            public void updateSelected(SubscribeArticlesInfo.RecommendSubItem item) {
                if (recommendSubTitle.getList().contains(item)) {
                    int index = recommendSubTitle.getList().indexOf(item);
                    recommendSubTitle.getList().get(index).setSelected(item.getSelected());
                }
            }
        });


        return recommendSubTitle.getList();

    }

    public static class MySubscriptItemViewHolder extends RecyclerView.ViewHolder {
        public MySubscriptItemViewHolder(MySubscriptItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public MySubscriptItemBinding getBinding() {
            return binding;
        }

        private MySubscriptItemBinding binding;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SubscribeArticlesInfo.RecommendSubItem item = (SubscribeArticlesInfo.RecommendSubItem) buttonView.getTag();
        // The tag is null on a box that has not been bound yet, and such a change is ignored.
        if (item != null) {
            // Example request body: checking an item whose id is "a1" sends
            // {"subscribeId":"a1","selected":true}.
            JsonObject json = new JsonObject();
            json.addProperty("subscribeId", item.get_id());
            json.addProperty("selected", isChecked);
            // The item and the event change before the server replies. A later failure restores the
            // item, posts it again and resets its checkbox.
            item.setSelected(isChecked);
            EventBus.getDefault().post(new RecommendItemHolder(item));
            ApiClient.getInstance().getDcApi().updateSubscription(json).subscribe(new Subscriber<StatusInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // On a network error the item and its box return to their previous state.
                    rollback(buttonView, item, isChecked);
                    // The rollback runs before the shared HTTP error handling.
                    ErrorUtils.handleHttpError(e);
                }

                @Override
                public void onNext(StatusInfo o) {

                    handleStatus(o);
                }

                public void handleStatus(StatusInfo statusInfo) {
                    // Any status other than "ok", including a null status, counts as a failure and
                    // triggers rollback.
                    if (!"ok".equals(statusInfo.getStatus())) {
                        rollback(buttonView, item, isChecked);
                    }
                }
            });

        }

    }

    // restores the item's previous state, and its box if the box still shows that item
    private void rollback(CompoundButton buttonView, SubscribeArticlesInfo.RecommendSubItem item, boolean isChecked) {
        item.setSelected(!isChecked);
        EventBus.getDefault().post(new RecommendItemHolder(item));
        // This is an identity check: if the view was rebound to another item while the request
        // ran, the box belongs to that item and is left alone, and only the item and its event are
        // reverted.
        if (buttonView.getTag() == item) {
            // The listener is detached during setChecked so the reverted state does not fire
            // onCheckedChanged and send a second request; it is then reattached.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(MySubscriptRecyclerViewAdapter.this);
        }
    }

    // unchecks the box without notifying this listener again
    private void resetChecked(CompoundButton buttonView) {
        // Uses the same detach, set and reattach sequence as rollback, but always unchecks the box
        // and touches no item or event.
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(false);
        buttonView.setOnCheckedChangeListener(MySubscriptRecyclerViewAdapter.this);
    }
}
