/*
 * Shows one line of HTML-formatted chart info inside a LinearLayout that inflates trendcharts_opt
 * into itself. The game code given to the constructor picks the text colour and the divider colour
 * through ChartSettings style checks. After that, setData sets the text and can replace the inner
 * panel's layout parameters, and setTextColor and setTextSize adjust the text.
 */
package cai88.views;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cai88.common.ChartSettings;

import com.app.vipc.R;

public class TrendOptionView extends LinearLayout
{
    private Context context = null;
    private LayoutInflater inflater = null;

    private TextView infoTv;
    private LinearLayout opt;
    private ImageView line1;

    private String gameCode;

    public TrendOptionView(Context context, String gameCode)
    {
        super(context);
        this.context = context;
        this.gameCode = gameCode;
        initView();
    }

    private void initView()
    {
        inflater = LayoutInflater.from(context);
        // Because this view is the root, the inflated children are attached to it, and the
        // returned view can be searched for them.
        View view = inflater.inflate(R.layout.trendcharts_opt, this);

        opt = (LinearLayout) view.findViewById(R.id.opt);
        infoTv = (TextView) view.findViewById(R.id.infoTv);
        line1 = (ImageView) view.findViewById(R.id.line1);

        // Green-style games are checked before gray-style ones. Other games get black text and
        // keep line1's background from the layout.
        if (ChartSettings.isGreenStyleGame(gameCode))
        {
            infoTv.setTextColor(context.getResources().getColor(R.color.lightGreen));
            line1.setBackgroundResource(R.color.linecolor3);
        }
        else if (ChartSettings.isGrayStyleGame(gameCode))
        {
            infoTv.setTextColor(context.getResources().getColor(R.color.lightGray_03));
            line1.setBackgroundResource(R.color.linecolor4);
        }
        else
        {
            infoTv.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    public void setData(String message, LinearLayout.LayoutParams lp)
    {
        // The message is parsed as HTML, so tags in it become formatting rather than literal text.
        Spanned s = Html.fromHtml(message);
        infoTv.setText(s);

        // Passing null keeps the current layout parameters of the opt panel.
        if (lp != null)
        {
            opt.setLayoutParams(lp);
        }
    }

    public void setTextColor(int textColor)
    {
        infoTv.setTextColor(textColor);
    }

    public void setTextSize(float size)
    {
        // Sizes below 1 are multiplied by 16 and the rest by 12. For example, 0.5 gives 8sp, 1
        // gives 12sp and 2 gives 24sp, while 0.9 gives 14.4sp.
        infoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size < 1 ? 16 * size : 12 * size);
    }
}
