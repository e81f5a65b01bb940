package cn.pririrex.www.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.vipc.R;

/**
 * A dialog showing the given layout. Screens with their own layout find and wire its views
 * themselves; with the default layout, the title ({@code R.id.title}), the message
 * ({@code R.id.content}), the confirm button ({@code R.id.btPositiveButton}) and the cancel
 * button ({@code R.id.btNegativeButton}) are set through the methods below.
 */
public class PermissionDialog extends Dialog {

    /** The answer of the user; the dialog is dismissed before either call. */
    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    public PermissionDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setText(R.id.title, title);
    }

    public void setContent(CharSequence content) {
        setText(R.id.content, content);
    }

    public void setConfirmText(CharSequence text) {
        setText(R.id.btPositiveButton, text);
    }

    public void setDialogListener(final DialogListener listener) {
        View confirm = findViewById(R.id.btPositiveButton);
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                dismiss();
                listener.onConfirm();
            });
        }
        View cancel = findViewById(R.id.btNegativeButton);
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                dismiss();
                listener.onCancel();
            });
        }
    }

    private void setText(int viewId, CharSequence text) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
