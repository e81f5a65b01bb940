package cn.pririrex.www.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CommentInfo;

/**
 * Builds the views of the quoted replies ("floors") that the floor view stacks above a comment:
 * one view per reply with its author and text, and the bar that stands for folded replies.
 */
public class CommentViewFactory {

    private static final int NAME_COLOR = Color.parseColor("#3d7ec9");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int HINT_COLOR = Color.parseColor("#999999");

    /** One reply: the author's name above the text. */
    public View buildSubFloor(CommentInfo.Reply reply, ViewGroup parent) {
        Context context = parent.getContext();
        int padding = dp(context, 6);
        LinearLayout floor = new LinearLayout(context);
        floor.setOrientation(LinearLayout.VERTICAL);
        floor.setPadding(padding, padding, padding, padding);

        TextView name = text(context, reply.getNickname(), NAME_COLOR, 12);
        TextView content = text(context, reply.getContent(), TEXT_COLOR, 14);
        content.setPadding(0, dp(context, 3), 0, 0);
        floor.addView(name);
        floor.addView(content);
        return floor;
    }

    /** The bar in place of the folded replies; the floor view opens them on a tap. */
    public View buildSubHideFloor(int hiddenCount, ViewGroup parent) {
        Context context = parent.getContext();
        TextView bar = text(context, "展开隐藏的" + hiddenCount + "条回复", HINT_COLOR, 13);
        bar.setGravity(Gravity.CENTER);
        int padding = dp(context, 8);
        bar.setPadding(padding, padding, padding, padding);
        return bar;
    }

    private static TextView text(Context context, CharSequence text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
