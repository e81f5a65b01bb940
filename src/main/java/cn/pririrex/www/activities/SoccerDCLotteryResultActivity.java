/*
 * Shows soccer lottery results of type "dc" for one issue, reusing SoccerLotteryResultActivity's
 * list and adapter but loading by issue from the DC API instead of by date. loadResults reads the
 * "issue" extra, parses the response's "list" into FootballOdds and its "issues" into the picker's
 * choices, then fills the expandable list and opens its first group. Picking an issue from the
 * menu dialog writes it back into the intent extra and reloads with a fresh adapter.
 * DcResultAdapter turns each match's scores into handicap, total-goal and colour text.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.FootballOdds;
import cn.pririrex.www.entities.MatchBase;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SoccerDCLotteryResultActivity extends SoccerLotteryResultActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadIssueData() {
        super.loadIssueData();
        setToolbarTitle(getString(R.string.SoccerDCLottery));
    }

    @Override
    protected String getLotteryType() {
        return "dc";
    }

    @Override
    protected MatchBase[] parseResults(String json) {
        Gson gson = new Gson();
        // Parses into FootballOdds, which getItemTitle and the adapter's casts rely on.
        return gson.fromJson(json, FootballOdds[].class);
    }

    /**
     * Starts empty, so the picker lists nothing before the first successful load; currentIssue
     * starts as "", so findIssueIndex returns -1.
     */
    private String[] issues = new String[0];
    private String currentIssue = "";

    @Override
    protected void loadResults(final AthleticLotteryResultActivity.AthleticResultAdapter adapter, Date date) {
        // The date argument is ignored; the issue always comes from the intent extra.
        final String issue = getIntent().getStringExtra("issue");
        Call<JsonObject> jsonObjectCall = ApiClient.getInstance().
                getDcApi().
                getResults(getLotteryType(), issue);
        jsonObjectCall.enqueue(new ResponseCallback<JsonObject>() {
            @Override
            protected void responseSuccessful(Response<JsonObject> response) {
                super.responseSuccessful(response);
                try {
                    // A response missing "list" or "issues" throws JSONException. That is
                    // logged and the no-data notice is shown.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    String listJson = jsonObject.getJSONArray("list").toString();
                    // Issues and currentIssue are updated before the results are checked, so the
                    // picker reflects this response even when the issue has no matches.
                    issues = new Gson().fromJson(jsonObject.getJSONArray("issues").toString(), String[].class);
                    currentIssue = issue;
                    MatchBase[] results = parseResults(listJson);

                    if (results == null || results.length <= 0) {
                        showNoData();
                    } else {
                        List<MatchBase> list = new ArrayList<>();
                        for(MatchBase base : results){
                            list.add(base);
                        }
                        if (list.size() > 0) {
                            adapter.setData(issue, list);
                            resultListView.setAdapter(adapter);
                            resultListView.setOnHeaderUpdateListener(adapter);
                            // Opens the first group so matches show without a tap.
                            resultListView.expandGroup(0);
                        } else {
                            showNoData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showNoData();
                }
            }
        });

    }

    private void showNoData(){
        // The cast selects the ExpandableListAdapter overload of setAdapter; clearing it empties
        // the list before the toast.
        resultListView.setAdapter((ExpandableListAdapter) null);
        ToastUtils.show(this, getString(R.string.withOutData));
    }

    @Override
    protected AthleticLotteryResultActivity.AthleticResultAdapter createAdapter() {
        return new DcResultAdapter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.action_right1:
                showIssuePicker();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Returns the position of currentIssue in issues, or -1 when absent, which
     * setSingleChoiceItems treats as no item checked.
     */
    private int findIssueIndex() {
        for (int i = 0; i < issues.length; i++) {
            if (currentIssue.equals(issues[i])) {
                return i;
            }
        }

        return -1;
    }

    private void showIssuePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择一个期次");
        builder.setSingleChoiceItems(issues, findIssueIndex(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the same issues array the dialog shows; each pick builds a new
                // adapter.
                getIntent().putExtra("issue", issues[which]);
                loadResults(createAdapter(), null);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected String getItemTitle(MatchBase item) {
        FootballOdds odds = (FootballOdds) item;
        // The title has three lines: league, match number and match.
        return item.getLeague() + "\n" + odds.getNo() + "\n" + odds.getMatch();
    }

    @Override
    public boolean isHeaderSticky() {
        return true;
    }

    @Override
    public void showAdvert(AdvertInfo advert) {
        // Shows the bottom bar with only the third entry visible, in red, over a white advert
        // background.
        aq.id(R.id.bottomBarRoot).visibility(View.VISIBLE);
        aq.id(R.id.divider).visible();
        aq.id(R.id.bottomOne).visibility(View.GONE);
        aq.id(R.id.bottomTwo).visibility(View.GONE);
        aq.id(R.id.bottomThree).textColor(getResources().getColor(R.color.red));
        aq.id(R.id.layout_advert).background(android.R.color.white);

        advertView.setAdvertInfo(advert);
    }

    public class DcResultAdapter extends SoccerLotteryResultActivity.LotteryResultAdapter {

        public DcResultAdapter(Context context) {
            super(context);
        }

        /**
         * An empty concede becomes "0" and a leading "+" is stripped, and both changes are written
         * back into the item. The away-minus-home goal difference is then compared with the
         * concede. Example: full [2,1] with "-1" gives 1-2 = -1 == -1, so 平; [0,0] with "+1" gives
         * 0 < 1, so 胜. No score gives "--".
         */
        @Override
        protected String getConcedeResult(MatchBase item) {
            String text;
            int[] score = item.getFull();
            if (score != null && score.length > 0) {
                if (item.getConcede().equals("")) {
                    item.setConcede("0");
                }
                if (item.getConcede().contains("+"))
                    item.setConcede(item.getConcede().substring(1));
                // Any other non-numeric value makes Integer.valueOf throw NumberFormatException.
                int concede = Integer.valueOf(item.getConcede());
                if (score[1] - score[0] > concede) {
                    text = "负(" + formatConcede(concede) + ")";
                } else if (score[1] - score[0] == concede) {
                    text = "平(" + formatConcede(concede) + ")";
                } else {
                    text = "胜(" + formatConcede(concede) + ")";
                }
            } else {
                text = "--";
            }

            return text;
        }

        @Override
        @Nullable
        protected int getResultColor(MatchBase item) {
            int result = SoccerDCLotteryResultActivity.this.getResources().getColor(android.R.color.black);
            int[] score = item.getFull();
            if (score != null && score.length > 0) {
                // Colour follows home minus away: [3,1] gives gap 2, the win colour; 0 gives the
                // draw colour; negative gives the lose colour; no score stays black.
                int gap = score[0] - score[1];
                if (gap > 0) {
                    result = SoccerDCLotteryResultActivity.this.getResources().getColor(R.color.winColor);
                } else if (gap == 0) {
                    result = SoccerDCLotteryResultActivity.this.getResources().getColor(R.color.drawColor);
                } else
                    result = SoccerDCLotteryResultActivity.this.getResources().getColor(R.color.loseColor);
            }
            return result;
        }

        @Override
        protected String getBigSmallResult(MatchBase item) {
            String text;
            int[] score = item.getFull();
            if (score != null && score.length > 0) {
                // 上 when total goals exceed 2, else 下; 双 for an even total, 单 for odd. Example:
                // [2,1] gives 上单 and [1,1] gives 下双.
                String prex = score[0] + score[1] > 2 ? "上" : "下";
                String ed = 0 == (score[0] + score[1]) % 2 ? "双" : "单";
                text = prex + ed;
            } else {
                text = "--";
            }

            return text;
        }

        @Override
        protected String getScoreText(MatchBase item) {
            String text;
            int[] score = item.getFull();
            // The base text is used only when a full-time score exists; otherwise the cell is
            // blank.
            if (score != null && score.length > 0) {
                text = super.getScoreText(item);
            } else {
                text = "";
            }

            return text;
        }

        @Override
        public void updatePinnedHeader(View pinnedHeader, int firstVisibleGroupPos) {
            // The pinned header shows the issue of the first visible group inside 第…期.
            new AQuery(pinnedHeader).id(R.id.date).text("第" + getGroupIssue(firstVisibleGroupPos) + "期");
        }

        @Override
        protected String getRqspfText(MatchBase item) {
            // Concatenating with "" turns the value into a String whatever its type, and null
            // becomes "null".
            return "" + ((FootballOdds) item).getRqspf();
        }

        @Override
        protected String getHalfScoreText(MatchBase item) {
            String text;
            // Blank unless FootballOdds carries a half-time score.
            int[] score = ((FootballOdds) item).getHalf();
            if (score != null && score.length > 0) {
                text = super.getHalfScoreText(item);
            } else {
                text = "";
            }

            return text;
        }

        @Override
        protected String getSxdsText(MatchBase item) {
            return "" + ((FootballOdds) item).getSxds();
        }


    }
}
