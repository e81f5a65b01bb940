/*
 * Binds the home headline feed's mixed list, where each row's view type picks both its layout and
 * its binding branch in convertItem. The constructor maps numeric item types to layouts.
 * convertItem then casts the entity to the class that type implies: banner, match card, article,
 * refresh row or tools row. Match cards are drawn and wired in bindMatch, which also rewrites some
 * fields of the LiveMatch it is given. updateMark lets the owning fragment flip a match's
 * subscription mark later and redraw the list.
 */
package cn.pririrex.www.functions.home.topnews;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.LiveMatch;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.home.ArticleItem;
import cn.pririrex.www.entities.home.BannerItem;
import cn.pririrex.www.functions.MatchSubscription;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;
import cn.pririrex.www.listener.OnRefreshClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.DialogUtils;
import cn.pririrex.www.views.MainListBanner;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页头条的多类型列表适配器
 */
public class MainTopNewsAdapter extends BaseMultiItemQuickAdapter
{
    /**
     * The list handed to the constructor; updateMark searches it for matches by id.
     */
    private List<MultiItemEntity>items;

    private List<String> titles = new ArrayList<>();
    /**
     * Set through setOnRefreshClickListener; the type -4 row calls it on click.
     */
    private OnRefreshClickListener listener;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The superclass passes plain Objects, so every row is cast to MultiItemEntity before
        // dispatching on its view type.
        convertItem(baseViewHolder,(MultiItemEntity) o);
    }

    public MainTopNewsAdapter(List<MultiItemEntity> data, final Context context)
    {
        super(data);

        items = data;

        // Each number must equal the getItemType of the entity shown with that layout, and
        // convertItem branches on the same numbers. Types 8 and 10000 have no branch there, so
        // those rows are layout only.
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);

        addItemType(1, R.layout.main_listview_banner);
        addItemType(2, R.layout.item_view_recommend_jc_match);
        addItemType(8, R.layout.view_divider_horizontal_10dp);


        //分割线
        addItemType(10000, R.layout.view_divider_horizontal);
        addItemType(-4, R.layout.item_main_refresh);
        addItemType(-5, R.layout.top_news_jc_tools);

    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item)
    {
        // Branch order matters only for readability; each view type reaches exactly one branch, or
        // none for divider types.
        if (helper.getItemViewType()== -4){
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered, tapping the refresh row does nothing.
                    if (listener!=null)
                    listener.onRefreshClick();
                }
            });
        }else if (helper.getItemViewType()== -5){
            // Taken from the row's view so the three tool entries start their activities from the
            // hosting screen.
            final Context context = helper.itemView.getContext();
            helper.getView(R.id.infoTv3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //竞彩工具
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.JC_TOOLS));
                }
            });
            helper.getView(R.id.infoTv2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //购彩入口
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.JC_BUY));
                }
            });
            helper.getView(R.id.infoTv1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //推荐专家
                    context.startActivity(new Intent(context, MatchRecommendActivity.class));
                }
            });
        }else if(helper.getItemViewType()== 1){
            // Type 1 rows are BannerItem entities, and the banner layout's root view is a
            // MainListBanner, so both casts depend on that pairing.
            BannerItem bannerItem = (BannerItem) item;

            MainListBanner banner = (MainListBanner) helper.itemView;
            banner.setMainTopBannerData(bannerItem.getBanners());

        }else if(helper.getItemViewType()== 2){
            // Type 2 rows are LiveMatch entities.
            bindMatch(helper, (LiveMatch) item);
        }else if(helper.getItemViewType()== -14 || helper.getItemViewType()== -13 || helper.getItemViewType()== -12){
            // The three article layouts share one binder; the layouts themselves decide how many
            // pictures or whether a video badge appear.
            HomeItemBinder.bindHomeNews(helper, (ArticleItem) item);
        }else if(helper.getItemViewType()== -11){
            HomeItemBinder.bindThumbnailNews(helper, (ArticleItem) item);
        }
    }

    /**
     * Mutates the match: it sets the basketball and lottery flags, and for the two lottery types
     * it also replaces the league text, so these values hold after the first bind.
     */
    private void bindMatch(BaseViewHolder helper, final LiveMatch m) {

        // Becomes false for lottery draws, which open LiveRoomDigitLotteryActivity instead of
        // LiveRoomActivity.
        boolean isLiveRoom = true;
        final String type = m.getType();
        final boolean isFootball = MatchSubscription.isFootballOrCba(type, m.getLeague());
        m.setBasketBall(!isFootball);
        m.setLottery(false);

        if (isFootball) {
            // Lottery types only count when isFootballOrCba accepted the type, because these
            // checks sit inside the football branch.
            if ("ticai".equals(type)) {
                m.setLeague("体彩");
                m.setLottery(true);
                isLiveRoom = false;
            } else if ("fucai".equals(type)) {
                m.setLeague("福彩");
                m.setLottery(true);
                isLiveRoom = false;
            }
        }

        // Football puts the home team on the left; otherwise sides are swapped, so a basketball
        // card shows the guest team's logo and name on the left.
        String homeLogoUrl = CommonUtils.getFullImageUrl(isFootball ? m.getHomeLogo() : m.getGuestLogo());
        String guestLogoUrl = CommonUtils.getFullImageUrl(isFootball ? m.getGuestLogo() : m.getHomeLogo());

        Glide.with(helper.itemView.getContext()).load(homeLogoUrl).asBitmap().dontAnimate()
                .placeholder(MatchSubscription.getHomePlaceholder(type, m.getLeague()))
                .into((ImageView) helper. getView(R.id.leftTeamLogo));
        Glide.with(helper.itemView.getContext()).load(guestLogoUrl).asBitmap().dontAnimate()
                .placeholder(MatchSubscription.getAwayPlaceholder(type, m.getLeague()))
                .into((ImageView) helper. getView(R.id.rightTeamLogo));

        ((TextView) helper. getView(R.id.leftTeamNameTv)).setText(isFootball ? m.getHome() : m.getGuest());
        ((TextView) helper. getView(R.id.rightTeamNameTv)).setText(isFootball ? m.getGuest() : m.getHome());

        TextView league = (TextView) helper. getView(R.id.league);
        String text;
        // State 0 shows the league name. Any other state shows the score in the same side order as
        // the logos: home 2, guest 1 reads "2 : 1" for football and "1 : 2" otherwise.
        if (m.getMatchState() == 0) {
            text = m.getLeague();
        } else {
            text = isFootball ? m.getHomeScore() + " : " + m.getGuestScore() : m.getGuestScore() + " : " + m.getHomeScore();
        }
        league.setText(text);
        // The condition reduces to "not a lottery and state below zero", which is the only case
        // that hides the league line.
        league.setVisibility(!m.isLottery() && (m.isLottery() || m.getMatchState() < 0) ? View.GONE : View.VISIBLE);
        TextView info = (TextView) helper.getView(R.id.info);
        // Info shows for a lottery only before it starts (state 0), and for other matches at any
        // state up to and including 0.
        info.setVisibility(m.isLottery() && m.getMatchState() == 0 || !m.isLottery() && m.getMatchState() <= 0 ? View.VISIBLE : View.GONE);
        if (m.getMatchState() == 0 || m.isLottery()) {
            // Pre-match or lottery info uses 15sp; otherwise 20sp.
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        info.setText(m.getInfo());

        TextView liveText = (TextView) helper. getView(R.id.liveText);
        // Red background with white text once state is above zero; grey background and grey text
        // otherwise.
        liveText.setBackgroundResource(m.getMatchState() > 0 ? R.drawable.shape_recommend_match_status_red : R.drawable
                .shape_recommend_match_status_grey);
        liveText.setTextColor(mContext.getResources().getColor(
                m.getMatchState() > 0 ? R.color.White : R.color.textGrey));
        liveText.setText(m.getLiveText());
        // Cards with highlights hide the live label and show the play button instead.
        liveText.setVisibility(m.isHasHighlights() ? View.GONE : View.VISIBLE);

        View liveTextRoot = helper.getView(R.id.liveTextRoot);
        liveTextRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only act before the match starts: a marked match is unsubscribed, and an
                // unmarked one is subscribed only when notifications are enabled, otherwise the
                // notification dialog opens.
                if (m.getMatchState() == 0) {
                    if (m.isMark()) {
                        MatchSubscription.unsubscribe(m);
                    } else if (!CommonUtils.areNotificationsEnabled()) {
                        DialogUtils.showNotificationDialog(v.getContext());
                    } else {
                        MatchSubscription.subscribe(m);
                    }
                }
            }
        });

        helper. getView(R.id.btn_play).setVisibility(m.isHasHighlights() ? View.VISIBLE : View.GONE);

        // Copied into a final local so the click listener below can read it.
        final boolean openLiveRoom = isLiveRoom;
        helper. getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The intent is built with the application context but started from the clicked
                // view's context.
                if (openLiveRoom)
                    intent = new Intent(MyApplication.appContext, LiveRoomActivity.class);
                else
                    intent = new Intent(MyApplication.appContext, LiveRoomDigitLotteryActivity.class);
                // The receiving screen gets the match id and the raw type, not the relabelled
                // league.
                intent.putExtra("matchId", m.getMatchId());
                intent.putExtra("type", type);
                v.getContext().startActivity(intent);
            }
        });
    }
    /**
     * Stops at the first match whose id equals matchId and redraws the whole list; with no match
     * found, nothing is redrawn.
     */
    public void updateMark(String matchId, boolean isMark) {
        for (MultiItemEntity item : items) {
            if (item instanceof LiveMatch) {
                LiveMatch match = ((LiveMatch) item);
                if (match.getMatchId().equals(matchId)) {
                    match.setMark(isMark);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setOnRefreshClickListener(OnRefreshClickListener onRefreshClickListener) {
        this.listener = onRefreshClickListener;
    }
}
