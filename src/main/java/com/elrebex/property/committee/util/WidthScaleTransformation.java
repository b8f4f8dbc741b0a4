/*
 * A Picasso transformation that shrinks a bitmap to the target ImageView's current width while
 * keeping its aspect ratio, and leaves narrower bitmaps untouched. For a 300-pixel-wide view, a
 * 1200x800 source has ratio 0.667 and becomes 300x200, after which the source is recycled.
 */
package com.elrebex.property.committee.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

public class WidthScaleTransformation implements Transformation {

    public ImageView target;
    private int width;
    private int height;

    public WidthScaleTransformation(ImageView imageView) {
        this.target = imageView;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        width = target.getWidth();
        if (source.getWidth() == 0) {
            return source;
        }

        //如果图片小于设置的宽度，则返回原图
        if (source.getWidth() < width) {
            return source;
        } else {
            //如果图片大小大于等于设置的宽度，则按照设置的宽度比例来缩放
            double aspectRatio = source.getHeight() / (double) source.getWidth();
            int targetHeightTemp = (int) (width * aspectRatio);
            // A view not yet laid out has width 0, so the source is returned unscaled.
            if (targetHeightTemp != 0 && width != 0) {
                Bitmap result = Bitmap.createScaledBitmap(source, width, targetHeightTemp, false);
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                source = result;
            } else {
                return source;
            }
            return source;
        }
    }

    @Override
    public String key() {
        // The key includes the view's width, so results for different widths are cached apart.
        return "transformation desiredWidth" + target.getWidth();
    }
}
