package cn.pririrex.www.activities;

import android.content.Context;

import cn.pririrex.www.entities.FootballOdds;
import cn.pririrex.www.entities.MatchBase;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.Gson;

/**
 * 竞彩足球 results of a match day: full and half-time score, the handicap result, its odds and the
 * total goals of each match.
 */
public class SoccerLotteryResultActivity extends AthleticLotteryResultActivity {

    @Override
    protected String getLotteryType() {
        return "jczq";
    }

    @Override
    protected String getGameTitle() {
        return "竞彩足球";
    }

    @Override
    protected MatchBase[] parseResults(String json) {
        return new Gson().fromJson(json, FootballOdds[].class);
    }

    @Override
    protected AthleticResultAdapter createAdapter() {
        return new LotteryResultAdapter(this);
    }

    @Override
    protected String getItemTitle(MatchBase item) {
        return item.getLeague() + "\n" + item.getMatch();
    }

    /** A football match row: each cell's text comes from one of the overridable getters. */
    public class LotteryResultAdapter extends AthleticResultAdapter {

        public LotteryResultAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindResult(AQuery row, MatchBase item) {
            row.id(R.id.tvScore).text(getScoreText(item));
            row.id(R.id.tvHalfScore).text(getHalfScoreText(item));
            row.id(R.id.tvResult).text(getConcedeResult(item)).textColor(getResultColor(item));
            row.id(R.id.tvOdds).text(getRqspfText(item));
            row.id(R.id.tvBigSmall).text(getBigSmallResult(item));
            row.id(R.id.tvSxds).text(getSxdsText(item));
        }

        /** "3:1", "取消" for a cancelled match, "--" before the end. */
        protected String getScoreText(MatchBase item) {
            int[] score = item.getFull();
            if (item.isCancel()) {
                return "取消";
            }
            return score != null && score.length > 1 ? score[0] + ":" + score[1] : "--";
        }

        /** The half-time score as "1:0", "--" when unknown. */
        protected String getHalfScoreText(MatchBase item) {
            int[] half = ((FootballOdds) item).getHalf();
            return half != null && half.length > 1 ? "半" + half[0] + ":" + half[1] : "--";
        }

        /**
         * The handicap result from the home side's view: with concede -1 a 2:1 is "平(-1)", a 3:1
         * "胜(-1)".
         */
        protected String getConcedeResult(MatchBase item) {
            int[] score = item.getFull();
            if (score == null || score.length < 2) {
                return "--";
            }
            int concede = parseConcede(item.getConcede());
            int gap = score[0] + concede - score[1];
            return (gap > 0 ? "胜" : gap == 0 ? "平" : "负") + "(" + formatConcede(concede) + ")";
        }

        /** Red for a home win, blue for a draw, green for a home loss, black without a score. */
        protected int getResultColor(MatchBase item) {
            int[] score = item.getFull();
            if (score == null || score.length < 2) {
                return context.getResources().getColor(android.R.color.black);
            }
            int gap = score[0] - score[1];
            return context.getResources().getColor(gap > 0 ? R.color.winColor : gap == 0 ? R.color.drawColor : R.color.loseColor);
        }

        /** The total goals, e.g. "3球". */
        protected String getBigSmallResult(MatchBase item) {
            int[] score = item.getFull();
            return score != null && score.length > 1 ? (score[0] + score[1]) + "球" : "--";
        }

        /** The odds of the handicap result. */
        protected String getRqspfText(MatchBase item) {
            return "" + ((FootballOdds) item).getRqspf();
        }

        /** 竞彩足球 has no 上下单双 play. */
        protected String getSxdsText(MatchBase item) {
            return "";
        }

        /** "+1", "-1" or "0". */
        protected String formatConcede(int concede) {
            return concede > 0 ? "+" + concede : String.valueOf(concede);
        }

        private int parseConcede(String concede) {
            if (concede == null || concede.isEmpty()) {
                return 0;
            }
            return Integer.parseInt(concede.startsWith("+") ? concede.substring(1) : concede);
        }
    }
}
