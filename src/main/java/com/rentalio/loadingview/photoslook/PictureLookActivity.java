/*
 * Shows a full-screen, swipeable viewer. start turns each ImageInfoPhotoViewBean into a string,
 * keeping a net url as it is and making a local path into a file uri, and passes the list and the
 * start index as extras. The BaseActivity hooks overridden here set the window, name the layout,
 * find the pager and the hint, attach the page listener and read the extras. initListener and
 * initData use the views that initView finds. Each page gets zooming from PhotoViewAttacher and
 * its bitmap from Picasso, and the hint follows the selected page.
 */
package com.rentalio.loadingview.photoslook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.rentalio.loadingView.R;
import com.rentalio.loadingview.photoselect.BaseActivity;
import com.rentalio.loadingview.photoselect.ImageInfoPhotoViewBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over net and local images with a "current/total" hint; a tap closes it.
 * extras: "images" (ArrayList&lt;String&gt; of image uris: net urls, local files as file uris), "position" (int).
 */
public class PictureLookActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView hintView;
    private List<String> images;

    public static void start(Context context, ArrayList<ImageInfoPhotoViewBean> infos, int position) {
        ArrayList<String> images = new ArrayList<>();
        for (ImageInfoPhotoViewBean info : infos) {
            images.add(info.isNet() ? info.getNetUrl() : Uri.fromFile(new File(info.getLocalPath())).toString());
        }
        Intent intent = new Intent(context, PictureLookActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void initWindow() {
        // Window features must be requested before the content view is set, so this hook has to
        // run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_file_picture_look;
    }

    @Override
    public void initView(View view) {
        viewPager = findViewById(R.id.viewPager);
        hintView = findViewById(R.id.hint);
    }

    @Override
    public void initListener() {
        // Swiping to a page updates the hint.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint(position);
            }
        });
    }

    @Override
    public void initData() {
        images = getIntent().getStringArrayListExtra("images");
        if (images == null || images.isEmpty()) {
            // Without images the viewer closes at once instead of showing an empty pager.
            finish();
            return;
        }
        // The index is clamped into range; for example, 7 with 3 images gives 2, and -1 gives 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), images.size() - 1));
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(position);
        // This call is needed because a fresh pager set to page 0 does not fire onPageSelected.
        showHint(position);
    }

    private void showHint(int position) {
        // The hint is one-based; for example, index 0 of 5 shows "1/5".
        hintView.setText((position + 1) + "/" + images.size());
    }

    /**
     * Each page's root view is inflated fresh and is its own key object, which isViewFromObject
     * compares by identity and destroyItem removes.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(PictureLookActivity.this).inflate(R.layout.vp_item_image, container, false);
            ImageView image = view.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final PhotoViewAttacher attacher = new PhotoViewAttacher(image);
            attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
            // RGB_565 uses two bytes per pixel and has no alpha. banner_default is shown when
            // loading fails.
            Picasso.with(PictureLookActivity.this)
                    .load(images.get(position))
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.banner_default)
                    .into(image, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Re-measures the zoom once the bitmap is in.
                            attacher.update();
                        }

                        @Override
                        public void onError() {

                        }
                    });
            // The view must be in the container before it is returned, since the pager matches the
            // returned object against its children.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
