/*
 * Shows the dialog_live_dati_relive layout in the base dialog window and closes itself 2 s after
 * setup, allowing state loss.
 */
package cn.pririrex.www.functions.live_competition;

import android.view.View;

import com.app.vipc.R;

public class RebornCardDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_dati_relive;
    }

    @Override
    protected void setupView(View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 2000);
    }
}
