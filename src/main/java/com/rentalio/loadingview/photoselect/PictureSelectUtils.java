/*
 * Opens the system image picker from an Activity, using a headless Fragment added under a fixed
 * tag to receive the result. selectPictures stores the limit, the compression options, a copy of
 * the already picked list and the callback on that Fragment, then launches the picker.
 * onActivityResult collects the picked uris. A worker thread then turns each uri into a
 * LocalMedia, copying non-file uris into the cache directory and optionally writing a scaled JPEG,
 * until maxCount is reached. The merged list goes back through the callback on the main thread.
 */
package com.rentalio.loadingview.photoselect;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.elrebex.commonutils.toast.ToastUtils;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yalantis.ucrop.util.PictureConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 多选图片：打开系统相册（可多选），把选中的图片复制到缓存目录，需要时压缩成JPEG，与已选图片合并（最多 maxCount 张）
 * 后通过回调交回。结果经一个不可见的 Fragment 接收；用户取消时不回调。
 */
public class PictureSelectUtils {

    private static final String FRAGMENT_TAG = "PictureSelectUtils";
    /**
     * onActivityResult checks this code, so other results passing through the Fragment are
     * ignored.
     */
    private static final int REQUEST_PICK = 0x51c;
    /** 压缩后的最长边(px) */
    private static final int MAX_SIDE = 1920;

    /**
     * @param compress whether the compressed copy (getCompressPath) is a re-encoded JPEG; without
     *                 it the compressed path is the picked file itself
     * @param quality  JPEG quality 0-100 for the compressed copy
     * @param selected pictures already picked; they stay first in the result
     */
    public static void selectPictures(Activity activity, int maxCount, boolean compress, int quality,
                                      List<LocalMedia> selected, PictureConfig.OnSelectResultCallback callback) {
        // Working on a copy means results are added without touching the caller's list; a null
        // list counts as empty.
        ArrayList<LocalMedia> current = selected == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selected);
        // For example, with maxCount 9 and 9 already picked, only a toast is shown and the
        // callback is never called.
        if (current.size() >= maxCount) {
            ToastUtils.show("最多选择" + maxCount + "张图片");
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        // An existing PickFragment is reused so repeated calls do not stack fragments.
        // executePendingTransactions attaches a new one at once, because
        // Fragment.startActivityForResult needs an attached fragment.
        PickFragment fragment = (PickFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        // Each call overwrites these fields, so only the latest request's options and callback
        // receive the next result.
        fragment.maxCount = maxCount;
        fragment.compress = compress;
        fragment.quality = quality;
        fragment.current = current;
        fragment.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is offered only when more than one slot is free; for example,
        // maxCount 9 with 8 picked allows a single pick.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - current.size() > 1);
        try {
            fragment.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可用的相册");
        }
    }

    /** 接收相册结果的不可见 Fragment */
    public static class PickFragment extends Fragment {
        int maxCount;
        boolean compress;
        int quality;
        ArrayList<LocalMedia> current;
        PictureConfig.OnSelectResultCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancel, a foreign request code, missing data or a missing callback all end here,
            // and nothing is called back.
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || callback == null) {
                return;
            }
            final List<Uri> uris = new ArrayList<>();
            // A multiple pick arrives as ClipData, while a single pick may come only through
            // getData, so both are checked.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // Copying into finals gives the thread this request's settings; result is the same
            // list object as current, so additions land there.
            final Context context = getActivity().getApplicationContext();
            final ArrayList<LocalMedia> result = current;
            final PictureConfig.OnSelectResultCallback cb = callback;
            final int max = maxCount;
            final boolean doCompress = compress;
            final int q = quality;
            // Copying and compressing happen off the main thread; the callback comes back on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (Uri uri : uris) {
                        // Picks beyond the limit are dropped; for example, 7 kept, max 9 and 5 new
                        // picks add only the first 2 that convert.
                        if (result.size() >= max) {
                            break;
                        }
                        LocalMedia media = toMedia(context, uri, doCompress, q);
                        // A uri that fails to convert is skipped. Picking the same content uri
                        // again yields the same hash-named copy path, so it is not added twice.
                        if (media != null && !contains(result, media.getPath())) {
                            result.add(media);
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSelectSuccess(result);
                        }
                    });
                }
            }).start();
        }
    }

    private static boolean contains(List<LocalMedia> list, String path) {
        for (LocalMedia m : list) {
            if (path.equals(m.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static LocalMedia toMedia(Context context, Uri uri, boolean compress, int quality) {
        try {
            File dir = new File(context.getCacheDir(), "picture_select");
            dir.mkdirs();
            String path;
            // File uris are used in place. Any other scheme is read through the ContentResolver
            // into a copy in the cache subdirectory.
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                // The file is named from the uri's hash, so picking the same uri again overwrites
                // the earlier copy.
                File copy = new File(dir, "pick_" + Math.abs(uri.toString().hashCode()) + ".jpg");
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    return null;
                }
                copy(in, new FileOutputStream(copy));
                path = copy.getAbsolutePath();
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            // The compressed file is named after the source; for example, pick_123.jpg becomes
            // compress_pick_123.jpg.jpg.
            String compressed = compress ? compressJpeg(path, new File(dir, "compress_" + new File(path).getName() + ".jpg"), quality) : null;
            // The original path is used when compression is off or the file could not be decoded.
            media.setCompressPath(compressed != null ? compressed : path);
            return media;
        } catch (Exception e) {
            // Any failure, including a missing cache directory or an unreadable stream, yields
            // null, and the caller skips that uri.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales down to at most MAX_SIDE on the long side and writes a JPEG; null when the file is
     * not a readable image.
     */
    private static String compressJpeg(String source, File target, int quality) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Sampling doubles until the long side fits: 4000x3000 gives 4000, then 2000, then 1000,
        // so the sample is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            return null;
        }
        OutputStream out = new FileOutputStream(target);
        try {
            // Quality is clamped to 0..100; for example, 120 becomes 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        } finally {
            // The stream is closed and the bitmap freed even if compress throws.
            out.close();
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // This method owns both streams and closes them even when reading or writing fails.
            in.close();
            out.close();
        }
    }
}
