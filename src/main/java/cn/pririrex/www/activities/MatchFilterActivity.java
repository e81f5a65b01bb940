package cn.pririrex.www.activities;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.pririrex.www.events.ParamsHolder;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * League filter of a match list. Extras: "matchList" (league name → shown), "isSoccer" (the
 * title) and "actionFrom" (the list that asked). Confirming posts a ParamsHolder named after
 * actionFrom with the chosen leagues, which that list applies, and closes the screen.
 */
public class MatchFilterActivity extends BaseActivity {

    /** The check box of each league, by name. */
    private final Map<String, CheckBox> boxes = new TreeMap<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_filter);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setupToolbar(extras.getBoolean("isSoccer") ? "足球赛事筛选" : "篮球赛事筛选", null, 0, true, R.id.root);
        final String actionFrom = extras.getString("actionFrom", "");
        HashMap<String, Boolean> leagues = (HashMap<String, Boolean>) extras.getSerializable("matchList");

        LinearLayout list = (LinearLayout) findViewById(R.id.leagueList);
        if (leagues != null) {
            for (Map.Entry<String, Boolean> league : new TreeMap<>(leagues).entrySet()) {
                CheckBox box = new CheckBox(this);
                box.setText(league.getKey());
                box.setChecked(league.getValue() == null || league.getValue());
                list.addView(box);
                boxes.put(league.getKey(), box);
            }
        }
        findViewById(R.id.filterSelectAll).setOnClickListener(v -> {
            for (CheckBox box : boxes.values()) {
                box.setChecked(true);
            }
        });
        findViewById(R.id.filterConfirm).setOnClickListener(v -> {
            HashMap<String, Boolean> chosen = new HashMap<>();
            for (Map.Entry<String, CheckBox> entry : boxes.entrySet()) {
                chosen.put(entry.getKey(), entry.getValue().isChecked());
            }
            EventBus.getDefault().post(new ParamsHolder(actionFrom, chosen));
            finish();
        });
    }
}
