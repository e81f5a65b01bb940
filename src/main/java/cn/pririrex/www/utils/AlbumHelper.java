package cn.pririrex.www.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import cn.pririrex.www.entities.AlbumInfo;
import cn.pririrex.www.entities.ImageItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's picture albums (media buckets) from the MediaStore, for the image picker. Albums
 * keep the order in which the store lists their pictures, so an album index stays valid between
 * the album list and the picture grid as long as the list is not rebuilt in between.
 */
public class AlbumHelper {

    private static final AlbumHelper INSTANCE = new AlbumHelper();

    private ContentResolver resolver;
    private final List<AlbumInfo> albums = new ArrayList<>();
    private boolean loaded = false;

    public static AlbumHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
    }

    /** The albums; with {@code refresh} (or on the first call) they are read again from the store. */
    public synchronized List<AlbumInfo> getAlbumList(boolean refresh) {
        if (refresh || !loaded) {
            build();
        }
        return albums;
    }

    private void build() {
        albums.clear();
        Map<String, String> thumbnails = readThumbnails();
        Map<String, AlbumInfo> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED)) {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                String bucketId = cursor.getString(1);
                AlbumInfo album = buckets.get(bucketId);
                if (album == null) {
                    album = new AlbumInfo();
                    album.bucketName = cursor.getString(2);
                    album.imageList = new ArrayList<>();
                    buckets.put(bucketId, album);
                }
                ImageItemInfo item = new ImageItemInfo();
                item.imagePath = cursor.getString(3);
                item.thumbnailPath = thumbnails.get(id);
                album.imageList.add(item);
                album.count++;
            }
        }
        albums.addAll(buckets.values());
        loaded = true;
    }

    /** Thumbnail paths by image id. */
    private Map<String, String> readThumbnails() {
        Map<String, String> thumbnails = new HashMap<>();
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        try (Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return thumbnails;
    }
}
