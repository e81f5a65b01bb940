package cn.pririrex.www.functions.liveroom.situation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.events.NameHolder;
import cn.pririrex.www.entities.SimpleNewsItem;
import cn.pririrex.www.entities.AppNewsItem;
import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.home.MatchEventItem;
import cn.pririrex.www.entities.home.VideoEntity;
import cn.pririrex.www.entities.home.VideoItem;
import cn.pririrex.www.entities.home.CensusEntity;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveSituationFragmentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * The divider types 10000 and 8 have no case in convertEntity, so their layouts appear exactly
     * as inflated.
     */
    public LiveSituationFragmentAdapter(List data) {
        super(data);
        this.addItemType(2,                     R.layout.item_live_situation_video);
        this.addItemType(22001,                 R.layout.item_live_situation_play_back);
        this.addItemType(-11,                   R.layout.item_live_situation_article_detail);

        this.addItemType(10000,                 R.layout.view_divider_horizontal);//分割线
        this.addItemType(8,                     R.layout.view_divider_horizontal_10dp); //分割线——（边距10dp）
        this.addItemType(6,                     R.layout.header_article_comment2);//标题

        this.addItemType(11001,                R.layout.item_live_situation_event);// 赛事事件（进球等）
        this.addItemType(11002,                R.layout.item_live_situation_census);// 赛事统计
        this.addItemType(3,                R.layout.item_live_situation_event_descript);// 赛事直播描述
        this.addItemType(7,                 R.layout.view_nodata);//无数据文字
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertEntity(holder,(MultiItemEntity)item);
    }

    protected void convertEntity(BaseViewHolder helper, final MultiItemEntity feed){
        // Each cast assumes the type id always comes with that entity class; a mismatch throws
        // ClassCastException. Type ids with no case are left as inflated.
        switch (feed.getItemType()) {
            case 2:
                bindVideo(helper, (VideoEntity) feed);
                break;
            case 22001:
                bindPlayback(helper, (VideoItem) feed);
                break;
            case -11:
                bindArticle(helper, (AppNewsItem) feed);
                break;
            case 6:
                helper.setText(R.id.titleTv, ((SimpleNewsItem) feed).getTitle());
                break;
            case 11001:
                bindEvent(helper, (MatchEventItem) feed);
                break;
            case 11002:
                bindCensus(helper, (CensusEntity) feed);
                break;
            case 7:
                helper.setText(R.id.nodataTv, ((ActiveItem) feed).getName());
                break;
        }
    }

    private void bindVideo(BaseViewHolder holder, final VideoEntity video) {
        final Context context = holder.itemView.getContext();
        // The same default drawable serves as both the placeholder and the error image, and
        // isDigitToolsHome chooses which drawable that is.
        Glide.with(context)
                .load(CommonUtils.getFullImageUrl(video.getImage()))
                .asBitmap().dontAnimate()
                .error(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                .placeholder(CommonUtils.isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background)
                .into((ImageView) holder.getView(R.id.imageIv));

        // A fallback title is used when the video has no title.
        String title = StringUtils.isNotEmpty(video.getTitle()) ? video.getTitle() : "全场集锦";
        holder.setText(R.id.titleTv, title);
        holder.getView(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //events video
                handleAction(context,video.getCopyright(),video.getLink());
            }
        });
    }

    private void bindPlayback(final BaseViewHolder holder, final VideoItem item) {
        holder.setText(R.id.titleTv, item.getTitle());
        holder.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //playback video
                Context context = holder.itemView.getContext();
                handleAction(context,item.getCopyright(),item.getLink());
            }
        });

    }

    private void bindArticle(BaseViewHolder holder, AppNewsItem article) {
        holder.setText(R.id.titleTv, article.getTitle());
        holder.setText(R.id.contentTv, article.getContent());
        TextView moreTv = (TextView) holder.getView(R.id.moreTv);
        moreTv.setText(article.getText());
        // moreTv is hidden when its text is empty; its click is handled by AppEntityClickListener
        // with the article's app payload.
        moreTv.setVisibility(StringUtils.isNotEmpty(article.getText()) ? View.VISIBLE : View.GONE);
        moreTv.setOnClickListener(new AppEntityClickListener(article.getApp(),holder.itemView.getContext()));
    }

    private void bindEvent(BaseViewHolder holder, final MatchEventItem event) {
        // left - hc, right - vc
        TextView hcNameTv = (TextView) holder.getView(R.id.hc_name);
        ImageView hcImageView = (ImageView) holder.getView(R.id.hc_icon);
        TextView vcNameTv = (TextView) holder.getView(R.id.vc_name);
        ImageView vcImageView = (ImageView) holder.getView(R.id.vc_icon);

        // The minute is shown with a trailing apostrophe, so 45 becomes "45'".
        holder.setText(R.id.timeTv, event.getTime()  + "'");
        // All four views are hidden first because recycled holders keep the previous row's
        // visibility; exactly one side is then made visible again.
        hcNameTv.setVisibility(View.GONE);
        hcImageView.setVisibility(View.GONE);
        vcNameTv.setVisibility(View.GONE);
        vcImageView.setVisibility(View.GONE);
        // Status 1 puts the event on the left (hc) side; every other status puts it on the right
        // (vc) side.
        if (event.getStatus() == 1) {
            hcNameTv.setText(event.getPlayer());
            hcNameTv.setVisibility(View.VISIBLE);
            hcImageView.setImageResource(getEventIcon(event.getType()));
            hcImageView.setVisibility(View.VISIBLE);
        } else {
            vcNameTv.setText(event.getPlayer());
            vcNameTv.setVisibility(View.VISIBLE);
            vcImageView.setImageResource(getEventIcon(event.getType()));
            vcImageView.setVisibility(View.VISIBLE);
        }
    }

    private void bindCensus(BaseViewHolder holder, final CensusEntity census) {
        // The suffix is a percent sign only for the one stat matched below; every other stat shows
        // bare numbers.
        String text = "";
        if ("控球率".equals(census.getName())) {
            text = "%";
        }
        holder.setText(R.id.titleTv, census.getName());
        holder.setText(R.id.voteForLeft, census.getHome() + text);
        // The bar below shows the home share with integer division: home 3 and guest 1 give 300/4
        // = 75. When both are 0 it sits at 50, so there is no division by zero.
        holder.setText(R.id.voteForRight, census.getGuest() + text);
        ((ProgressBar)holder.getView(R.id.progressBar)).setProgress(census.getHome() > 0 || census.getGuest() > 0 ? (census.getHome() * 100 / (census.getHome() + census.getGuest())) : 50);
    }

    private int getEventIcon(int eventId) {
        // Event types with no case, such as 4 or 5, get a transparent colour resource in place of
        // an icon.
        int eventIconId = R.color.Transparent;
        switch (eventId) {
            case 1:
                eventIconId = R.drawable.coin_football_goal_in;
                break;
            case 2:
                eventIconId = R.drawable.coin_football_red_card;
                break;
            case 3:
                eventIconId = R.drawable.coin_football_yellow_card;
                break;
            case 7:
                eventIconId = R.drawable.coin_football_penalty;
                break;
            case 8:
                eventIconId = R.drawable.coin_football_own_goal;
                break;
            case 9:
                eventIconId = R.drawable.coin_football_red_yellow_card;
                break;
            case 11:
                eventIconId = R.drawable.coin_football_replace;
                break;
        }
        return eventIconId;
    }

    private void handleAction(Context context,int copyright,String link){
        switch (copyright) {
            case 0:
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri url = Uri.parse(link);
                    intent.setData(url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                context.startActivity(new Intent(context, BrowserWebviewActivity.class)
                        .putExtra("webview_params", link));
                break;
            case 2:
                EventBus.getDefault().post(new NameHolder(link));
                break;
        }
    }
}
