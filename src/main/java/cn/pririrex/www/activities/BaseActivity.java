/*
 * Base for the app's activities: onCreate sets a translucent, tinted status bar, a portrait
 * orientation and a styled support action bar. Subclasses with their own Toolbar layout then call
 * setupToolbar, which runs applyStatusBarPadding first. The lifecycle methods set the static
 * NotificationClickReceiver.pushMode to 1 in onCreate and onResume and to 2 in onPause. On API 26
 * a translucent or floating activity has its orientation cleared through reflection instead, and
 * the setRequestedOrientation override blocks later requests in that case.
 */
package cn.pririrex.www.activities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.events.AppEventBus;
import cn.pririrex.www.entities.FooterItem;
import cn.pririrex.www.receiver.NotificationClickReceiver;
import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.PermissionUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    protected AQuery aq;
    protected TextView toolbarTitle;
    /**
     * Created in onCreate; applyStatusBarPadding turns its tint off again, so the tint lasts only
     * until a subclass sets up its own toolbar.
     */
    protected SystemBarTintManager statusBarManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        statusBarManager = new SystemBarTintManager(this);
        statusBarManager.setStatusBarTintEnabled(true);
        // getThemeColor is public and not final, so a subclass that overrides it changes the tint
        // used here.
        statusBarManager.setStatusBarTintResource(getThemeColor());
        aq = new AQuery(this);
        // On API 26 the platform rejects a fixed orientation for translucent or floating
        // activities, so the activity's stored orientation is reset to unspecified; every other
        // case is locked to portrait through the override below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            clearActivityOrientation();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Any exception while styling is swallowed, leaving the default bar; getSupportActionBar
        // gives null when the theme has no action bar.
        try {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.back_btn);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.indicatorBg)));
                // Subclasses may override customizeActionBar to install their own custom view; it
                // runs before the elevation is cleared.
                customizeActionBar(actionBar);
                actionBar.setElevation(0);
            }
        } catch (Exception e) {
        }

        NotificationClickReceiver.pushMode = 1;
    }

    public int getThemeColor() {
        return R.color.NewRedTheme;
    }

    /**
     * Replaces the title area with a blank custom layout whose click posts a new, empty FooterItem
     * on the app event bus.
     */
    protected void customizeActionBar(final ActionBar actionBar) {
        actionBar.setCustomView(R.layout.layout_action_bar_blank);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.getCustomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEventBus.getInstance().post(new FooterItem());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        NotificationClickReceiver.pushMode = 2;
    }

    /**
     * The home/up item finishes the activity and returns true; any other item goes to the
     * superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            default:
                result = super.onOptionsItemSelected(item);
                break;
            case android.R.id.home:
                finish();
                break;

        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationClickReceiver.pushMode = 1;
    }

    /**
     * Hands the progressBar view to AQuery as the progress view for the next ajax request made
     * through aq, so it must run before that request.
     */
    protected void hideProgressBar() {
        GoogleProgressBar progressBar = (GoogleProgressBar) findViewById(R.id.progressBar);
        aq.progress(progressBar);
    }

    /**
     * Both permissions are requested together under request code 0.
     */
    public void requestStoragePermissions() {
        PermissionUtils.requestPermissions(this,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE },
                0);
    }

    /**
     * The view with toolbarId must sit in a FrameLayout, because its params are cast to
     * FrameLayout.LayoutParams. Each call lowers topMargin again, so calling it twice for one view
     * shifts the view twice.
     */
    public void applyStatusBarPadding(int toolbarId) {
        statusBarManager.setStatusBarTintEnabled(false);
        View rlToolBar = findViewById(toolbarId);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlToolBar
                .getLayoutParams();
        // On API 19 and 20 this block and the next both apply, so the margin loses the status bar
        // height plus 25 * 0.3 = 7.5 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            params.topMargin -= CommonUtils
                    .getStatusBarHeight(MyApplication.appContext);
        }
        // Below KitKat, only this 7.5 dp adjustment is made.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            int dpHeight = CommonUtils.dpToPx(getApplicationContext(), 25 * 0.3);
            params.topMargin -= dpHeight;
        }
        // From Lollipop on, content is laid out under a fully transparent status bar that the
        // window draws itself, replacing the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            params.topMargin -= CommonUtils.getStatusBarHeight(MyApplication.appContext);
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x00000000);
        }
    }

    /**
     * Pads containerId first, then configures the view with id toolbar if the layout has one. The
     * listener is set only when non-null, the menu only when menuResId is positive, and a back
     * icon calling onBackPressed only when isBackable. Returns null when there is no toolbar. The
     * title view is stored for setToolbarTitle.
     */
    public Toolbar setupToolbar(String title, Toolbar.OnMenuItemClickListener listener, final int menuResId, boolean isBackable, int containerId) {
        applyStatusBarPadding(containerId);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (null != listener) {
                toolbar.setOnMenuItemClickListener(listener);
            }
            if (menuResId > 0) {
                toolbar.inflateMenu(menuResId);
            }
            if (isBackable) {
                toolbar.setNavigationIcon(R.drawable.back_btn);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }

        return toolbar;
    }

    public void setToolbarTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // This is the same test as in onCreate, so on API 26 translucent or floating activities
        // ignore every orientation request, including requests from subclasses.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Log.i("iws", "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    // Reads the hidden Window styleable through reflection to check whether this activity is translucent or floating
    private boolean isTranslucentOrFloating() {
        // Stays false if any reflective lookup or call fails, so a failure counts as an opaque
        // activity.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            // Resolves the Window attributes against this activity's theme; the finally block
            // recycles the array even if invoke throws.
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                ta.recycle();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Writes SCREEN_ORIENTATION_UNSPECIFIED straight into the activity's private ActivityInfo,
     * bypassing setRequestedOrientation. Returns false if the field can't be reached; onCreate
     * ignores the result.
     */
    private boolean clearActivityOrientation() {
        try {
            Field activity = Activity.class.getDeclaredField("mActivityInfo");
            activity.setAccessible(true);
            ActivityInfo info = (ActivityInfo) activity.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activity.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
        return true;
    }
}
