/*
 * Checks that CenteredImageSpan, inside a laid-out TextView, reports the drawable's width and sets
 * the line's metrics around the drawable's half height, shifted by a quarter of the font height.
 */
package cn.pririrex.www.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat rows' icon span: as wide as its drawable, the line centred on the text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CenteredImageSpanTest {

    @Test
    public void spanInATextViewTakesTheDrawablesWidthAndCentresTheLine() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ColorDrawable icon = new ColorDrawable(0xffff0000);
        // The bounds give a width of 30 and a half height of 20, the two numbers the assertions
        // rest on.
        icon.setBounds(0, 0, 30, 40);
        CenteredImageSpan span = new CenteredImageSpan(icon);
        SpannableString text = new SpannableString("x 主队");
        text.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(activity);
        view.setText(text);
        activity.setContentView(view);

        Paint paint = view.getPaint();
        Paint.FontMetricsInt font = paint.getFontMetricsInt();
        int fontHeight = font.bottom - font.top;
        Paint.FontMetricsInt line = new Paint.FontMetricsInt();
        assertEquals(30, span.getSize(paint, text, 0, 1, line));
        // With integer division, for a font height of 40 the ascent is -(20 + 10) = -30 and the
        // descent is 20 - 10 = 10. The line is then 40 px tall like the icon, centred 10 px above
        // the baseline.
        assertEquals(-(20 + fontHeight / 4), line.ascent);
        assertEquals(20 - fontHeight / 4, line.descent);
        assertEquals("x 主队", view.getText().toString());
    }
}
