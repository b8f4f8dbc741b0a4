// Stand-in for OkGo 3's com.lzy.okgo.model.Progress: how much of a request body has been sent.
package com.lzy.okgo.model;

public class Progress {
    public String url;
    public long currentSize;
    public long totalSize;
    public float fraction;

    public Progress(String url, long currentSize, long totalSize) {
        this.url = url;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize <= 0 ? 1f : (float) currentSize / totalSize;
    }
}
