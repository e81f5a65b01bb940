/*
 * Shows the images of one album in a grid and lets the user pick several, then hands the picks
 * back through BitmapLoader's static path cache. onCreate loads the album chosen by the intent's
 * index, sets the album name as title and puts a confirm view in the action bar; initGrid wires
 * the adapter, whose selection count updates the confirm label. Confirming copies selected paths
 * into the shared cache, sets sampleEnabled and finishes; going up clears sampleEnabled and
 * finishes.
 */
package cn.pririrex.www.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.pririrex.www.adapters.ImageGridAdapter;
import cn.pririrex.www.entities.AlbumInfo;
import cn.pririrex.www.entities.ImageItemInfo;
import cn.pririrex.www.utils.AlbumHelper;
import cn.pririrex.www.utils.BitmapLoader;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageGridActivity extends BaseActivity {

    private TextView confirmButton;
    private List<ImageItemInfo> images;
    private ImageGridAdapter adapter;
    /**
     * Receives messages from the adapter, which is given this handler in initGrid; only what == 0
     * is handled, showing the photo limit toast.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showToast(ImageGridActivity.this, getString(R.string.PhotoNumberLimit));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        // Index into the album list; 0 when the extra is missing.
        int image_list = getIntent().getIntExtra("image_list", 0);
        AlbumHelper.getInstance().init(getApplicationContext());
        images = ((AlbumInfo) AlbumHelper.getInstance().getAlbumList(true).get(image_list)).getImageList();
        // Reverses the image list in place, so the grid shows it in the opposite order from the
        // album's list.
        Collections.reverse(images);

        String albumName = getIntent().getExtras().getString("album_name");

        getSupportActionBar().setTitle(albumName);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        View v = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.view_textview, null);
        confirmButton = (TextView) v.findViewById(R.id.confirmBtn);
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        getSupportActionBar().setCustomView(v, p);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selected path values out of the adapter's selection map.
                ArrayList imgs = new ArrayList<>();
                for (Object img : adapter.selectedPaths.values()) {
                    imgs.add(img);
                }
                // at most 9 images are kept
                for (int i = 0; i < imgs.size(); i++)
                    if (BitmapLoader.pathCache.size() < 9)
                        ((List) BitmapLoader.pathCache).add(imgs.get(i));
                // The cap counts paths already in the cache, so with 7 cached and 4 selected only
                // 2 are added; an empty cache here means nothing is picked, and the screen stays
                // open.
                if (BitmapLoader.pathCache.size() == 0)
                    ToastUtils.showToast(ImageGridActivity.this, "您还未选择图片");
                else {
                    BitmapLoader.sampleEnabled = true;
                    finish();
                }
            }
        });
        initGrid();
    }

    private void initGrid() {
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageGridAdapter(this, images, handler);
        gridView.setAdapter(adapter);

        adapter.setOnSelectionChangedListener(new ImageGridAdapter.OnSelectionCountListener() {
            @Override
            public void onSelectionCountChanged(int selectionCount) {
                // The label is the confirm text followed by the count in brackets, e.g. (3) after
                // three picks.
                confirmButton.setText(getString(R.string.confirm) + "(" + selectionCount + ")");
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cell tap here only redraws the grid.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving by the up button clears sampleEnabled without touching the path cache.
                BitmapLoader.sampleEnabled = false;
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }
}
