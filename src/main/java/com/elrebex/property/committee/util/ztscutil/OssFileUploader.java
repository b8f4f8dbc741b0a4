/*
 * Uploads a list of local files to an OSS bucket one after another on a new background thread,
 * reporting start, progress, success or failure, and finish through UploadCallback. onStart runs
 * on the calling thread, and every other callback is posted to the main looper through the shared
 * Handler. Object names come from objectKey, and each completed put adds the address built by
 * objectUrl, which ImageDecodeUtils also uses to turn stored object names into display addresses.
 * The OSS client and bucket are fixed at construction.
 */
package com.elrebex.property.committee.util.ztscutil;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.elrebex.property.committee.constant.ConstantValue;
import com.elrebex.property.committee.util.ServerSetting;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * @描述 把本地文件逐个上传到阿里云OSS的bucket，全部成功后把各对象的公开地址（与本地路径同序）交给回调。
 * 上传在后台线程进行，回调都在主线程。地址按客户端所用的endpoint（ConstantValue.AliOSSconfig.ENDPOINT，
 * 经 ServerSetting.rewrite 可指向 committee.server）拼出：OSS域名为 scheme://bucket.host/key，其他主机为 scheme://host[:port]/key。
 */
public class OssFileUploader {

    /** 对象名前缀 */
    private static final String KEY_PREFIX = "committee/";

    /**
     * Supplied by the caller; if it is null, putObject throws a NullPointerException, which the
     * upload thread reports as a ClientException.
     */
    private final OSS oss;
    private final String bucketName;
    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever thread runs the upload.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallback {
        void onStart();

        void onFinish();

        /** fileUrlList: one address per local path, same order */
        void onSuccess(ArrayList<String> fileUrlList);

        void onFailure(ClientException clientException, ServiceException serviceException);

        /** bytes sent so far and total bytes, over all files */
        void onProgress(long currentSize, long totalSize);
    }

    public OssFileUploader(OSS oss, String bucketName) {
        this.oss = oss;
        this.bucketName = bucketName;
    }

    /**
     * The argument order differs from uploadFiles: the callback comes before keepFileName here.
     */
    public void uploadFile(String localPath, UploadCallback callback, boolean keepFileName) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(localPath);
        uploadFiles(paths, keepFileName, callback);
    }

    /**
     * keepFileName: the object is named after the local file (a new upload replaces the old
     * object); otherwise each upload gets a new unique name under a date folder.
     * The first failure stops the batch: onFailure, then onFinish.
     */
    public void uploadFiles(final ArrayList<String> localPaths, final boolean keepFileName, final UploadCallback callback) {
        // Runs synchronously before the thread starts, so onStart is delivered on the caller's
        // thread, not necessarily the main one.
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                long total = 0;
                for (String path : localPaths) {
                    // File.length gives 0 for a missing file, so such a file adds nothing to the
                    // total.
                    total += new File(path).length();
                }
                final long totalSize = total;
                long done = 0;
                final ArrayList<String> urls = new ArrayList<>();
                try {
                    for (String path : localPaths) {
                        String key = objectKey(path, keepFileName);
                        PutObjectRequest request = new PutObjectRequest(bucketName, key, path);
                        // base holds the bytes of all earlier files, so progress is cumulative
                        // over the batch. Example: with files of 100 and 300 bytes, 50 bytes into
                        // the second file onProgress receives 150 of 400.
                        final long base = done;
                        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest r, final long currentSize, long fileSize) {
                                // Each progress report is posted to the main thread instead of
                                // being called directly from the upload.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(base + currentSize, totalSize);
                                    }
                                });
                            }
                        });
                        // The put blocks until this file finishes, so files go up in order and
                        // urls lines up index by index with localPaths.
                        oss.putObject(request);
                        done += new File(path).length();
                        urls.add(objectUrl(bucketName, key));
                    }
                    // onSuccess and onFinish share one runnable, so no other posted callback can
                    // run between them.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(urls);
                            callback.onFinish();
                        }
                    });
                } catch (final ClientException e) {
                    // Files uploaded before the failure are not removed by this code, and their
                    // collected addresses are discarded.
                    fail(callback, e, null);
                } catch (final ServiceException e) {
                    fail(callback, null, e);
                } catch (RuntimeException e) {
                    // e.g. no OSS client: reported like a client-side failure so onFinish still runs
                    fail(callback, new ClientException(e), null);
                }
            }
        }, "OssFileUploader").start();
    }

    private void fail(final UploadCallback callback, final ClientException ce, final ServiceException se) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ce, se);
                callback.onFinish();
            }
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    /**
     * Public address of an object. Unlike OSS.presignPublicObjectURL this keeps the endpoint's
     * port, so it also works for a server on a non-default port.
     */
    static String objectUrl(String bucket, String key) {
        // The endpoint passes through ServerSetting.rewrite, so with committee.server set the
        // address takes that server's scheme, host and port.
        Uri endpoint = Uri.parse(ServerSetting.rewrite(ConstantValue.AliOSSconfig.ENDPOINT));
        String host = endpoint.getHost();
        if (OSSUtils.isOssOriginHost(host)) {
            host = bucket + "." + host;
        }
        // Uri.getPort returns -1 when the endpoint names no port, which leaves the port out of the
        // address.
        String port = endpoint.getPort() > 0 ? ":" + endpoint.getPort() : "";
        // "/" is left unencoded so folder separators in the key stay path separators while other
        // characters are percent-encoded.
        return endpoint.getScheme() + "://" + host + port + "/" + Uri.encode(key, "/");
    }

    /**
     * With keepFileName, "/sdcard/a/head.jpg" becomes committee/head.jpg; otherwise it becomes
     * committee/, the device's current date as yyyyMMdd, "/", a 32-character hex UUID and ".jpg".
     */
    private static String objectKey(String path, boolean keepFileName) {
        String name = new File(path).getName();
        if (keepFileName) {
            return KEY_PREFIX + name;
        }
        int dot = name.lastIndexOf('.');
        // A name without a dot gets no extension, and a name like "archive.tar.gz" keeps only
        // ".gz".
        String ext = dot >= 0 ? name.substring(dot) : "";
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return KEY_PREFIX + day + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
    }
}
