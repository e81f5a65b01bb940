package cn.pririrex.www.functions.image_browser;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen browser of a post's images. The images come in the "imageUrls" extra (a list of
 * CircleBasePostItemInfo.Images, whose keys are the image URLs) and the browser opens at the
 * "index" extra (0 when absent). Swiping pages through the images, the counter shows "n/total",
 * and a tap on an image closes the browser.
 */
public class ImageBrowserActivity extends AppCompatActivity {

    private List<CircleBasePostItemInfo.Images> images;
    private TextView indexView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        images = (List<CircleBasePostItemInfo.Images>) getIntent().getSerializableExtra("imageUrls");
        if (images == null) {
            images = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("index", 0);
        if (index < 0 || index >= images.size()) {
            index = 0;
        }

        indexView = (TextView) findViewById(R.id.imageIndex);
        ViewPager pager = (ViewPager) findViewById(R.id.imagePager);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(index, false);
        showIndex(index);
    }

    /** Shows "position+1/total"; a single image shows no counter. */
    private void showIndex(int position) {
        indexView.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
        indexView.setText((position + 1) + "/" + images.size());
    }

    /** One ImageView per image, loaded with Glide from the image's key. */
    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ImageBrowserActivity.this)
                    .load(images.get(position).getKey())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.color.newDivider6)
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
