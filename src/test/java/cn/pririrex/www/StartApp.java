package cn.pririrex.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ApiClient;

import cn.pririrex.www.functions.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import standin.backend.StandInServer;

/**
 * The start command's host. It starts the stand-in server, points the app at it (the host setting,
 * the "urlCache" preference), gives the device an IMEI and an ANDROID_ID, launches the app under
 * Robolectric from its launcher activity (Robolectric creates MyApplication first), answers the
 * permission request as a user who allows it, follows the app to MainActivity and writes what the
 * splash and then the main screen show: {@code target/start/splash.txt} and {@code main.txt} (the
 * visible texts), and {@code splash.png} and {@code main.png}.
 * <p>
 * Run with {@code java -cp <test class path> cn.pririrex.www.StartApp} (see README). The PNG is
 * drawn from the laid-out view tree (backgrounds, images, texts), because Robolectric's native
 * graphics are not available on every machine this runs on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final File OUT = new File("target/start");

    /** The ids of the device the host stands in for: its IMEI and its ANDROID_ID. */
    public static final String IMEI = "867530024681357";
    public static final String ANDROID_ID = "a7c3e5f0d2b41968";

    static {
        // As on a device, Retrofit hands its callbacks to the main thread: it picks its Android
        // platform by this name, read when it is first used.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static void main(String[] args) {
        System.setProperty("java.awt.headless", "true");
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // Frames run only when the clock moves: the screens' endless loading animations would
        // otherwise keep idle() drawing forever.
        ShadowChoreographer.setPaused(true);
        server.pointApp(app);
        giveDeviceIds(app);
        System.out.println("Stand-in server: " + server.baseUrl());
        System.out.println("Application: " + app.getClass().getName());

        // The launcher, as the system starts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(launch);
        System.out.println("Launcher: " + activity.getClass().getName());
        settle(2000);
        report("splash", activity);

        // Follows the app from screen to screen until the main screen is up.
        ShadowActivity.PermissionsRequest answered = null;
        for (int second = 0; second < 30 && !(activity instanceof MainActivity); second++) {
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                // The user allows everything the app asks for.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                answered = request;
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            Intent next = shadow.getNextStartedActivity();
            // System screens (the permission dialog) have no component of the app.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
                System.out.println("Started: " + activity.getClass().getName());
                continue;
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            settle(100);
        }
        settle(3000);
        report("main", activity);
    }

    /** Creates, starts and shows the activity an intent names. */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Gives the device an IMEI and an ANDROID_ID, as a phone has them. The app's HTTP client reads
     * them through the application it was built with: it is built anew, as at a process start, so
     * that an application of an earlier test does not answer for this one.
     */
    public static void giveDeviceIds(Context context) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
    }

    /** Lets the network answer and the main thread run what it posted and its frames, for about ms. */
    private static void settle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Prints the screen's visible texts and writes them and a picture of the window. */
    private static void report(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);

        List<String> texts = visibleTexts(root);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + texts);
        OUT.mkdirs();
        Files.write(new File(OUT, name + ".txt").toPath(),
                String.join("\n", texts).concat("\n").getBytes(StandardCharsets.UTF_8));
        File png = new File(OUT, name + ".png");
        ImageIO.write(draw(root, width, height), "png", png);
        System.out.println("Written: " + png.getPath() + ", " + name + ".txt");
    }

    /** The texts of the TextViews that are shown and lie in the window, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty() && view.getGlobalVisibleRect(new Rect())) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the view tree: plain backgrounds, bitmaps and texts at their laid-out places. */
    private static BufferedImage draw(View root, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        // A font with Chinese glyphs, shipped in Robolectric's native runtime package; the
        // system's sans-serif font draws the rest.
        try (InputStream in = StartApp.class.getResourceAsStream("/fonts/DroidSansFallback.ttf")) {
            chinese = in != null ? Font.createFont(Font.TRUETYPE_FONT, in) : new Font(Font.SANS_SERIF, Font.PLAIN, 12);
        }
        drawView(g, root, 0, 0);
        g.dispose();
        return image;
    }

    private static Font chinese;

    private static void drawView(Graphics2D g, View view, int parentX, int parentY) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        int x = parentX + view.getLeft() - (view.getParent() instanceof View ? ((View) view.getParent()).getScrollX() : 0);
        int y = parentY + view.getTop() - (view.getParent() instanceof View ? ((View) view.getParent()).getScrollY() : 0);
        int w = view.getWidth();
        int h = view.getHeight();
        fill(g, view.getBackground(), x, y, w, h);
        if (view instanceof ImageView) {
            fill(g, ((ImageView) view).getDrawable(), x, y, w, h);
        }
        if (view instanceof TextView) {
            drawText(g, (TextView) view, x, y, w, h);
        }
        if (view instanceof ViewGroup) {
            java.awt.Shape clip = g.getClip();
            g.clipRect(x, y, w, h);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawView(g, ((ViewGroup) view).getChildAt(i), x, y);
            }
            g.setClip(clip);
        }
    }

    /**
     * Draws a TextView's text in its colour and size. Robolectric measures text narrower than it
     * draws here, so a line wider than its view is centred on the view instead of cut.
     */
    private static void drawText(Graphics2D g, TextView text, int x, int y, int w, int h) {
        String value = text.getText().toString();
        if (value.trim().isEmpty()) {
            return;
        }
        float size = text.getTextSize();
        FontMetrics metrics = g.getFontMetrics(chinese.deriveFont(size));
        int room = w - text.getPaddingLeft() - text.getPaddingRight();
        List<String> lines = wrap(g, value, size, room < size * 2 ? Integer.MAX_VALUE : room);
        lines = lines.subList(0, Math.min(lines.size(), Math.max(1, text.getMaxLines())));
        int lineHeight = metrics.getHeight();
        int top = y + text.getPaddingTop();
        if ((text.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            top = y + (h - lineHeight * lines.size()) / 2;
        }
        g.setColor(new Color(text.getCurrentTextColor(), true));
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).isEmpty()) {
                continue;
            }
            int lineWidth = width(g, lines.get(i), size);
            int left = x + text.getPaddingLeft();
            if (lineWidth > room || (text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                left = x + (w - lineWidth) / 2;
            }
            g.drawString(styled(lines.get(i), size), left, top + i * lineHeight + metrics.getAscent());
        }
    }

    /** A line in the system font, with the Chinese font for the characters it has no glyph for. */
    private static AttributedCharacterIterator styled(String line, float size) {
        Font latin = new Font(Font.SANS_SERIF, Font.PLAIN, 1).deriveFont(size);
        Font cjk = chinese.deriveFont(size);
        AttributedString styled = new AttributedString(line);
        for (int i = 0; i < line.length(); i++) {
            styled.addAttribute(TextAttribute.FONT, latin.canDisplay(line.charAt(i)) ? latin : cjk, i, i + 1);
        }
        return styled.getIterator();
    }

    private static int width(Graphics2D g, String line, float size) {
        return line.isEmpty() ? 0 : (int) new TextLayout(styled(line, size), g.getFontRenderContext()).getAdvance();
    }

    /** Paints a drawable into a box: plain colours and bitmaps; other kinds are left out. */
    private static void fill(Graphics2D g, Drawable drawable, int x, int y, int w, int h) {
        if (drawable instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) drawable).getColor(), true));
            g.fillRect(x, y, w, h);
        } else if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
            g.setColor(new Color(((GradientDrawable) drawable).getColor().getDefaultColor(), true));
            g.fillRect(x, y, w, h);
        } else if (bitmapOf(drawable) != null) {
            Bitmap bitmap = bitmapOf(drawable);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (Arrays.stream(pixels).anyMatch(p -> p != 0)) {
                BufferedImage source = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(), BufferedImage.TYPE_INT_ARGB);
                source.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
                g.drawImage(source, x, y, w, h, null);
            } else {
                // A bitmap drawn by a transformation holds no pixels under Robolectric: its place.
                g.setColor(new Color(0xdddddd));
                g.fillRect(x, y, w, h);
                g.setColor(new Color(0xaaaaaa));
                g.drawRect(x, y, w - 1, h - 1);
                g.drawLine(x, y, x + w - 1, y + h - 1);
                g.drawLine(x, y + h - 1, x + w - 1, y);
            }
        }
    }

    /** The bitmap a drawable shows (Glide's and the platform's bitmap drawables, top layer of a fade). */
    private static Bitmap bitmapOf(Drawable drawable) {
        if (drawable instanceof LayerDrawable && ((LayerDrawable) drawable).getNumberOfLayers() > 0) {
            LayerDrawable layers = (LayerDrawable) drawable;
            return bitmapOf(layers.getDrawable(layers.getNumberOfLayers() - 1));
        }
        try {
            Object bitmap = drawable == null ? null : drawable.getClass().getMethod("getBitmap").invoke(drawable);
            return bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Breaks a text into lines that fit the width (at line breaks, else at any character). */
    private static List<String> wrap(Graphics2D g, String text, float size, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (char c : paragraph.toCharArray()) {
                if (line.length() > 0 && width(g, line.toString() + c, size) > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                line.append(c);
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
