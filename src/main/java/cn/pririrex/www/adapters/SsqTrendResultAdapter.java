/*
 * Lists draw results, one row per TrendEntity, through a data-bound layout, and each row gets its
 * entity, its position and the total count. The static helpers format TextViews. setIssueText
 * appends one extra character, coloured red, on the row chosen from the view's tag. setNumbersText
 * colours the number list red, except for the last tailLength characters, which are blue.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.vipc.R;
import com.app.vipc.databinding.SsqTrendResultItemBinding;

import java.util.ArrayList;
import java.util.List;

public class SsqTrendResultAdapter extends RecyclerView.Adapter {

    List<TrendSsqInfo.TrendEntity> entities;

    /**
     * Static because the static setNumbersText reads it. Each constructor call therefore replaces
     * the value for all instances.
     */
    private static int tailLength = 3;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SsqTrendHistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResultViewHolder(parent, viewType);
    }

    public static class SsqTrendHistoryViewHolder extends RecyclerView.ViewHolder {
        private SsqTrendResultItemBinding binding;

        public SsqTrendHistoryViewHolder(SsqTrendResultItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    public SsqTrendResultAdapter(List<TrendSsqInfo.TrendEntity> entities, int tailLength) {
        // A null list becomes empty, so getItemCount returns 0.
        this.entities = entities == null ? new ArrayList<>() : entities;
        this.tailLength = tailLength;
    }

    public SsqTrendHistoryViewHolder createResultViewHolder(ViewGroup parent, int viewType) {

        SsqTrendResultItemBinding itemBinding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.ssq_trend_result_item,
                        parent,
                        false);

        return new SsqTrendHistoryViewHolder(itemBinding);
    }

    public void bindViewHolder(SsqTrendHistoryViewHolder holder, int position) {
        holder.binding.setEntity(entities.get(position));
        holder.binding.setPosition(position);
        holder.binding.setCount(getItemCount());
        holder.binding.executePendingBindings();

    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public static void setIssueText(TextView v, TrendSsqInfo.TrendEntity entity, int selfposition) {
        // The tag must hold an Integer; unboxing a missing tag throws NullPointerException.
        Integer position = (Integer) v.getTag();

        // Marks the row one before the tagged value. For example, tag 10 marks row 9, which is the
        // last row when the tag holds the item count.
        if (selfposition == position - 1) {
            SpannableString spannableString = new SpannableString(entity.getIssue() + "新");
            // The span covers only the appended last character.
            spannableString.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.textNewRed2)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            v.setText(spannableString);
        } else {
            v.setText(entity.getIssue());
        }
    }

    // the last tailLength characters are the blue ball numbers
    public static void setNumbersText(TextView v, TrendSsqInfo.TrendEntity entity) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Every number is followed by a space, and that trailing space counts toward tailLength.
        // Seven two-digit numbers give 21 characters; with tailLength 3, the last number and its
        // space are blue. The text must be at least tailLength long, or the span start goes
        // negative.
        rx.Observable.from(entity.getNumbers()).subscribe((rx.functions.Action1<String>) s -> builder.append(s + " "));
        builder.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.textNewRed2)), 0, builder.length() - tailLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.blueBall)), builder.length() - tailLength, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        v.setText(builder);
    }

}
