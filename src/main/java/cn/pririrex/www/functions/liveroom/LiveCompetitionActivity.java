/*
 * Shows the live competition screen; on create it only inflates its layout.
 */
package cn.pririrex.www.functions.liveroom;

import android.os.Bundle;

import cn.pririrex.www.activities.BaseActivity;

import com.app.vipc.R;

public class LiveCompetitionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_competition);
    }

}
