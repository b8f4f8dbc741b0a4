/*
 * Lets the user pick several images from the device's media store, one album at a time.
 * loadBuckets runs once in initData and groups every image row into the shared buckets list, which
 * the album list adapter displays. Tapping an album builds a fresh grid adapter for it. Pressing
 * back or the back view from the grid clears every pick and returns to the album list. The done
 * view is visible only while the grid is shown, and it returns the grid adapter's selected paths
 * as the result.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.adapter.ImageBucketAdapter;
import com.elrebex.property.committee.adapter.MultiplePictureImageAdapter;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.ImageBucket;
import com.elrebex.property.committee.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册多选：先列出相册，点开后在网格里选图（连同已选的 hasCount 张最多 9 张），"完成"返回所选路径。
 * extra: hasCount (int)；返回 RESULT_OK，extra EXTRA_SELECTED_PATHS (ArrayList&lt;String&gt;)。
 */
public class MultiplePictureActivity extends BaseActivity {

    public static final String EXTRA_SELECTED_PATHS = "selectedPaths";

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.lv_bucket)
    ListView lvBucket;
    @BindView(R.id.gv_picture)
    GridView gvPicture;

    /**
     * Number of images the caller already holds; it is passed to each grid adapter so that adapter
     * can cap new picks.
     */
    private int hasCount;
    /**
     * The same list instance is given to ImageBucketAdapter and is also indexed by the album click
     * handler. Positions therefore match only while it is filled once, before the adapter is
     * created.
     */
    private List<ImageBucket> buckets = new ArrayList<>();
    /**
     * Null whenever the album list is showing. The done handler relies on this to reject a finish
     * with no open album.
     */
    private MultiplePictureImageAdapter imageAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_multiple_picture;
    }

    @Override
    public void initListener() {
        lvBucket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes buckets directly because the list adapter was built over that
                // same list.
                showBucket(buckets.get(position));
            }
        });
    }

    @Override
    public void initData() {
        // A caller that sends no hasCount is treated as holding no images.
        hasCount = getIntent().getIntExtra("hasCount", 0);
        tvTitle.setText("相册");
        tvRightBtn.setText("完成");
        // Hidden until an album is opened, since no picks are possible from the album list.
        rlRightBtn.setVisibility(View.GONE);
        loadBuckets();
        lvBucket.setAdapter(new ImageBucketAdapter(this, buckets));
        // Checked after loading, so a failed or empty query only shows this toast and leaves an
        // empty list.
        if (buckets.isEmpty()) {
            ToastUtils.showToast("相册中没有图片");
        }
    }

    /** Reads every image from the media store, newest first, grouped by album. */
    private void loadBuckets() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Insertion order is kept. With rows sorted newest first, the album holding the most
        // recent image comes first.
        Map<String, ImageBucket> map = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor skips the loop and yields no albums.
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                String name = cursor.getString(2);
                // Images without an album name are grouped under one fallback album, so rows are
                // never dropped.
                if (name == null) {
                    name = "其他";
                }
                ImageBucket bucket = map.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    bucket.imageList = new ArrayList<>();
                    map.put(name, bucket);
                }
                bucket.imageList.add(item);
                // count is refreshed on every add, so it always equals the list size, e.g. 3 after
                // the third image of an album.
                bucket.count = bucket.imageList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is refilled in place rather than reassigned, so every holder of this instance
        // sees the new contents.
        buckets.clear();
        buckets.addAll(map.values());
    }

    private void showBucket(ImageBucket bucket) {
        tvTitle.setText(bucket.bucketName);
        // A new adapter per album means picks never carry over between albums.
        imageAdapter = new MultiplePictureImageAdapter(this, bucket.imageList, hasCount);
        gvPicture.setAdapter(imageAdapter);
        lvBucket.setVisibility(View.GONE);
        gvPicture.setVisibility(View.VISIBLE);
        rlRightBtn.setVisibility(View.VISIBLE);
    }

    private void showBuckets() {
        // Picks belong to one album; going back to the list drops them.
        for (ImageBucket bucket : buckets) {
            for (ImageItem item : bucket.imageList) {
                item.isSelected = false;
            }
        }
        // Dropping the adapter makes the done handler reject a finish until another album is
        // opened.
        imageAdapter = null;
        tvTitle.setText("相册");
        gvPicture.setVisibility(View.GONE);
        lvBucket.setVisibility(View.VISIBLE);
        rlRightBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_back, R.id.rl_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_right_btn:
                // Rejects a finish when no album is open or nothing in it is selected.
                if (imageAdapter == null || imageAdapter.getSelectedPaths().isEmpty()) {
                    ToastUtils.showToast("请选择图片");
                    return;
                }
                Intent data = new Intent();
                // The paths are copied into an ArrayList because the intent extra requires that
                // type.
                data.putStringArrayListExtra(EXTRA_SELECTED_PATHS, new ArrayList<>(imageAdapter.getSelectedPaths()));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the grid steps back to the album list first; only from the list does it leave
        // the activity.
        if (gvPicture.getVisibility() == View.VISIBLE) {
            showBuckets();
        } else {
            super.onBackPressed();
        }
    }
}
