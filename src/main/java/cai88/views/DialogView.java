package cai88.views;

import android.app.Dialog;
import android.content.Context;

/**
 * A tip dialog of the trend chart screens.
 */
public class DialogView extends Dialog {

    public DialogView(Context context) {
        super(context);
    }
}
