package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.pririrex.www.fragments.AccountManageFragment;

import com.app.vipc.R;

/**
 * Hosts the signed-in user's account screen ({@link AccountManageFragment}); its rename, password
 * and phone fragments are added on top in the same container, and back returns to it.
 */
public class AccountManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.accountManagerLayout, new AccountManageFragment()).commit();
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }
}
