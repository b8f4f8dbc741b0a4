/*
 * Pager adapter that shows one zoomable image per file, loaded with Picasso into an ImageView
 * wrapped by a PhotoViewAttacher. Each page view is inflated once and kept in viewCache by
 * position, so swiping back re-adds the same view instead of reloading the file. Tapping a photo
 * finishes the hosting activity, which requires the context to be an Activity.
 */
package com.rentalio.loadingview.photoselect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.rentalio.loadingView.R;

import java.io.File;
import java.util.List;

public class FilePictureViewPageAdapter extends PagerAdapter {

    private Context context;

    private List<File> images;

    /**
     * Holds every page view inflated so far; destroyItem only detaches views, so the cache grows
     * to one entry per visited page.
     */
    private SparseArray<View> viewCache;

    private ViewGroup rootContainer;

    public FilePictureViewPageAdapter(Context context, List<File> images) {
        this.context = context;
        this.images = images;
        // This sets only the initial capacity, but images.size() is read here, so a null list
        // fails at construction.
        viewCache = new SparseArray<>(images.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.rootContainer == null) {
            this.rootContainer = container;
        }
        View view = viewCache.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.vp_item_image, container, false);
            view.setTag(position);
            ImageView image = view.findViewById(R.id.image);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final PhotoViewAttacher photoViewAttacher=new PhotoViewAttacher(image);
            // RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory for
            // large photos.
            Picasso.with(context)
                    .load(images.get(position))
                    .config(Bitmap.Config.RGB_565)
                    .into(image,new Callback() {
                        @Override
                        public void onSuccess() {
                            // update makes the attacher re-read the drawable Picasso has just set,
                            // so zoom and fit use the loaded image's size.
                            photoViewAttacher.update();
                        }

                        @Override
                        public void onError() {

                        }
                    });
            photoViewAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    // This cast throws ClassCastException if the adapter was built with a
                    // non-activity context.
                    Activity activity=(Activity)context;
                    activity.finish();
                }
            });

            viewCache.put(position, view);
        }
        container.addView(view); //添加页卡
        return view;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view stays in viewCache, which is why instantiateItem can re-add it later.
        container.removeView(view);//删除页卡
    }
}
