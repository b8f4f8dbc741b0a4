/*
 * Takes photos with the camera and shows them in a three-column grid of at most picCount images.
 * The add layout or add tile runs a permission check, then takePhoto, which asks the camera to
 * write to a timestamped path held in imagePath. imagePath is kept in saved state so the result
 * can still be handled after recreation. On an OK result with the camera code, compressAndAdd
 * copies and compresses the file and appends it. Each grid change goes through refreshAdapter,
 * which rebuilds displayMedia and tells the listener, including the first build from initData.
 */
package com.rentalio.loadingview.photoselect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrebex.commonutils.toast.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yalantis.ucrop.entity.LocalMedia;
import com.rentalio.loadingView.R;
import com.rentalio.loadingview.util.FileUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Settings come from the arguments Bundle; only imagePath goes through saved state.
 */
public class PhotoTakeFragement extends BaseFragment {
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private String messageHint;
    private TextView tvHint;
    private ImageView ivHolder;
    /**
     * The same view as rlAddPhoto, assigned in initView; it is the empty-state add layout.
     */
    private RelativeLayout emptyLayout;
    private RelativeLayout rlAddPhoto;

    private Unbinder unbinder;
    /**
     * 相机与外部储存权限
     */
    protected String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Captured photos. Each has path set to the camera's file and compressPath set to the cache
     * copy.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    private ArrayList<LocalMedia> displayMedia = new ArrayList<>();
    private int picCount = 8;

    /**
     * picCount goes into the arguments as given, without the check that setPicCount makes.
     */
    public static PhotoTakeFragement newInstance(String msg, String messageHint, int picCount) {

        PhotoTakeFragement fragment = new PhotoTakeFragement();

        Bundle bundle = new Bundle();
        bundle.putString(extraMessageKey, msg);
        bundle.putString(EXTRA_MSG_HINT, messageHint);
        bundle.putInt(EXTRA_PIC_COUNT, picCount);

        fragment.setArguments(bundle);

        return fragment;
    }

