package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view for avatars and logos: the circleimageview library's view under the app's own
 * name, so that layouts and screens name it as cn.pririrex.www.views.CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
