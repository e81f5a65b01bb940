/*
 * Binds soccer and basketball recommendation rows that share one layout: team names, ranks, score,
 * handicap, a two-colour vote bar, an expert strategy line, and a click into LiveRoomActivity. The
 * home team is red and the guest blue in both sports. Basketball puts the guest in the left slots,
 * so colours, bar background and progress drawable are swapped to keep each team's colour.
 * calcVoteProgress turns the two percentages into the bar's fill.
 */
package cn.pririrex.www.functions.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeRecommendBinder {
    public static void bindSoccerRecommend(BaseViewHolder helper, SoccerRecommendInfo ele){
        Context context = helper.itemView.getContext();
        int homePercent = ele.getHomePercent();
        int guestPercent = ele.getGuestPercent();
        TextView rqTv = helper.getView(R.id.rqTv);
        TextView leftView = helper.getView(R.id.hc_percent);
        TextView rightView = helper.getView(R.id.vc_percent);
        ProgressBar progress = helper.getView(R.id.progressBar);

        helper.setText(R.id.leagueTv, ele.getLeagueStr());
        helper.setText(R.id.hc_name, ele.getHome());
        helper.setText(R.id.vc_name, ele.getGuest());
        helper.setText(R.id.scoreTv, ele.getScoreStr(true));
        // A positive match state marks a match as started. The score turns red and the tagIv badge
        // shows.
        helper.setTextColor(R.id.scoreTv, context.getResources().getColor(
                ele.getMatchState() > 0 ? R.color.textNewRed : R.color.textBlackNew));
        helper.setVisible(R.id.tagIv, ele.getMatchState() > 0);
        helper.setText(R.id.hc_rank, ele.getHomeRankStr(true));
        helper.setText(R.id.vc_rank, ele.getGuestRankStr(true));

        // Positive values get an explicit plus sign and negatives carry their own minus. Zero
        // hides the view.
        rqTv.setText((ele.getLetGoal() > 0 ? "+" : "") + ele.getLetGoal());
        rqTv.setVisibility(ele.getLetGoal() != 0 ? View.VISIBLE : View.GONE);

        leftView.setText(ele.getHomePercent() + "%");
        rightView.setText(ele.getGuestPercent() + "%");
        leftView.setTextColor(context.getResources().getColor(R.color.textNewRed));
        rightView.setTextColor(context.getResources().getColor(R.color.text_color_4288fd));

        // The root shows the guest colour (blue) and the red progress drawable fills from the left
        // with the home share. With home 60 and guest 40, red covers 60% of the bar.
        helper.setBackgroundColor(R.id.progressBarRoot, context.getResources().getColor(R.color.text_color_4288fd));
        progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.vote_progress_bar_red));
        progress.setProgress(calcVoteProgress(homePercent, guestPercent));

        // Hidden when neither side has a positive percentage. The bar's 50 fallback is then never
        // seen.
        helper.setVisible(R.id.percentPnl, ele.getHomePercent() > 0 || ele.getGuestPercent() > 0);
        // A null or empty strategy shows a placeholder in grey instead of the blue strategy text.
        helper.setText(R.id.forecastTv, StringUtils.isNotEmpty(ele.getStrategy()) ? ele.getStrategy() : "专家正在分析…");
        helper.setTextColor(R.id.forecastTv, context.getResources().getColor(
                StringUtils.isNotEmpty(ele.getStrategy()) ? R.color.text_color_4288fd : R.color.textGrey));

        helper.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The intent is built from the application context but started from the view's
                    // context. Any exception is printed and swallowed, so a failed launch does not
                    // crash the list.
                    Intent intent = new Intent(MyApplication.appContext, LiveRoomActivity.class);
                    intent.putExtra("matchId", ele.getMatchId());
                    intent.putExtra("type", "football");
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static void bindBasketballRecommend(BaseViewHolder helper, BasketballRecommendInfo ele){
        Context context = helper.itemView.getContext();
        int guestPercent = ele.getGuestPercent();
        int homePercent = ele.getHomePercent();
        TextView rqTv = helper.getView(R.id.rqTv);
        TextView leftView = helper.getView(R.id.hc_percent);
        TextView rightView = helper.getView(R.id.vc_percent);
        ProgressBar progress = helper.getView(R.id.progressBar);

        helper.setText(R.id.leagueTv, ele.getLeagueStr());
        // Guest goes in the left hc slots and home in the right vc slots.
        helper.setText(R.id.hc_name, ele.getGuest());
        helper.setText(R.id.vc_name, ele.getHome());
        helper.setText(R.id.scoreTv, ele.getScoreStr(false));
        helper.setTextColor(R.id.scoreTv, context.getResources().getColor(
                ele.getMatchState() > 0 ? R.color.textNewRed : R.color.textBlackNew));
        helper.setVisible(R.id.tagIv, ele.getMatchState() > 0);
        helper.setText(R.id.hc_rank, ele.getHomeRankStr(false));
        helper.setText(R.id.vc_rank, ele.getGuestRankStr(false));

        rqTv.setText((ele.getRf() > 0 ? "+" : "") + ele.getRf());
        rqTv.setVisibility(ele.getRf() != 0 ? View.VISIBLE : View.GONE);

        leftView.setText(ele.getGuestPercent() + "%");
        rightView.setText(ele.getHomePercent() + "%");
        leftView.setTextColor(context.getResources().getColor(R.color.text_color_4288fd));
        rightView.setTextColor(context.getResources().getColor(R.color.textNewRed));

        // Mirrors the soccer bar: red background for home, blue drawable filled with the guest
        // share, since the guest sits on the left. Guest 40 and home 60 gives 40% blue from the
        // left.
        helper.setBackgroundColor(R.id.progressBarRoot, context.getResources().getColor(R.color.NewRedTheme));
        progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.vote_progress_bar_blue));
        progress.setProgress(calcVoteProgress(guestPercent, homePercent));

        helper.setVisible(R.id.percentPnl, ele.getHomePercent() > 0 || ele.getGuestPercent() > 0);
        helper.setText(R.id.forecastTv, StringUtils.isNotEmpty(ele.getStrategy()) ? ele.getStrategy() : "专家正在分析…");
        helper.setTextColor(R.id.forecastTv, context.getResources().getColor(
                StringUtils.isNotEmpty(ele.getStrategy()) ? R.color.text_color_4288fd : R.color.textGrey));
        helper.getView(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(context, LiveRoomActivity.class);
                    intent.putExtra("matchId", ele.getMatchId());
                    // The type extra tells LiveRoomActivity which sport the matchId belongs to,
                    // "football" here versus "basketball".
                    intent.putExtra("type", "basketball");
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Home share of the votes in percent; an even split when nobody has voted.
    private static int calcVoteProgress(int homePercent, int guestPercent) {
        // Integer division truncates, so 30 and 70 give 3000/100 = 30, and 1 and 2 give 33. Both
        // at zero or below return 50 before any division.
        return (homePercent <= 0 && guestPercent <= 0) ? 50 : homePercent * 100 / (homePercent + guestPercent);
    }

}
