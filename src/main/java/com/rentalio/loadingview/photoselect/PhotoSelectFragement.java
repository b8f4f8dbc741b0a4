/*
 * Shows a three-column grid of photos: remote images from netUrls first, then locally picked
 * selectedMedia, then one add tile while the total is under picCount. Tapping the add tile or the
 * empty-state layout checks camera and storage permissions and then opens the picture selector.
 * Tapping a photo opens a viewer over all images, and a delete icon removes one entry and tells
 * the listener. Every change goes through refreshAdapter, which rebuilds displayMedia from both
 * lists and switches between the grid and the empty layout. refreshAdapter needs the views from
 * initView and the adapter from initListener, so a refresh before those exist ends in its catch
 * block.
 */
package com.rentalio.loadingview.photoselect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yalantis.ucrop.entity.LocalMedia;
import com.yalantis.ucrop.util.PictureConfig;
import com.rentalio.loadingView.R;
import com.rentalio.loadingview.photoslook.PictureLookActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lint is silenced because the other constructors take arguments. Only msg goes through the
 * arguments Bundle; picCount and messageHint are kept in saved state, and activity is taken from the
 * host when absent.
 */
@SuppressLint("ValidFragment")
public class PhotoSelectFragement extends BaseFragment implements View.OnClickListener {


    private static final int REQUEST_CODE_PERMISSION = 500;
    /**
     * Arguments key for msg, written by newInstance and read back in onCreate.
     */
    private static String EXTRA_MSG = "extra_msg";
    private static final String STATE_PIC_COUNT = "state_pic_count";
    private static final String STATE_MESSAGE_HINT = "state_message_hint";
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private String msg;
    /**
     * Host activity: set by the constructors, or taken from getActivity in onCreate when null. It
     * is used for the grid's layout manager and as the picture selector's context.
     */
    private Activity activity;
    private OnPhotoChangeListener listener;
    private String messageHint;
    private TextView tvHint;
    private ImageView ivHolder;
    private RelativeLayout rlAddPhoto;

    private Unbinder unbinder;
    /**
     * 相机与外部储存权限
     */
    protected String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Local picks, shown after the net URLs. The selector callback swaps in a new list, so other
     * code must not keep a reference to an old one.
     */
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * The list handed to the adapter. buildDisplayList clears and refills this same instance
     * rather than replacing it.
     */
    private ArrayList<LocalMedia> displayMedia = new ArrayList<>();
    /**
     * Upper bound on net URLs plus local picks together; the default is 8.
     */
    private int picCount = 8;
    /**
     * Remote images, shown first in the grid. setNetUrls stores the caller's list itself, so
     * deletions here change that list too.
     */
    private ArrayList<String> netUrls = new ArrayList<>();
    /**
     * Rebuilt on every photo tap, in grid order, so the tapped position points at the same image
     * in the viewer.
     */
    private ArrayList<ImageInfoPhotoViewBean> imageInfos;


    public PhotoSelectFragement() {
    }

    public PhotoSelectFragement(Activity context) {
        // int cannot be null, so this resolves to the String overload, which leaves messageHint
        // null and picCount at its default.
        this(context, null);
    }

    /**
     * A picCount of 0 keeps the default and any other value is stored as given, e.g. (act, 0)
     * gives 8 and (act, 3) gives 3.
     */
    public PhotoSelectFragement(Activity context, int picCount) {
        this.activity = context;
        if (picCount == 0) {
            return;
        }
        this.picCount = picCount;

    }

    public PhotoSelectFragement(Activity context, String msgHint) {
        this.activity = context;
        this.messageHint = msgHint;

    }

    @Override
    public int getContentView() {
        // Returning 0 says no content view ID is used, as the interface asks; the layout comes
        // from getInflateView.
        return 0;
    }

    @Override
    public int getInflateView() {
        return R.layout.item_fragement_photo_select;
    }

