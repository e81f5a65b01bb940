/*
 * Shows a placeholder screen by loading fragment_developing and setting its message text to a
 * fixed under-development notice.
 */
package cn.pririrex.www.functions.forecast;

import android.os.Bundle;
import android.widget.TextView;

import cn.pririrex.www.fragments.BaseFragment;

import com.app.vipc.R;


public class DevelopingFragment extends BaseFragment {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_developing);
        ((TextView)findView(R.id.messageTv)).setText("大乐透预测正在开发中...");
    }
}
