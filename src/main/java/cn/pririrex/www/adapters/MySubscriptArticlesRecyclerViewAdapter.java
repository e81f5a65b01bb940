/*
 * Shows a list of subscribed articles, with an optional header row that reports how many were
 * updated today. The header exists only while todayCount is positive. getItemCount,
 * getItemViewType and onBindViewHolder all apply that same test, so positions stay aligned:
 * position 0 becomes the header (type 100) and each later position maps to articles index position
 * minus one. Article rows are filled through AQuery and Glide, and a tap opens a web view activity
 * chosen by the article's type. addArticles appends to the list given to the constructor and
 * redraws every row, while getLastArticleId reads the tail of that list.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.app.vipc.databinding.SubscriptHeaderBinding;
import com.bumptech.glide.Glide;

import java.util.List;

public class MySubscriptArticlesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecommendInfo> articles;

    private int todayCount;

    public MySubscriptArticlesRecyclerViewAdapter(List<RecommendInfo> articles, int todayCount) {
        this.articles = articles;
        this.todayCount = todayCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder starts null, but both switch branches assign it, so any type other than 100 gets
        // an article row holder.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 100:
                SubscriptHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_subscript_header, parent, false);
                holder = new HeaderViewHolder(binding);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reccommend_layout, parent, false);
                holder = new RecyclerViewBaseAdapter.ViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            SubscriptHeaderBinding binding = ((HeaderViewHolder) holder).getBinding();
            // The header text embeds the count given at construction; todayCount is only set in
            // the constructor, so this text stays fixed for the adapter's life.
            binding.setHeaderText("今天更新了" + todayCount + "篇");
        } else {
            final AQuery aq = new AQuery(holder.itemView);

            // the header occupies the first position when present
            final int valuePosition = position - ((todayCount > 0) ? 1 : 0);
            this.bindTexts(aq, articles.get(valuePosition));
            this.bindThumbnail(aq, articles.get(valuePosition));

            // The listener reads articles when tapped, not when bound; because addArticles only
            // appends, the captured valuePosition still points at the same article after more
            // items load.
            aq.id(R.id.itemDetailNews).clicked(v -> {
                // Type "article" opens ArticleWebviewActivity with getArticleId, and "browser"
                // opens BrowserWebviewActivity with getLink. Any other type, including null, opens
                // ArticleWebviewActivity with get_id. Every branch passes its value under
                // "webview_params".
                if ("article".equals(articles.get(valuePosition).getType())) {
                    // 资讯
                    aq.getContext().startActivity(new Intent(aq.getContext(), ArticleWebviewActivity.class).putExtra("webview_params", articles.get(valuePosition).getArticleId()));
                } else if ("browser".equals(articles.get(valuePosition).getType())) {
                    // 外链
                    aq.getContext().startActivity(new Intent(aq.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", articles.get(valuePosition).getLink()));
                } else {
                    aq.getContext().startActivity(new Intent(aq.getContext(), ArticleWebviewActivity.class).putExtra("webview_params", articles.get(valuePosition).get_id()));
                }
            });
        }
    }

    protected void bindTexts(AQuery aq, RecommendInfo articleInfo) {
        // The comment count is shown as the number followed by the CommentCount string resource,
        // and the view is set visible on every bind.
        aq.id(R.id.tvCommentCount).visibility(View.VISIBLE).text(articleInfo.getCommentCount() + aq.getContext().getString(R.string.CommentCount));
        aq.id(R.id.tvTitle).text(articleInfo.getTitle());
    }

    protected void bindThumbnail(AQuery aq, RecommendInfo articles) {
        // The thumbnail path is expanded by CommonUtils.getFullImageUrl before loading, and the
        // placeholder drawable depends on CommonUtils.isDigitToolsHome().
        Glide.with(aq.getContext()).load(CommonUtils.getFullImageUrl(articles.getThumbnail())).placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder).into(aq.id(R.id.ivNewsImage).getImageView());

    }

    @Override
    public int getItemCount() {
        // Example: 5 articles with todayCount 2 give 6 rows, while todayCount 0 gives 5 rows and
        // no header.
        if (todayCount > 0) {
            return articles.size() + 1;
        }
        return articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (todayCount > 0 && position == 0) {
            return 100;
        }
        return 101;
    }

    public String getLastArticleId() {
        // An empty list yields an empty string instead of an id.
        if (articles.size() >= 1) {
            return articles.get(articles.size() - 1).getArticleId();
        }
        return "";
    }

    public void addArticles(List<RecommendInfo> newArticles) {
        // This mutates the list passed to the constructor, so the caller's list grows too, and
        // then every row is rebound, the header included.
        articles.addAll(newArticles);
        notifyDataSetChanged();
    }


    /**
     * Holds the header's data binding so onBindViewHolder can set the header text without looking
     * up views.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(SubscriptHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public SubscriptHeaderBinding getBinding() {
            return binding;
        }

        private SubscriptHeaderBinding binding;
    }
}
