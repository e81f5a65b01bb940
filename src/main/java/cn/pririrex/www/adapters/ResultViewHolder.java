package cn.pririrex.www.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of a draw's prize or match list (ResultListAdapter). The second-column views
 * exist only in some row layouts and are null in the others.
 */
class ResultViewHolder {
    TextView prizeView;
    TextView prizeCountView;
    TextView prizeMoneyView;
    TextView prizeMoney2View;
    TextView leftTextView;
    TextView midTextView;
    TextView rightTextView;
    TextView rightText2View;
    LinearLayout headerLayout;
    View dividerView;
}
