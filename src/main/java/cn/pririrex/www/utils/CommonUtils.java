package cn.pririrex.www.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.ServerUrls;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonParser;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Helpers shared by the whole app: brand flag, sizes, images, device and app info, input,
 * fragments, dates and small checks.
 */
public class CommonUtils {

    /**
     * True in the build of the digit-tools brand ("CPZJ"), which uses its own placeholders and
     * ad ids. This source builds the vipc brand.
     */
    private static final boolean DIGIT_TOOLS_BRAND = false;

    /** Mainland mobile numbers: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** Clicks closer together than this reach a debounced listener once. */
    private static final long CLICK_WINDOW_MS = 1000;

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    // ---- brand ----

    public static boolean isDigitToolsHome() {
        return DIGIT_TOOLS_BRAND;
    }

    public static boolean isCpzjApp() {
        return DIGIT_TOOLS_BRAND;
    }

    // ---- sizes ----

    public static int dpToPx(Context context, double dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dip2px(Context context, double dp) {
        return dpToPx(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    // ---- images ----

    /** An image name from the server as a full URL: relative names are put under the image server. */
    public static String getFullImageUrl(String image) {
        if (StringUtils.isEmpty(image)) {
            return "";
        }
        if (image.startsWith("http://") || image.startsWith("https://")) {
            return image;
        }
        if (image.startsWith("//")) {
            return "https:" + image;
        }
        return ServerUrls.IMAGE_SERVER + (image.startsWith("/") ? "" : "/") + image;
    }

    public static void loadImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** Loads the URL, showing the placeholder while loading and when the load fails. */
    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Loads the URL with the brand's default background as placeholder and error image. */
    public static void loadImageDefault(ImageView view, String url) {
        int placeholder = isDigitToolsHome() ? R.drawable.default_background_cpzj : R.drawable.default_background;
        Glide.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * Loads the URL for the row item given as tag. The tag is set on the view first, and a
     * finished load is shown only while the view still carries that tag, so a recycled view never
     * shows a late image of an earlier row.
     */
    public static void loadImageWithTag(final ImageView view, final Object tag, String url, Drawable placeholder) {
        view.setTag(tag);
        view.setImageDrawable(placeholder);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view.getContext()).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                if (view.getTag() == tag) {
                    view.setImageDrawable(resource);
                }
            }
        });
    }

    /** Loads a user's avatar for the row item, as {@link #loadImageWithTag}. */
    public static void loadAvatar(ImageView view, Object item, String avatarUrl, Drawable placeholder) {
        loadImageWithTag(view, item, avatarUrl, placeholder);
    }

    /** Degrees the picture at the path must be turned to stand upright, read from its EXIF data. */
    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap as JPEG bytes (quality 100). */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    // ---- app and device ----

    /** The channel from the manifest's UMENG_CHANNEL meta-data, "" when there is none. */
    public static String getUmengChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getChannel(Context context) {
        return getUmengChannel(context);
    }

    /** The "tid" the expert pages are asked with: the app's id. */
    public static String getProductId() {
        return MyApplication.appId;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName2() {
        return MyApplication.appContext.getPackageName();
    }

    public static String getCurrentPackageName() {
        return MyApplication.appContext.getPackageName();
    }

    /** A debuggable build runs against the beta environment. */
    public static boolean isBetaEnv(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The IMEI, "" when the phone permission is missing or the device has none. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The IMEI where it can be read, otherwise the ANDROID_ID. */
    public static String getDeviceId2(Context context) {
        String imei = getImei(context);
        return StringUtils.isNotEmpty(imei) ? imei : getDeviceId(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(MyApplication.appContext).areNotificationsEnabled();
    }

    /** Records a failed live data load with the analytics SDK. */
    public static void sendStatistics(Context context) {
        MobclickAgent.onEvent(context, "live_data_load_failed");
    }

    /** After logout: the automatic login is turned off and the web pages' cookies are removed. */
    public static void clearUserData(Context context) {
        PrefUtils.putBoolean(context, "autoLogin", false);
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The text of an asset file, "" when it cannot be read. */
    public static String readAssetFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    // ---- clicks and input ----

    /** The action runs for the first click of each {@value #CLICK_WINDOW_MS} ms window. */
    public static void setDebouncedClickListener(View view, Action1<Object> action) {
        RxView.clicks(view).throttleFirst(CLICK_WINDOW_MS, TimeUnit.MILLISECONDS).subscribe(action);
    }

    public static void bindClick(View view, Action1<Object> action) {
        setDebouncedClickListener(view, action);
    }

    public static void setOnClick(View view, Action1<Object> action) {
        setDebouncedClickListener(view, action);
    }

    public static void setViewClickAction(View view, Action1<Object> action) {
        setDebouncedClickListener(view, action);
    }

    /** Shows the soft keyboard for the field (focusing it), or hides it. */
    public static void toggleSoftInput(boolean show, EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showServerErrorSnackbar(View view, View.OnClickListener retry) {
        Snackbar.make(view, "服务器出错了", Snackbar.LENGTH_LONG).setAction("重试", retry).show();
    }

    /** True while the list shows one of its first two rows. */
    public static boolean isNearTop(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition() <= 1;
        }
        return !recyclerView.canScrollVertically(-1);
    }

    // ---- fragments ----

    /** Shows the fragment over the container; back returns to the previous one. */
    public static void showFragment(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().add(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    public static void replaceFragmentSlideBottom(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_bottom_in, R.anim.fragment_slide_bottom_out)
                .replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    public static void replaceFragmentWithFade(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    // ---- text, numbers and dates ----

    public static boolean isPhoneNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isMobile(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidJson(String text) {
        if (StringUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JsonParser().parse(text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A rate between 0 and 1 as a percentage with at most one decimal: 0.856 gives "85.6%". */
    public static String formatPercent(double rate) {
        return new DecimalFormat("0.#%").format(rate);
    }

    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getWeekdayName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Month and day, e.g. "03月26日". */
    public static String getDayOfMonth(Date date) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /** "刚刚" within a minute, then minutes, hours and days ago; older than a week as a date. */
    public static String formatRelativeTime(Date date) {
        long diff = System.currentTimeMillis() - date.getTime();
        long minutes = diff / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
