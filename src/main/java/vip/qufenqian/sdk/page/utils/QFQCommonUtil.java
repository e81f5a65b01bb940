/*
 * Static helpers for device identifiers (IMEI and MAC), app metadata and version name, clipboard
 * text and asset files. Further helpers set the status bar colour, start an APK install and switch
 * a WebView against its error view. The methods are independent, and many catch their own failures
 * and return an empty string or null instead of throwing. getMac chooses among three MAC sources
 * by API level and falls back when one comes back empty. sharecodeMatch filters
 * getClipboardString's text through a pattern.
 */
package vip.qufenqian.sdk.page.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.page.view.QFQNetErrorView;

/**
 * 通用的工具方法
 */

public class QFQCommonUtil {

    /**
     * 获取IMEI
     *
     * @param context
     * @return
     */
    public static final String getIMEI(Context context) {
        // Starting from "" means a missing service, a null device id and any exception all return
        // an empty string, never null.
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String device_id = telephonyManager.getDeviceId();
                if (device_id != null) {
                    imei = device_id;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            imei = "";
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        }
        return imei;
    }


    /**
     * 沉浸式状态栏
     *
     * @param activity
     * @param resId
     */
    public static void setWindowStatusBarColor(Activity activity, int resId) {
        try {
            // setStatusBarColor exists only from Lollipop on, so older versions keep their default
            // bar, and resId must name a colour resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must draw the system bar backgrounds itself, or the colour set below
                // is not shown.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(resId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 安装应用
     *
     * @param context
     * @param filePath
     * @return
     */
    public static boolean installApp(Context context, String filePath) {
        // Returns false only when the file is missing, empty or not a regular file; true means the
        // installer activity was started, not that installing succeeded.
        boolean result = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filePath);
        if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
            // From Nougat on, a content URI from the FileProvider with authority package name plus
            // ".QFQSdkProvider" is used, and this authority must match a provider declared in the
            // manifest. The read grant lets the installer open the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".QFQSdkProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                // Before Nougat a plain file URI built from the path is passed.
                intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            }

            context.startActivity(intent);
        } else {
            result = false;
        }
        return result;
    }


    /**
     * 控制webview的状态
     *
     * @param webView
     * @param netErrorView
     * @param netError
     */
    public static void controlWebviewStatus(WebView webView, QFQNetErrorView netErrorView, String netError) {
        // netError must not be null; for example, "Error 404" shows the error view, while any text
        // without these markers, even "", shows the WebView instead.
        if (netError.equals(QFQConstantUtil.NET_PAGE_CAN_NOT_FIND) || netError.equals(QFQConstantUtil.NET_PAGE_CAN_NOT_OPEN)
                || netError.contains("404") || netError.contains("500") || netError.contains("Error")) {
            netErrorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            netErrorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取应用的meta-data值
     *
     * @param context
     * @return
     */
    public static String getAppMetaData(Context context, String key) {
        String value = null;
        // Returns null for a null context or an empty key.
        if (context == null || TextUtils.isEmpty(key)) {
            return value;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return value;
            }
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // Concatenation turns any stored type into text, so an integer 5 becomes "5", and
                // a key absent from the metadata becomes the text "null".
                value = applicationInfo.metaData.get(key) + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取APP版本名
     *
     * @param context
     * @return
     */
    public static String appVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = null;
        try {
            // Flags 0 fetch only basic package info; a lookup failure is logged and null returned.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    /**
     * 获取手机MAC地址
     *
     * @param context
     * @return
     */
    public static String getMac(Context context) {
        String macSerial = "";
        if (context == null) {
            return macSerial;
        }
        // Below M the WifiManager value is used; on M exactly the interface API is tried and then
        // the sysfs files; above M the interface API is tried and then WifiManager, and an empty
        // or null result moves to the next source.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.M) {
            macSerial = getMacBySystemInterface(context);// 6.0以下
        } else {
            if (sdk == Build.VERSION_CODES.M) {
                macSerial = getMacByJavaAPI();// 6.0
                if (TextUtils.isEmpty(macSerial)) {
                    macSerial = getMacShell();
                }
            } else {
                macSerial = getMacByJavaAPI();
                if (TextUtils.isEmpty(macSerial)) {
                    macSerial = getMacBySystemInterface(context);
                }
            }
        }
        return macSerial;
    }


    private static String getMacBySystemInterface(Context context) {
        WifiManager wifi = (WifiManager) context
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();//信息可能为null
        }
        // "" is returned only when the Wi-Fi service is unavailable.
        return "";
    }


    public static String getMacByJavaAPI() {
        String strMacAddr = null;
        try {
            // 获取本地所有的网络接口
            Enumeration<NetworkInterface> all = NetworkInterface
                    .getNetworkInterfaces();
            while (all.hasMoreElements()) {
                NetworkInterface nif = all.nextElement();

                // Only the first interface named wlan0 or eth0 is examined, and if it has no
                // hardware address the method returns null without looking at the other name.
                if ("wlan0".equals(nif.getName()) || "eth0".equals(nif.getName())) {
                    // 获取mac地址并格式化
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null || macBytes.length == 0) {
                        return null;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon; bytes 0x0A, 0x1B
                        // give "0A:1B:", the trailing colon is deleted and the text lowercased to
                        // "0a:1b".
                        res1.append(String.format("%02X:", b));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    strMacAddr = res1.toString();
                    return strMacAddr.toLowerCase(Locale.getDefault());
                }
            }

        } catch (Exception e) {
        }

        // Reached with null when no interface matches or when an exception was swallowed.
        return strMacAddr;
    }


    public static String getMacShell() {
        try {
            // The paths are tried in order, and the first line of the first readable file is
            // returned unformatted; null comes back if none can be read.
            String[] macPaths = {"/sys/class/net/wlan0/address",
                    "/sys/class/net/eth0/address",
                    "/sys/devices/virtual/net/wlan0/address"};
            for (int i = 0; i < macPaths.length; i++) {
                try {
                    String value = reaMac(macPaths[i]);
                    if (value != null) {
                        return value;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static String reaMac(String path) {
        FileReader fstream = null;
        BufferedReader in = null;
        try {
            fstream = new FileReader(path);
            in = new BufferedReader(fstream, 1024);
            // Only the first line is read, and an empty file gives null.
            String line = in.readLine();
            return line;
        } catch (Exception e) {
            return null;
        } finally {
            // Each reader is closed in its own try, so a failure closing one does not skip the
            // other.
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * 获取系统剪贴板的内容
     *
     * @return
     */
    public static String getClipboardString() {
        // QFQ.getQFQContext() must be set; only the clipboard's first item is read, and "" is
        // returned when the clipboard is empty or that item has no text.
        Context context = QFQ.getQFQContext();
        String clipString = "";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipBoard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipBoard.getPrimaryClip() != null && clipBoard.getPrimaryClip().getItemCount() > 0) {
                ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);
                if (item != null && item.getText() != null) {
                    clipString = item.getText().toString();
                }
            }

        } else {
            // Versions before Honeycomb use the older text clipboard service.
            android.text.ClipboardManager clipBoard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipBoard != null && clipBoard.getText() != null) {
                clipString = clipBoard.getText().toString();
            }
        }
        return clipString;
    }


    /**
     * 判断剪切板的口令是否合法
     *
     * @return
     */
    public static String sharecodeMatch() {
        String clipboardSharecode = getClipboardString();
        // A valid code is 1 to 10 ASCII letters or digits, so "Ab12" passes while "Ab-12" or an
        // 11-character string returns "".
        boolean sharecodeMatch = clipboardSharecode.matches("^[0-9a-zA-Z]{1,10}$");
        if (!sharecodeMatch) {
            //不合法 返回空
            return "";
        }
        //合法，返回口令
        return clipboardSharecode;
    }

    /**
     * 获取assets本地json字符串
     *
     * @return
     */
    public static String getAssetsJson(Context context, String name) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assets = context.getAssets();
        BufferedReader bf = null;
        try {
            // Lines are joined without separators, so the file's line breaks are lost, and the
            // reader uses the platform default charset.
            bf = new BufferedReader(new InputStreamReader(assets.open(name)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // bf is still null when opening the asset failed, in which case only the logged
            // exception and "" remain.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuilder.toString();
    }

}
