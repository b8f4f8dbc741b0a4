package com.elrebex.property.committee.util.ztscutil;

import android.text.TextUtils;

import com.elrebex.property.committee.constant.ConstantValue;

import java.util.ArrayList;

/**
 * @描述 服务器图片字段的解析。字段是逗号分隔的列表（如 "a.jpg,https://host/b.jpg,"），每项是OSS对象名或完整地址。
 * “显示”列表给出可加载的完整地址，“保存”列表保留原值用于再次提交，两者下标一一对应。
 */
public class ImageDecodeUtils {

    /** OSS图片处理参数：缩略图 */
    private static final String SMALL_PIC_STYLE = "?x-oss-process=image/resize,m_lfit,w_300,h_300";

    /**
     * The raw items in order, trimmed, empty ones dropped. Never null.
     */
    public static ArrayList<String> decodeStoredUrls(String images) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(images)) {
            return list;
        }
        for (String item : images.split(",")) {
            String s = item.trim();
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        return list;
    }

    /**
     * Full addresses: an item that already is a URL is kept, an object name becomes the bucket's
     * public address of that object (as OssFileUploader builds it).
     */
    public static ArrayList<String> decodeDisplayUrls(String images) {
        ArrayList<String> list = decodeStoredUrls(images);
        for (int i = 0; i < list.size(); i++) {
            list.set(i, toUrl(list.get(i)));
        }
        return list;
    }

    public static ArrayList<String> decodeImageUrls(String images) {
        return decodeDisplayUrls(images);
    }

    public static ArrayList<String> getFullUrlList(String images) {
        return decodeDisplayUrls(images);
    }

    public static ArrayList<String> parseDisplayUrls(String images) {
        return decodeDisplayUrls(images);
    }

    public static ArrayList<String> getFileNameList(String images) {
        return decodeStoredUrls(images);
    }

    public static ArrayList<String> parseImagePaths(String images) {
        return decodeStoredUrls(images);
    }

    /**
     * Thumbnail addresses: the display address with the OSS resize style added, unless the
     * address already carries a query.
     */
    public static ArrayList<String> getSmallPicList(String images) {
        ArrayList<String> list = decodeDisplayUrls(images);
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).contains("?")) {
                list.set(i, list.get(i) + SMALL_PIC_STYLE);
            }
        }
        return list;
    }

    private static String toUrl(String item) {
        if (item.startsWith("http://") || item.startsWith("https://")) {
            return item;
        }
        String key = item.startsWith("/") ? item.substring(1) : item;
        return OssFileUploader.objectUrl(ConstantValue.AliOSSconfig.BUCKET_NAME, key);
    }
}
