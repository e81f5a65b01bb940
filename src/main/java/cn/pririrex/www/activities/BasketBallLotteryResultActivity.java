/*
 * Fills the shared sports-result screen with basketball data. The base activity fetches the "jclq"
 * day, passes its "list" JSON to parseResults and builds a new BasketballResultAdapter for each
 * load. The adapter's bindResult casts each row's match back to MatchDetail2 and writes the score,
 * handicap outcome and odds into the row's cells. A match counts as finished only when its full
 * score has at least two entries.
 */
package cn.pririrex.www.activities;

import android.content.Context;

import cn.pririrex.www.entities.MatchBase;
import cn.pririrex.www.entities.MatchDetail2;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.Gson;

/**
 * 竞彩篮球 results of a match day: the score, the handicap (让分) result and its odds, the
 * over/under (大小分) result and the odds of the winning margin (胜分差) of each match.
 */
public class BasketBallLotteryResultActivity extends AthleticLotteryResultActivity {

    @Override
    protected String getLotteryType() {
        return "jclq";
    }

    @Override
    protected String getGameTitle() {
        return "竞彩篮球";
    }

    @Override
    protected MatchBase[] parseResults(String json) {
        // bindResult casts every item to MatchDetail2, so parseResults has to produce that type.
        return new Gson().fromJson(json, MatchDetail2[].class);
    }

    @Override
    protected AthleticResultAdapter createAdapter() {
        return new BasketballResultAdapter(this);
    }

    @Override
    protected String getItemTitle(MatchBase item) {
        return item.getLeague() + "\n" + item.getMatch();
    }

    /** A basketball match row. */
    public class BasketballResultAdapter extends AthleticResultAdapter {

        public BasketballResultAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindResult(AQuery row, MatchBase item) {
            MatchDetail2 match = (MatchDetail2) item;
            int[] score = item.getFull();
            boolean finished = score != null && score.length > 1;
            // A cancelled match shows "取消" in the score cell whatever its score.
            row.id(R.id.tvScore).text(item.isCancel() ? "取消" : finished ? score[0] + ":" + score[1] : "--");
            row.id(R.id.tvHalfScore).text("");
            String result = "--";
            // Unfinished rows keep "--" in black.
            int color = context.getResources().getColor(android.R.color.black);
            if (finished) {
                // The handicap is added to the home (first) score: "-5.5" turns 100:96 into a loss.
                float concede = item.getConcede() == null || item.getConcede().isEmpty() ? 0 : Float.parseFloat(item.getConcede());
                // The comparison is strict, so a tie after the handicap counts as 主负; e.g. "+3.5"
                // with 98:100 gives 101.5 > 100, so 主胜(+3.5).
                boolean win = score[0] + concede > score[1];
                result = (win ? "主胜" : "主负") + "(" + item.getConcede() + ")";
                color = context.getResources().getColor(win ? R.color.winColor : R.color.loseColor);
            }
            row.id(R.id.tvResult).text(result).textColor(color);
            // The odds and margin cells stay empty until the match is finished.
            row.id(R.id.tvOdds).text(finished ? "" + match.getRfspf() : "");
            row.id(R.id.tvBigSmall).text(finished && match.getDxfx() != null ? match.getDxfx() : "--");
            row.id(R.id.tvSxds).text(finished ? "" + match.getSfc() : "");
        }
    }
}
