/*
 * Serializable holder for one image's selection flag, thumbnail and full-size paths, and id.
 */
package com.elrebex.property.committee.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public boolean isSelected = false; //是否被选中
    public String thumbnailPath;//缩略图路径
    public String imagePath;//原图路径
    public String imageId;//id
}
