/*
 * Hosts a NaviFragment in the root container, handing it the launching intent's extras as
 * arguments. It then puts the fragment's top-bar view into the action bar as a centered custom
 * view of 178 by 35 dp, with the up arrow enabled.
 */
package cn.pririrex.www.functions.database;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.NaviFragment;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;

public class DatabaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database);

        // Only on first creation; after recreation the fragment manager restores the fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            final NaviFragment naviFragment = new NaviFragment();
            naviFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.root, naviFragment).commit();
            // Called right after commit, which only schedules the transaction, so at this point
            // the fragment has not been attached yet.
            naviFragment.setupAdapter();

            // Posted so it runs on a later main-thread pass, after the queued fragment
            // transaction, when getTopBarView can be asked for the bar view.
            findViewById(R.id.root).post(new Runnable() {
                @Override
                public void run() {
                    ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(CommonUtils.dpToPx(DatabaseActivity.this, 178.0), CommonUtils.dpToPx(DatabaseActivity.this, 35.0));
                    layoutParams.gravity = Gravity.CENTER;
                    getSupportActionBar().setCustomView(naviFragment.getTopBarView(), layoutParams);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            });
        }

    }

}
