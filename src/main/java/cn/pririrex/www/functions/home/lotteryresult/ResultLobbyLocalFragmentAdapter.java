/*
 * Binds a mixed list of lottery-result rows, live-room cards, a live-room tab image and an advert
 * image to their layouts, picking both the layout and the binder from each item's type number. The
 * constructor registers six type-to-layout pairs. convert passes every item to bindItem, which
 * casts it to LotteryResultItem, LiveMatchInfo or AdvertInfo according to that type and calls the
 * matching private binder. Each result binder fills text and ball views and sets a click listener
 * that opens a result screen with extras taken from the item. The live-room binder also reads the
 * previous data entry to pick its padding.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cai88.common.StringUtils;

import cn.pririrex.www.activities.BasketBallLotteryResultActivity;
import cn.pririrex.www.activities.DCSFCLotteryResultActivity;
import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.activities.SoccerDCLotteryResultActivity;
import cn.pririrex.www.activities.SoccerLotteryResultActivity;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.utils.AppEntityClickListener;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.views.LuckyBallView;
import cn.pririrex.www.views.RedBallView;
import cn.pririrex.www.views.SFCResultView;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ResultLobbyLocalFragmentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * The type numbers here must match what the items return from getItemType: 100, 200 and 300
     * are lottery results in three layouts, 2 is a live match card, TYPE_LIVE_TITLE is the tab
     * image and 1004 is an advert.
     */
    public ResultLobbyLocalFragmentAdapter(List data) {
        super(data);
        addItemType(100, R.layout.item_lobby_numbers_result);
        addItemType(200, R.layout.item_reslut_lobby_sporttery_result);
        addItemType(300, R.layout.item_reslut_lobby_sporttery2_result);
        addItemType(2, R.layout.item_result_lobby_liveroom);
        addItemType(TYPE_LIVE_TITLE, R.layout.item_result_lobby_liveroom_tab);
        addItemType(1004, R.layout.layout_ad_image);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every entry in the data list has to implement MultiItemEntity, or this cast throws
        // ClassCastException.
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // The cast in each case must agree with the item's class, so a LiveMatchInfo carrying type
        // 100 would throw. A type with no case leaves the holder as it was bound before.
        switch (item.getItemType()) {
            case 100:
                bindLotteryResult(holder, (LotteryResultItem) item);
                break;
            case 200:
                bindSportteryResult(holder, (LotteryResultItem) item);
                break;
            case 300:
                bindSfcResult(holder, (LotteryResultItem) item);
                break;
            case 2:
                bindLiveMatch(holder, (LiveMatchInfo) item);
                break;
            case TYPE_LIVE_TITLE:
                // The tab layout's root view is the ImageView itself, so itemView is cast directly
                // rather than looked up by id.
                ImageView ivTab = (ImageView) holder.itemView;
                ivTab.setImageResource(R.drawable.tab_live_room);
                break;
            case 1004:
                bindAdvert(holder, (AdvertInfo) item);
                break;
        }

    }


    /**
     * getContent() is dereferenced twice without a check; the nationwide fragment only inserts
     * adverts whose content is non-null and has a non-empty image.
     */
    private void bindAdvert(BaseViewHolder helper, AdvertInfo item) {
        ImageView ivAd = (ImageView) helper.itemView;
        CommonUtils.loadImageDefault(ivAd, item.getContent().getImage());
        ivAd.setOnClickListener(new AppEntityClickListener(item.getContent().getApp(), ivAd.getContext()));
    }

    /**
     * Same value the nationwide fragment passes to ItemTypeEntity for the live-room tab row.
     */
    private static final int TYPE_LIVE_TITLE = 1003;

    private void bindLotteryResult(BaseViewHolder helper, final LotteryResultItem item) {
        final Context context = helper.itemView.getContext();
        helper.setText(R.id.tvGamesName, item.getName());
        // The issue is followed by the cycle string resource, for example issue 2023045 shows as
        // that number plus the resource text.
        helper.setText(R.id.tvIssue, item.getIssue() + context.getString(R.string.cycle));
        LuckyBallView lbLuckBall = helper.getView(R.id.lbLuckBall);
        // The lucky ball is GONE rather than INVISIBLE when absent, so it takes no space in the
        // row.
        if (StringUtils.isNotEmpty(item.getLuckyBlue())) {
            lbLuckBall.setVisibility(View.VISIBLE);
            lbLuckBall.setNumber(item.getLuckyBlue(), true);
        } else {
            lbLuckBall.setVisibility(View.GONE);
        }
        TextView mSjh = helper.getView(R.id.sjh);
        // Test numbers appear only for the game "fc3d". Other games hide the view explicitly,
        // because a recycled holder may still show them from an earlier fc3d row.
        if ("fc3d".equals(item.getGame())) {
            String tempNumber = "";
            // Each number gets a leading space, so ["1","2","3"] becomes " 1 2 3" after the label;
            // getSjh() must be non-null for fc3d items since the loop iterates it directly.
            for (String number : item.getSjh()) {
                tempNumber = tempNumber + " " + number;
            }
            mSjh.setText("试机号:" + tempNumber);
            mSjh.setVisibility(View.VISIBLE);
        } else {
            mSjh.setVisibility(View.GONE);
        }
        // The hint shows only when there are no numbers (null or empty); INVISIBLE otherwise keeps
        // its space so the row height stays fixed.
        helper.getView(R.id.hint).setVisibility(
                item.getNumbers() == null || item.getNumbers().size() == 0 ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.tvCycle, item.getCycle());
        RedBallView redBallView = helper.getView(R.id.rvRedballView);
        // The null check lets this binder serve a layout variant that has no red ball view.
        if (redBallView != null) {
            redBallView.setNumberArray(item.getNumbers(), item.getGame(), true);
        }
        // The click opens ResultDetailActivity with game, real_name, issue and categrory 1; the
        // key "categrory" must be spelled exactly as the reading screen expects.
        helper.itemView.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("game", item.getGame());
            bundle.putString("real_name", item.getName());
            bundle.putInt("categrory", 1);
            bundle.putString("issue", item.getIssue());
            context.startActivity(new Intent(context, ResultDetailActivity.class).putExtras(bundle));
        });
        // Divider and arrow are set visible on every bind, which resets any state left on a
        // recycled holder.
        helper.getView(R.id.divider).setVisibility(View.VISIBLE);
        helper.getView(R.id.arrow).setVisibility(View.VISIBLE);
    }

    private void bindSportteryResult(BaseViewHolder helper, final LotteryResultItem item) {
        final Context context = helper.itemView.getContext();
        helper.setText(R.id.tvGamesName, item.getName());
        TextView tvColorBar = helper.getView(R.id.tvColorBar);
        TextView tvIssue = helper.getView(R.id.tvIssue);
        ImageView ivJCIcon = helper.getView(R.id.ivJCIcon);
        // A switch on a String throws NullPointerException when getGame() is null. jczq and jclq
        // show the match day from getTime(), while dc and dcsfgg show the issue plus the cycle
        // string; any other game leaves the colour bar, icon and issue text as they were last
        // bound.
        switch (item.getGame()) {
            case "jczq":
                tvColorBar.setBackgroundResource(R.drawable.selector_jczq_colorbar);
                ivJCIcon.setImageResource(R.drawable.jczq);
                tvIssue.setText("比赛日" + item.getTime());
                break;
            case "jclq":
                tvColorBar.setBackgroundResource(R.drawable.selector_jclq_colorbar);
                ivJCIcon.setImageResource(R.drawable.jclq);
                tvIssue.setText("比赛日" + item.getTime());
                break;
            case "dc":
                tvColorBar.setBackgroundResource(R.drawable.selector_jczq_colorbar);
                ivJCIcon.setImageResource(R.drawable.zqdc);
                tvIssue.setText(item.getIssue() + context.getString(R.string.cycle));
                break;
            case "dcsfgg":
                tvColorBar.setBackgroundResource(R.drawable.selector_sfgg_colorbar);
                ivJCIcon.setImageResource(R.drawable.sfgg);
                tvIssue.setText(item.getIssue() + context.getString(R.string.cycle));
                break;

        }
        // For total 12 and finished 8 the bar reads jcTextOne + "12" + jcTextTwo + " " +
        // jcTextThree + "8" + jcTextTwo.
        String total = context.getString(R.string.jcTextOne) + item.getTotal() + context.getString(R.string.jcTextTwo),
                finished = " "
                        + context.getString(R.string.jcTextThree)
                        + item.getFinished()
                        + context.getString(R.string.jcTextTwo);
        tvColorBar.setText(total + finished);
        // jczq and jclq open their result screens with no extras, dc and dcsfgg pass the issue,
        // and any other game does nothing on click.
        helper.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("game", item.getGame());
            bundle.putString("real_name", item.getName());
            bundle.putInt("categrory", 2);
            if (item.getGame().equals("jczq")) {
                Intent i = new Intent(context, SoccerLotteryResultActivity.class);
                context.startActivity(i);
            } else if (item.getGame().equals("jclq")) {
                Intent i = new Intent(context, BasketBallLotteryResultActivity.class);
                context.startActivity(i);
            } else if (item.getGame().equals("dc")) {
                Intent i = new Intent(context, SoccerDCLotteryResultActivity.class);
                i.putExtra("issue", item.getIssue());
                context.startActivity(i);
            } else if (item.getGame().equals("dcsfgg")) {
                Intent i = new Intent(context, DCSFCLotteryResultActivity.class);
                i.putExtra("issue", item.getIssue());
                context.startActivity(i);
            }

        });
        helper.getView(R.id.divider).setVisibility(View.VISIBLE);
        helper.getView(R.id.arrow).setVisibility(View.VISIBLE);

    }

    private void bindSfcResult(BaseViewHolder helper, final LotteryResultItem item) {
        final Context context = helper.itemView.getContext();
        helper.setText(R.id.tvGamesName, item.getName());
        helper.setText(R.id.tvIssue, item.getIssue() + context.getString(R.string.cycle));
        helper.setText(R.id.tvCycle, item.getCycle());
        SFCResultView sfcResultView = helper.getView(R.id.sfcView);

        // Only sfc, lcbqc and scjqc push numbers into the SFC view; another game keeps whatever
        // numbers the recycled view last showed.
        switch (item.getGame()) {
            case "sfc":
            case "lcbqc":
            case "scjqc":
                sfcResultView.setNumbers(item.getNumbers(), true);
                break;
        }
        // Opens the detail screen with categrory 2, unlike the number-lottery rows, which pass 1.
        helper.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("game", item.getGame());
            bundle.putString("real_name", item.getName());
            bundle.putInt("categrory", 2);
            bundle.putString("issue", item.getIssue());
            Intent i = new Intent(context, ResultDetailActivity.class);
            i.putExtras(bundle);
            context.startActivity(i);
        });
        helper.getView(R.id.divider).setVisibility(View.VISIBLE);
        helper.getView(R.id.arrow).setVisibility(View.VISIBLE);
    }

    private void bindLiveMatch(BaseViewHolder holder, final LiveMatchInfo liveMatchInfo) {
        Context context = holder.itemView.getContext();
        // Any type other than "ticai", including null, gets the fucai background.
        holder.setImageResource(R.id.imageIv,
                "ticai".equals(liveMatchInfo.getType())
                        ? R.drawable.bg_result_liveroom_ticai
                        : R.drawable.bg_result_liveroom_fucai);

        // getModel() is dereferenced here without a null check. Home and guest are each appended
        // with a leading space only when non-empty, so with only a home name the text is the
        // label, a space and that name.
        holder.setText(R.id.infoTv,
                "今日: "
                        + (cn.pririrex.www.utils.StringUtils.isNotEmpty(liveMatchInfo.getModel().getHome()) ? " " + liveMatchInfo.getModel().getHome() : "")
                        + (cn.pririrex.www.utils.StringUtils.isNotEmpty(liveMatchInfo.getModel().getGuest()) ? " " + liveMatchInfo.getModel().getGuest() : ""));

        // State 0 shows the play icon and hides the status text; any other state shows the text
        // instead, red when positive and grey when negative.
        int matchState = liveMatchInfo.getModel().getMatchState();
        TextView statusTV = holder.getView(R.id.statusTv);
        holder.getView(R.id.playIv).setVisibility(matchState == 0 ? View.VISIBLE : View.GONE);
        statusTV.setVisibility(matchState != 0 ? View.VISIBLE : View.GONE);
        statusTV.setText(liveMatchInfo.getModel().getDisplayState());
        statusTV.setTextColor(context.getResources().getColor(matchState > 0 ? R.color.NewRedTheme : R.color.textGrey));

        int padding = CommonUtils.dpToPx(context, 10.0);
        // Live cards sit two to a row in the nationwide grid. When the previous entry is also a
        // live card, this is the right-hand card and loses its left padding, so the gap between
        // the pair is 10dp, not 20dp; for data [tab, live, live], position 1 gets full padding and
        // position 2 gets left 0. A live card at adapter position 0 would read index -1, so one
        // must always come before it.
        if (((MultiItemEntity) getData().get(holder.getAdapterPosition() - 1)).getItemType() == 2) {
            holder.itemView.setPadding(0, padding, padding, padding);
        } else {
            holder.itemView.setPadding(padding, padding, padding, padding);
        }
        // The click does nothing when the model is null; otherwise it starts the live room with
        // type and matchId, adding FLAG_ACTIVITY_NEW_TASK.
        holder.itemView.setOnClickListener(v -> {
            if (liveMatchInfo.getModel() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("type", liveMatchInfo.getType());
                bundle.putString("matchId", liveMatchInfo.getModel().getMatchId());
                context.startActivity(new Intent(mContext, LiveRoomDigitLotteryActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtras(bundle));
            }
        });
    }
}
