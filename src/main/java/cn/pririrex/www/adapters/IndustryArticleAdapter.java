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
import com.bumptech.glide.g_2;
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
    private Context context;

    public IndustryArticleAdapter(Context context, List<RecommendInfo> items) {
        this.context = context;
        com.androidquery.a_2 aq = new com.androidquery.a_2(this.context);
        aq.j(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background);

        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return super.onCreateViewHolder(viewGroup, i);
    }

    @Override
    public RecyclerView.ViewHolder a(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup viewGroup) {

        View itemOriginalArticleLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_original_article_layout, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = a(itemOriginalArticleLayout);
        return viewHolder;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public long a(int i) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int p) {
        com.androidquery.a_2 artQuery = new com.androidquery.a_2(holder.itemView);

        final int position;
        if (p < getItemCount() && (d != null ?
                p <= items.size() : p < items.size()) &&
                (d == null || p > 0)) {
            if (d != null) {
                position = p - 1;
            } else {
                position = p;
            }
            artQuery.a(R.id.itemDetailNews).a(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,
                            ArticleWebviewActivity.class)
                            .putExtra("", items.get(position).get_id()));
                }
            });

            artQuery.a(R.id.tvCommentCount).f(View.VISIBLE).a(context.getString(R.string.CommentCount) + items.get(position).getCommentCount());
            String title = replacePattern("", "", items.get(position).getTitle());
            title = replacePattern("", "", title);
            String secondLine = items.get(position).getIntroduction();
            String titleIntr = title + "\n" + secondLine;
            SpannableString sp = new SpannableString(titleIntr);
            //set second line
            if (title != null && secondLine != null) {
                sp.setSpan(new AbsoluteSizeSpan(15, true), sp.length() - secondLine.length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(artQuery.k().getResources().getColor(R.color.EntranceGrad)), sp.length() - secondLine.length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            artQuery.a(R.id.tvTitle).e().setText(sp);

            artQuery.a(R.id.tvDate).a("" + items.get(position).getSubmitTime());
            if (items.get(position).getThumbnail() == null) {
                artQuery.a(R.id.ivNewsImage).f(View.GONE);
            } else {
                g_2.b(holder.itemView.getContext())
                        .a(CommonUtils.getFullImageUrl(items.get(position).getThumbnail()))
                        .j()
                        .a(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                        .b(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj : R.drawable.news_image_place_holder)
                        .a(artQuery.a(R.id.ivNewsImage).d());
            }

        } else {
            //Original Article Banner
            if (headerInfo != null) {
                if(headerInfo.getBanner() != null) {
                    if (artQuery.a(R.id.view_photo_header_imageView).d() != null) {
                        g_2.b(holder.itemView.getContext())
                                .a(CommonUtils.getFullImageUrl(headerInfo.getBanner()))
                                .j()
                                .a(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                                .b(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                                .a(artQuery.a(R.id.view_photo_header_imageView).d());
                    }
                }else{
                    artQuery.a(R.id.view_photo_header_imageView).a(
                            artQuery.j(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background));
                }

                String synopsis = new String(headerInfo.getDesc() + "");
                SpannableString ss = new SpannableString(synopsis);
                Bitmap synopsisIcon = artQuery.j(R.drawable.original_synopsis);
                ImageSpan span = new ImageSpan(context, synopsisIcon ,1);
                ss.setSpan(span,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                artQuery.a(R.id.view_photo_header_textView).a(ss);
            }

        }

    }

    public String replacePattern(String pat, String rep, String content) {
        Pattern pattern = Pattern.compile(pat);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll(rep);
    }


    public void setHeaderInfo(RecommendBannerInfo info) {
        headerInfo = info;
    }

    public void addItems(List<RecommendInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public RecommendInfo getItem(int position) {
        return items.get(position);
    }


    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
        }
    }
}
