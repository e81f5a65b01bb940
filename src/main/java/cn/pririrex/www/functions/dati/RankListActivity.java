/*
 * Loads the quiz ranking once when the screen is created and writes it as plain text rows into a
 * LinearLayout. On a successful answer with a body, showRanking runs on the UI thread. It clears
 * the list and writes a red header, then the previous session's rows, then another header and the
 * all-time rows. showRows numbers the players as it goes.
 */
package cn.pririrex.www.functions.dati;

import app.api.ApiClient;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.dati.RankListInfo;
import cn.pririrex.www.entities.dati.RankUser;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import retrofit2.Response;

/**
 * The quiz ranking (排行榜): the winners of the last session (how many shared which bonus) and the
 * all-time ranking, one row per player with nickname and bonus.
 */
public class RankListActivity extends BaseActivity {

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dati_rank_list);
        setupToolbar("排行榜", null, 0, true, R.id.root);
        list = (LinearLayout) findViewById(R.id.rankList);

        ApiClient.getInstance().getQaApi().getQaRank().enqueue(new ResponseCallback<RankListInfo>() {
            @Override
            protected void responseSuccessful(Response<RankListInfo> response) {
                super.responseSuccessful(response);
                if (response.body() != null) {
                    runOnUiThread(() -> showRanking(response.body()));
                }
            }
        });
    }

    private void showRanking(RankListInfo info) {
        // Cleared first so the rows are written afresh instead of being appended to earlier ones.
        list.removeAllViews();
        addRow("上期答题", true);
        showRows(info.getItemList4Previous());
        addRow("总排行", true);
        showRows(info.getItemList4Total());
    }

    /** Writes one row per entry: the session summary, a top-three group or a single player. */
    private void showRows(List<MultiItemEntity> items) {
        // The counter restarts for each list and runs on through groups and single players: a
        // group of three users gives 1, 2 and 3, and a following RankUser gets 4. Summary rows do
        // not advance it, and entries of any other type are skipped.
        int rank = 0;
        for (MultiItemEntity item : items) {
            if (item instanceof RankListInfo.RankLevelList) {
                for (RankUser user : ((RankListInfo.RankLevelList) item).getList()) {
                    addRow(++rank + ". " + user.getNickname() + "  " + user.getBonus(), false);
                }
            } else if (item instanceof RankUser) {
                RankUser user = (RankUser) item;
                addRow(++rank + ". " + user.getNickname() + "  " + user.getBonus(), false);
            } else if (item instanceof cn.pririrex.www.entities.SimpleNewsItem) {
                cn.pririrex.www.entities.SimpleNewsItem summary = (cn.pririrex.www.entities.SimpleNewsItem) item;
                addRow(summary.getId() + " 瓜分 " + summary.getTitle(), false);
            }
        }
    }

    private void addRow(String text, boolean header) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextColor(getResources().getColor(header ? R.color.textNewRed : R.color.textBlack));
        // 8 dp in pixels: at density 2.0, pad is 16, so a row gets 32 px left and right and 16 px
        // top and bottom.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        list.addView(row);
    }
}
