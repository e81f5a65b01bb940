/*
 * Holds the date, name, score, time, rating and count views of one result row.
 */
package cn.pririrex.www.adapters;

import android.widget.RatingBar;
import android.widget.TextView;

public class ResultItemHolder {
    public TextView dateView;
    public TextView nameView;
    public TextView scoreView;
    public TextView timeView;
    public RatingBar ratingBar;
    public TextView countView;
}
