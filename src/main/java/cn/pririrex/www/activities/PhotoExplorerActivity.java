package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.utils.BitmapLoader;

import com.app.vipc.R;

/**
 * Shows the photos attached to the post being written (BitmapLoader.bitmapCache) full screen,
 * starting at the "ID" extra (the tapped grid position). The delete button removes the shown
 * photo from the post (both caches, so the send screen's grid drops it when it reloads); when no
 * photo is left, or on a tap on the photo, the screen closes.
 */
public class PhotoExplorerActivity extends AppCompatActivity {

    private ViewPager pager;
    private TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_explorer);
        indexView = (TextView) findViewById(R.id.photoIndex);
        pager = (ViewPager) findViewById(R.id.photoPager);
        pager.setAdapter(new PhotoPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0), false);
        showIndex();
        findViewById(R.id.photoDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
    }

    private void showIndex() {
        indexView.setText((pager.getCurrentItem() + 1) + "/" + BitmapLoader.bitmapCache.size());
    }

    /**
     * Removes the shown photo. The caches hold the loaded photos at the same indexes, and
     * sampleSize counts the loaded paths, so all three go down together.
     */
    private void deleteCurrent() {
        int position = pager.getCurrentItem();
        if (position >= BitmapLoader.bitmapCache.size()) {
            return;
        }
        BitmapLoader.bitmapCache.remove(position);
        if (position < BitmapLoader.pathCache.size()) {
            BitmapLoader.pathCache.remove(position);
        }
        if (BitmapLoader.sampleSize > 0) {
            BitmapLoader.sampleSize--;
        }
        if (BitmapLoader.bitmapCache.isEmpty()) {
            finish();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        showIndex();
    }

    /** One ImageView per cached photo. */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return BitmapLoader.bitmapCache.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /** Pages are rebuilt after a deletion, so that each shows the photo now at its index. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(BitmapLoader.bitmapCache.get(position));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
