/*
 * Holds one immutable, Serializable picture to view. isNet decides which of the two strings is
 * used, and PictureLookActivity.start turns the chosen one into a url or a file uri.
 */
package com.rentalio.loadingview.photoselect;

import java.io.Serializable;

/**
 * 图片浏览的一项：网络图片（netUrl）或本地图片（localPath）
 */
public class ImageInfoPhotoViewBean implements Serializable {

    private final boolean isNet;
    private final String localPath;
    private final String netUrl;

    public ImageInfoPhotoViewBean(boolean isNet, String localPath, String netUrl) {
        this.isNet = isNet;
        this.localPath = localPath;
        this.netUrl = netUrl;
    }

    public boolean isNet() {
        return isNet;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getNetUrl() {
        return netUrl;
    }
}
