/*
 * Shows a list of image buckets as rows with the bucket name, its count in parentheses and a
 * thumbnail of its first image. getView recycles rows through a ViewHolder kept in the row's tag
 * and asks BitmapCache to load the thumbnail. The shared imageLoadCallback applies a loaded bitmap
 * only while the ImageView's tag still matches, because a recycled row may have been rebound to
 * another bucket meanwhile.
 */
package com.elrebex.property.committee.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrebex.commonutils.bitmap.BitmapCache;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.bean.ImageBucket;
import com.elrebex.property.committee.bean.ImageItem;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
    final String simpleName = this.getClass().getSimpleName();
    Activity activity;
    List<ImageBucket> buckets;
    private final BitmapCache bitmapCache;
    /**
     * Overwritten on every getView call with the current row's first-image paths; they keep no
     * per-row state.
     */
    private String thumbnailPath;
    private String imagePath;

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        activity = act;
        bitmapCache = new BitmapCache();
        buckets = list;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (buckets != null) {
            count = buckets.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Only sets the bitmap if the view has not been recycled for another image meanwhile
    BitmapCache.LoadCallback imageLoadCallback = new BitmapCache.LoadCallback() {
        @Override
        public void onLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                // The first extra param is compared with the tag that getView sets to the image
                // path before it requests the load.
                String url = (String) params[0];
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBucket item = buckets.get(position);
        // A bucket with count 12 shows "(12)".
        holder.countView.setText("(" + item.count + ")");
        holder.nameView.setText(item.bucketName);
        final List<ImageItem> imageList = item.imageList;
        if (imageList != null && imageList.size() > 0) {
            thumbnailPath = item.imageList.get(0).thumbnailPath;
            imagePath = item.imageList.get(0).imagePath;
            // Tagging before displayImage means the callback, whenever it fires, compares against
            // this row's current path.
            holder.imageView.setTag(imagePath);
            bitmapCache.displayImage(holder.imageView, thumbnailPath, imagePath, imageLoadCallback);
        } else {
            // Clearing the tag makes any pending callback for the row's previous bucket fail its
            // equals check, so the thumbnail stays blank.
            holder.imageView.setImageBitmap(null);
            holder.imageView.setTag(null);
        }
        return convertView;
    }

    /**
     * Caches the three child views, found once per inflated row.
     */
    class ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView countView;
    }
}
