/*
 * Groups image items under a bucket name along with a separately stored count.
 */
package com.elrebex.property.committee.bean;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
