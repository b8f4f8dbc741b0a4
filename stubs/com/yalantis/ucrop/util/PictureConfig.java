// Stand-in for the picture selector's com.yalantis.ucrop.util.PictureConfig: its
// selection callback.
package com.yalantis.ucrop.util;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {

    /** Receives the pictures the user picked. */
    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> list);
    }
}
