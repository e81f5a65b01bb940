/*
 * Fills a search list with hot-word rows first and then one row per history entry. Hot words are
 * shown two to a row, so the first hotWords.size()/2 positions are hot rows, and later positions
 * index historyWords after that count is subtracted. getItemViewType, getItemCount and
 * onBindViewHolder all depend on this split. setHistoryWords swaps the history list and redraws
 * every row.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.app.vipc.R;
import com.app.vipc.databinding.SearchHistoryItemBinding;
import com.app.vipc.databinding.SearchHotItemBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> hotWords, historyWords;

    /**
     * Used when the caller gives no hot words. Six entries make three hot rows.
     */
    private static final String[] defaultHotWords = new String[]{
            "双色球开奖",
            "王小明",
            "大乐透",
            "彩票停售",
            "彩妹杀号",
            "走势图"
    };

    /**
     * A null or empty hot list falls back to the defaults, and a null or empty history list
     * becomes a new empty list, so the constructor never leaves either list null.
     */
    public SearchRecyclerViewAdapter(List<String> hotWords, List<String> historyWords) {
        if (hotWords == null || hotWords.isEmpty()) {
            this.hotWords = Arrays.asList(defaultHotWords);
        } else {
            this.hotWords = hotWords;
        }
        if (historyWords == null || historyWords.isEmpty()) {
            this.historyWords = new ArrayList<>();
        } else {
            this.historyWords = historyWords;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // 100 and 101 are the codes getItemViewType returns. Any other code returns a null holder.
        switch (viewType) {
            case 100:
                SearchHotItemBinding hotItemBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.layout_search_item_hot,
                                parent,
                                false);
                holder = new HotViewHolder(hotItemBinding);
                break;
            case 101:
                SearchHistoryItemBinding historyItemBinding = DataBindingUtil
                        .inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.layout_search_item_history,
                                parent,
                                false);

                holder = new HistoryViewHolder(historyItemBinding);
                break;
            default:
                break;
        }

        return holder;
    }

    /**
     * Takes the caller's list as the new history and rebinds every row, since the row count may
     * change.
     */
    public void setHistoryWords(List<String> words){
        this.historyWords = words;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<String> words = null;

        // Hot row n shows hot words 2n and 2n+1; for example, row 1 shows indices 2 and 3. Only
        // hot rows 0 to 2 are mapped here, and later hot rows are mapped below.
        switch (holder instanceof HotViewHolder ? position : -1) {
            case 0:
                words = hotWords.subList(0, 2);
                break;
            case 1:
                words = hotWords.subList(2, 4);
                break;
            case 2:
                words = hotWords.subList(4, 6);
                break;
        }

        if (holder instanceof HotViewHolder) {
            HotViewHolder hotViewHolder = (HotViewHolder) holder;
            if (words == null) words = hotWords.subList(position * 2, position * 2 + 2);
            // The first word of each pair becomes the subtitle and the second becomes the title.
            hotViewHolder.getBinding().setSubtitle(words.get(0));
            hotViewHolder.getBinding().setTitle(words.get(1));
        }
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            // History rows come after the hot rows. With 6 hot words (3 rows), position 5 shows
            // historyWords index 2.
            historyViewHolder.getBinding().setDate(historyWords.get(position - hotWords.size() / 2));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Integer division drops an odd last word. For example, 7 hot words still give only
        // positions 0 to 2 the hot type 100.
        return position < hotWords.size() / 2 ? 100 : 101;
    }

    @Override
    public int getItemCount() {
        return hotWords.size() / 2 + historyWords.size();
    }

    public static class HotViewHolder extends RecyclerView.ViewHolder {
        private SearchHotItemBinding binding;

        public HotViewHolder(SearchHotItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public SearchHotItemBinding getBinding() {
            return binding;
        }
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private SearchHistoryItemBinding binding;

        public HistoryViewHolder(SearchHistoryItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public SearchHistoryItemBinding getBinding() {
            return binding;
        }
    }
}
