package vip.qufenqian.sdk.page.outer.network.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * An image view that shows the image at a URL, loaded with a {@link QFQImageLoader} given in
 * setImageUrl(url, loader) once the view is laid out.
 */
public class QFQNetworkImageView extends NetworkImageView {

    public QFQNetworkImageView(Context context) {
        super(context);
    }

    public QFQNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QFQNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
