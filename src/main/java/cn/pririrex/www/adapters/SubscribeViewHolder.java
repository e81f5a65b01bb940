/*
 * Holds the icon and name views of one subscription row.
 */
package cn.pririrex.www.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public class SubscribeViewHolder {
    public ImageView iconView;
    public TextView nameView;
}
