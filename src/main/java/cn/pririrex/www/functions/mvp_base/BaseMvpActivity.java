package cn.pririrex.www.functions.mvp_base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Base of the screens whose logic sits in a presenter. It tints the status bar with
 * {@link #getStatusBarColor()} and offers an AQuery field for the subclass's views.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    /** Set by the subclass once its content view is in place. */
    protected AQuery query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tint draws behind a translucent status bar, available from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(getStatusBarColor());
        }
    }

    /** The colour resource id of the status bar; the app's red theme unless overridden. */
    public int getStatusBarColor() {
        return R.color.NewRedTheme;
    }
}
