/*
 * Collects a suggestion (a title, a body and one to nine photos) and submits it in two stages. On
 * submit, validateInput checks the form and captures title and content into fields.
 * OssFileUploader then uploads each photo's compressed file to the configured bucket, and on
 * success submitSuggestion posts the text, the comma-joined photo URLs, the user credentials and
 * the village id. selectedMedia is kept current by the photo fragment's change listener, and
 * submitSuggestion relies on title and content having been captured by validation earlier in the
 * same flow. A successful post ends with a success dialog.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.elrebex.property.committee.bean.SuggestionBoxCommitResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.constant.ConstantValue;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.OssFileUploader;

import java.util.ArrayList;

public class SuggestionBoxActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.framelayout_photo)
    FrameLayout framelayoutPhoto;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Photos come from this fragment; selectedMedia is replaced with its list every time the
     * selection changes.
     */
    private PhotoSelectFragement photoFragment;
    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Set only by validateInput and read later by submitSuggestion, so validation must run before
     * any submission.
     */
    private String title;
    private String content;

    @Override
    public int getContentView() {
        return R.layout.activity_suggestion_box;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        initPhotoFragment();
        tvTitle.setText("意见箱");
        tvRightBtn.setText("提交");

        // Content gets the emoji filter while the title gets the name filter; both rules are
        // defined in InputFilterHelper.
        InputFilterHelper.setEditTextEmojiFilter(etContent);
        InputFilterHelper.setEditTextNameFilter(etTitle);
    }

    private void initPhotoFragment() {
        FragmentManager fManager = getFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        photoFragment = PhotoSelectFragement.newInstance(this, "NeighborPublishTopicActivity");
        // Caps the selection at nine photos.
        photoFragment.setPicCount(9);
        fTransaction.replace(R.id.framelayout_photo, photoFragment);
        fTransaction.commit();

        photoFragment.setOnPhotoChangeListener(new PhotoSelectFragement.OnPhotoChangeListener() {
            //mediaList图片改变后的监听
            @Override
            public void onMediaListChanged(ArrayList<LocalMedia> medias) {
                // The listener swaps in the fragment's list rather than copying into the existing
                // one.
                selectedMedia = medias;
            }

            @Override
            public void onNetUrlRemoved(String s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.rl_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_right_btn:
                uploadImagesAndSubmit();
                break;
        }
    }

    private void uploadImagesAndSubmit() {
        // validateInput returns true when something is missing, so true means stop.
        if (validateInput()) {
            return;
        }

        ArrayList<String> imgs = new ArrayList<>();
        for (int j = 0; j < selectedMedia.size(); j++) {
            // Compressed paths are uploaded, not the original files.
            imgs.add(selectedMedia.get(j).getCompressPath());
        }
        final OssFileUploader ossFileUploader = new OssFileUploader(MApplicationInfo.getInstance().getOss(), ConstantValue.AliOSSconfig.BUCKET_NAME);
        ossFileUploader.uploadFiles(imgs, false, new OssFileUploader.UploadCallback() {
            @Override
            public void onStart() {
                createLoadingDialog();
            }

            @Override
            public void onFinish() {
                dissmissLoadingDialog();
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(ArrayList<String> fileUrlList) {
                LogUtil.print("文件上传完成");
                // Every URL is followed by a comma, so the string keeps a trailing comma: ["u1",
                // "u2"] becomes "u1,u2,".
                StringBuffer sb = new StringBuffer();
                for (int j = 0; j < fileUrlList.size(); j++) {
                    sb.append(fileUrlList.get(j));
                    sb.append(",");
                }
                String uploadedImgUrl = sb.toString();
                submitSuggestion(uploadedImgUrl);
            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                // On upload failure nothing is posted; the user only sees a toast and can retry.
                ToastUtils.show("图片上传失败，请稍后再试");
            }
        });
    }

    /**
     * Checks run in the order title, content, then at least one photo, and the first failure shows
     * its toast. TextUtils.isEmpty rejects only empty text, so whitespace-only input passes.
     */
    private boolean validateInput() {
        title = etTitle.getText().toString();
        content = etContent.getText().toString();

        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请输入意见标题");
            return true;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入意见内容");
            return true;
        }

        if (selectedMedia.size() == 0) {
            ToastUtils.showToast("请至少选择一张图片");
            return true;
        }

        return false;
    }

    /**
     * Posts the suggestion with the image string built after the upload; title and content come
     * from the fields captured during validation.
     */
    private void submitSuggestion(String imgUrl) {
        OkGo.<SuggestionBoxCommitResultBean>post(API.getAddOpinionUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("opinionTitle", title)
                .params("opinionContent", content)
                .params("fileUrl", imgUrl)
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .execute(new JsonCallback<SuggestionBoxCommitResultBean>(SuggestionBoxCommitResultBean.class) {
                    @Override
                    public void onSuccess(Response<SuggestionBoxCommitResultBean> response) {
                        SuggestionBoxCommitResultBean bean = response.body();

                        // As in the other server calls, a response code other than 200 or a
                        // non-zero result status shows the server's message and stops without the
                        // success dialog.
                        if (bean.getCode() != 200) {
                            ToastUtils.showToast(bean.getMessage());
                            return;
                        }

                        if (bean.getResult().getStatus() != 0) {
                            ToastUtils.showToast(bean.getResult().getInformation());
                            return;
                        }

                        showSingleBtnSuccessfulDialog("提交成功", true);
                    }

                    @Override
                    public void onError(Response<SuggestionBoxCommitResultBean> response) {
                        // Network or parse failures show a generic toast; the form stays filled so
                        // the user can resubmit.
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<SuggestionBoxCommitResultBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }
}
