package cn.pririrex.www.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.activities.CircleMatchSummaryActivity;

import com.app.vipc.R;

/**
 * The "汇总" page of the circle's plans: today's match-recommendation summaries, one entry per
 * bet type. Each entry opens {@link CircleMatchSummaryActivity} with its "type" extra (0 胜平负,
 * 1 让球胜平负).
 */
public class CircleSummaryFragment extends BaseFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_circle_summary);
        findView(R.id.summarySpf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSummary(0);
            }
        });
        findView(R.id.summaryRqspf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSummary(1);
            }
        });
    }

    private void openSummary(int type) {
        startActivity(new Intent(getActivity(), CircleMatchSummaryActivity.class).putExtra("type", type));
    }
}
