/*
 * Fills home-feed list rows from article, feed-news and channel-card entities: titles, tags,
 * comment counts, images loaded through Glide, and click handlers. Read state lives in
 * ArticleHelper; binding looks it up to choose the title colour, and clicking records it and greys
 * the title at once without waiting for a rebind. The methods keep no state, and each visibility
 * branch sets both outcomes, so a recycled row never keeps the previous item's look.
 */
package cn.pririrex.www.functions.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.SimpleNewsItem;
import cn.pririrex.www.entities.FeedNewsInfo;
import cn.pririrex.www.entities.home.ArticleItem;
import cn.pririrex.www.greendao.helper.ArticleHelper;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeItemBinder {
    /**
     * Adds read-state colouring, a comment counter, up to two images and an
     * AppEntityClickListener, whose afterClick runs after the base click behaviour.
     */
    public static void bindHomeNews(BaseViewHolder helper, ArticleItem item){
      // A stored record for the id gives the dimmed colour. Otherwise the title uses the normal
      // black colour.
      if (ArticleHelper.findArticle(item.get_id()) == null) {
          helper.setTextColor(R.id.title, helper.itemView.getResources().getColor(R.color.textBlackNew));
      } else {
          helper.setTextColor(R.id.title, helper.itemView.getResources().getColor(R.color.text_color_9da1a6));
      }
    helper.setText(R.id.title, item.getTitle());
    helper.setText(R.id.tagTv, item.getTag());


    // A count of zero still shows, so 12 renders as "12" followed by the CommentCount string. Only
    // negative counts hide the view, and INVISIBLE keeps its space in the row.
    if (item.getCommentCount() > -1) {
        helper.getView(R.id.tvCommentCount).setVisibility(View.VISIBLE);
        helper.setText(R.id.tvCommentCount, item.getCommentCount() + helper.itemView.getContext().getString(R.string.CommentCount));
    }else {
       helper.getView(R.id.tvCommentCount).setVisibility(View.INVISIBLE);
    }

    // Index 1 goes to image2 and every other index goes to image1. A layout that lacks the view
    // returns null and is skipped, so the same binder serves one- and two-image rows.
    for (int i = 0; i < item.getImages().length; i++) {
        ImageView iv = (ImageView) helper.getView(i == 1 ? R.id.image2 : R.id.image1);
        if (iv != null) {
            Glide.with(helper.itemView.getContext())
                    .load(CommonUtils.getFullImageUrl(item.getImages()[i]))
                    .asBitmap().dontAnimate()
                    .error(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj:R.drawable.default_background)
                    .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj:R.drawable.default_background)
                    .into(iv);
        }
    }

    helper.itemView.setOnClickListener(new AppEntityClickListener(item.getApp(), helper.itemView.getContext()){
        @Override
        public void afterClick(View v) {
            // The base behaviour must run first, then the read mark is stored and the title greyed
            // in place.
            super.afterClick(v);
            ArticleHelper.markArticleRead(item.getApp().getArguments().getItem0());
            helper.setTextColor(R.id.title, v.getResources().getColor(R.color.textGrey));
        }
    });
}

/**
 * Single-thumbnail row. The whole itemDetailNews panel, not the row root, takes the click.
 */
public static void bindThumbnailNews(BaseViewHolder helper, ArticleItem item){
    Context context = helper.itemView.getContext();
    TextView titleView = helper.getView(R.id.tvTitle);
    ImageView imageView = helper.getView(R.id.ivNewsImage);
            if (item.getCommentCount() > -1) {
                helper.getView(R.id.tvCommentCount).setVisibility(View.VISIBLE);
                helper.setText(R.id.tvCommentCount, item.getCommentCount() + context.getString(R.string.CommentCount));
            } else {
                helper.getView(R.id.tvCommentCount).setVisibility(View.INVISIBLE);
            }

            if (ArticleHelper.findArticle(item.get_id()) == null) {
                titleView.setTextColor(context.getResources().getColor(R.color.textBlackNew));
            } else {
                titleView.setTextColor(context.getResources().getColor(R.color.text_color_9da1a6));
            }

    titleView.setText(item.getTitle());
    Glide.with(context)
            .load(CommonUtils.getFullImageUrl(item.getThumbnail()))
            .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj:R.drawable.news_image_place_holder)
            .dontAnimate()
            .into(imageView);
    helper.setText(R.id.tagTv, item.getTag());
    // A vt value of exactly 1 shows the play badge. Any other value removes it with GONE.
    helper.getView(R.id.playTagIv).setVisibility(item.getVt() == 1 ? View.VISIBLE: View.GONE);
    helper.getView(R.id.itemDetailNews).setOnClickListener(new AppEntityClickListener(item.getApp(), context){
        @Override
        public void afterClick(View v) {
            super.afterClick(v);
            // Marks the read state under the same _id that the bind looks up, so the next bind
            // shows the dimmed colour.
            ArticleHelper.markArticleRead(item.get_id());
            titleView.setTextColor(context.getResources().getColor(R.color.textGrey));
        }
    });
}


