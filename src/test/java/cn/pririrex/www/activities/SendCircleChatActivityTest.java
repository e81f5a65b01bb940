/*
 * Signs a user in at the server, opens the chat writer as the football category's send menu does,
 * and checks what the server then lists through ApiClient. It covers a trimmed text with its
 * topic, two gallery photos uploaded and served back byte for byte, an empty post that is refused,
 * and a draft kept across closings. The photo test drives the picker chain by hand: it pauses each
 * lower activity while the next one runs, then tears them down and resumes them in reverse order.
 * The Gallery provider feeds the album picker fixed photos. The @After hook signs out so a session
 * never carries into the next test.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import app.api.ApiClient;

import cn.pririrex.www.CircleTestSupport;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.BitmapLoader;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInServer;

/** A signed-in user writes a chat with a topic, or with photos, and publishes it to the football category. */
@RunWith(RobolectricTestRunner.class)
public class SendCircleChatActivityTest {

    @Before
    public void pointAppAtServer() throws Exception {
        CircleTestSupport.pointAppAtServer();
    }

    @After
    public void signOut() {
        CircleTestSupport.signOut();
    }

    /** The write screen, as the category's "send" menu starts it. */
    private static ActivityController<SendCircleChatActivity> openWriter() {
        // sendCircleType 1 picks the category that getTypePosts(1, "_id") reads back in the tests.
        // The theme is applied to the activity from get(), which is not yet created, so it is in
        // place before setup runs onCreate and inflates the views.
        ActivityController<SendCircleChatActivity> controller = Robolectric.buildActivity(SendCircleChatActivity.class,
                new Intent().putExtra("sendCircleType", 1));
        controller.get().setTheme(R.style.AppTheme_ActionBar);
        return controller.setup();
    }

    @Test
    public void publishesAChatWithATopic() throws Exception {
        CircleTestSupport.signIn("13800000005", "secret05");
        SendCircleChatActivity activity = openWriter().get();

        // The topic checkboxes arrive from the server, so the test waits until one labelled #晒单#
        // exists before checking it.
        CircleTestSupport.waitUntil(activity, () -> findText(activity.getWindow().getDecorView(), "#晒单#") != null);
        ((CheckBox) findText(activity.getWindow().getDecorView(), "#晒单#")).setChecked(true);
        ((EditText) activity.findViewById(R.id.etComments)).setText("  今天中了五块钱  ");
        // action_right1 is the publish item. Posting is asynchronous, so the wait on isFinishing
        // is what shows the writer has closed after sending.
        shadowOf(activity).clickMenuItem(R.id.action_right1);
        CircleTestSupport.waitUntil(activity, activity::isFinishing);

        // getTypePosts sorted by _id lists the newest post first, so item 0 is the one just
        // published. The next lines expect the content with its outer spaces trimmed and the
        // signed-in user's nickname.
        CircleBasePostItemInfo newest = ApiClient.getInstance().getCircleApi().getTypePosts(1, "_id").execute()
                .body().getList().get(0);
        assertEquals("今天中了五块钱", newest.getContent());
        assertEquals("#晒单#", newest.getTopic());
        assertEquals("圈子新人", newest.getNickname());
        assertTrue(newest.getImages().isEmpty());
    }

