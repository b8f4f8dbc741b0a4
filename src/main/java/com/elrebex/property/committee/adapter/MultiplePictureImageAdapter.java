/*
 * Backs an AdapterView of local images that the user taps to select or deselect, capped so that
 * new picks plus alreadySelectedCount never exceed nine. Each item's isSelected flag and the
 * selectedPaths list are updated together on every tap, and getSelectedPaths hands that list to
 * the caller. Rows reuse a tagged ViewHolder. Bitmaps arrive asynchronously from BitmapCache, and
 * a path tag on each ImageView drops results meant for a view that has since been reused.
 */
package com.elrebex.property.committee.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elrebex.commonutils.bitmap.BitmapCache;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class MultiplePictureImageAdapter extends BaseAdapter {
    private Activity activity;
    private List<ImageItem> imageItems;
    /**
     * Paths picked through this adapter, in tap order; it starts empty and does not include items
     * already flagged when the adapter was built.
     */
    private List<String> selectedPaths;
    private BitmapCache bitmapCache;
    /**
     * Per-bind and per-tap working values shared across rows rather than per-row state.
     */
    private boolean currentSelected;
    private ImageItem currentItem;
    //已经选择了几张
    private int alreadySelectedCount;
    //LayoutInflater
    private LayoutInflater inflater;

    /**
     * 构造方法
     *
     * @param activity
     * @param imageItems
     */
    public MultiplePictureImageAdapter(Activity activity, List<ImageItem> imageItems, int hasCount) {
        this.activity = activity;
        this.imageItems = imageItems;
        // Images already chosen elsewhere; they reduce how many can be picked here.
        this.alreadySelectedCount = hasCount;
        bitmapCache = new BitmapCache();
        selectedPaths = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        if (imageItems != null && imageItems.size() > 0) {
            return imageItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return imageItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //声明ViewHolder对象
        ViewHolder holder;
        //判断缓存对象是否为null
        if (convertView == null) {
            //映射布局文件
            convertView = inflater.inflate(R.layout.item_multiple_picture_image_adapter, null);
            // The holder is built once per inflated view and stored as its tag, so recycled views
            // skip the findViewById lookups.
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.item_multiple_picture_image_adapter_imageView);
            holder.pitchOnView = convertView.findViewById(R.id.item_multiple_picture_image_adapter_pitchOn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //判断选中
        currentItem = imageItems.get(position);
        // The indicator is reset from the item flag on every bind because a recycled view may show
        // another item's state.
        if (currentItem.isSelected) {
            holder.pitchOnView.setVisibility(View.VISIBLE);
        } else {
            holder.pitchOnView.setVisibility(View.GONE);
        }
        //绑定标签
        holder.imageView.setTag(R.id.tag_first, this.currentItem.imagePath);
        // The first tag records which path this view should display, so the load callback can
        // reject bitmaps for an earlier item.
        bitmapCache.displayImage(holder.imageView, this.currentItem.thumbnailPath, this.currentItem.imagePath, imageLoadCallback);
        //绑定监听器
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the second tag, rewritten on every bind, so a recycled
                // view toggles the item it shows now.
                int i = (int) v.getTag(R.id.tag_second);
                ImageItem item = imageItems.get(i);
                currentSelected = item.isSelected;
                if (currentSelected) {
                    item.isSelected = false;
                    // Deselection removes the path by value, so the list order of the other picks
                    // is kept.
                    selectedPaths.remove(item.imagePath);
                    holder.pitchOnView.setVisibility(View.GONE);
                } else {
                    int selectedSize = selectedPaths.size();
                    // Quota example: with alreadySelectedCount 3 the limit is 6, so when 6 paths
                    // are already selected, 6 < 6 fails and the toast shows instead.
                    if (selectedSize < 9 - alreadySelectedCount) {
                        // currentSelected is false in this branch, so this always sets the flag to
                        // true.
                        item.isSelected = !currentSelected;
                        selectedPaths.add(item.imagePath);
                        holder.pitchOnView.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(activity.getString(R.string.hint_only_upload_9_photo));
                    }
                }
            }
        });
        //绑定标签
        holder.imageView.setTag(R.id.tag_second, position);
        //返回
        return convertView;
    }

    /**
     * A single callback shared by every row for finished BitmapCache loads.
     */
    BitmapCache.ImageCallback imageLoadCallback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                // The bitmap is applied only when its first extra parameter matches the path
                // tagged on the view, so a late load for a reused view is ignored.
                if (url != null && url.equals(imageView.getTag(R.id.tag_first))) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    };

    /**
     * 获取选中的文件路径
     *
     * @return
     */
    public List<String> getSelectedPaths() {
        // Returns the live internal list, so it reflects later taps and any change the caller
        // makes affects the adapter.
        return selectedPaths;
    }

    /**
     * ViewHolder对象
     */
    static class ViewHolder {
        //显示图片的ImageView
        ImageView imageView;
        //显示选中状态的图片（即选中时的背景图片）
        ImageView pitchOnView;

    }

}
