/*
 * Binds three kinds of rows: banners, sports-forecast posts and number-lottery posts, each with
 * its own layout. `convert` hands each row to `bindItem`, which dispatches on item type.
 * `bindJcItem` and `bindSzcItem` fill author, price, result and labels for their post kind and
 * wire clicks that open web pages in `BrowserWebviewActivity`. Binding adapter position 10 or 4
 * also tells the optional `ScrollVisibilityListener` to show or hide a scroll-to-top button.
 */
package cn.pririrex.www.functions.expert;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.b.BannerItem;
import cn.pririrex.www.entities.b.ForecastDetail;
import cn.pririrex.www.entities.b.ForecastPostTypeA;
import cn.pririrex.www.entities.b.ForecastPostTypeB;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LotteryForecastFragmentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Receives top-button callbacks. It may be unset, so every call is guarded by a null check.
     */
    private ScrollVisibilityListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    /**
     * The data list may be null, which is how the fragment builds it. Each item type must be
     * registered here, or the library has no layout for it.
     */
    public LotteryForecastFragmentAdapter(List data) {
        super(data);
        // 10003: banner, 10001: jingcai post, 10002: number lottery post
        addItemType(10003, R.layout.view_daren_banner);
        addItemType(10001, R.layout.layout_top_predictions);
        addItemType(10002, R.layout.layout_top_predictions_digit);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        // An unrecognised type binds nothing but still reaches the position checks below.
        switch (item.getItemType()) {
            case 10001:
                bindJcItem(helper, (ForecastPostTypeA) item);
                break;
            case 10002:
                bindSzcItem(helper, (ForecastPostTypeB) item);
                break;
            case 10003:
                final BannerItem banner = (BannerItem) item;
                Glide.with(helper.itemView.getContext())
                 .load(CommonUtils.getFullImageUrl(banner.img))
                 .asBitmap()
                 .placeholder(R.drawable.banner_place_holder)
                 .dontAnimate()
                .into((ImageView)helper.getView(R.id.bannerIv));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A banner click passes the banner's own URL to the web view under the
                        // same extra key the post pages use.
                        v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class).putExtra("webview_params", banner.url));
                    }
                });

                break;
        }

        // Rows are rebound as they scroll into view, so the last of these two rows to be bound
        // decides the button state. Binding row 10 shows it, and binding row 4 hides it again.
        // Rows in between leave the state unchanged.
        if(helper.getAdapterPosition() == 10 && listener != null) listener.showTopButton();
        if(helper.getAdapterPosition() == 4 && listener != null) listener.hideTopButton();
    }

    private void bindJcItem(BaseViewHolder helper, final ForecastPostTypeA item) {
        final Context context = helper.itemView.getContext();
        final CircleImageView avatar = (CircleImageView) helper.getView(R.id.iv_avatar);
        Glide.with(context)
         .load(CommonUtils.getFullImageUrl(item.getPic()))
         .asBitmap()
         .placeholder(R.drawable.new_avatar_place_holder)
         .into(avatar);
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setImageResource(R.id.iv_level, getMasterIcon(item.getLevel()));
        // Only `item2` of the record text is shown here, whereas number-lottery rows join `item1`
        // and `item2`.
        helper.setText(R.id.tv_record, item.getForecasttext().getItem2());

        // The pay message has the form "price|description". For example, "38|desc" gives the price
        // label "38" and the description "desc", while "38" alone leaves the description empty.
        String[] priceLabels = item.getPaymessage().split("\\|");
        String description = priceLabels.length >= 2 ? priceLabels[1] : "";
        // a missing or stopped pay entity means the post is no longer sold
        boolean free = item.getPayentity() == null || item.getPayentity().isStopPay();

        TextView descriptionTv = helper.getView(R.id.tv_description);
        // Free posts never show a description, and paid posts show it only when it is non-empty.
        descriptionTv.setText(free ? "" : description);
        descriptionTv.setVisibility(!free && !StringUtils.isEmpty(description) ? View.VISIBLE : View.GONE);
        TextView priceTv = helper.getView(R.id.tv_price);
        priceTv.setTextColor(context.getResources().getColor(free ? R.color.color_gray_969fa9 : R.color.color_red_e03e3f));

        // There are three price cases: an empty pay message blanks the price, a free post shows
        // its forecast time in the price slot, and a paid post shows the price label.
        if (StringUtils.isEmpty(item.getPaymessage())) {
            priceTv.setText("");
        } else {
            if (free) {
                priceTv.setText(item.getForecasttimetext());
            } else {
                String itemPrice = priceLabels[0];
                // When the first-order coupon covers the full price and the user holds one, the
                // price is struck through and the suffix appended. For "38", the strike covers
                // characters 0 to 1 and the suffix stays plain.
                if (item.getFirstcouponmoney() >= item.getPaymoney() && item.isIshavefirstcoupon()) {
                    SpannableString spannableTv = new SpannableString(itemPrice + " 首单一折");
                    spannableTv.setSpan(new StrikethroughSpan(), 0, itemPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceTv.setText(spannableTv);
                } else {
                    priceTv.setText(itemPrice);
                }
            }
        }

        TextView salepointtextTv = helper.getView(R.id.tv_title);
        salepointtextTv.setText(item.getSalepointtext());
        salepointtextTv.setVisibility(StringUtils.isEmpty(item.getSalepointtext()) ? View.GONE :  View.VISIBLE);

        // Master mode needs at least two forecasts. The first panel always comes from
        // `getForecast()`, and the second from index 1 of `getForecasts()`.
        boolean masterMode = item.getForecasts() != null && item.getForecasts().size() >= 2;
        final ForecastDetail forecastDetail1 = item.getForecast();
        helper.setBackgroundRes(R.id.ll_against, masterMode ? R.drawable.shape_solid_eeeeee : R.drawable.shape_gray_eff1f5_solid_gray_stroke);

        bindForecastPanel(forecastDetail1, masterMode, helper.getView(R.id.forecastPnl1));
        helper.getView(R.id.forecastPnl2).setVisibility(masterMode ? View.VISIBLE : View.GONE);

        if (masterMode) {
            bindForecastPanel(item.getForecasts().get(1), masterMode, helper.getView(R.id.forecastPnl2));
        }

        ImageView ivRedBlack = helper.getView(R.id.iv_red_black);
        // The result dot is grey when the winning number equals "走盘", otherwise red for a win and
        // black for a loss. It is shown only once the post is finished.
        ivRedBlack.setImageResource("走盘".equals(forecastDetail1.getWinningnumber()) ?
                R.drawable.circle_gray : forecastDetail1.isIswin() ? R.drawable.circle_red : R.drawable.circle_black);
        ivRedBlack.setVisibility(item.isIsfinish() ? View.VISIBLE : View.GONE);

        helper.setText(R.id.tv_deadline, item.getForecasttimetext1());
        // The bet-type label row is visible only for posts flagged `shidan`.
        helper.getView(R.id.tv_game_bet).setVisibility(!item.isShidan() ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_game_bet_type, item.getForecast().getPlaycode());

        // The header opens the author's page in sports mode, and the body opens this post's detail
        // page by id.
        helper.getView(R.id.rl_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMasterPage(context, item.getMemberid(), true);
            }
        });
        helper.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMasterDetail(context, String.valueOf(item.getId()));
            }
        });
    }

    /**
     * Number-lottery variant: it has no match panels, but adds an award badge, game name and issue
     * title. The price is hidden once the post is finished or free.
     */
    private void bindSzcItem(BaseViewHolder helper, final ForecastPostTypeB item) {
        final Context context = helper.itemView.getContext();
        CircleImageView avatar = (CircleImageView) helper.getView(R.id.iv_avatar);
        Glide.with(context)
         .load(CommonUtils.getFullImageUrl(item.getPic()))
         .asBitmap()
         .placeholder(R.drawable.new_avatar_place_holder)
         .into(avatar);
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setImageResource(R.id.iv_level, getMasterIcon(item.getLevel()));
        helper.setText(R.id.tv_record, item.getForecasttext().getItem1() + item.getForecasttext().getItem2());

        ImageView awardIv = helper.getView(R.id.awardIv);

        // Clearing the badge matters because holders are recycled, and a badge from an earlier row
        // would otherwise remain.
        if(!item.isIsfinish() || StringUtils.isEmpty(item.getForecast().getAward())){
            awardIv.setImageDrawable(null);
        } else {
            if (item.isIsfinish()) {
                switch (item.getForecast().getAward()) {
                    case "一等奖":
                        // First prize gets a different badge for two specific game names, compared
                        // after trimming and ignoring case.
                        if("福彩3d".equalsIgnoreCase(item.getGamename().trim()) || "排列三".equalsIgnoreCase(item.getGamename().trim())){
                            awardIv.setImageResource(R.drawable.thousand_forty_prize);
                        } else {
                            awardIv.setImageResource(R.drawable.first_prize);
                        }

                        break;
                    case "二等奖":
                        awardIv.setImageResource(R.drawable.second_prize);
                        break;
                    case "三等奖":
                        awardIv.setImageResource(R.drawable.third_prize);
                        break;
                }
            }
        }

        String[] priceLabels = item.getPaymessage().split("\\|");
        String description = priceLabels.length >= 2 ? priceLabels[1] : "";
        // Same free rule as sports posts: no pay entity, or one whose pay is stopped.
        boolean free = item.getPayentity() != null && !item.getPayentity().isStopPay() ? false : true;

        TextView descriptionTv = helper.getView(R.id.tv_description);
        descriptionTv.setText(free ? "" : description);
        descriptionTv.setVisibility(!free && !StringUtils.isEmpty(description) ? View.VISIBLE : View.GONE);

        TextView priceTv = helper.getView(R.id.tv_price);
        priceTv.setTextColor(context.getResources().getColor(free ? R.color.color_gray_969fa9 : R.color.color_red_e03e3f));
        priceTv.setVisibility(item.isIsfinish() || free ? View.GONE :  View.VISIBLE);

        if (StringUtils.isEmpty(item.getPaymessage())) {
            priceTv.setText("");
        } else {
            if (free) {
                priceTv.setText(item.getForecasttimetext());
            } else {
                String itemPrice = priceLabels[0];
                if (item.getFirstcouponmoney() >= item.getPaymoney() && item.isIshavefirstcoupon()) {
                    SpannableString spannableTv = new SpannableString(itemPrice + " 首单一折");
                    spannableTv.setSpan(new StrikethroughSpan(), 0, itemPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceTv.setText(spannableTv);
                } else {
                    priceTv.setText(itemPrice);
                }
            }
        }

        helper.setText(R.id.tv_league, item.getGamename());
        helper.setText(R.id.tv_issue, item.getTitle());

        ImageView ivRedBlack = helper.getView(R.id.iv_red_black);
        // Here the win state comes from the post itself, not from its forecast detail.
        ivRedBlack.setImageResource(item.isIswin() ? R.drawable.circle_red : R.drawable.circle_black);
        ivRedBlack.setVisibility(item.isIsfinish() ? View.VISIBLE : View.GONE);

        helper.setText(R.id.tv_date, item.getForecasttimetext());

        TextView salepointtextTv = helper.getView(R.id.tv_title);
        salepointtextTv.setText(item.getSalepointtext());
        salepointtextTv.setVisibility(StringUtils.isEmpty(item.getSalepointtext()) ? View.GONE :  View.VISIBLE);

        helper.getView(R.id.rl_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMasterPage(context, item.getMemberid(), false);
            }
        });
        helper.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMasterDetail(context, String.valueOf(item.getId()));
            }
        });
    }

    /**
     * Fills one included match panel with league, home and away names. In master mode the league
     * label loses its outlined background (resource 0).
     */
    private void bindForecastPanel(ForecastDetail forecastDetail, boolean masterMode, View included) {
        TextView leagueTv = (TextView) included.findViewById(R.id.tv_league);
        TextView homeTeamTv = (TextView) included.findViewById(R.id.tv_home_name);
        TextView guestTeamTv = (TextView) included.findViewById(R.id.tv_away_name);

        leagueTv.setBackgroundResource(masterMode ? 0 : R.drawable.shape_white_solid_gray_stroke);
        leagueTv.setText(forecastDetail.getLeaguename());
        homeTeamTv.setText(forecastDetail.getHometeam());
        guestTeamTv.setText(forecastDetail.getGuestteam());
    }

    /**
     * Maps author levels 1 to 8 to their icons. Any other level returns 0.
     */
    private int getMasterIcon(int level) {
        int masterIcon = 0;
        switch (level) {
            case 1:
                masterIcon = R.drawable.master_icon1;
                break;
            case 2:
                masterIcon = R.drawable.master_icon2;
                break;
            case 3:
                masterIcon = R.drawable.master_icon3;
                break;
            case 4:
                masterIcon = R.drawable.master_icon4;
                break;
            case 5:
                masterIcon = R.drawable.master_icon5;
                break;
            case 6:
                masterIcon = R.drawable.master_icon6;
                break;
            case 7:
                masterIcon = R.drawable.master_icon7;
                break;
            case 8:
                masterIcon = R.drawable.master_icon8;
                break;
        }
        return masterIcon;
    }

    private void openMasterPage(Context context, String masterId, boolean jc) {
        // The URL is `MAIN_DAREN` + "darendetail/" + id + suffix. For id "123" in sports mode,
        // this yields ".../darendetail/123/Sporttrey320.html".
        String pageSuffix = jc ? "/Sporttrey320.html" : "/ssq.html";
        context.startActivity(new Intent(context, BrowserWebviewActivity.class)
                .putExtra("webview_params", ServerUrls.MAIN_DAREN + "darendetail/" + masterId +  pageSuffix)
                .putExtra("updateDami", true)
        );
    }

    /**
     * The detail URL is `MAIN_DAREN` + "detail/" + id + ".html", and the extra "updateDami" is set
     * to true, as on the author page.
     */
    private void openMasterDetail(Context context, String forecastId) {
        context.startActivity(new Intent(context, BrowserWebviewActivity.class)
                .putExtra("webview_params", ServerUrls.MAIN_DAREN + "detail/" + forecastId +  ".html")
                .putExtra("updateDami", true)
        );
    }

    /**
     * Called by the fragment when it creates the adapter. Passing null turns the top-button
     * callbacks off.
     */
    public void setListener(ScrollVisibilityListener listener) {
        this.listener = listener;
    }
}
