/*
 * Binds a server image field to views: ImageDecodeUtils turns the field into display addresses,
 * then either the first address is loaded into an ImageView through Picasso or the whole list is
 * handed to a NineGridFinalLayout.
 */
package com.elrebex.property.committee.util.ztscutil;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.elrebex.property.committee.customview.NineGridFinalLayout;

import java.util.ArrayList;

/**
 * @描述 加载服务器图片字段（逗号分隔，见 ImageDecodeUtils）：单图取第一张，九宫格显示全部；没有图片时隐藏控件
 */
public class MyImageLoadUtil {

    public static void loadImage(Context context, ImageView imageView, String imageUrls) {
        ArrayList<String> urls = ImageDecodeUtils.decodeDisplayUrls(imageUrls);
        if (urls.isEmpty()) {
            // Cancels a load still running for a recycled row.
            Picasso.with(context).cancelRequest(imageView);
            // Clearing the drawable keeps a reused view from still holding the previous row's
            // picture.
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            return;
        }
        // Needed before the load because an earlier call with an empty field may have set this
        // view to GONE.
        imageView.setVisibility(View.VISIBLE);
        Picasso.with(context).load(urls.get(0)).fit().centerCrop().into(imageView);
    }

    public static void loadNineGridImages(Context context, NineGridFinalLayout layout, String imageUrls) {
        // A null or empty field gives an empty list here, never null.
        layout.setUrlList(ImageDecodeUtils.decodeDisplayUrls(imageUrls));
    }

    public static void loadImages(Context context, NineGridFinalLayout layout, String imageUrls) {
        loadNineGridImages(context, layout, imageUrls);
    }
}
