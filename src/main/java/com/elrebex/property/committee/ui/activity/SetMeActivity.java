/*
 * Shows the signed-in user's profile from UserInformationManager and lets the user change the
 * avatar, change the password or log out. Changing the avatar works like this: a click sets
 * tempImagePath and checks camera permission, then PhotoSelectedDialog offers the choices. The
 * results come back as request 100 (camera) or 300 (album). onActivityResult passes the image to
 * cropImage, and the crop result starts uploadHeadImage to OSS and then updateUserHeadImage to the
 * server. tempImagePath is shared by these steps and survives recreation through
 * onSaveInstanceState. Logging out, whether chosen directly or after a password change returns OK,
 * clears the local user state and reports isLogOut to the caller.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.elrebex.commonutils.logcat.LogUtil;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.UpDataUserHeadBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.constant.ConstantValue;
import com.elrebex.property.committee.customview.CircleImageView;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.BadgeNumberManager;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.dialog.PhotoSelectedDialog;
import com.elrebex.property.committee.util.ztscutil.FileUtils;
import com.elrebex.property.committee.util.ztscutil.OssFileUploader;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的个人信息界面
 */

public class SetMeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.me_usericon)
    CircleImageView meUsericon;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.rl_edit_head_image)
    RelativeLayout rlEditHeadImage;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_phonenum)
    TextView tvPhonenum;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tv_village)
    TextView tvVillage;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.iv8)
    ImageView iv8;
    @BindView(R.id.tv_identificate_msg)
    TextView tvIdentificateMsg;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;

    @BindView(R.id.tv_log_out)
    TextView tvLogOut;
    @BindView(R.id.activity_setme)
    LinearLayout activitySetme;
    @BindView(R.id.test_rl)
    LinearLayout testRl;

    /**
     * Also the crop output file and the upload source, since all three use imageDir/userId.png.
     */
    private String tempImagePath;//拍照头像地址
    /**
     * Remote URL from the last OSS upload; it is sent to the server and then stored as the user's
     * avatar URL.
     */
    private String uploadedHeadImageUrl;

    /**
     * Can only be true synchronously when permission was already granted; a grant made in the
     * system prompt arrives later through onRequestPermissionsResult.
     */
    private boolean cameraPermissionGranted;
    /**
     * Makes onBackPressed return RESULT_OK so the caller knows to refresh the avatar.
     */
    private boolean headImageUpdated = false;
    /**
     * While set, onBackPressed ignores the back key.
     */
    private boolean loggingOut = false;

    private static final int REQUEST_CROP_IMAGE = 200;
    private static final int REQUEST_CHANGE_PASSWORD = 2005;

    @Override
    public int getContentView() {
        return R.layout.activity_setme;
    }

    @Override
    public void initListener() {
        setupStatusBar();
        tvRightBtn.setVisibility(View.GONE);
        tvTitle.setText("个人信息");
    }

    @Override
    public void initData() {
        loadHeadImage();
        tvNickname.setText(UserInformationManager.getInstance().getNickname());
        tvPhonenum.setText(UserInformationManager.getInstance().getPhoneNum());
        tvAddress.setText(UserInformationManager.getInstance().getAddress());
        tvVillage.setText(UserInformationManager.getInstance().getVillageName());
        tvHouseName.setText(UserInformationManager.getInstance().getHouseName());
        // roleType 3 shows the admin label, followed by the identity name when there is one.
        // Otherwise the roleCode "COMMITTEE_OWNER" shows the owner label, and any other role shows
        // the identity name.
        if (UserInformationManager.getInstance().getRoleType() == 3) {
            if (TextUtils.isEmpty(UserInformationManager.getInstance().getIdentityName())) {
                tvIdentificateMsg.setText("管理员");
            } else {
                tvIdentificateMsg.setText("管理员 / " + UserInformationManager.getInstance().getIdentityName());
            }
        } else if ("COMMITTEE_OWNER".equals(UserInformationManager.getInstance().getRoleCode())) {
            tvIdentificateMsg.setText("业主");
        } else {
            tvIdentificateMsg.setText("" + UserInformationManager.getInstance().getIdentityName());
        }
    }


    private void loadHeadImage() {
        // An empty stored URL is replaced by a fixed address so Picasso is never given an empty
        // path. Either way the default avatar shows until a real image loads, and skipMemoryCache
        // stops an old avatar from being served from memory.
        Picasso.with(this)
                .load(TextUtils.isEmpty(UserInformationManager.getInstance().getHeadImageUrl())
                        ? "http://aa" : UserInformationManager.getInstance().getHeadImageUrl())
                .skipMemoryCache()
                .placeholder(R.drawable.ic_moren_touxiang_boy)
                .error(R.drawable.ic_moren_touxiang_boy)
                .into(meUsericon);
    }

    @OnClick({R.id.rl_back, R.id.rl_edit_head_image, R.id.tv_log_out, R.id.rl_change_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_change_password:
                //修改密码
                startActForResult(ChangePasswordActivity.class, REQUEST_CHANGE_PASSWORD);
                break;
            case R.id.rl_edit_head_image:
                //编辑头像
                tempImagePath = FileUtils.getImageDir() + "/" + UserInformationManager.getInstance().getUserId() + ".png";
                LogUtil.debug("文件 是否存在：" + new File(tempImagePath).exists());
                //这里先判断权限，再弹框
                checkCameraPermission();
                LogUtil.debug("权限：" + cameraPermissionGranted);
                PhotoSelectedDialog.showPhotoChooserWithPermission(this, tempImagePath, cameraPermissionGranted);
                break;
            case R.id.tv_log_out:
                //退出登录
                logout2();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录2
     */
    private void logout2() {
        // createLoadingDialog comes before the steps that clear state, and the dialog is dismissed
        // only after the result is set.
        loggingOut = true;
        createLoadingDialog("加载中，请稍后...");
        EMMessageHelper.getInstance().logout();
        // 清除用户信息与未读消息数量
        UserInformationManager.getInstance().clearUserInfo();
        // Resets the launcher badge count to zero along with clearing the user info.
        BadgeNumberManager.from(this).setBadgeNumber(0);

        Intent intent = new Intent();
        // Lets the caller see that the user logged out rather than just closed the screen.
        intent.putExtra("isLogOut", true);
        UserStatusListener.getInstance().onUserLogoutApp();
        setResult(RESULT_OK, intent);
        loggingOut = false;
        dissmissLoadingDialog();
        finish();
    }

    @Override
    public void onBackPressed() {
        if (loggingOut) {
            return;
        }
        // Without an avatar change no result is set, so the caller gets the default cancelled
        // result.
        if (headImageUpdated) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 裁切图片
     *
     * @param uri 照片的Uri
     */
    private boolean cropImage(Uri uri) {
        // Returns false only when no activity handles the crop action; callers use that to decide
        // whether to upload the image without cropping.
        try {
            // System crop: square 150x150, written to the output file rather than returned in the
            // intent. If no crop activity exists nothing opens and the user is told.
            Intent intent = new Intent("com.android.camera.action.CROP", null);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            LogUtil.debug("文件存储路径" + tempImagePath);
            cropImageFile = new File(tempImagePath);
            // The crop writes over tempImagePath, which is the same file uploadHeadImage later
            // reads, so no path needs to be handed between the steps.
            intent.putExtra("output", Uri.fromFile(cropImageFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, REQUEST_CROP_IMAGE);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("无法裁剪图片");
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every non-OK result is dropped, including a cancelled crop, so nothing is uploaded in
        // that case.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Camera return: crops only if the photo file exists. If the crop returns OK,
            // REQUEST_CROP_IMAGE uploads the path; with no crop activity the photo is uploaded as
            // taken.
            case 100:
                // 拍照返回
                File file = new File(tempImagePath);
                if (file.exists()) {
                    Uri imageUri = Uri.fromFile(file);
                    if (!cropImage(imageUri)) {
                        uploadHeadImage();
                    }
                }
                break;
            // The album image is only cropped; cropImage's return is ignored here, so if no crop
            // activity exists nothing is uploaded.
            case 300:
                // 相册选择返回
                if (data != null) {
                    if (data.getData() != null) {
                        Uri imageUri = data.getData();
                        //裁剪
                        cropImage(imageUri);
                    }
                }
                break;
            case REQUEST_CROP_IMAGE:
                uploadHeadImage();
                break;
            // An OK result from the password screen forces a logout.
            case REQUEST_CHANGE_PASSWORD:
                logout2();
                break;
        }
    }

    /**
     * Set by cropImage to the crop output file; uploadHeadImage rebuilds the same path instead of
     * reading this field.
     */
    private File cropImageFile;

    /**
     * 上传头像到阿里云
     */
    private void uploadHeadImage() {
        // Same path as tempImagePath, so the upload sends whatever the camera or crop last wrote
        // there.
        String userHeadImagePath = FileUtils.getImageDir() + "/" + UserInformationManager.getInstance().getUserId() + ".png";
        OssFileUploader fileUploader = new OssFileUploader(MApplicationInfo.getInstance().getOss(), ConstantValue.AliOSSconfig.BUCKET_NAME);
        fileUploader.uploadFile(userHeadImagePath, new OssFileUploader.UploadCallback() {
            @Override
            public void onStart() {
                createLoadingDialog();
            }

            @Override
            public void onFinish() {
                dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(ArrayList<String> fileUrlList) {
                //文件上传完成
                LogUtil.debug("文件上传完成");
                // Only the first URL is kept, matching the single file uploaded.
                uploadedHeadImageUrl = fileUrlList.get(0);
                updateUserHeadImage(fileUrlList);
            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                Logger.e("clientExcepion", clientExcepion);
                Logger.e("serviceException", serviceException);
                ToastUtils.show("图片上传失败，请稍后再试");

            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                LogUtil.debug("当前进度" + currentSize + "______" + totalSize);
            }
        }, true);
    }

    private void updateUserHeadImage(ArrayList<String> fileUrlList) {
        // Tagged with this activity so OkGo can identify requests made from this screen.
        OkGo.<UpDataUserHeadBean>post(API.getUpdateHeadImageUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("headImageUrl", uploadedHeadImageUrl)
                .execute(new JsonCallback<UpDataUserHeadBean>(UpDataUserHeadBean.class) {
                    @Override
                    public void onSuccess(Response<UpDataUserHeadBean> response) {
                        UpDataUserHeadBean head = response.body();
                        // Success needs both a code of 200 and a result status of 0. A failure at
                        // the first level shows the message; a failure at the second shows the
                        // result's information text.
                        if (head.getCode() == 200) {
                            if (head.getResult().getStatus() == 0) {
                                //修改成功，这里直接用本地地址加载
                                Picasso.with(SetMeActivity.this)
                                        .load(new File(FileUtils.getImageDir() + "/" + UserInformationManager.getInstance().getUserId() + ".png"))
                                        .skipMemoryCache()
                                        .placeholder(R.drawable.ic_moren_touxiang_boy)
                                        .error(R.drawable.ic_moren_touxiang_boy)
                                        .into(meUsericon);
                                UserInformationManager.getInstance().setHeadImageUrl(uploadedHeadImageUrl);
                                ToastUtils.show("头像设置成功");
                                headImageUpdated = true;
                            } else {
                                //修改失败
                                ToastUtils.show(head.getResult().getInformation());
                            }
                        } else {
                            //设置失败
                            ToastUtils.show(head.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<UpDataUserHeadBean> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }
                });
    }


    public void checkCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        // The request is asynchronous, so this click always sees false when permission is missing,
        // and the dialog opens without camera permission.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            //弹出对话框获得权限管理
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 100);
            cameraPermissionGranted = false;
        } else {
            cameraPermissionGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Re-checks the real permission state instead of reading grantResults, and only reports a
        // grant to PhotoSelectedDialog.
        if (requestCode == 100 && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraPermissionGranted = true;
            PhotoSelectedDialog.setHadPermission(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Restores the photo path after recreation so the camera result can still find the file.
        if (savedInstanceState != null) {
            tempImagePath = savedInstanceState.getString("tempImagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempImagePath", tempImagePath);
    }

    private void setupStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }
}