    @Test
    public void publishesAChatWithTwoPhotosThatTheImageHostServes() throws Exception {
        CircleTestSupport.signIn("13800000005", "secret05");
        // The device's gallery holds two photos in one album.
        Gallery.photos.clear();
        for (String name : new String[]{"first", "second"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // The widths differ (first gives 5 × 10 = 50 px, second gives 6 × 10 = 60 px), so
                // the two PNGs have different bytes and the later set comparison can tell them
                // apart.
                Bitmap.createBitmap(name.length() * 10, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Gallery.photos.add(photo.getPath());
        }
        // Registering Gallery under MediaStore.AUTHORITY routes the album picker's media queries
        // to it instead of a real media store.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ActivityController<SendCircleChatActivity> controller = openWriter();
        SendCircleChatActivity activity = controller.get();
        // The photo button offers the camera and the album; the user opens the album, its only
        // album, selects both photos in the grid and confirms.
        activity.findViewById(R.id.share_photo_textview).performClick();
        // tvTwo in the photo button's popup is the album choice. Its click makes the writer start
        // the album screen, which is built from that intent.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvTwo).performClick();
        ActivityController<AlbumSelectActivity> albums = Robolectric.buildActivity(AlbumSelectActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // The writer is paused and stopped as it would be behind the album screen. It is restarted
        // only after the picker chain has finished.
        controller.pause().stop();
        ListView albumList = albums.get().findViewById(R.id.albumList);
        // Row 0 is the only album, which Gallery reports with bucket id b1 and name Camera.
        albumList.performItemClick(albumList.getChildAt(0), 0, 0);
        ActivityController<ImageGridActivity> grid = Robolectric.buildActivity(ImageGridActivity.class,
                shadowOf(albums.get()).getNextStartedActivity()).setup();
        albums.pause().stop();
        GridView photos = grid.get().findViewById(R.id.gridview);
        for (int i = 0; i < 2; i++) {
            // Selection is toggled by the image inside each grid cell, not by the cell itself, so
            // both cells' images are clicked.
            photos.getChildAt(i).findViewById(R.id.image).performClick();
        }
        ((View) grid.get().findViewById(R.id.confirmBtn).getParent()).performClick();
        // Confirming finishes the grid. The grid is then destroyed and the album screen resumed,
        // and the album screen must also finish, which unwinds the chain back to the writer.
        assertTrue(grid.get().isFinishing());
        grid.pause().stop().destroy();
        albums.restart().resume();
        assertTrue(albums.get().isFinishing());
        albums.pause().stop().destroy();
        controller.restart().resume();
        // The writer keeps the chosen photos as bitmaps in BitmapLoader.bitmapCache. Once it holds
        // two, their Base64-encoded bytes from CommonUtils.bitmapToBytes form the set the served
        // images must match.
        CircleTestSupport.waitUntil(activity, () -> BitmapLoader.bitmapCache.size() == 2);
        Set<String> sent = new HashSet<>();
        for (Bitmap bitmap : BitmapLoader.bitmapCache) {
            sent.add(Base64.getEncoder().encodeToString(CommonUtils.bitmapToBytes(bitmap)));
        }
        ((EditText) activity.findViewById(R.id.etComments)).setText("两张图");
        shadowOf(activity).clickMenuItem(R.id.action_right1);
        CircleTestSupport.waitUntil(activity, activity::isFinishing);
        controller.pause().stop().destroy();

        CircleBasePostItemInfo newest = ApiClient.getInstance().getCircleApi().getTypePosts(1, "_id").execute()
                .body().getList().get(0);
        assertEquals("两张图", newest.getContent());
        assertEquals(2, newest.getImages().size());
        // Each image is the uploaded photo, served by the stand-in's image host.
        Set<String> served = new HashSet<>();
        for (CircleBasePostItemInfo.Images image : newest.getImages()) {
            // Each key is a full URL on StandInServer's base URL, so read can fetch it directly
            // over HTTP.
            assertTrue(image.getKey(), image.getKey().startsWith(StandInServer.shared().baseUrl()));
            served.add(Base64.getEncoder().encodeToString(read(image.getKey())));
        }
        // Comparing sets ignores order, so the server may list the two images either way round.
        assertEquals(sent, served);
        // An image that was never uploaded is not there.
        HttpURLConnection missing = (HttpURLConnection) new URL(newest.getImages().get(0).getKey()
                .replace(".jpg", "-none.jpg")).openConnection();
        // A URL derived from a real key with -none before .jpg must return 404, so the host serves
        // only files that were uploaded.
        assertEquals(404, missing.getResponseCode());
    }

    /** The device's media store: one album of the listed photos, no thumbnails. */
    public static class Gallery extends ContentProvider {
        /**
         * Filled by the photo test before the provider is registered, and read on every query.
         */
        static final List<String> photos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are the caller's projection, and each row supplies four values
            // in order: id, bucket id, bucket name and path. MatrixCursor.addRow throws when the
            // projection has a different number of columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images URI gets rows. Any other URI, such as a thumbnails query,
            // gets an empty cursor.
            for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < photos.size(); i++) {
                cursor.addRow(new Object[]{"" + i, "b1", "Camera", photos.get(i)});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Asserts a 200 status before reading, then copies the body in 4096-byte chunks until read
     * stops returning a positive count.
     */
    private static byte[] read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void emptyTextIsNotPublished() throws Exception {
        CircleTestSupport.signIn("13800000005", "secret05");
        // The newest post's id is recorded first so the test can show afterwards that no new post
        // was added.
        String newestBefore = ApiClient.getInstance().getCircleApi().getTypePosts(1, "_id").execute()
                .body().getList().get(0).get_id();
        SendCircleChatActivity activity = openWriter().get();

        shadowOf(activity).clickMenuItem(R.id.action_right1);
        // The toast is checked right after the click, so the refusal happens before any network
        // call is made.
        assertEquals("帖子内容不能为空", ShadowToast.getTextOfLatestToast());
        CircleTestSupport.waitUntil(activity, () -> true);
        // The writer stays open on a refused post, keeping the user on the screen to type.
        assertFalse(activity.isFinishing());
        assertEquals(newestBefore, ApiClient.getInstance().getCircleApi().getTypePosts(1, "_id").execute()
                .body().getList().get(0).get_id());
    }

    @Test
    public void quittingKeepsTheTextForTheNextPost() throws Exception {
        CircleTestSupport.signIn("13800000005", "secret05");
        ActivityController<SendCircleChatActivity> controller = openWriter();
        SendCircleChatActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etComments)).setText("  明天再写完  ");

        // The close button asks first; quitting keeps the text as a draft.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The close button shows a confirmation dialog, and the test takes the latest one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog is identified by its CancelEditting text.
        assertTrue(findText(confirm.getWindow().getDecorView(), activity.getString(R.string.CancelEditting)) != null);
        // The positive button is the quit choice, and it must finish the writer at once.
        confirm.findViewById(R.id.btPositiveButton).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        SendCircleChatActivity next = openWriter().get();
        // The draft comes back trimmed: the spaces around 明天再写完 are gone.
        assertEquals("明天再写完", ((EditText) next.findViewById(R.id.etComments)).getText().toString());
    }

    @Test
    public void aDraftSurvivesTheWriterClosingWithoutItsQuitDialog() throws Exception {
        CircleTestSupport.signIn("13800000005", "secret05");
        ActivityController<SendCircleChatActivity> controller = openWriter();
        ((EditText) controller.get().findViewById(R.id.etComments)).setText("留着下次写");
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        ShadowDialog.getLatestDialog().findViewById(R.id.btPositiveButton).performClick();
        // Destroying the writer after quitting through the dialog saves the draft, as in the
        // previous test.
        controller.pause().stop().destroy();

        // The writer shows the draft and is then closed by the system, not by its quit dialog.
        ActivityController<SendCircleChatActivity> again = openWriter();
        assertEquals("留着下次写", ((EditText) again.get().findViewById(R.id.etComments)).getText().toString());
        // Here the writer is destroyed without its quit dialog, as the system would close it. The
        // next writer must still show the draft, so this path must not clear it.
        again.pause().stop().destroy();

        SendCircleChatActivity next = openWriter().get();
        assertEquals("留着下次写", ((EditText) next.findViewById(R.id.etComments)).getText().toString());
    }
}
