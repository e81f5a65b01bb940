package rx;

import android.app.Dialog;
import android.util.Log;

/**
 * The app's base subscriber for its Retrofit observables. Subclasses handle onNext; completion
 * and errors close the progress dialog handed in with {@link #setDialog(Dialog)}, and errors are
 * logged.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private Dialog dialog;

    /** The dialog shown while the request runs; closed when the request ends. */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Closes the dialog given to {@link #setDialog(Dialog)}, if it is showing. */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        Log.w("Subscriber", "request failed", e);
    }
}
