/*
 * Displays one lottery number in the inflated view_lucky_ball layout on a blue ball background,
 * with setNumber filling in the number and choosing the style.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vipc.R;

public class LuckyBallView extends RelativeLayout {

    private TextView nLuckyBall;

    public LuckyBallView(Context context) {
        // Delegates with null attributes, so the inflation and background setup live in the
        // two-argument constructor.
        this(context, null);
    }

    public LuckyBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_lucky_ball, this, true);
        nLuckyBall = (TextView) findViewById(R.id.tvNumber);

        setBackgroundResource(R.drawable.blue_ball);
    }

    public LuckyBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_lucky_ball, this, true);
        nLuckyBall = (TextView) findViewById(R.id.tvNumber);

        setBackgroundResource(R.drawable.blue_ball);
    }

    /**
     * A null or empty number hides the view and leaves the text untouched. For a non-blue ball,
     * the background is removed and both tvNumber and tvWord turn blue. A blue ball keeps the
     * constructor's styling.
     */
    public void setNumber(String number, boolean isBlueBall) {
        if (number == null || "".equals(number)) {
            this.setVisibility(GONE);
        } else {
            nLuckyBall.setText(number);

            if (!isBlueBall) {
                this.setBackgroundDrawable(null);
                nLuckyBall.setTextColor(getContext().getResources().getColor(R.color.blue));

                TextView tvWord = (TextView) findViewById(R.id.tvWord);
                tvWord.setTextColor(getContext().getResources().getColor(R.color.blue));
            }
        }
    }

}
