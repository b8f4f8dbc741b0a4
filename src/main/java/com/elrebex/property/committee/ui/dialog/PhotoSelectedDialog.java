/*
 * Shows a full-width dialog at the bottom of the screen with camera, album and cancel choices, and
 * turns each choice into a startActivityForResult call on the given activity. Each static helper
 * builds a PhotoChooser, registers one listener per button and then calls create(), which inflates
 * the layout, sizes the window and attaches the listeners, before show(). The camera intent asks
 * for the picture to be written to the given file path, and its result returns with request code
 * 100. Album results return with ConstantValue.REQ_MULTIPLE_PICTURE or with 300, depending on the
 * helper. A static flag shared by every dialog decides whether the permission-aware helper
 * launches the camera.
 */
package com.elrebex.property.committee.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elrebex.commonutils.graphic.GraphicUtils;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.constant.ConstantValue;
import com.elrebex.property.committee.ui.activity.MultiplePictureActivity;

import java.io.File;

/**
 * 类描述：带照相机跟相册选择
 */
public class PhotoSelectedDialog extends Dialog {

    /**
     * Static, so a value set here lasts for the whole process and applies to every later dialog
     * until it is changed.
     */
    private static boolean hadPermission;

    private Context context;

    public PhotoSelectedDialog(Context context) {
        super(context);
         this.context = context;
    }

    public PhotoSelectedDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * 选择相册 照相机
     *
     * @param activity
     * @param path
     */
    public static void showPhotoChooser(Activity activity, String path, int hasCount) {
        PhotoSelectedDialog.PhotoChooser choosePictures = new PhotoSelectedDialog.PhotoChooser(activity);
        // create() later sets the gravity to BOTTOM alone, and the shown window ends up with that
        // value.
        choosePictures.getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        choosePictures.setCameraListener((dialog, witch) -> {
            dialog.dismiss();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Uri.fromFile gives a file uri, so path must be a location the camera app can write
            // to.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
            activity.startActivityForResult(intent, 100);
        });
        choosePictures.setAlbumListener((dialog, witch) -> {
            dialog.dismiss();
            Intent intent = new Intent(activity, MultiplePictureActivity.class);
            // The count is passed under the key "hasCount" for MultiplePictureActivity to read.
            intent.putExtra("hasCount", hasCount);
            activity.startActivityForResult(intent, ConstantValue.REQ_MULTIPLE_PICTURE);
        });
        choosePictures.setCancelListener((dialog, witch) -> dialog.dismiss());
        choosePictures.create().show();
    }

    /**
     * 选择相册 照相机带有权限判断
     *
     * @param activity
     * @param path
     */
    public static void showPhotoChooserWithPermission(Activity activity, String path, boolean hadCammerPermission) {
        // The camera listener reads the static field when it is tapped, not now, so a
        // setHadPermission call before the tap changes what it does.
        PhotoSelectedDialog.hadPermission = hadCammerPermission;
        PhotoSelectedDialog.PhotoChooser choosePictures = new PhotoSelectedDialog.PhotoChooser(activity);
        choosePictures.getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        choosePictures.setCameraListener((dialog, witch) -> {
            dialog.dismiss();
            Uri uri = Uri.fromFile(new File(path));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Without permission the dialog is still dismissed, and a toast is shown instead of
            // launching the camera.
            if (hadPermission) {
                activity.startActivityForResult(intent, 100);
            } else {
                ToastUtils.showToast("业委会已被禁止权限；调用摄像头，请在设置中心修改 ");
            }
        });

        choosePictures.setAlbumListener((dialog, witch) -> {
            dialog.dismiss();
            // Uses the system picker for images on external storage with request code 300, unlike
            // the in-app multi-picture screen in showPhotoChooser.
            Intent intent1 = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent1.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent1, 300);
        });
        choosePictures.setCancelListener((dialog, witch) -> dialog.dismiss());
        choosePictures.create().show();
    }

    /**
     * Updates the shared flag that the camera listener of any open permission-aware dialog reads
     * when it is tapped.
     */
    public static void setHadPermission(boolean hadCammerPermission) {
        hadPermission = hadCammerPermission;
    }

    /**
     * Builder that collects the button listeners; create() attaches them to the inflated layout
     * and returns the dialog.
     */
    public static class PhotoChooser {
        private Context context;
        private final PhotoSelectedDialog dialog;
        private DialogInterface.OnClickListener cameraListener;
        private DialogInterface.OnClickListener albumListener;
        private DialogInterface.OnClickListener cancelListener;

        public PhotoChooser(Context context) {
            this.context = context;
            // The dialog exists from the start, so callers can change its window through
            // getDialog() before create().
            dialog = new PhotoSelectedDialog(context, R.style.Dialog);
        }

        public PhotoChooser attachView(View view) {
            return this;
        }

        public PhotoSelectedDialog getDialog() {
            return dialog;
        }

        public PhotoSelectedDialog.PhotoChooser setCameraListener(DialogInterface.OnClickListener listener) {
            this.cameraListener = listener;
            return this;
        }

        public PhotoSelectedDialog.PhotoChooser setAlbumListener(DialogInterface.OnClickListener listener) {
            this.albumListener = listener;
            return this;
        }

        public PhotoSelectedDialog.PhotoChooser setCancelListener(DialogInterface.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public PhotoSelectedDialog create() {
            PhotoSelectedDialog dialog = this.dialog;
            Window window = this.dialog.getWindow();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so its size comes from the window attributes
            // set below.
            View layout = inflater.inflate(R.layout.dialog_selecting_photograph, null);
            dialog.setContentView(layout);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width in pixels and the height wraps the content, so the
            // panel spans the screen at the bottom.
            params.width = GraphicUtils.getScreenWidth(context);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
            // A button whose listener was never set gets no click handler, so tapping it does
            // nothing and the dialog stays open.
            if (cameraListener != null){
                // All three buttons report BUTTON_POSITIVE as which, so listeners cannot tell the
                // buttons apart by that argument.
                layout.findViewById(R.id.bt_photograph).setOnClickListener(view -> cameraListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            }
            if (albumListener != null){
                layout.findViewById(R.id.bt_photoalbum).setOnClickListener(view -> albumListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            }
            if (cancelListener != null){
                layout.findViewById(R.id.bt_cancel).setOnClickListener(view -> cancelListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            }
            return dialog;
        }
    }
}