    protected static String EXTRA_MSG_HINT = "extra_msg_hint";
    protected static String EXTRA_PIC_COUNT = "extra_pic_count";


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera's target file so onActivityResult still knows where the photo was
        // written after recreation.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString(STATE_IMAGE_PATH);
        }
        if (getArguments() != null) {
            message = getArguments().getString(extraMessageKey);
            messageHint = getArguments().getString(EXTRA_MSG_HINT);

            // getInt returns 0 when the key is missing, so whenever arguments exist they replace
            // the default of 8.
            picCount = getArguments().getInt(EXTRA_PIC_COUNT);

        }
    }

    @Override
    public int getContentView() {
        return R.layout.item_fragement_photo_select;
    }

    @Override
    public int getInflateView() {
        return R.layout.item_fragement_photo_select;
    }

    @Override
    public void initListener() {
        // 增加添加照片事件
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClick();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        adapter = new ImageAdapter(getActivity(), R.layout.item_photo_gridview_layout, null);
        adapter.openLoadAnimation(2);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // With no photos every tap, wherever it lands, takes a photo.
                if (selectedMedia == null || selectedMedia.size() == 0) {
                    takePhoto();
                } else {
                    // Positions below the photo count are photos; the one after them is the add
                    // tile.
                    if (position < selectedMedia.size()) {
                        // show
                        ArrayList<String> piclist = new ArrayList<>();
                        for (int i = 0; i < selectedMedia.size(); i++) {
                            piclist.add(selectedMedia.get(i).getPath());
                        }

                        // The viewer gets the original camera paths and starts at the tapped
                        // photo.
                        FilePictureLookActivity.start(getActivity(), piclist, position);
                    } else {
                        takePhoto();
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                if (view.getId() == R.id.iv_delete) {
                    // No other entries come before the photos, so the grid position is the
                    // selectedMedia index.
                    selectedMedia.remove(i);
                    refreshAdapter();
                    if (listener != null) {
                        listener.onMediaListChanged(selectedMedia);
                    }
                }
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initData() {
        // The layout's own hint text stays unless a non-empty hint was given.
        if (!TextUtils.isEmpty(messageHint)) {
            tvHint.setText(messageHint);
        }
        refreshAdapter();
    }

    private void onAddClick() {
        methodRequiresTwoPermission();
    }

    /**
     * File the camera writes to; takePhoto sets it and onActivityResult reads it.
     */
    private String imagePath;
    private static final String STATE_IMAGE_PATH = "state_image_path";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_IMAGE_PATH, imagePath);
    }

    private void takePhoto() {
        // The timestamp in the name gives each capture its own file.
        imagePath = FileUtils.getImageDirPath(getActivity()) + "/ztsc_" + System.currentTimeMillis() + ".jpg";
        Intent takeBigPictureIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(imagePath));
        takeBigPictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imgFile = new File(imagePath);
        File parentFile = imgFile.getParentFile();
        // The directory is created first so the camera has a place to write the file.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // EXTRA_OUTPUT asks the camera app to write the full-size image to this file.
        takeBigPictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 700, checked in onActivityResult.
        startActivityForResult(takeBigPictureIntent, REQUEST_CODE_CAMERA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the inflated content view; released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_photos_select);
        ivHolder = (ImageView) view.findViewById(R.id.iv_holder);
        tvHint = (TextView) view.findViewById(R.id.tv_photo_hint);
        rlAddPhoto = (RelativeLayout) view.findViewById(R.id.rl_add_photo);
        emptyLayout = rlAddPhoto;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    private OnMediaChangeListener listener;

    public void setOnMediaChangeListener(OnMediaChangeListener callBack) {
        this.listener = callBack;
    }

    /**
     * Rejects zero and negatives. The grid is not refreshed, so the limit applies on the next
     * rebuild.
     */
    public void setPicCount(int photoCount) {
        if (photoCount <= 0) {
            throw new RuntimeException("the value of photoCount can't below zone!");
        }
        this.picCount = photoCount;
    }

    public int getPicCount() {
        return picCount;
    }

    /**
     * Hides the empty layout first and shows it again only when there are no photos; then the grid
     * gets no items.
     */
    private void buildDisplayList() {
        emptyLayout.setVisibility(View.GONE);

        if (null == selectedMedia) {
            selectedMedia = new ArrayList<>();
        }

        if (selectedMedia.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            displayMedia.clear();
        } else if (selectedMedia.size() < picCount) {
            displayMedia.clear();
            displayMedia.addAll(selectedMedia);
            displayMedia.add(new LocalMedia());
        } else {
            displayMedia.clear();
            displayMedia.addAll(selectedMedia);
        }
        // The listener is told about every rebuild, not only user changes.
        if (listener != null) {
            listener.onMediaListChanged(selectedMedia);
        }
    }

    private void refreshAdapter() {
        buildDisplayList();
        // Passes the same displayMedia instance that buildDisplayList refills.
        adapter.setNewData(displayMedia);
    }

    public interface OnMediaChangeListener {
        void onMediaListChanged(ArrayList<LocalMedia> medias);
    }

    /**
     * Copies the camera file into the picture cache and compresses the original into that cache
     * directory. It then records imagePath as path and the cache copy's path as compressPath.
     */
    private void compressAndAdd(Context context, String pathToAdd) {
        File sourceFile = new File(pathToAdd);
        File displayAndUploadFile = toCacheFile(sourceFile);

        File compressed = displayAndUploadFile.getParentFile();
        if (!compressed.exists()) {
            compressed.mkdirs();
        }
        try {
            // Scales to at most 960 by 1080 and writes a JPEG at quality 60.
            new Compressor(context)
                    .setMaxWidth(960)
                    .setMaxHeight(1080)
                    .setQuality(60)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(compressed.getAbsolutePath())
                    .compressToFile(sourceFile);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(imagePath);
            localMedia.setCompressPath(displayAndUploadFile.getAbsolutePath());
            // Appended only when compression throws no IOException; on failure a toast is shown
            // and the list stays as it was.
            selectedMedia.add(localMedia);
            // 更新
            refreshAdapter();
            Log.e("sdPath2", imagePath);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("图片处理失败");
        }
    }

    /**
     * A null or missing source comes back unchanged; otherwise the copy in the picture cache is
     * returned.
     */
    private File toCacheFile(File sourceFile) {
        File outputFile = sourceFile;
        if (sourceFile != null && sourceFile.exists()) {
            outputFile = com.yalantis.ucrop.util.FileUtils.copyToPictureCache(getActivity().getApplication(), sourceFile);
        }
        return outputFile;
    }

    private static final int REQUEST_CODE_CAMERA = 700;
    private static final int REQUEST_CODE_PERMISSION = 500;
    private static final int REQUEST_CODE_PERMISSION_TAKE = 900;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results, such as a cancel, leave the list as it was.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            compressAndAdd(getActivity().getApplicationContext(), imagePath);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把结果转发给请求权限的框架处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs when called from the add click and again after the code 900 request is granted; once
     * both permissions are held it takes a photo.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_TAKE)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            takePhoto();
        } else {
            // Requested on the fragment, so the result comes back to this fragment's
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.camera_rationale),
                    REQUEST_CODE_PERMISSION_TAKE, perms);
        }
    }

}
