// Stand-in for the picture selector's com.yalantis.ucrop.entity.LocalMedia: one picked picture.
package com.yalantis.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    /** Where the picture is on the device. */
    private String path;
    /** The compressed copy that is shown and uploaded. */
    private String compressPath;
    /** The address of a picture that is already on the server. */
    private String netUrl;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }
}
