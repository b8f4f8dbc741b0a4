/*
 * Grid adapter for picked photos, built on BaseQuickAdapter, where each cell shows either an empty
 * holder layout or a photo with a delete button. For each LocalMedia, convert chooses which layout
 * to show and which source to load, preferring a compressed file on disk, then a network URL, then
 * the original path. Taps on the delete icon go through the base adapter's child-click mechanism,
 * so the owning screen handles removal.
 */
package com.rentalio.loadingview.photoselect;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.entity.LocalMedia;
import com.rentalio.loadingView.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private Context context;
    private ArrayList<LocalMedia> medias;

    public ImageAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
        this.context = context;
        medias = data != null ? medias : new ArrayList<LocalMedia>();
    }

    public void setMedias(ArrayList<LocalMedia> medias){
        this.medias = medias;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LocalMedia item) {
        final RelativeLayout RlPhotoSelect = helper.getView(R.id.rl_photo_select);
        final RelativeLayout RlHolderView = helper.getView(R.id.rl_holder_view);
        // Registers iv_delete so its taps reach the listener set with setOnItemChildClickListener
        // instead of the item click.
        helper.addOnClickListener(new int[]{
                //删除图片
                R.id.iv_delete
        });

        // && binds tighter than ||, so a cell shows the holder when the item is null or when both
        // its path and its network URL are empty.
        if (item == null || TextUtils.isEmpty(item.getPath())&&TextUtils.isEmpty(item.getNetUrl())){
            RlPhotoSelect.setVisibility(View.GONE);
            RlHolderView.setVisibility(View.VISIBLE);
        }else {
            RlPhotoSelect.setVisibility(View.VISIBLE);
            RlHolderView.setVisibility(View.GONE);
            ImageView picView = helper.getView(R.id.iv_pic);
            // The compressed file is used only if it still exists on disk; a deleted one falls
            // through to the URL or the path.
            if (!TextUtils.isEmpty(item.getCompressPath())&&new File(item.getCompressPath()).exists()){
                // fit waits until the view is measured and resizes the image to it, centerCrop
                // fills the cell, and banner_default covers both loading and failure.
                Picasso.with(context)
                        .load(new File(item.getCompressPath()))
                        .placeholder(R.drawable.banner_default)
                        .error(R.drawable.banner_default)
                        .fit()
                        .centerCrop().into(picView);
            }else if (!TextUtils.isEmpty(item.getNetUrl())){
                Picasso.with(context)
                        .load(item.getNetUrl())
                        .placeholder(R.drawable.banner_default)
                        .error(R.drawable.banner_default)
                        .fit()
                        .centerCrop().into(picView);
            }else {
                // Reaching this branch means the network URL is empty, so the outer check
                // guarantees a non-empty path, for example an item with no compressed file and no
                // URL but a local path.
                Picasso.with(context)
                        .load(new File(item.getPath()))
                        .placeholder(R.drawable.banner_default)
                        .error(R.drawable.banner_default)
                        .fit()
                        .centerCrop().into(picView);
            }
        }
    }


}
