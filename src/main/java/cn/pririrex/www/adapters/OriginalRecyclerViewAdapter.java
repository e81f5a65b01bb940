/*
 * Binds cards for original-content columns, each with a title, a banner image and up to three
 * article links. onBindViewHolder fills a card from one OriginalArticleInfo. It hands each link
 * slot to bindArticleItem and the separator to bindDivider, and both are driven by the length of
 * its ArticleInfo array. Tapping the title opens PictureColumnActivity with the whole column, and
 * tapping an article slot opens ArticleWebviewActivity with that article's id. Footer, header and
 * sticky-header holders all reuse the inner ViewHolder, and each bind replays an alpha-in
 * animation.
 */
package cn.pririrex.www.adapters;

import android.animation.Animator;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.PictureColumnActivity;
import cn.pririrex.www.entities.OriginalArticleInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;

public class OriginalRecyclerViewAdapter extends UltimateViewAdapter {
    /**
     * Shared by every animation started in onBindViewHolder.
     */
    private Interpolator interpolator = new LinearInterpolator();

    private List<OriginalArticleInfo> articles;

    public OriginalRecyclerViewAdapter(List<OriginalArticleInfo> articles) {
        this.articles = articles;
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View v) {
        return new ViewHolder(v, false);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.original_article_card_item, parent, false);
        return new ViewHolder(v, true);
    }

    @Override
    public int getAdapterItemCount() {
        return articles.size();
    }


    @Override
    public long generateHeaderId(int position) {
        // Header ids come from each article's hashCode, so equal articles share an id.
        return articles.get(position).hashCode();
    }

    /** The header row (0.7.0 asks for it apart from the footer) uses the same holder as the footer. */
    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return newFooterHolder(view);
    }

    /** This list shows no sticky headers, so a sticky header would be a plain item view. */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return onCreateViewHolder(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AQuery aq = new AQuery(holder.itemView);

        final OriginalArticleInfo article = articles.get(position);

        // The card title is the column's part text.
        aq.id(R.id.tv_title).text(article.getPart());
        aq.id(R.id.tv_title).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole OriginalArticleInfo travels in the intent extra "OriginalArticleInfo".
                aq.getContext().startActivity(new Intent(aq.getContext(), PictureColumnActivity.class).putExtra("OriginalArticleInfo", article));
            }
        });


        // Placeholder and error use the same drawable, chosen by CommonUtils.isDigitToolsHome().
        Glide.with(holder.itemView.getContext()).load(CommonUtils.getFullImageUrl(article.getBanner())).asBitmap().
                placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background).
                error(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background).

                into(aq.id(R.id.iv_banner).getImageView());

        // The three slots map to array indices 0, 1 and 2, and infos beyond index 2 are not shown.
        bindArticleItem(aq, R.id.tv_item1, article.getArticleInfos(), 0);
        bindArticleItem(aq, R.id.tv_item2, article.getArticleInfos(), 1);
        bindArticleItem(aq, R.id.tv_item3, article.getArticleInfos(), 2);

        bindDivider(aq, article.getArticleInfos());

        // The alpha-in animations run for 500 ms on every bind, including when a recycled view is
        // bound again.
        for (Animator anim : getAdapterAnimations(holder.itemView, UltimateViewAdapter.AdapterAnimationType.AlphaIn)) {
            anim.setDuration(500).start();
            anim.setInterpolator(interpolator);
        }


    }

    private void bindArticleItem(final AQuery aq, final int id, final OriginalArticleInfo.ArticleInfo[] infos, final int index) {

        // Example: with two infos, indices 0 and 1 are shown, and index 2 sets tv_item3 to GONE so
        // it takes no space.
        if (index < infos.length) {
            aq.id(id).visibility(View.VISIBLE);
            aq.id(id).text(infos[index].getTitle());

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aq.getContext().startActivity(new Intent(aq.getContext(), ArticleWebviewActivity.class).putExtra("webview_params", infos[index].get_id()));
                }
            };

            // the first article opens from the whole card area
            if (index > 0) {
                // Later slots receive the listener on their own text view.
                aq.id(id).clicked(listener);
            } else {
                aq.id(R.id.rl).clicked(listener);
            }

        } else {
            aq.id(id).visibility(View.GONE);
        }
    }

    private void bindDivider(final AQuery aq, final OriginalArticleInfo.ArticleInfo[] infos) {
        // Example: three infos show the divider, and two or fewer hide it.
        if (infos.length > 2) {
            aq.id(R.id.divider).visibility(View.VISIBLE);
        } else {
            aq.id(R.id.divider).visibility(View.GONE);
        }
    }


    /**
     * Inner, non-static holder; the library base class does all the work, and the flag argument is
     * ignored.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder {

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
        }
    }


}
