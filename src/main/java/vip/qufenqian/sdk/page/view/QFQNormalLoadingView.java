/*
 * A loading dialog whose Builder collects message and cancel options and then builds the dialog in
 * create. create inflates the dialog layout, applies the QFQLoadingDialogStyle theme and either
 * fills or hides the message text before setting the cancel flags.
 */
package vip.qufenqian.sdk.page.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vip.qufenqian.sdk.R;

/**
 * <p>
 * 自定义加载等待框
 * </p>
 **/
public class QFQNormalLoadingView extends Dialog {
    public QFQNormalLoadingView(@NonNull Context context) {
        super(context);
    }

    /**
     * The theme constructor is the one Builder.create uses.
     */
    public QFQNormalLoadingView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QFQNormalLoadingView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder {
        private Context context;
        //是否显示文字内容
        private boolean isShowMessage = true;
        //是否可以取消
        private boolean isCancelable = true;
        //外部是否可以取消
        private boolean isCancelOutside = false;
        //文字内容
        private String message;

        /**
         * The context is used both to inflate the layout and to build the dialog.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置显示文字内容
         *
         * @param msg
         * @return
         */
        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        /**
         * 设置是否可以显示文字内容
         *
         * @param isShowMessage
         * @return
         */

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        /**
         * 设置是否可以回退取消
         *
         * @param isCancelable
         * @return
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * 设置点击外部是否可以取消
         *
         * @param isCancelOutside
         * @return
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        /**
         * 构建dialog
         *
         * @return
         */
        public QFQNormalLoadingView create() {
            // Each call inflates a fresh view and builds a new dialog, so one builder can produce
            // several dialogs.
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.qfq_dialog_normal_loading, null);
            QFQNormalLoadingView loadingDialog =
                    new QFQNormalLoadingView(context, R.style.QFQLoadingDialogStyle);
            TextView msgText = view.findViewById(R.id.tipTextView);
            // With the message shown but never set, the text view receives null and shows empty
            // text.
            if (isShowMessage) {
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            loadingDialog.setContentView(view);
            // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable, so
            // isCancelOutside true with isCancelable false still leaves back-key cancelling on.
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;
        }
    }
}
