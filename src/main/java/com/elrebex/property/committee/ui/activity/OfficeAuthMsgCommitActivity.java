/*
 * Lets the user submit or resubmit organisation-authentication images. initData reads the previous
 * record passed as the "bean" extra and sets up a photo selector prefilled with its existing image
 * URLs. The selector's callbacks keep selectedMedia and remainingUrls current. Pressing send
 * uploads the newly picked local files to OSS, and submitAuth then posts the kept stored URLs
 * followed by the uploaded ones as one comma-separated string. On a successful post it sets the
 * shared validStatus to 1, which OfficeAuthActivity reads when it redraws.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yalantis.ucrop.entity.LocalMedia;
import com.rentalio.loadingview.photoselect.PhotoSelectFragement;
import com.elrebex.commonutils.logcat.LogUtil;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.AddOrgIdenResultBean;
import com.elrebex.property.committee.bean.QearyAuthStatusBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.constant.ConstantValue;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.ImageDecodeUtils;
import com.elrebex.property.committee.util.ztscutil.OssFileUploader;

import java.util.ArrayList;

public class OfficeAuthMsgCommitActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.framelayout_photo)
    FrameLayout framelayoutPhoto;

    private PhotoSelectFragement photoFragment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;

    @Override
    public int getContentView() {
        return R.layout.activity_office_auth_msg_commit;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tvTitle.setText("去认证");
        rlRightBtn.setVisibility(View.GONE);

        //获取其他详情字段
        Intent intent = getIntent();
        // getExtras must be non-null; OfficeAuthActivity always attaches a Bundle, though the
        // "bean" inside it may be null.
        authInfo = (QearyAuthStatusBean.ResultBean.ListBean) intent.getExtras().getSerializable("bean");
        initPhotoSelector();


    }

    /**
     * Previous authentication record, or null when none was queried yet; only its image URL string
     * is used here.
     */
    private QearyAuthStatusBean.ResultBean.ListBean authInfo;

    //照片选择框
    ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    //原始的图片地址
    ArrayList<String> originalUrls = new ArrayList<>();
    //剩余没删除的图片地址
    ArrayList<String> remainingUrls = new ArrayList<>();

    /**
     * Must run after authInfo is set, because the URL lists built here are what the fragment
     * displays and what joinImageUrls later sends.
     */
    private void initPhotoSelector() {

        FragmentManager fManager = getFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        photoFragment = PhotoSelectFragement.newInstance(this, "InitiateNoticeActivity");
        // replace puts the selector into the frame and drops any fragment already there.
        fTransaction.replace(R.id.framelayout_photo, photoFragment);
        fTransaction.commit();

        if (authInfo != null) {
            // Both lists come from the same stored string: originalUrls feeds the selector's
            // display and remainingUrls holds the form sent back to the server. onNetUrlRemoved
            // relies on the two lining up by index.
            originalUrls = ImageDecodeUtils.decodeDisplayUrls(authInfo.getIdenImagesUrl());
            remainingUrls = ImageDecodeUtils.decodeStoredUrls(authInfo.getIdenImagesUrl());
        }


        // When authInfo is null both lists stay empty, so the selector starts with no network
        // images.
        photoFragment.setPicCount(9).setNetUrls(originalUrls).setOnPhotoChangeListener(new PhotoSelectFragement.OnPhotoChangeListener() {

            @Override
            public void onMediaListChanged(ArrayList<LocalMedia> localMedias) {
                // The selector hands over its full current list each time, so this replaces the
                // previous list rather than merging with it.
                OfficeAuthMsgCommitActivity.this.selectedMedia = localMedias;
            }

            @Override
            public void onNetUrlRemoved(String removeUrl) {
                //网络图片被移除了
                try {
                    // Finds the removed URL's position among the displayed URLs and deletes the
                    // stored entry at that same position.
                    for (int k = 0; k < originalUrls.size(); k++) {
                        if (removeUrl.equals(originalUrls.get(k))) {
                            remainingUrls.remove(k);
                        }
                    }
                } catch (Exception e) {
                    // Any exception here is printed and ignored so the selector keeps working.
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 上传图片到OSS上
     */
    private void uploadImagesAndSubmit() {
        // Only newly picked local files are uploaded, each by its compressed path; kept server
        // images are not uploaded again.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < selectedMedia.size(); i++) {
            paths.add(selectedMedia.get(i).getCompressPath());
        }
        new OssFileUploader(MApplicationInfo.getInstance().getOss(), ConstantValue.AliOSSconfig.BUCKET_NAME).uploadFiles(paths, false, new OssFileUploader.UploadCallback() {
            @Override
            public void onStart() {

                // This loading dialog covers only the upload; submitAuth shows its own dialog for
                // the post.
                createLoadingDialog();
            }

            @Override
            public void onFinish() {
                dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(ArrayList<String> fileUrlList) {
                LogUtil.log("文件上传完成");

                //执行提交数据
                StringBuffer imgStr = new StringBuffer();


                // Each URL is followed by a comma; with kept URLs a and b and uploaded c, the
                // submitted value is a,b,c, including the trailing comma.
                for (int p = 0; p < fileUrlList.size(); p++) {
                    imgStr.append(fileUrlList.get(p));
                    imgStr.append(",");
                }
                //提交后台更新
                submitAuth(joinImageUrls() + imgStr.toString());

            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                // An upload failure stops here and nothing is submitted.
                ToastUtils.show("图片上传失败，请稍后再试");
            }

            @Override
            public void onProgress(long progress, long zong) {
                // Progress values are only logged; no view shows them.
                LogUtil.log("当前进度" + progress + "______" + zong);
            }
        });

    }

    /**
     * 拼接上服务器留下来的图片
     */
    private String joinImageUrls() {

        StringBuffer imgStr = new StringBuffer();


        // Returns an empty string when nothing is kept, so the submission then holds only the
        // uploaded URLs.
        if (remainingUrls != null && remainingUrls.size() > 0) {
            //将剩余的没有被删除的加上
            for (int q = 0; q < remainingUrls.size(); q++) {
                imgStr.append(remainingUrls.get(q));
                imgStr.append(",");
            }
        }

        return imgStr.toString();
    }

    /**
     * 提交机构认证资料
     */
    private void submitAuth(String imageUrls) {
        // Sends the joined image string together with the user and company identity fields.
        OkGo.<AddOrgIdenResultBean>post(API.getAddOrgIdenUrl()).tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("topCompanyId", UserInformationManager.getInstance().getTopCompanyId())
                .params("topCompanyName", UserInformationManager.getInstance().getTopCompanyName())
                .params("idenImagesUrl", imageUrls)
                .params("userName", UserInformationManager.getInstance().getUserName())
                .execute(new JsonCallback<AddOrgIdenResultBean>(AddOrgIdenResultBean.class) {

                    @Override
                    public void onStart(Request<AddOrgIdenResultBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog("正在注册");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<AddOrgIdenResultBean> response) {
                        AddOrgIdenResultBean.ResultBean resultBean = response.body().getResult();
                        // Status 0 is success; any other status shows the server's information
                        // text and leaves validStatus unchanged.
                        if (resultBean.getStatus() == 0) {

                            // 1 is the in-review value in OfficeAuthActivity's mapping, so its
                            // redraw on return shows the pending state without a new query.
                            UserInformationManager.getInstance().setValidStatus(1);

                            showSingleBtnSuccessfulDialog("提交成功", true);
                        } else {
                            showSingleBtnFailDialog("提交失败：" + response.body().getResult().getInformation());
                        }
                    }

                    @Override
                    public void onError(Response<AddOrgIdenResultBean> response) {
                        super.onError(response);
                        // Network errors only show a toast; pressing send again uploads the
                        // selected files again.
                        ToastUtils.showToast("网络出问题了");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.rl_back, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_send:
                // Starts the upload; submission follows only from the upload's success callback.
                uploadImagesAndSubmit();
                break;
        }

    }
}
