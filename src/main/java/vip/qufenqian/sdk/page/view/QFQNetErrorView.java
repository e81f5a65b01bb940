package vip.qufenqian.sdk.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The "page failed to load" panel over an SDK web view. Its children (message, the reloadPageBtn
 * button) come from the layout; the page shows or hides the panel as loading fails or works.
 */
public class QFQNetErrorView extends LinearLayout {

    public QFQNetErrorView(Context context) {
        super(context);
    }

    public QFQNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QFQNetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
