/*
 * Shows the bitmaps held in BitmapLoader.bitmapCache and fills that cache on a background thread
 * from the paths in BitmapLoader.pathCache. BitmapLoader.sampleSize serves as the index of the
 * next path to load. For each path the thread loads a scaled bitmap, posts its addition to the
 * cache through the adapter's handler, saves it to a file, advances the index and asks the handler
 * to refresh the grid. The addition and the refresh go through the same handler in that order, so
 * each refresh runs after the addition posted before it.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pririrex.www.utils.BitmapFileSaver;
import cn.pririrex.www.utils.BitmapLoader;

import com.app.vipc.R;

import java.io.IOException;

public class PhotoGridAdapter extends BaseAdapter {
    private int selectedPosition = -1;
    private Context context;

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count comes from the shared static cache, which the loader thread grows through the
        // handler.
        return BitmapLoader.bitmapCache.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_gridview, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivPhoto);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // The position indexes straight into the cache, which the loader fills in the same order
        // as pathCache.
        holder.imageView.setImageBitmap(BitmapLoader.bitmapCache.get(position));

        return convertView;
    }

    public void reload() {
        loadThumbnails();
    }

    /**
     * Starts from the current sampleSize, so paths already loaded are skipped; if sampleSize
     * already equals the path count, the thread only sends a refresh.
     */
    public void loadThumbnails() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends once every path has been handled, either loaded or removed in the
                // catch below, which shrinks the path count.
                while (BitmapLoader.sampleSize != BitmapLoader.pathCache.size()) {
                    Bitmap bitmap = null;
                    try {
                        String fileName = BitmapLoader.pathCache.get(BitmapLoader.sampleSize);
                        System.out.println(fileName);
                        bitmap = BitmapLoader.loadScaledBitmap(fileName);
                        final Bitmap loaded = bitmap;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                BitmapLoader.bitmapCache.add(loaded);
                            }
                        });
                        // The file name is the path's last segment without its extension; for
                        // example, /sdcard/DCIM/a.jpg gives a.
                        BitmapFileSaver.saveBitmap(bitmap, "" +
                                fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf(".")));
                        BitmapLoader.sampleSize++;

                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);

                    } catch (IOException e) {
                        e.printStackTrace();
                        if (bitmap == null) {
                            // An unreadable path is dropped, so both caches keep the same indexes.
                            BitmapLoader.pathCache.remove(BitmapLoader.sampleSize);
                        } else {
                            // A non-null bitmap here means loading worked and saving failed, so
                            // the index still moves on and the path is not retried.
                            BitmapLoader.sampleSize++;
                        }
                    }
                }

                // A final refresh, so the grid updates even when no path was loaded.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Built on the thread that creates the adapter, so its posts and messages run there; what 1 is
     * the only code it acts on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
