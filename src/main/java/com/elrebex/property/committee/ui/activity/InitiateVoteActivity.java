/*
 * Builds the screen where a vote is written, edited, saved as a draft or sent. The vote has a
 * title, details, options, a time window, a recipient group and images. initListener creates the
 * option adapter, and initData then puts it on the list, fills the form from an existing vote
 * passed in the "bean" extra, and hosts the photo picker. onViewClicked sends each tap to its
 * handler. submitVote validates the form and, when new photos were picked, uploads them to OSS
 * before calling createVote or updateVote. The requests read the shared state that the handlers
 * fill: optionList, imageNameList, selectedMedia, releaseObjType and buildingIds.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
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
import com.elrebex.property.committee.bean.VoteListBean;
import com.elrebex.property.committee.bean.vote.SaveVoteToDraftsOrSendVoteBean;
import com.elrebex.property.committee.bean.vote.VoteOptionBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.constant.ConstantValue;
import com.elrebex.property.committee.customview.MyEditText;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.dialog.DateTimePickerDialog;
import com.elrebex.property.committee.util.ztscutil.ImageDecodeUtils;
import com.elrebex.property.committee.util.ztscutil.OssFileUploader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InitiateVoteActivity extends BaseActivity {

    @BindView(R.id.activity_init_vote)
    RelativeLayout activityInitVote;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.et_vote_tittle)
    EditText etVoteTittle;

    @BindView(R.id.et_content)
    MyEditText etContent;
    @BindView(R.id.tv_target_user)
    TextView tvTargetUser;
    @BindView(R.id.rl_select_target_user)
    RelativeLayout rlSelectTargetUser;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_select_start_time)
    RelativeLayout rlSelectStartTime;

    @BindView(R.id.rl_select_end_time)
    RelativeLayout rlSelectEndTime;
    @BindView(R.id.framelayout_photo)
    FrameLayout framelayoutPhoto;
    @BindView(R.id.et_option_name)
    EditText etOptionName;
    @BindView(R.id.btn_add_option)
    RelativeLayout btnAddOption;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.rv_options)
    RecyclerView rvOptions;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * 状态标识（0：发送 1：保存）
     */
    public static final String STATUS_SUBMIT = "0";
    /**
     * Sent as the isDraft request parameter; createVote tests the literal "1", which matches this
     * value, to tell a saved draft from a send.
     */
    public static final String STATUS_DRAFT = "1";
    private PhotoSelectFragement photoFragment;

    private String releaseObjType = "0";//发送对象：0代表业委会、1代表全部业主、2代表部分业主、3代表业委会加全部业主、4代表业委会加部分业主

    ArrayList<LocalMedia> selectedMedia = new ArrayList<>();//本地图片选择器选择到的bean
    ArrayList<String> imageUrlList = new ArrayList<>();//已经上传到阿里云的完整地址
    ArrayList<String> imageNameList = new ArrayList<>();//已经上传到阿里云的名字，用于和新选择的图片地址合并
    /**
     * Non-null only when an existing vote arrived in the intent extras; it decides between
     * updateVote and createVote and supplies the vote and image-group ids for an update.
     */
    private VoteListBean.ResultBean.VoteSubjectListBean voteBean;
    /**
     * Filled by validateForm from the input fields just before each request is built, so it always
     * matches the fields at submit time.
     */
    private String voteTitle;
    private String voteContent;
    private List<VoteOptionBean.OptionListBean> optionList = new ArrayList<>();
    /**
     * Created in initListener; initData attaches it to rvOptions, so initListener has to run
     * before initData.
     */
    private MyAdapter optionAdapter;
    private String imageUrl;
    /**
     * Comes from the edited vote or from the recipient picker result; it is sent only when
     * releaseObjType is "2" or "4".
     */
    private String buildingIds;

    @Override
    public int getContentView() {
        return R.layout.activity_initiate_vote;
    }

    @Override
    public void initListener() {
        // The adapter is backed by the same optionList instance that addOption and the delete
        // handler change, so changes show up after a notify call.
        optionAdapter = new MyAdapter(R.layout.item_goods_move_out, optionList);
        optionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the delete icon is registered as a child click in MyAdapter.convert; it
                // removes the option at that row and redraws the whole list.
                if (view.getId() == R.id.iv_delete) {
                    optionList.remove(position);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        etOptionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Switches the add icon between grey and black depending on whether the option field
            // is empty; clearing the field in addOption switches it back to grey.
            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (TextUtils.isEmpty(s1)) {
                    ivAdd.setImageResource(R.drawable.list_ic_add_grey);

                } else {
                    ivAdd.setImageResource(R.drawable.list_ic_add_black);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Shows the "apply" wording unless the user's committee type is "COMMITTEE_DIRECTOR" or
        // the temporary role equals 3, in which case the "initiate" wording is shown.
        tvTitle.setText(!"COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType())&&UserInformationManager.getInstance().getTemporaryRole()!=3?"申请投票":"发起投票");
        tvRightBtn.setVisibility(View.GONE);
        //名称输入框的特殊字符校验过滤器
        InputFilterHelper.setEditTextNameFilter(etVoteTittle);
        InputFilterHelper.setEditTextEmojiFilter(etContent);
        InputFilterHelper.setEditTextNameFilter(etOptionName);
        // Nested scrolling is turned off so the option list scrolls with the rest of the form and
        // not on its own.
        rvOptions.setLayoutManager(new LinearLayoutManager(this));
        rvOptions.setNestedScrollingEnabled(false);
        rvOptions.setAdapter(optionAdapter);

        //填充已有的投票信息
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Any extras are treated as edit mode: the vote passed under "bean" fills the title,
        // details, both times, options and recipients.
        if (extras != null) {
            voteBean = (VoteListBean.ResultBean.VoteSubjectListBean) extras.getSerializable("bean");
            etVoteTittle.setText(voteBean.getVoteSubject());
            etContent.setText(voteBean.getVoteContent());
            tvStartTime.setText(voteBean.getVoteStartTime());
            tvEndTime.setText(voteBean.getVoteEndTime());
            List<VoteListBean.ResultBean.VoteSubjectListBean.OptionListBean> optionList = voteBean.getOptionList();
            this.optionList.clear();
            // Only the option text is copied into fresh VoteOptionBean entries, so the list sent
            // back on update is rebuilt from content alone.
            for (int i = 0; i < optionList.size(); i++) {
                VoteOptionBean.OptionListBean moveOutGoodsBean = new VoteOptionBean.OptionListBean(optionList.get(i).getOptionContent());
                this.optionList.add(moveOutGoodsBean);
            }
            optionAdapter.setNewData(this.optionList);
            //填充发送对象
            int objtype = voteBean.getReleaseObjType();
            // Kept as a string because the requests and SelectReleaseObjTypeActivity use the
            // string form; codes other than 0 to 4 leave the recipient label unchanged.
            releaseObjType = String.valueOf(objtype);
            buildingIds = voteBean.getBuildingIds();
            switch (objtype) {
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
        //填充图片资源

        initPhotoSelector();
    }

    /**
     * Puts the photo picker fragment into framelayout_photo, with at most 9 pictures, and shows
     * the images of an edited vote as remote URLs.
     */
    private void initPhotoSelector() {
        FragmentManager fManager = getFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        photoFragment = PhotoSelectFragement.newInstance(this, "InitiateNoticeActivity");
        fTransaction.replace(R.id.framelayout_photo, photoFragment);
        fTransaction.commit();
        if (voteBean != null) {
            // Full URLs are only for display in the picker; imageNameList holds the names that are
            // sent back to the server by joinImageUrls.
            imageUrlList = ImageDecodeUtils.getFullUrlList(voteBean.getImageUrl());
            imageNameList = ImageDecodeUtils.getFileNameList(voteBean.getImageUrl());
            imageUrl=voteBean.getImageUrl();
        }
        photoFragment.setPicCount(9).setNetUrls(imageUrlList)
                .setOnPhotoChangeListener(new PhotoSelectFragement.OnPhotoChangeListener() {
                    @Override
                    public void onMediaListChanged(ArrayList<LocalMedia> localMedias) {
                        // Replaces the reference with the fragment's list, so selectedMedia always
                        // reflects the picker's current local picks.
                        selectedMedia = localMedias;
                    }

                    @Override
                    public void onNetUrlRemoved(String url) {
                        // Treats imageUrlList and imageNameList as parallel by index; the name at
                        // the index of the removed URL is dropped, and imageUrlList itself is left
                        // as it was.
                        try {
                            for (int i = 0; i < imageUrlList.size(); i++) {
                                if (url.equals(imageUrlList.get(i))){
                                    imageNameList.remove(i);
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
        // Binds the @BindView fields and the @OnClick handler on this activity after the base
        // class's onCreate has run.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.tv_save, R.id.tv_send, R.id.btn_add_option, R.id.rl_select_start_time,
            R.id.rl_select_end_time, R.id.rl_back, R.id.rl_select_target_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_option:
                addOption();
                break;
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_select_end_time:
                // The code tells the picker which label to fill: 2 for the end time, 1 for the
                // start time.
                showDatePicker(2);
                break;
            case R.id.rl_select_start_time:
                showDatePicker(1);
                break;
            case R.id.rl_select_target_user:
                Intent intent1=new Intent(this, SelectReleaseObjTypeActivity.class);
                intent1.putExtra("releaseObjType",releaseObjType);
                // Request code 100 is the one onActivityResult checks; the current code is passed
                // so the picker can preselect it.
                startActivityForResult(intent1,100);
                break;
            case R.id.tv_save:
                submitVote(STATUS_DRAFT);
                break;
            case R.id.tv_send:
                submitVote(STATUS_SUBMIT);

                break;
        }
    }

    /**
     * Adds the typed text as a new option and clears the field. TextUtils.isEmpty only rejects
     * zero-length text, so a field of spaces is still added as an option.
     */
    private void addOption() {
        if (TextUtils.isEmpty(etOptionName.getText().toString())) {
            ToastUtils.show("请输入选项内容");
        } else {
            VoteOptionBean.OptionListBean moveOutGoodsBean = new VoteOptionBean.OptionListBean(etOptionName.getText().toString());
            optionList.add(moveOutGoodsBean);
            optionAdapter.notifyDataSetChanged();
            etOptionName.setText("");
        }
    }

    /**
     * 自定义伪dialog选择时间
     *
     * @param timeType 1：起始时间 2：终止时间
     */
    public void showDatePicker(int timeType) {
        // The picker range runs from now to 20 days ahead, formatted as "yyyy-MM-dd HH:mm:ss", and
        // the current time is the initial value.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateToday = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, 20);  //设置为20天后的日期
        String dateThreeWeeksLater = sdf.format(calendar.getTime());
        new DateTimePickerDialog(this, "请选择日期").setStartDate(dateToday)  //前一个时间
                .setEndDate(dateThreeWeeksLater)  //后一个时间
                .setCurrentDate(dateToday)  //当前时间
                .setOnDateSelectListener(new DateTimePickerDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(String selectTime) {
                        // timeType is captured by the anonymous listener, so it must be
                        // effectively final.
                        switch (timeType) {
                            case 1:
                                tvStartTime.setText(selectTime);
                                break;
                            case 2:
                                // Keeps the date part (the first 10 characters) and forces the end
                                // of that day; a pick at 10:30 becomes the same date at 23:59:59.
                                tvEndTime.setText(selectTime.substring(0,10)+" 23:59:59");
                                break;
                        }

                    }
                }).show();
    }

    private void submitVote(String type) {
        // validateForm returns true when a check failed, after already showing a toast, so
        // submission stops here.
        if (validateForm()) return;
        // With no new local picks, only the kept remote image names are sent.
        if (!hasSelectedMedia()) {
            //没有选择图片直接提交
            //注意这里可能编辑没有新建
            if (voteBean != null) {
                updateVote(type, joinImageUrls());

            } else {
                createVote(type, joinImageUrls());
            }
        } else {
            //选择了图片,要先上传图片
            ArrayList<String> imgs = new ArrayList<>();
            // The compressed file paths of the picked media are what gets uploaded.
            for (int j = 0; j < selectedMedia.size(); j++) {
                imgs.add(selectedMedia.get(j).getCompressPath());
            }
            //先上传图片
            new OssFileUploader(MApplicationInfo.getInstance().getOss(), ConstantValue.AliOSSconfig.BUCKET_NAME)
                    .uploadFiles(imgs, false, new OssFileUploader.UploadCallback() {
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
                            // Each uploaded URL is followed by a comma, the same format
                            // joinImageUrls uses, so the two strings can be concatenated: kept
                            // names a, b plus uploaded c give "a,b,c,".
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < fileUrlList.size(); i++) {
                                buffer.append(fileUrlList.get(i));
                                buffer.append(",");
                            }
                            //注意这里可能编辑没有新建
                            if (voteBean != null) {
                               updateVote(type, joinImageUrls() + buffer.toString());

                            } else {
                                createVote(type, joinImageUrls() + buffer.toString());
                            }
                        }

                        // On upload failure no vote request is made; the user only sees a toast
                        // and can try again.
                        @Override
                        public void onFailure(ClientException clientExcepion, ServiceException serviceException) {
                            ToastUtils.show("图片上传失败，请稍后再试");
                        }


                        @Override
                        public void onProgress(long currentSize, long totalSize) {
                            LogUtil.debug("当前进度" + currentSize + "______" + totalSize);
                        }
                    });
        }
    }

    private boolean hasSelectedMedia() {
        // A null list from the picker counts as no selection.
        return selectedMedia != null && selectedMedia.size() != 0;
    }

    /**
     * Sends an edit of the existing vote: its voteSubjectId and imageGroupId come from voteBean,
     * the image string goes in fileUrls, and the draft flag comes from type.
     */
    private void updateVote(String type, String images) {
        // Runs validation again, which also refreshes voteTitle and voteContent from the fields
        // before they are read below.
        if (validateForm()) return;

        PostRequest<SaveVoteToDraftsOrSendVoteBean> params = OkGo.<SaveVoteToDraftsOrSendVoteBean>post(API.getUpdateVoteSubjectUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("voteSubject", voteTitle)
                .params("voteSubjectId", voteBean.getVoteSubjectId())
                .params("voteContent", voteContent)
                .params("optionCount", 1)
                .params("optionList", optionsToJson())
                .params("voteStartTime", tvStartTime.getText().toString())
                .params("voteEndTime", tvEndTime.getText().toString())
                .params("fileUrls", images)
                .params("imageGroupId", voteBean.getImageGroupId());
        // Building ids matter only for the partial-owner recipient codes, 2 and 4; for the other
        // codes the parameter is left out.
        if ("2".equals(releaseObjType) || "4".equals(releaseObjType)) {
            params.params("buildingIds", buildingIds);
        }
        params.params("releaseObjType", releaseObjType)
                .params("isDraft", type)
                .execute(new JsonCallback<SaveVoteToDraftsOrSendVoteBean>(SaveVoteToDraftsOrSendVoteBean.class) {
                    @Override
                    public void onSuccess(Response<SaveVoteToDraftsOrSendVoteBean> response) {
                        SaveVoteToDraftsOrSendVoteBean body = response.body();
                        // Success needs both HTTP-level code 200 and a result status of 0;
                        // otherwise the server's information or message text is shown. Unlike
                        // createVote, a saved draft also gets the success dialog here.
                        if (body.getCode() == 200) {
                            if (body.getResult().getStatus() == 0) {
                                showSingleBtnSuccessfulDialog("提交成功", true);

                            } else {
                                ToastUtils.show(body.getResult().getInformation());
                            }
                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<SaveVoteToDraftsOrSendVoteBean> response) {
                        // Network or parse failures give a generic message; the form keeps its
                        // contents so the user can resubmit.
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<SaveVoteToDraftsOrSendVoteBean, ? extends Request> request) {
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
     * Wraps optionList in a VoteOptionBean and serialises it with Gson; if serialisation throws,
     * an empty string is sent as optionList.
     */
    private String optionsToJson() {
        VoteOptionBean voteOptionBean = new VoteOptionBean();
        voteOptionBean.setOptionList(optionList);
        String json = "";
        try {
            json = new Gson().toJson(voteOptionBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;

    }

    /**
     * Creates a new vote under businessId "committee"; the image string goes in the "image"
     * parameter here, not in "fileUrls" as in updateVote.
     */
    private void createVote(String type, String images) {
        if (validateForm()) return;
        PostRequest<SaveVoteToDraftsOrSendVoteBean> params = OkGo.<SaveVoteToDraftsOrSendVoteBean>post(API.getAddVoteSubjectUrl())
                .tag(this)
                .params("businessId", "committee")
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("voteSubject", voteTitle)
                .params("voteContent", voteContent)
                .params("optionCount", 1)
                .params("optionList", optionsToJson())
                .params("voteStartTime", tvStartTime.getText().toString())
                .params("voteEndTime", tvEndTime.getText().toString())
                .params("image", images);
        if ("2".equals(releaseObjType) || "4".equals(releaseObjType)) {
            params.params("buildingIds", buildingIds);
        }
        params.params("releaseObjType", releaseObjType)
                .params("isDraft", type)
                .execute(new JsonCallback<SaveVoteToDraftsOrSendVoteBean>(SaveVoteToDraftsOrSendVoteBean.class) {
                    @Override
                    public void onSuccess(Response<SaveVoteToDraftsOrSendVoteBean> response) {
                        SaveVoteToDraftsOrSendVoteBean body = response.body();
                        if (body.getCode() == 200) {
                            if (body.getResult().getStatus() == 0) {
                                // A saved draft closes the screen with RESULT_OK so the caller can
                                // react; a send shows the success dialog instead.
                                if ("1".equals(type)) {
                                    ToastUtils.show("保存成功");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    showSingleBtnSuccessfulDialog("提交成功", true);

                                }

                            } else {
                                ToastUtils.show(body.getResult().getInformation());
                            }
                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<SaveVoteToDraftsOrSendVoteBean> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<SaveVoteToDraftsOrSendVoteBean, ? extends Request> request) {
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
     * Joins the kept remote image names, each followed by a comma; for names x and y the result is
     * "x,y,", and with no names it is an empty string.
     */
    private String joinImageUrls() {

        StringBuffer imgStr = new StringBuffer();

        if (imageNameList != null && imageNameList.size() > 0) {
            for (int i = 0; i < imageNameList.size(); i++) {
                imgStr.append(imageNameList.get(i));
                imgStr.append(",");
            }
        }

        return imgStr.toString();
    }

    /**
     * Checks the fields in a fixed order and reports only the first problem. Title and details
     * each need at least 2 characters, there must be at least 2 options and a recipient code, both
     * time labels must have moved off the placeholder text, and there must be at least one image,
     * either kept or newly picked.
     */
    private boolean validateForm() {
        voteTitle = etVoteTittle.getText().toString();
        voteContent = etContent.getText().toString();
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        if (TextUtils.isEmpty(voteTitle)) {
            ToastUtils.show("请输入事项名称");
            return true;
        } else if (voteTitle.length() < 2) {
            ToastUtils.show("事项名称至少2字");
            return true;
        } else if (TextUtils.isEmpty(voteContent)) {
            ToastUtils.show("请输入事项详情");
            return true;
        } else if (voteContent.length() < 2) {
            ToastUtils.show("事项详情至少2字");
            return true;
        } else if (optionList.size() == 0 || optionList.size() < 2) {
            ToastUtils.show("请添加至少两个选项");
            return true;
        } else if (TextUtils.isEmpty(releaseObjType)) {
            ToastUtils.show("请选择发送对象");
            return true;
        } else if ("请选择".equals(startTime)) {
            ToastUtils.show("请选择起始时间");
            return true;
        } else if ("请选择".equals(endTime)) {
            ToastUtils.show("请选择终止时间");
            return true;
        } else if (imageNameList.size() == 0 && !hasSelectedMedia()) {
            ToastUtils.show("请至少选择一张图片");
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the recipient picker (request 100) are handled; buildingIds is always
        // overwritten, while the label and code change only when both returned values are
        // non-empty.
        if (resultCode==RESULT_OK&&requestCode==100){
            String objTypeName = data.getStringExtra("objTypeName");
            String objTypeCode = data.getStringExtra("objTypeCode");
            buildingIds= data.getStringExtra("buildingIds");
            if (!TextUtils.isEmpty(objTypeName)&&!TextUtils.isEmpty(objTypeCode)){
                tvTargetUser.setText(objTypeName);
                releaseObjType=objTypeCode;
            }

        }

    }

    /**
     * Shows one row per option with its text and exposes the delete icon as a child click for the
     * listener set in initListener.
     */
    public class MyAdapter extends BaseQuickAdapter<VoteOptionBean.OptionListBean, BaseViewHolder> {

        /**
         * @param layoutResId The layout resource id of each item.
         */
        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<VoteOptionBean.OptionListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoteOptionBean.OptionListBean item) {
            helper.setText(R.id.tv_option_name, item.getOptionContent())
                    .addOnClickListener(R.id.iv_delete);
        }
    }
}
