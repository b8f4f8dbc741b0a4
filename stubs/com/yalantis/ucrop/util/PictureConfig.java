// Stand-in for the picture selector's com.yalantis.ucrop.util.PictureConfig (obfuscated build): its
// selection callback.
package com.yalantis.ucrop.util;

import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {

    /** OnSelectResultCallback: receives the pictures the user picked. */
    public interface a {
        void a(List<LocalMedia> list);
    }
}
