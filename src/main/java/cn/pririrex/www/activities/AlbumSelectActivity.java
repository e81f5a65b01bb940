package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pririrex.www.entities.AlbumInfo;
import cn.pririrex.www.utils.AlbumHelper;
import cn.pririrex.www.utils.BitmapLoader;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * First step of picking photos for a circle post: the device's albums, each with its first
 * picture, name and count. Tapping an album opens {@link ImageGridActivity} on it ("image_list" =
 * the album's index, "album_name"); once the grid has confirmed a selection (it sets
 * BitmapLoader.sampleEnabled), this screen closes too and the send screen shows the photos.
 */
public class AlbumSelectActivity extends BaseActivity {

    private List<AlbumInfo> albums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        setupToolbar("相册", null, 0, true, R.id.root);
        AlbumHelper.getInstance().init(getApplicationContext());
        albums = AlbumHelper.getInstance().getAlbumList(true);
        BitmapLoader.sampleEnabled = false;

        ListView listView = (ListView) findViewById(R.id.albumList);
        listView.setEmptyView(findViewById(R.id.albumEmpty));
        listView.setAdapter(new AlbumAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumSelectActivity.this, ImageGridActivity.class);
                intent.putExtra("image_list", position);
                intent.putExtra("album_name", albums.get(position).bucketName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The grid confirmed a selection: back to the send screen.
        if (BitmapLoader.sampleEnabled) {
            finish();
        }
    }

    /** One row per album. */
    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false);
            }
            AlbumInfo album = albums.get(position);
            ((TextView) convertView.findViewById(R.id.albumName)).setText(album.bucketName);
            ((TextView) convertView.findViewById(R.id.albumCount)).setText(String.valueOf(album.count));
            ImageView cover = (ImageView) convertView.findViewById(R.id.albumCover);
            if (album.imageList != null && !album.imageList.isEmpty()) {
                Glide.with(AlbumSelectActivity.this).load(new File(album.imageList.get(0).imagePath))
                        .placeholder(R.color.newDivider6).centerCrop().into(cover);
            }
            return convertView;
        }
    }
}
