/*
 * Reads the viewer's start data from the host's Intent, turns each path into a File, keeps the
 * index inside the list, and hands both to host.previewFiles. The presenter keeps the list and the
 * index. setPosition updates the index, getImages returns the same list that start filled, and
 * handleClick finishes the host when its Context is an Activity.
 */
package com.rentalio.loadingview.photoselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * FilePictureLookActivity 的逻辑：从 Intent 取出 "images"（本地路径）和 "position"，交给页面预览
 */
public class ImagePresenter {

    private final PictureHost host;
    private final List<File> images = new ArrayList<>();
    private int position;

    public ImagePresenter(PictureHost host) {
        this.host = host;
    }

    public void start() {
        Intent intent = host.getIntent();
        // Clearing first means a repeated start reloads the list instead of appending a second
        // copy.
        images.clear();
        if (intent != null) {
            ArrayList<String> paths = intent.getStringArrayListExtra("images");
            if (paths != null) {
                for (String path : paths) {
                    images.add(new File(path));
                }
            }
            position = intent.getIntExtra("position", 0);
        }
        // Keeps the start page inside the list.
        if (position < 0 || position >= images.size()) {
            // For example, position 5 with 3 images becomes 0, and so does any position when the
            // list is empty.
            position = 0;
        }
        host.previewFiles(images, position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<File> getImages() {
        return images;
    }

    /**
     * Tapping a picture closes the viewer.
     */
    public void handleClick() {
        Context context = host.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
