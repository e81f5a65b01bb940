/*
 * Holds the image view of one photo grid cell for reuse.
 */
package cn.pririrex.www.adapters;

import android.widget.ImageView;

public class PhotoViewHolder {
    public ImageView imageView;
}
