/*
 * Binds one results JSON reply onto fixed child rows of the lobbyLayout view. Subclasses give the
 * layout and two pairs of parallel arrays that map game codes to child positions. initData sets
 * that layout, so bindResults relies on it having run. bindResults reads the "digit" object for
 * number games and the "sporttery" object for the rest, fills one LotteryResultItem per code and
 * hands it to one of three binders. These set texts, ball views and a click that opens the
 * matching result activity, and binding ends by stopping the swipe refresh indicator.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.activities.BasketBallLotteryResultActivity;
import cn.pririrex.www.activities.DCSFCLotteryResultActivity;
import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.activities.SoccerDCLotteryResultActivity;
import cn.pririrex.www.activities.SoccerLotteryResultActivity;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.JsonUtils;
import cn.pririrex.www.views.LuckyBallView;
import cn.pririrex.www.views.RedBallView;
import cn.pririrex.www.views.SFCResultView;

import com.androidquery.AQuery;
import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class LotteryResultBaseFragment extends BaseFragment {

    abstract protected int getLayoutId();

    /**
     * Child positions in lobbyLayout, read by index alongside getGameCodes, so it needs at least
     * as many entries as that array.
     */
    abstract protected int[] getChildIndices();

    abstract protected String[] getGameCodes();

    abstract protected int[] getSportteryChildIndices();

    /**
     * Paired with getSportteryChildIndices the same way. The child index also picks the binder in
     * bindResults.
     */
    abstract protected String[] getSportteryGameCodes();

    @Override
    protected void initData(Bundle bundle) {
        setContentLayout(getLayoutId());
    }

    /**
     * Posts the change to the view's message queue so it runs on the UI thread. With no
     * swipeRefreshLayout the call does nothing.
     */
    public void setRefreshing(final boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(refreshing));
        }
    }

    public void bindResults(JSONObject response, List<LiveMatchInfo> finishInfo) {

        // A missing "digit" or "sporttery" key yields an empty object, so each code then fails its
        // own lookup instead of the whole method failing.
        JSONObject digit = JsonUtils.optJSONObject(response, "digit", new JSONObject());
        JSONObject sporttery = JsonUtils.optJSONObject(response, "sporttery", new JSONObject());

        View child;
        JSONObject info;
        LinearLayout layout = (LinearLayout) findView(R.id.lobbyLayout);

        //非竞彩的lobby
        for (int i = 0; i < getGameCodes().length; i++) {
            // One try per code: when getJSONObject finds no object for the code, that row is
            // skipped and its child keeps its earlier content.
            try {
                LotteryResultItem item = new LotteryResultItem();
                info = digit.getJSONObject(getGameCodes()[i]);
                // Number games are category 1 and sporttery games category 2. The same value goes
                // into the click extras of the matching binder.
                item.setCategory(1);
                // Each field is set only when its key exists, so absent keys leave the item's own
                // default.
                if (info.has("_id")) {
                    item.set_id(JsonUtils.optString(info, "_id", ""));
                }
                if (info.has("name")) {
                    item.setRealName(JsonUtils.optString(info, "name", ""));
                }
                if (info.has("game")) {
                    item.setGame(JsonUtils.optString(info, "game", ""));
                }
                if (info.has("cycle")) {
                    item.setCycle(JsonUtils.optString(info, "cycle", ""));
                }
                if (info.has("issue")) {
                    item.setIssue(JsonUtils.optString(info, "issue", ""));
                }
                if (info.has("numbers")) {
                    // When no array comes back the numbers list stays null. Each entry is turned
                    // to a string with toString, so a JSON number 7 becomes "7".
                    JSONArray array = JsonUtils.optJSONArray(info, "numbers", (JSONArray) null);
                    List<String> numbers = null;
                    if (array != null) {
                        numbers = new ArrayList<>();
                        for (int j = 0; j < array.length(); j++) {
                            numbers.add((String) array.get(j).toString());
                        }
                    }
                    item.setNumbers(numbers);
                }
                if (info.has("sjh")) {
                    item.setSjh(JsonUtils.optStringArray(info, "sjh", new String[0]));
                }
                if (info.has("luckyBlue")) {
                    item.setLuckyBlue(JsonUtils.optString(info, "luckyBlue", ""));
                }
                // Binds onto the child at the paired position; for example, nationwide "ssq" at
                // index 0 goes to child 1.
                child = layout.getChildAt(getChildIndices()[i]);
                bindLotteryItem(item, child);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        //竞彩的lobby
        for (int i = 0; i < getSportteryGameCodes().length; i++) {
            LotteryResultItem item = new LotteryResultItem();
            String game = getSportteryGameCodes()[i];
            try {
                // A missing code skips only this row via continue, as in the first loop.
                info = sporttery.getJSONObject(game);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            // Set unconditionally with an empty default, unlike the other fields.
            item.setGame(JsonUtils.optString(info, "game", ""));
            if (info.has("issue")) {
                item.setIssue(JsonUtils.optString(info, "issue", ""));
            }
            item.setCategory(2);
            if (info.has("time")) {
                item.setTime(JsonUtils.optString(info, "time", ""));
            }
            if (info.has("total")) {
                item.setTotal(JsonUtils.optInt(info, "total", 0));
            }
            if (info.has("finished")) {
                item.setFinished(JsonUtils.optInt(info, "finished", 0));
            }
            if (info.has("numbers")) {
                JSONArray array = JsonUtils.optJSONArray(info, "numbers", (JSONArray) null);
                List<String> numbers = null;
                if (array != null) {
                    numbers = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        // Per-entry try: a failing entry is left out and the rest are kept, while
                        // in the first loop any JSONException drops the whole row.
                        try {
                            numbers.add((String) array.get(j).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                item.setNumbers(numbers);
            }

            if (info.has("name")) {
                item.setRealName(JsonUtils.optString(info, "name", ""));
            }
            if (info.has("cycle")) {
                item.setCycle(JsonUtils.optString(info, "cycle", ""));
            }
            child = layout.getChildAt(getSportteryChildIndices()[i]);
            // Positions 4, 6, 7 and 8 get the match-style row and any other position gets the
            // ball-result row. Nationwide "jczq" at child 4 goes to bindJcItem and "sfc" at child
            // 5 to bindSfcItem.
            switch (getSportteryChildIndices()[i]) {
                case 4:
                case 6:
                case 7:
                case 8:
                    bindJcItem(item, child);
                    break;
                default:
                    bindSfcItem(item, child);
                    break;
            }
        }
        // Called after both loops, even when every row was skipped.
        setRefreshing(false);
    }

    /**
     * Fills a number-game row: name, issue with the cycle suffix, lucky ball, trial numbers, red
     * balls and a click that opens ResultDetailActivity.
     */
    private void bindLotteryItem(final LotteryResultItem item, View view) {
        final AQuery holder = new AQuery(view);
        holder.id(R.id.tvGamesName).text(item.getRealName());
        holder.id(R.id.tvIssue).text(item.getIssue() + getString(R.string.cycle));

        final LuckyBallView ballView = (LuckyBallView) holder.id(R.id.lbLuckBall).getView();
        if (ballView != null) {
            // A null luckyBlue hides the ball view instead of leaving an old number on it.
            if (item.getLuckyBlue() != null) {
                ballView.setVisibility(View.VISIBLE);
                ballView.setNumber(item.getLuckyBlue(), true);
            } else {
                ballView.setVisibility(View.GONE);
            }
        }
        // Only "fc3d" shows the trial-number row. Each entry is prefixed with a space, so
        // ["1","2","3"] reads " 1 2 3".
        if ("fc3d".equals(item.getGame())) {
            String sjhStr = "";
            for (String sjh : item.getSjh()) {
                sjhStr = sjhStr + " " + sjh;
            }
            holder.id(R.id.sjh).visibility(View.VISIBLE).text("试机号:" + sjhStr);
            // The hint shows only while the trial-number array is empty.
            if ((item.getSjh()).length == 0) {
                holder.id(R.id.hint).visibility(View.VISIBLE);
            } else {
                holder.id(R.id.hint).visibility(View.INVISIBLE);
            }
        } else {
            holder.id(R.id.sjh).visibility(View.GONE);
        }
        holder.id(R.id.tvCycle).text(item.getCycle());
        // The row may lack the red ball view, so it is checked for null before drawing.
        final RedBallView redView = (RedBallView) holder.id(R.id.rvRedballView).getView();
        if (redView != null) {
            redView.setNumberArray(item.getNumbers(), item.getGame(), true);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ResultDetailActivity gets the game, its name, category 1 and the issue as
                // extras.
                Bundle b = new Bundle();
                b.putString("game", item.getGame());
                b.putString("real_name", item.getRealName());
                b.putInt("categrory", 1);
                b.putString("issue", item.getIssue());
                holder.getContext().startActivity(new Intent(holder.getContext(), ResultDetailActivity.class).putExtras(b));
            }
        });
        bindFooter(holder);
    }

    /**
     * Shows the divider and arrow on every row type.
     */
    private void bindFooter(AQuery holder) {
        holder.id(R.id.divider).visibility(View.VISIBLE);
        holder.id(R.id.arrow).visibility(View.VISIBLE);
    }

    /**
     * Fills a match-style row, where the game picks the colour bar, icon and issue text. "jczq"
     * and "jclq" show the match day time, and "dc" and "dcsfgg" show the issue plus the cycle
     * suffix. Any other code leaves those views as they were.
     */
    private void bindJcItem(final LotteryResultItem item, View view) {
        final AQuery holder = new AQuery(view);
        holder.id(R.id.tvGamesName).text(item.getRealName());
        switch (item.getGame()) {
            case "jczq":
                holder.id(R.id.tvColorBar).background(R.drawable.selector_jczq_colorbar);
                holder.id(R.id.ivJCIcon).image(R.drawable.jczq);
                holder.id(R.id.tvIssue).text("比赛日" + item.getTime());
                break;
            case "jclq":
                holder.id(R.id.tvColorBar).background(R.drawable.selector_jclq_colorbar);
                holder.id(R.id.ivJCIcon).image(R.drawable.jclq);
                holder.id(R.id.tvIssue).text("比赛日" + item.getTime());
                break;
            case "dc":
                holder.id(R.id.tvColorBar).background(R.drawable.selector_jczq_colorbar);
                holder.id(R.id.ivJCIcon).image(R.drawable.zqdc);
                holder.id(R.id.tvIssue).text(item.getIssue() + getString(R.string.cycle));
                break;
            case "dcsfgg":
                holder.id(R.id.tvColorBar).background(R.drawable.selector_sfgg_colorbar);
                holder.id(R.id.ivJCIcon).image(R.drawable.sfgg);
                holder.id(R.id.tvIssue).text(item.getIssue() + getString(R.string.cycle));
                break;
        }
        // The colour bar text shows the counts: with total 12 and finished 5 it reads jcTextOne,
        // 12, jcTextTwo, a space, jcTextThree, 5, jcTextTwo.
        holder.id(R.id.tvColorBar).text(getString(R.string.jcTextOne) + item.getTotal() + getString(R.string.jcTextTwo) + " " + getString(R.string.jcTextThree) + item.getFinished() + getString(R.string.jcTextTwo));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("game", item.getGame());
                b.putString("real_name", item.getRealName());
                b.putInt("categrory", 2);
                // SoccerLotteryResultActivity and BasketBallLotteryResultActivity open without
                // extras, and the two "dc" games pass only the issue. Any other code does nothing
                // on click.
                if (item.getGame().equals("jczq")) {
                    startActivity(new Intent(holder.getContext(), SoccerLotteryResultActivity.class));
                } else if (item.getGame().equals("jclq")) {
                    startActivity(new Intent(holder.getContext(), BasketBallLotteryResultActivity.class));
                } else if (item.getGame().equals("dc")) {
                    Intent intent = new Intent(holder.getContext(), SoccerDCLotteryResultActivity.class);
                    intent.putExtra("issue", item.getIssue());
                    startActivity(intent);
                } else if (item.getGame().equals("dcsfgg")) {
                    Intent intent = new Intent(holder.getContext(), DCSFCLotteryResultActivity.class);
                    intent.putExtra("issue", item.getIssue());
                    startActivity(intent);
                }
            }
        });
        bindFooter(holder);
    }

    /**
     * Fills a ball-result row whose click opens ResultDetailActivity with category 2.
     */
    private void bindSfcItem(final LotteryResultItem item, View view) {
        final AQuery holder = new AQuery(view);
        holder.id(R.id.tvGamesName).text(item.getRealName());
        holder.id(R.id.tvIssue).text(item.getIssue() + getString(R.string.cycle));
        holder.id(R.id.tvCycle).text(item.getCycle());
        final SFCResultView sfcView = (SFCResultView) holder.id(R.id.sfcView).getView();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("game", item.getGame());
                b.putString("real_name", item.getRealName());
                b.putInt("categrory", 2);
                b.putString("issue", item.getIssue());
                startActivity(new Intent(holder.getContext(), ResultDetailActivity.class).putExtras(b));
            }
        });
        // Only "sfc", "lcbqc" and "scjqc" draw numbers, and only when the row has an sfcView.
        // Other codes keep whatever the view showed.
        switch (item.getGame()) {
            case "sfc":
            case "lcbqc":
            case "scjqc":
                if (sfcView != null) {
                    sfcView.setNumbers(item.getNumbers(), true);
                }
                break;
        }
        bindFooter(holder);
    }
}