    /**
     * msg goes into the arguments Bundle so it survives recreation; the activity lives only in the
     * field.
     */
    public final static PhotoSelectFragement newInstance(Activity context, String msg) {

        PhotoSelectFragement pickPhotoFragment = new PhotoSelectFragement(context);

        Bundle bundle = new Bundle(1);
        bundle.putString(EXTRA_MSG, msg);
        pickPhotoFragment.setArguments(bundle);

        return pickPhotoFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = getArguments().getString(EXTRA_MSG);
        }
        // Restores values saved in onSaveInstanceState, keeping the current fields when a key is
        // missing.
        if (savedInstanceState != null) {
            picCount = savedInstanceState.getInt(STATE_PIC_COUNT, picCount);
            messageHint = savedInstanceState.getString(STATE_MESSAGE_HINT, messageHint);
        }
        // After recreation through the no-argument constructor the field is null, so the host
        // activity fills it.
        if (activity == null) {
            activity = getActivity();
        }

        // Binds against the activity before this fragment has a view; the binding is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PIC_COUNT, picCount);
        outState.putString(STATE_MESSAGE_HINT, messageHint);
    }

    @Override
    public void initView(View view) {

        recyclerView = (RecyclerView) findView(R.id.rv_photos_select);
        ivHolder = (ImageView) findView(R.id.iv_holder);
        tvHint = (TextView) findView(R.id.tv_photo_hint);
        rlAddPhoto = (RelativeLayout) findView(R.id.rl_add_photo);
        // The empty-state layout starts the same permission-then-pick flow as the grid's add tile.
        rlAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionThenPick();
            }
        });
    }

    @Override
    public void initListener() {
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Starts with no data; refreshAdapter supplies displayMedia later.
        adapter = new ImageAdapter(getActivity(), R.layout.item_photo_gridview_layout, null);
        adapter.openLoadAnimation(2);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Net URLs fill the first positions and local picks the next, so any position at
                // or past their sum is the add tile, e.g. 2 URLs and 3 picks make 0–4 photos and 5
                // the add tile.
                if (position >= selectedMedia.size() + netUrls.size()) {
                    checkPermissionThenPick();
                } else {

                    imageInfos = new ArrayList<>();
                    for (int i = 0; i < netUrls.size(); i++) {
                        imageInfos.add(new ImageInfoPhotoViewBean(true, "", netUrls.get(i)));
                    }

                    for (int i = 0; i < selectedMedia.size(); i++) {
                        imageInfos.add(new ImageInfoPhotoViewBean(false, selectedMedia.get(i).getPath(), ""));
                    }
                    // 查看
                    PictureLookActivity.start(getActivity(), imageInfos, position);
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                int loc = netUrls.size();

                if (view.getId() == R.id.iv_delete) {
                    // Net entries carry a non-empty netUrl (buildDisplayList makes sure of that)
                    // and local picks have none, which tells the two kinds apart.
                    LocalMedia removeMedia = (LocalMedia) baseQuickAdapter.getData().get(i);
                    if (!TextUtils.isEmpty(removeMedia.getNetUrl())) {
                        if (listener != null) {
                            listener.onNetUrlRemoved(removeMedia.getNetUrl());
                        }
                        try {
                            // Net entries fill the first netUrls.size() positions, so the grid
                            // position is also the netUrls index.
                            netUrls.remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        refreshAdapter();
                    } else {
                        // Local picks come after the net URLs, so the index is shifted back, e.g.
                        // with 2 URLs a delete at position 3 removes selectedMedia index 1.
                        selectedMedia.remove(i - (netUrls == null ? 0 : netUrls.size()));
                        if (listener != null) {
                            listener.onMediaListChanged(selectedMedia);
                        }
                        refreshAdapter();
                    }

                }
            }
        });
        // Turned off so the grid moves with an enclosing scroll container instead of scrolling on
        // its own.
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

    /**
     * 开启Picture
     */
    private void openPictureSelector() {
        // The current selection is passed in as preselected, and the room left under picCount
        // after the net URLs caps how many can be picked. The callback replaces the whole list.
        PictureSelectUtils.selectPictures(activity, picCount - (netUrls == null ? 0 : netUrls.size()), true, 100, selectedMedia, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> list) {
                Log.e("PictureSelectUtils_____", list.toString());
                // The selector's list becomes the new selection, and the grid is rebuilt before
                // the listener sees it.
                selectedMedia = (ArrayList<LocalMedia>) list;
                refreshAdapter();
                if (listener != null) {
                    listener.onMediaListChanged(selectedMedia);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    private void showPermissionRationale(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("请允许获取图库权限")
                    .setMessage("我们需要获取手机相册，以帮助您完成照片选择；否则您将无法正常使用" + getResources().getString(R.string.app_name))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermissionThenPick();
                        }
                    });
            builder.setCancelable(false).create().show();
        }
    }

    /**
     * If any camera or storage permission is missing it only requests them and returns; picking
     * happens on a later call once both are held.
     */
    private void checkPermissionThenPick() {
        if (!EasyPermissions.hasPermissions(getActivity(), permissions)) {
            EasyPermissions.requestPermissions(getActivity(), "请同意图片选择权限", 200, permissions);
            Log.d("TAG", "onCaptured: requestPermissions ");
        } else {
            openPictureSelector();
        }

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * A single listener; a new one replaces the old, and null stops the callbacks.
     */
    public void setOnPhotoChangeListener(OnPhotoChangeListener callBack) {
        this.listener = callBack;
    }

    /**
     * Rejects zero and negatives and returns this for chaining. The grid is not refreshed here, so
     * the new limit shows on the next rebuild.
     */
    public PhotoSelectFragement setPicCount(int photoCount) {
        if (photoCount <= 0) {
            throw new RuntimeException("the value of photoCount can't below zone!");
        }
        this.picCount = photoCount;
        return this;
    }

    /**
     * A null list keeps the current URLs, but the grid is refreshed either way.
     */
    public PhotoSelectFragement setNetUrls(ArrayList<String> imgs) {
        try {
            if (imgs != null) {
                this.netUrls = imgs;
            }
            refreshAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public int getPicCount() {
        return picCount;
    }

    /**
     * Rebuilds displayMedia in grid order and switches between the grid and the empty layout.
     */
    private void buildDisplayList() {
        if (null == selectedMedia) {
            selectedMedia = new ArrayList<>();
        }

        // The add tile is appended only while there is room, e.g. with picCount 8, 3 URLs and 4
        // picks give 7 photos plus the tile, while 8 in total give no tile.
        if (selectedMedia.size() + (netUrls == null ? 0 : netUrls.size()) < picCount) {
            displayMedia.clear();
            try {
                for (int i = netUrls.size() - 1; i >= 0; i--) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setNetUrl(TextUtils.isEmpty(netUrls.get(i)) ? "http://" : netUrls.get(i));
                    displayMedia.add(0, localMedia);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            displayMedia.addAll(selectedMedia);
            displayMedia.add(new LocalMedia());
        } else {
            displayMedia.clear();
            try {
                for (int i = netUrls.size() - 1; i >= 0; i--) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setNetUrl(TextUtils.isEmpty(netUrls.get(i)) ? "http://" : netUrls.get(i));
                    displayMedia.add(0, localMedia);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            displayMedia.addAll(selectedMedia);

        }
        // With no images at all the grid is hidden and only the add layout shows.
        if (selectedMedia.size() + (netUrls == null ? 0 : netUrls.size()) == 0) {
            rlAddPhoto.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rlAddPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Exceptions are caught and logged, so calls such as setNetUrls before the view and adapter
     * exist do not throw.
     */
    private void refreshAdapter() {
        try {
            buildDisplayList();
            adapter.setNewData(displayMedia);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把结果转发给请求权限的框架处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs when called and again after the code 500 request is granted. When camera and fine
     * location are both held it goes on to the camera/storage check; otherwise it requests them
     * with the rationale string.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            checkPermissionThenPick();
        } else {
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.camera_rationale),
                    REQUEST_CODE_PERMISSION, perms);
        }
    }


    /**
     * onNetUrlRemoved gets the removed URL; onMediaListChanged gets the live selectedMedia list,
     * not a copy.
     */
    public interface OnPhotoChangeListener {
        void onNetUrlRemoved(String netUrl);
        void onMediaListChanged(ArrayList<LocalMedia> medias);
    }


}
