/*
 * Lists articles with an optional banner row above them. Item rows show a title with a smaller,
 * recoloured introduction line, a comment count, a date and an optional thumbnail, and a tap opens
 * ArticleWebviewActivity with the article id. When the base adapter's customHeaderView is set,
 * position 0 is the banner, drawn from the info given to setHeaderInfo, and item positions shift
 * down by one. Placeholders switch on CommonUtils.isDigitToolsHome(), and AQuery's bitmap cache
 * supplies the default banner background and the synopsis icon.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.entities.RecommendBannerInfo;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter to hold Original Article List
 */
public class IndustryArticleAdapter extends UltimateViewAdapter {

    private List<RecommendInfo> items;
    private RecommendBannerInfo headerInfo;
    /**
     * Used to start the article activity and to look up strings, and held for the adapter's
     * lifetime.
     */
    private Context context;

    public IndustryArticleAdapter(Context context, List<RecommendInfo> items) {
        this.context = context;
        com.androidquery.AQuery aq = new com.androidquery.AQuery(this.context);
        // Loads the default banner background into AQuery's cache at construction, so the banner
        // branch can read it back with getCachedImage.
        aq.getCachedImage(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background);

        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return super.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        // Items, footer and header rows are all wrapped in the same plain ViewHolder.
        return new ViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {

        View itemOriginalArticleLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_original_article_layout, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = newFooterHolder(itemOriginalArticleLayout);
        return viewHolder;
    }

    @Override
    public int getAdapterItemCount() {
        // items must not be null, because size() is called on it without a check.
        return items.size();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int p) {
        // A new AQuery bound to this row's view is made on each bind, so its id() lookups search
        // only inside that row.
        com.androidquery.AQuery artQuery = new com.androidquery.AQuery(holder.itemView);

        final int position;
        // With a custom header, item rows are p from 1 to items.size() and map to p - 1; without
        // one, p runs from 0 to items.size() - 1 unchanged. For example, with a header p = 3 reads
        // items[2]. Any other p, including 0 under a header, takes the banner branch.
        if (p < getItemCount() && (customHeaderView != null ?
                p <= items.size() : p < items.size()) &&
                (customHeaderView == null || p > 0)) {
            if (customHeaderView != null) {
                position = p - 1;
            } else {
                position = p;
            }
            // position is final, so the listener opens the article that was bound at this time.
            artQuery.id(R.id.itemDetailNews).clicked(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,
                            ArticleWebviewActivity.class)
                            .putExtra("webview_params", items.get(position).get_id()));
                }
            });

            artQuery.id(R.id.tvCommentCount).visibility(View.VISIBLE).text(context.getString(R.string.CommentCount) + items.get(position).getCommentCount());
            String title = replacePattern("", "", items.get(position).getTitle());
            title = replacePattern("", "", title);
            String secondLine = items.get(position).getIntroduction();
            String titleIntr = title + "\n" + secondLine;
            SpannableString sp = new SpannableString(titleIntr);
            //set second line
            if (title != null && secondLine != null) {
                // The introduction is the tail of the combined text, so its spans run from the
                // length minus its length to the end. Title AB, a newline, then intro cde gives
                // length 6 and spans over 3..6, sized 15 dip and coloured.
                sp.setSpan(new AbsoluteSizeSpan(15, true), sp.length() - secondLine.length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(artQuery.getContext().getResources().getColor(R.color.EntranceGrad)), sp.length() - secondLine.length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            artQuery.id(R.id.tvTitle).getTextView().setText(sp);

            artQuery.id(R.id.tvDate).text("" + items.get(position).getSubmitTime());
            // A missing thumbnail hides the image view. A present one is loaded through
            // CommonUtils.getFullImageUrl, with the same drawable used as placeholder and as error
            // image.
            if (items.get(position).getThumbnail() == null) {
                artQuery.id(R.id.ivNewsImage).visibility(View.GONE);
            } else {
                Glide.with(holder.itemView.getContext())
                        .load(CommonUtils.getFullImageUrl(items.get(position).getThumbnail()))
                        .asBitmap()
                        .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                        .error(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                        .into(artQuery.id(R.id.ivNewsImage).getImageView());
            }

        } else {
            //Original Article Banner
            if (headerInfo != null) {
                // A banner URL is loaded by Glide only when the row has the header image view.
                // With no URL, the default background cached in the constructor is shown instead.
                if(headerInfo.getBanner() != null) {
                    if (artQuery.id(R.id.view_photo_header_imageView).getImageView() != null) {
                        Glide.with(holder.itemView.getContext())
                                .load(CommonUtils.getFullImageUrl(headerInfo.getBanner()))
                                .asBitmap()
                                .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                                .error(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                                .into(artQuery.id(R.id.view_photo_header_imageView).getImageView());
                    }
                }else{
                    artQuery.id(R.id.view_photo_header_imageView).image(
                            artQuery.getCachedImage(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background));
                }

                String synopsis = new String(headerInfo.getDesc() + "");
                SpannableString ss = new SpannableString(synopsis);
                Bitmap synopsisIcon = artQuery.getCachedImage(R.drawable.original_synopsis);
                // The icon replaces the first character of the description through an ImageSpan
                // over 0..1, with the 1 selecting baseline alignment, so the description text
                // needs at least one character.
                ImageSpan span = new ImageSpan(context, synopsisIcon ,1);
                ss.setSpan(span,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                artQuery.id(R.id.view_photo_header_textView).text(ss);
            }

        }

    }

    /**
     * Compiles pat on every call and replaces each match with rep. content must not be null,
     * because it is passed straight to matcher().
     */
    public String replacePattern(String pat, String rep, String content) {
        Pattern pattern = Pattern.compile(pat);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll(rep);
    }


    public void setHeaderInfo(RecommendBannerInfo info) {
        headerInfo = info;
    }

    /**
     * Appends to the list the adapter already holds, which is the list passed to the constructor,
     * so the caller's list grows too. notifyDataSetChanged then redraws every row, not only the
     * new ones.
     */
    public void addItems(List<RecommendInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public RecommendInfo getItem(int position) {
        // Indexes items directly and not by adapter position, so with a header row, adapter
        // position p matches getItem(p - 1).
        return items.get(position);
    }


    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
        }
    }
}
