/*
 * Builds a fixed seven-row subscription picker from the first two groups of articlesInfo. Rows 0
 * and 3 are group titles, rows 1 to 2 show four shuffled items from the first group, and rows 4 to
 * 6 show six from the second, two items per row. onCheckedChanged takes each checkbox change,
 * marks the item stored in the box's tag, and keeps selectedItems keyed by item id. refreshItems
 * reshuffles, picks new items and unchecks every remembered box with its listener removed, and the
 * listeners come back only when rows are bound again.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.SubscribeArticlesInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.SubscriptItemBinding2;
import com.app.vipc.databinding.SubscriptTitleBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubscriptRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

    private List<SubscribeArticlesInfo.RecommendSubItem> leftItems;

    private List<SubscribeArticlesInfo.RecommendSubItem> rightItems;

    /**
     * Maps item id to name for each checked box. Checking adds the entry and unchecking removes
     * it, so each id appears at most once.
     */
    private ArrayMap<String, String> selectedItems = new ArrayMap<>();

    private SubscribeArticlesInfo articlesInfo;

    /**
     * Every bound checkbox is kept so refreshItems can uncheck it. Each box is added once, on its
     * first bind, and never removed.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    public SubscriptRecyclerViewAdapter(SubscribeArticlesInfo articlesInfo) {
        this.articlesInfo = articlesInfo;
        refreshItems();
    }

    /**
     * The shuffle reorders each group's own list, and leftItems and rightItems are subList views
     * into those lists. The first group therefore needs at least 4 items and the second at least
     * 6, or subList throws.
     */
    public void refreshItems() {
        Collections.shuffle(((SubscribeArticlesInfo.RecommendSubTitle) articlesInfo.getList().get(0)).getList());
        Collections.shuffle(((SubscribeArticlesInfo.RecommendSubTitle) articlesInfo.getList().get(1)).getList());
        leftItems = ((SubscribeArticlesInfo.RecommendSubTitle) articlesInfo.getList().get(0)).getList().subList(0, 4);
        rightItems = ((SubscribeArticlesInfo.RecommendSubTitle) articlesInfo.getList().get(1)).getList().subList(0, 6);
        rx.Observable.from(checkBoxes).subscribe((rx.functions.Action1<CheckBox>) (checkBox) -> {
            // The listener is cleared first so setChecked(false) does not reach onCheckedChanged.
            // Item selected flags and selectedItems entries are left as they were.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
        });
    }

    public ArrayMap<String, String> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 100:
                SubscriptTitleBinding titleBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.layout_subscript_title,
                                parent,
                                false);
                holder = new TitleViewHolder(titleBinding);
                break;
            case 101:
                SubscriptItemBinding2 itemBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.layout_subscript_item,
                                parent,
                                false);

                holder = new SubscriptItemViewHolder(itemBinding);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String title = null;
        List<SubscribeArticlesInfo.RecommendSubItem> items = null;

        // getItemCount is 7, so these seven cases cover every position. Title rows leave items
        // null and item rows leave title null, matching getItemViewType.
        switch (position) {
            case 0:
                title = ((SubscribeArticlesInfo.RecommendSubTitle) articlesInfo.getList().get(0)).getTitle();
                break;
            case 1:
                items = leftItems.subList(0, 2);
                break;
            case 2:
                items = leftItems.subList(2, 4);
                break;
            case 3:
                title = ((SubscribeArticlesInfo.RecommendSubTitle) articlesInfo.getList().get(1)).getTitle();
                break;
            case 4:
                items = rightItems.subList(0, 2);
                break;
            case 5:
                items = rightItems.subList(2, 4);
                break;
            case 6:
                items = rightItems.subList(4, 6);
                break;
        }

        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.getBinding().setText(title);
        }
        if (holder instanceof SubscriptItemViewHolder) {
            SubscriptItemViewHolder itemViewHolder = (SubscriptItemViewHolder) holder;
            // Index 0 of the pair is bound as the second item and index 1 as the first.
            itemViewHolder.getBinding().setSecondItem(items.get(0));
            itemViewHolder.getBinding().setFirstItem(items.get(1));
            AQuery q = new AQuery(itemViewHolder.itemView);

            final CheckBox leftCheck = q.id(R.id.left_check).id(R.id.checkBox).getCheckBox();
            // The right box is found by the checkBox id inside the right_check view.
            final CheckBox rightCheck = (CheckBox) q.id(R.id.right_check).getView().findViewById(R.id.checkBox);

            // Both boxes stay disabled until the posted runnable attaches the listeners, so no tap
            // can change their state while no listener is set.
            leftCheck.setEnabled(false);
            rightCheck.setEnabled(false);

            // listeners are attached after the binding has set the initial checked state
            leftCheck.post(new Runnable() {
                @Override
                public void run() {
                    leftCheck.setEnabled(true);
                    rightCheck.setEnabled(true);
                    leftCheck.setOnCheckedChangeListener(SubscriptRecyclerViewAdapter.this);
                    rightCheck.setOnCheckedChangeListener(SubscriptRecyclerViewAdapter.this);
                }
            });

            // The contains checks keep a recycled row's boxes from being added twice.
            if (!checkBoxes.contains(leftCheck)) checkBoxes.add(leftCheck);
            if (!checkBoxes.contains(rightCheck)) checkBoxes.add(rightCheck);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The title rows at 0 and 3 match the cases in onBindViewHolder that set title.
        return position == 0 || position == 3 ? 100 : 101;
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    public static class SubscriptItemViewHolder extends RecyclerView.ViewHolder {
        private SubscriptItemBinding2 binding;

        public SubscriptItemViewHolder(SubscriptItemBinding2 binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public SubscriptItemBinding2 getBinding() {
            return binding;
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private SubscriptTitleBinding binding;

        public TitleViewHolder(SubscriptTitleBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public SubscriptTitleBinding getBinding() {
            return binding;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box's tag must hold a RecommendSubItem, or this cast fails.
        SubscribeArticlesInfo.RecommendSubItem item =
                (SubscribeArticlesInfo.RecommendSubItem) buttonView.getTag();
        item.setSelected(isChecked);
        if (isChecked) {
            selectedItems.put(item.get_id(), item.getName());
        } else {
            selectedItems.remove(item.get_id());
        }
    }

    /**
     * Shows the name and description on two lines. The part from the end of the name to the end of
     * the text is drawn at 13dp converted to pixels and in grey. A null item leaves the text
     * unchanged.
     */
    public static void bindCheckBox(CheckBox v, SubscribeArticlesInfo.RecommendSubItem item) {
        if (item != null) {
            SpannableString name = new SpannableString(item.getName() + "\n" + item.getDesc());
            name.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(MyApplication.appContext, 13.0)), item.getName().length(), name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            name.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.textGrey)), item.getName().length(), name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            v.setText(name);
        }
    }
}
