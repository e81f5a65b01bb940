/*
 * Shows the dialog_live_dati_failure layout in the base dialog window, with no further binding.
 */
package cn.pririrex.www.functions.live_competition;

import android.view.View;

import com.app.vipc.R;

public class FailureDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_dati_failure;
    }

    @Override
    protected void setupView(View view) {

    }
}
