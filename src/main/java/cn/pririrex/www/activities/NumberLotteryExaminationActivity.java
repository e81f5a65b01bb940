/*
 * Shows a number check-up passed in the serializable "info" extra. It fills three views: the
 * picked numbers joined into one line, a summary of wins out of the checked draws, and a simple
 * ListView with one text row per draw record. The screen closes if there is no extra.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-up of picked numbers (extra "info"): the numbers, how often they would have won in the
 * checked draws, and one line per draw with its hits and prize.
 */
public class NumberLotteryExaminationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_lottery_examination);
        setTitle("号码体检");
        NumberLotteryCheckUpInfo info = (NumberLotteryCheckUpInfo) getIntent().getSerializableExtra("info");
        // With no extra there is nothing to show. The return stops the lines below from reading a
        // null info after finish().
        if (info == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.examNumbers)).setText(join(info.getNumbers()));
        ((TextView) findViewById(R.id.examSummary)).setText(
                "最近" + info.getTotal() + "期中，这组号码中奖" + info.getWins() + "次");
        List<String> lines = new ArrayList<>();
        // A null record list leaves the list empty instead of failing.
        if (info.getRecords() != null) {
            for (NumberLotteryCheckUpInfo.Record record : info.getRecords()) {
                // The record's issue and numbers come first, then a second line with its red and
                // blue hit counts, then the prize text. A null or empty prize shows 未中奖.
                lines.add(record.getIssue() + "期  " + join(record.getNumbers()) + "\n红球中" + record.getRed()
                        + "个 蓝球中" + record.getBlue() + "个  "
                        + (record.getPrize() == null || record.getPrize().isEmpty() ? "未中奖" : record.getPrize()));
            }
        }
        ((ListView) findViewById(R.id.examList)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }

    /**
     * Joins with single spaces and no leading one, so ["03","15"] gives "03 15". A null or empty
     * list gives "".
     */
    private static String join(List<String> numbers) {
        StringBuilder text = new StringBuilder();
        if (numbers != null) {
            for (String number : numbers) {
                text.append(text.length() > 0 ? " " : "").append(number);
            }
        }
        return text.toString();
    }
}
