/*
 * Builds and submits a committee notice, either as a new notice or as an edit of the one passed in
 * through the "bean" extra. initData fills the form from that extra and installs the photo picker
 * fragment. The picker's callbacks keep selectedMedia (new local photos) and retainedImageUrls
 * (server images still kept) up to date. A save or send click calls submitNotice, which validates
 * the form and uploads any new photos to OSS first. It then joins retained and uploaded paths into
 * one comma-terminated string and posts it through submitNoticeUpdate or submitNoticeCreate, while
 * the audience type comes back from SelectReleaseObjTypeActivity in onActivityResult under request
 * code 100.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.yalantis.ucrop.entity.LocalMedia;
import com.rentalio.loadingview.photoselect.PhotoSelectFragement;
import com.elrebex.commonutils.logcat.LogUtil;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.NoticeListBean;
import com.elrebex.property.committee.bean.SaveNoticeToDraftsOrSendNoticeBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.constant.ConstantValue;
import com.elrebex.property.committee.customview.MyEditText;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.ImageDecodeUtils;
import com.elrebex.property.committee.util.ztscutil.OssFileUploader;

import java.util.ArrayList;

public class InitiateNoticeActivity extends BaseActivity {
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
    @BindView(R.id.et_notice_tittle)
    EditText etNoticeTittle;
    @BindView(R.id.et_notice_content)
    MyEditText etNoticeContent;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_target_user)
    TextView tvTargetUser;
    @BindView(R.id.rl_select_release_objtype)
    RelativeLayout rlSelectReleaseObjtype;
    @BindView(R.id.framelayout_photo)
    FrameLayout framelayoutPhoto;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.activity_init_notice)
    RelativeLayout activityInitNotice;
    /**
     * 选择发送对象。默认是业委会
     */
    private String targetObjType = "0";
    /**
     * Building ids returned by the audience selection screen; sent only when targetObjType is "2"
     * or "4". Stays null until a selection returns, including in edit mode.
     */
    private String buildingIds;
    // 图片
    ArrayList<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Display URLs of the edited notice's images, handed to the photo fragment; onNetUrlRemoved
     * matches a removed URL here and uses its index to drop the entry from retainedImageUrls.
     */
    ArrayList<String> existingImageUrls = new ArrayList<>();
    /**
     * Server image paths still kept; joinImageUrls turns it into the images parameter, and
     * validateInput accepts an empty list only when new photos are selected.
     */
    ArrayList<String> retainedImageUrls = new ArrayList<>();
    private PhotoSelectFragement photoSelectFragment;
    //编辑时需要传的值，如果有的话
    private NoticeListBean.ResultBean.ListBean noticeBean;

    //保存时的提交的字段
    private String imagesString;
    /**
     * Filled by validateInput from the two edit texts, so they hold the text of the last
     * validation, which the submit methods then send.
     */
    private String title, content;

    /**
     * Values sent as the status parameter: STATUS_DRAFT for save, STATUS_PUBLISH for send.
     */
    public static final String STATUS_DRAFT = "0";
    public static final String STATUS_PUBLISH = "1";


    @Override
    public int getContentView() {
        return R.layout.activity_initiate_notice;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

        // The title reads "发起公告" for a committee director or when the temporary role is 3, and
        // "申请公告" otherwise.
        tvTitle.setText("COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType())
                || UserInformationManager.getInstance().getTemporaryRole() == 3 ? "发起公告" : "申请公告");
        tvRightBtn.setVisibility(View.GONE);
        InputFilterHelper.setEditTextEmojiFilter(etNoticeContent);
        InputFilterHelper.setEditTextNameFilter(etNoticeTittle);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Any extras mean edit mode and a "bean" entry is expected; a non-null noticeBean later
        // routes submission to the update endpoint.
        if (extras != null) {
            noticeBean = (NoticeListBean.ResultBean.ListBean) extras.getSerializable("bean");
            etNoticeTittle.setText(noticeBean.getTitle());
            etNoticeContent.setText(noticeBean.getDescribe());
            // Type codes 0 to 4 map to the labels below; another code still sets targetObjType but
            // leaves the label as the layout set it.
            targetObjType = String.valueOf(noticeBean.getReleaseObjType());
            switch (noticeBean.getReleaseObjType()) {
                case 0:
                    tvTargetUser.setText("业委会");
                    break;
                case 1:
                    tvTargetUser.setText("全部业主");
                    break;
                case 2:
                    tvTargetUser.setText("部分业主");
                    break;
                case 3:
                    tvTargetUser.setText("业委会加全部业主");
                    break;
                case 4:
                    tvTargetUser.setText("业委会加部分业主");
                    break;
            }
        }


        // Runs after noticeBean is read, because the picker is seeded from the notice's images.
        initPhotoSelect();
    }

    private void initPhotoSelect() {

        FragmentManager fManager = getFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        photoSelectFragment = PhotoSelectFragement.newInstance(this, "InitiateNoticeActivity");
        fTransaction.replace(R.id.framelayout_photo, photoSelectFragment);
        fTransaction.commit();
        //图片编辑时转换，

        if (noticeBean != null) {
            // Both lists are parsed from the same images string, so they start with matching
            // positions that onNetUrlRemoved relies on.
            existingImageUrls = ImageDecodeUtils.parseDisplayUrls(noticeBean.getImages());
            retainedImageUrls = ImageDecodeUtils.parseImagePaths(noticeBean.getImages());
            imagesString = noticeBean.getImages();
        }
        // Caps the picker at 9 photos and shows the existing server images alongside new picks.
        photoSelectFragment.setPicCount(9).setNetUrls(existingImageUrls).setOnPhotoChangeListener(new PhotoSelectFragement.OnPhotoChangeListener() {
            @Override
            public void onMediaListChanged(ArrayList<LocalMedia> medias) {
                // The fragment's list replaces the field, so selectedMedia holds whatever the
                // picker last reported.
                selectedMedia = medias;
            }

            @Override
            public void onNetUrlRemoved(String url) {
                // Finds the removed display URL by position and drops the path at that same
                // position; e.g. existing [a, b, c] and removal of b removes index 1 from
                // retainedImageUrls.
                try {  //比较 url和 existingImageUrls 求差集，求得的集合就是 要保留的 url
                    for (int i = 0; i < existingImageUrls.size(); i++) {
                        if (url.equals(existingImageUrls.get(i))) {
                            retainedImageUrls.remove(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and routes the four clickable views to onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_save, R.id.tv_send, R.id.rl_select_release_objtype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                submitNotice(STATUS_DRAFT);
                break;
            case R.id.tv_send:
                submitNotice(STATUS_PUBLISH);
                break;
            case R.id.rl_select_release_objtype:
                Intent intent = new Intent(this, SelectReleaseObjTypeActivity.class);
                intent.putExtra("releaseObjType", targetObjType);
                // The current type code is passed so the selection screen can preselect it; the
                // choice comes back in onActivityResult with request code 100.
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Posts to the update endpoint with the edited notice's bulletinId, so it is only called when
     * noticeBean is non-null. validateInput runs again here and refreshes title and content before
     * they are sent.
     */
    private void submitNoticeUpdate(String status, String imgStr) {
        if (validateInput()) return;
        //保存或者修改草稿
        PostRequest<SaveNoticeToDraftsOrSendNoticeBean> request = OkGo.<SaveNoticeToDraftsOrSendNoticeBean>post(API.getUpdateCommitteeBulletinUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("title", title)
                .params("describe", content)
                .params("images", imgStr);
        // Only the partial-owner audiences, codes 2 and 4, carry building ids.
        if ("2".equals(targetObjType) || "4".equals(targetObjType)) {
            request.params("buildingIds", buildingIds);
        }
        request.params("releaseObjType", targetObjType)
                .params("status", status)
                .params("bulletinId", noticeBean.getBulletinId())
                .execute(new JsonCallback<SaveNoticeToDraftsOrSendNoticeBean>(SaveNoticeToDraftsOrSendNoticeBean.class) {
                    @Override
                    public void onSuccess(Response<SaveNoticeToDraftsOrSendNoticeBean> response) {
                        SaveNoticeToDraftsOrSendNoticeBean body = response.body();

                        // A code other than 200 shows the server message; otherwise a result
                        // status other than 0 shows the result's information text, and only status
                        // 0 counts as success.
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }

                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }
                        // Success is reported through the dialog only; the activity is not
                        // finished here.
                        showSingleBtnSuccessfulDialog("提交成功", true);
                    }

                    @Override
                    public void onError(Response<SaveNoticeToDraftsOrSendNoticeBean> response) {
                        // Network or parse failures show a generic retry toast and leave the form
                        // as it is.
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<SaveNoticeToDraftsOrSendNoticeBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opened here is closed in onFinish, which runs after
                        // success or error.
                        createLoadingDialog("正在提交");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }

    /**
     * 提交草稿或者发布
     *
     * @param status 0草稿，1发布
     */
    private void submitNoticeCreate(final String status, String imgStr) {
        // Same request as submitNoticeUpdate but to the add endpoint and without bulletinId.
        if (validateInput()) return;
        PostRequest<SaveNoticeToDraftsOrSendNoticeBean> request = OkGo.<SaveNoticeToDraftsOrSendNoticeBean>post(API.getAddCommitteeBulletinUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("title", title)
                .params("describe", content)
                .params("images", imgStr);
        if ("2".equals(targetObjType) || "4".equals(targetObjType)) {
            request.params("buildingIds", buildingIds);
        }
        request.params("releaseObjType", targetObjType)
                .params("status", status)
                .execute(new JsonCallback<SaveNoticeToDraftsOrSendNoticeBean>(SaveNoticeToDraftsOrSendNoticeBean.class) {
                    @Override
                    public void onSuccess(Response<SaveNoticeToDraftsOrSendNoticeBean> response) {
                        SaveNoticeToDraftsOrSendNoticeBean body = response.body();

                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }

                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }
                        // On publish the activity toasts "保存成功", sets RESULT_OK for the caller and
                        // closes; a draft save shows the success dialog instead and stays open.
                        if (STATUS_PUBLISH.equals(status)) {
                            ToastUtils.show("保存成功");
                            setResult(RESULT_OK);
                            InitiateNoticeActivity.this.finish();
                        } else {
                            showSingleBtnSuccessfulDialog("提交成功", true);
                        }
                    }

                    @Override
                    public void onError(Response<SaveNoticeToDraftsOrSendNoticeBean> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<SaveNoticeToDraftsOrSendNoticeBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog("正在提交");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }


    /**
     * 有新选图片时先上传，编辑已有公告时走修改接口，否则走新建接口
     *
     * @param status 0草稿，1发布
     */
    private void submitNotice(final String status) {
        // Validating before any upload means an invalid form never triggers an OSS upload.
        if (validateInput()) return;
        // With no new photos, the retained paths alone form the images parameter.
        if (!hasSelectedMedia()) {
            if (noticeBean != null) {
                submitNoticeUpdate(status, joinImageUrls());
            } else {
                submitNoticeCreate(status, joinImageUrls());
            }
            return;
        }
        // Compressed file paths of the new photos are uploaded, not the originals.
        ArrayList<String> imgs = new ArrayList<>();
        for (int j = 0; j < selectedMedia.size(); j++) {
            imgs.add(selectedMedia.get(j).getCompressPath());
        }
        //上传文件
        new OssFileUploader(MApplicationInfo.getInstance().getOss(), ConstantValue.AliOSSconfig.BUCKET_NAME).uploadFiles(imgs, false, new OssFileUploader.UploadCallback() {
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
                LogUtil.debug("文件上传完成");
                // Each uploaded URL gets a trailing comma, matching joinImageUrls; e.g. retained
                // [p1] and uploaded [u1, u2] give "p1,u1,u2,".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < fileUrlList.size(); i++) {
                    buffer.append(fileUrlList.get(i));
                    buffer.append(",");
                }


                // Edit mode is decided the same way as in the no-photo branch: non-null noticeBean
                // means update.
                if (noticeBean != null) {
                    submitNoticeUpdate(status, joinImageUrls() + buffer.toString());
                } else {
                    submitNoticeCreate(status, joinImageUrls() + buffer.toString());
                }

            }

            @Override
            public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                // Upload failure only toasts; the loading dialog is closed through onFinish.
                ToastUtils.show("图片上传失败，请稍后再试");
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                LogUtil.debug("当前进度" + currentSize + "______" + totalSize);
            }
        });
    }

    /**
     * False for a null or empty list, which sends submitNotice down the no-upload path.
     */
    private boolean hasSelectedMedia() {
        return selectedMedia != null && selectedMedia.size() != 0;
    }

    /**
     * Appends each retained path followed by a comma, e.g. [p1, p2] gives "p1,p2,"; a null or
     * empty list gives an empty string.
     */
    private String joinImageUrls() {
        StringBuffer imgStr = new StringBuffer();
        if (retainedImageUrls != null && retainedImageUrls.size() > 0) {
            for (int i = 0; i < retainedImageUrls.size(); i++) {
                imgStr.append(retainedImageUrls.get(i));
                imgStr.append(",");
            }
        }
        return imgStr.toString();
    }

    /**
     * Returns true when the form is invalid, after showing a toast, so callers return early on
     * true. It also copies the inputs into title and content as a side effect.
     */
    private boolean validateInput() {
        title = etNoticeTittle.getText().toString();
        content = etNoticeContent.getText().toString();


        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入事项名称");
            return true;
        }

        // Title and content must each be at least 2 characters long.
        if (title.length() < 2) {
            ToastUtils.show("事项名称至少2位");
            return true;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入事项详情");
            return true;
        }

        if (content.length() < 2) {
            ToastUtils.show("事项详情至少2位");
            return true;
        }

        // Rejects an empty audience type code.
        if (TextUtils.isEmpty(targetObjType)) {
            ToastUtils.show("请选择发送对象");
            return true;
        }

        // At least one image is required, either a kept server image or a new local photo.
        if (retainedImageUrls.size() == 0 && !hasSelectedMedia()) {
            ToastUtils.show("请至少选择一张图片");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK for request code 100 are handled; cancelling keeps the
        // previous choice.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                String objTypeName = data.getStringExtra("objTypeName");
                String objTypeCode = data.getStringExtra("objTypeCode");
                // buildingIds is taken from any returned result, while the label and type code
                // change only when both name and code are non-empty.
                buildingIds = data.getStringExtra("buildingIds");
                if (!TextUtils.isEmpty(objTypeName) && !TextUtils.isEmpty(objTypeCode)) {
                    tvTargetUser.setText(objTypeName);
                    targetObjType = objTypeCode;
                }

            }
        }
    }
}
