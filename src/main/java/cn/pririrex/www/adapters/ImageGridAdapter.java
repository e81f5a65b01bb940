/*
 * Backs a grid for picking images: it shows each item's thumbnail with a check mark and lets the
 * user select up to nine in total. The count starts at the size of BitmapLoader.pathCache, so
 * images already chosen there use up part of the nine. Thumbnails load through a BitmapCache whose
 * callback draws a bitmap only if the view's tag still holds the same image path. Each tap flips
 * the item's isSelected flag, updates selectedPaths and the count, tells the selection listener
 * and refreshes the grid. A tap that would go past nine sends message 0 to the given handler
 * instead.
 */
package cn.pririrex.www.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pririrex.www.entities.ImageItemInfo;
import cn.pririrex.www.utils.BitmapCache;
import cn.pririrex.www.utils.BitmapLoader;

import com.app.vipc.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Selected image paths, each stored as both key and value; a path is put on select and removed
     * on deselect.
     */
    public Map<String, String> selectedPaths;
    private List<ImageItemInfo> items;
    private Activity activity;
    private int selectedCount = 0;
    private BitmapCache bitmapCache;
    private Handler handler;
    private OnSelectionCountListener selectionListener = null;

    private final String tag = getClass().getSimpleName();

    private BitmapCache.OnBitmapLoadedListener imageLoadCallback = new BitmapCache.OnBitmapLoadedListener() {

        @Override
        public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            // Grid cells are recycled, so a late load may arrive for a view that now shows another
            // item; comparing the path passed as params[0] with the view's tag drops such stale
            // bitmaps.
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(tag, "callback, bmp not match");
                }
            } else {
                Log.e(tag, "callback, bmp null");
            }
        }
    };

    public ImageGridAdapter(Activity a, List<ImageItemInfo> list, Handler mhandler) {
        this.activity = a;
        this.items = list;
        selectedPaths = new HashMap<>();
        bitmapCache = new BitmapCache();
        // Paths already in the loader's cache count toward the limit of nine from the start.
        selectedCount = BitmapLoader.pathCache.size();
        this.handler = mhandler;
    }

    public void setOnSelectionChangedListener(OnSelectionCountListener listener) {
        selectionListener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class GridViewHolder {
        private ImageView imageView;
        private ImageView checkIcon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        final ImageItemInfo item = items.get(position);

        // The tag is the key the load callback checks, so it is set before displayBitmap starts
        // the load.
        holder.imageView.setTag(item.imagePath);
        bitmapCache.displayBitmap(holder.imageView, item.thumbnailPath, item.imagePath, imageLoadCallback);

        // Redraws the check mark from the item's flag on every bind, because a recycled view may
        // still show the mark of its previous item.
        if (!item.isSelected) {
            holder.checkIcon.setImageResource(0);
            item.isSelected = false;
        } else {
            holder.checkIcon.setImageResource(R.drawable.pictures_selected);
            item.isSelected = true;
        }

        final GridViewHolder selectedHolder = holder;
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = items.get(position).imagePath;
                // Example: with 7 paths already in pathCache, two taps on unselected images bring
                // the count to 9. A tap on a third unselected image then falls to the else branch
                // below.
                if (selectedCount < 9) {
                    if (!item.isSelected) {
                        item.isSelected = true;
                        selectedHolder.checkIcon.setImageResource(R.drawable.pictures_selected);
                        selectedCount++;
                        selectedPaths.put(path, path);
                        if (selectionListener != null) {
                            selectionListener.onSelectionCountChanged(selectedCount);
                        }
                    } else if (item.isSelected) {
                        item.isSelected = false;
                        selectedHolder.checkIcon.setImageResource(0);
                        // Keeps the count from going below zero when a selected item is tapped
                        // while the count is already 0.
                        if (selectedCount > 0) {
                            selectedCount--;
                            selectedPaths.remove(path);
                            if (selectionListener != null) {
                                selectionListener.onSelectionCountChanged(selectedCount);
                            }
                        }
                    }
                } else if (selectedCount >= 9) {
                    if (item.isSelected) {
                        item.isSelected = false;
                        selectedHolder.checkIcon.setImageResource(0);
                        // Like the branch above, this path tells the selection listener.
                        selectedCount--;
                        selectedPaths.remove(path);
                        if (selectionListener != null) {
                            selectionListener.onSelectionCountChanged(selectedCount);
                        }
                    } else {
                        // Signals the limit to the handler with what set to 0; the selection
                        // itself is left unchanged.
                        Message msg = Message.obtain(handler, 0);
                        msg.sendToTarget();
                    }
                }
                // Rebinds the visible cells after every tap, including one that is rejected at the
                // limit.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Receives the new selected count after each select or deselect, but not when a tap is
     * rejected at the limit.
     */
    public interface OnSelectionCountListener {
        void onSelectionCountChanged(int count);
    }

}