/**
 * Feed rows take their read state from the item's own unread flag instead of ArticleHelper, and
 * open an activity chosen by the item's type.
 */
public static void bindFeedNews(BaseViewHolder helper, FeedNewsInfo item) {
    Context context = helper.itemView.getContext();
    TextView titleView = helper.getView(R.id.tvTitle);
    ImageView imageView = helper.getView(R.id.ivNewsImage);

    if (item.getCommentCount() > -1) {
        helper.getView(R.id.tvCommentCount).setVisibility(View.VISIBLE);
        helper.setText(R.id.tvCommentCount, item.getCommentCount() + context.getString(R.string.CommentCount));
    } else {
        helper.getView(R.id.tvCommentCount).setVisibility(View.INVISIBLE);
    }

    titleView.setText(item.getTitle());
    titleView.setTextColor(context.getResources().getColor(item.isUnread() ? R.color.textBlackNew : R.color.text_color_9da1a6));
    Glide.with(context)
            .load(CommonUtils.getFullImageUrl(item.getThumbnail()))
            .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.news_image_place_holder_cpzj:R.drawable.news_image_place_holder)
            .dontAnimate()
            .into(imageView);

    ImageView tagIv = helper.getView(R.id.tagIv);
    // The tag is an image URL here. When it is null or empty, the image is cleared before hiding
    // so a recycled row does not keep an old tag picture.
    if (item.getTag() != null && item.getTag().length() > 0) {
        Glide.with(context)
                .load(CommonUtils.getFullImageUrl(item.getTag()))
                .dontAnimate()
                .into(tagIv);
        tagIv.setVisibility(View.VISIBLE);
    } else {
        tagIv.setImageResource(0);
        tagIv.setVisibility(View.GONE);
    }

    helper.getView(R.id.playTagIv).setVisibility("video".equals(item.getType()) ? View.VISIBLE : View.GONE);

    helper.getView(R.id.itemDetailNews).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing the flag makes a later rebind of the same object pick the read colour.
            item.setUnread(false);
            // Falls back to articleId when _id is null or empty, so items that carry only an
            // articleId are still recorded.
            ArticleHelper.markArticleRead(StringUtils.isNotEmpty(item.get_id()) ? item.get_id() : item.getArticleId());
            titleView.setTextColor(context.getResources().getColor(R.color.textGrey));

            // "article" opens the article view with articleId, and "browser" opens the browser
            // view with the link. Any other type, including null, opens the article view with _id.
            if ("article".equals(item.getType())) {
                context.startActivity(new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params", item.getArticleId()));
            }
            else if ("browser".equals(item.getType())) {
                context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", item.getLink()));
            }
            else {
                context.startActivity(new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params", item.get_id()));
            }
        }
    });
}

public static void bindChannelCard(BaseViewHolder helper, final SimpleNewsItem item){
    ImageView leftImage = helper.getView(R.id.leftImageView);
    ImageView rightImage = helper.getView(R.id.rightBtn);
    TextView rightContentTv = helper.getView(R.id.rightContentTv);
    helper.setText(R.id.contentText, item.getTitle());
    rightContentTv.setText(item.getMoreTitle());
    rightContentTv.setVisibility(StringUtils.isNotEmpty(item.getMoreTitle()) ? View.VISIBLE : View.GONE);

    // An image resource id of 0 means no image, and the view is collapsed.
    if (item.getLeftImage() != 0) {
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(item.getLeftImage());
    }
    else {
        leftImage.setVisibility(View.GONE);
    }
    if (item.getRightImage() != 0) {
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(item.getRightImage());
    }
    else {
        rightImage.setVisibility(View.GONE);
    }

    helper.getView(R.id.content_item).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only a card that has a right image and exactly this title opens the MAIN_DAREN page.
            // Every other card ignores the click.
            if (item.getRightImage() != 0) {
                if ("彩票达人".equals(item.getTitle())) {
                    view.getContext().startActivity(new Intent(view.getContext(), BrowserWebviewActivity.class)
                            .putExtra("webview_params", ServerUrls.MAIN_DAREN));
                }
            }
        }
    });
}

}
