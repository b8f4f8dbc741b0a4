/*
 * Shows one committee bulletin awaiting review and lets the reviewer pass or reject it. The
 * bulletin comes either from a serialized ListBean extra named "bean", read in initListener, or,
 * when that is absent, from loadDetail using the "id" extra; loadDetail's success handler stores
 * the first returned item in the bean field and runs initData again to fill the views. The pass
 * and reject buttons each open a confirm dialog whose confirm button calls audit with a status
 * string. audit posts that status with the bulletin id held in bean. Both requests show the
 * loading dialog from start to finish.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.AuditNoticeResultBean;
import com.elrebex.property.committee.bean.ExamNoticeBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.NineGridFinalLayout;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.MyImageLoadUtil;

import java.util.List;

/**
 * 审核公告详情页
 */
public class ExamineNoticeDetailActivity extends BaseActivity {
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
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.tv_objtype)
    TextView tvObjtype;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.nine_pic)
    NineGridFinalLayout ninePic;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.rl_menu)
    RelativeLayout rlMenu;

    //参数
    private Intent intent;
    /**
     * Bulletin being shown and audited. It is set from the intent extra or by loadDetail, and
     * audit reads its bulletinId.
     */
    private ExamNoticeBean.ResultBean.ListBean bean;
    //通过状态
    private String passStatus = "3";
    //不通过状态
    private String rejectStatus = "2";

    /**
     * Reuses the activity_examine_detail layout, so every id bound by ButterKnife for this class
     * must exist in that layout.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_examine_detail;
    }

    @Override
    public void initListener() {
        intent = getIntent();
        // getExtras() is dereferenced directly, so the activity expects extras at launch; with no
        // "bean" key, getSerializable gives null and initData falls back to loadDetail.
        bean = (ExamNoticeBean.ResultBean.ListBean) intent.getExtras().getSerializable("bean");
    }

    /**
     * Also runs from loadDetail's success handler once bean is filled, so it must stay correct
     * when run twice; that second pass takes the non-null branch.
     */
    @Override
    public void initData() {
        tvTitle.setText("公告审核");
        // The top bar's right button is hidden on this screen.
        tvRightBtn.setVisibility(View.GONE);
        if (bean != null) {
            tvNoticeContent.setText(bean.getDescribe());
            tvNoticeTitle.setText(bean.getTitle());
            tvTime.setText(bean.getCreateTime());
            // Puts the bulletin's image list into the nine-grid view.
            MyImageLoadUtil.loadImages(this, ninePic, bean.getImages());
            // Maps the audience code to a label: 0 committee members, 1 all owners, 2 some owners;
            // any other code leaves the label as the layout set it.
            switch (bean.getReleaseObjType()) {
                case 0:
                    tvObjtype.setText("业委会成员");
                    break;
                case 1:
                    tvObjtype.setText("全部业主");
                    break;
                case 2:
                    tvObjtype.setText("部分业主");
                    break;
            }
            // Only status 1 shows the pass/reject menu, so the reject and pass cases in
            // onViewClicked can be reached only for such a bulletin.
            if (bean.getStatus() == 1) {
                rlMenu.setVisibility(View.VISIBLE);
            } else {
                rlMenu.setVisibility(View.GONE);
            }
        } else {
            // No bean extra was passed, so the bulletin is fetched by the "id" extra instead.
            loadDetail(intent.getStringExtra("id"));
        }

    }

    /**
     * Queries the village's bulletins filtered by bulletinId, asking for page 1 with a page size
     * of 1, so only the first returned item is used.
     */
    private void loadDetail(String id) {
        // The request is tagged with this activity so OkGo can cancel it by that tag.
        OkGo.<ExamNoticeBean>post(API.getQueryBulletinByPropUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageId", UserInformationManager.getInstance().getVillageId())
                .params("pageNum", 1)
                .params("pageCount", 1)
                .params("bulletinId", id)
                .execute(new JsonCallback<ExamNoticeBean>(ExamNoticeBean.class) {
                    @Override
                    public void onSuccess(Response<ExamNoticeBean> response) {
                        ExamNoticeBean resultBean = response.body();
                        // The check has two levels: the body code must be 200, then the result
                        // status must be 0. Either failure toasts the server's text and leaves the
                        // views unfilled.
                        if (resultBean.getCode() != 200) {
                            ToastUtils.showToast(resultBean.getMessage());
                            return;
                        }
                        if (resultBean.getResult().getStatus() != 0) {
                            ToastUtils.showToast(resultBean.getResult().getInformation());
                            return;
                        }
                        ExamNoticeBean.ResultBean list = resultBean.getResult();
                        List<ExamNoticeBean.ResultBean.ListBean> buMengBeans = list.getList();
                        // An empty or missing list ends quietly, with no toast.
                        if (buMengBeans == null || buMengBeans.size() == 0) {
                            return;
                        }
                        ExamNoticeBean.ResultBean.ListBean bean = buMengBeans.get(0);
                        if (bean != null) {
                            // This assigns the outer field, not the local of the same name, before
                            // calling initData. If the field were still null, initData would call
                            // loadDetail again and repeat the request.
                            ExamineNoticeDetailActivity.this.bean = bean;
                            initData();
                        }

                    }

                    @Override
                    public void onError(Response<ExamNoticeBean> response) {
                        // Network or parse failure shows one fixed message, whatever the cause.
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<ExamNoticeBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opened here is closed in onFinish, which runs after
                        // either onSuccess or onError.
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks up every bound id in the window's views, so it has to run after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * tv_right_btn is bound here but has no case below, so its clicks do nothing.
     */
    @OnClick({R.id.rl_back, R.id.tv_reject, R.id.tv_pass, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_reject:
                getStatusDialog().withDoubleButtons()
                        .setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                // The confirm button is the left one, so confirming a rejection
                                // sends rejectStatus "2".
                                audit(rejectStatus);
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                return true;
                            }
                        })
                        .showDoubleButtonDialog("你确定要驳回此条公告吗？", "确定", "取消");
                break;
            case R.id.tv_pass:
                getStatusDialog().withDoubleButtons()
                        .setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                // Confirming a pass sends passStatus "3".
                                audit(passStatus);
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                return true;
                            }
                        })
                        .showDoubleButtonDialog("你确定要通过此条公告吗？", "确定", "取消");
                break;
        }
    }

    private void audit(String status) {
        // Reads bean.getBulletinId(), so bean must be set. The menu that leads here is shown only
        // after initData has run on a non-null bean.
        OkGo.<AuditNoticeResultBean>post(API.getAuditCommitteeBulletinUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("bulletinId", bean.getBulletinId())
                .params("status", status)
                .execute(new JsonCallback<AuditNoticeResultBean>(AuditNoticeResultBean.class) {
                    @Override
                    public void onSuccess(Response<AuditNoticeResultBean> response) {
                        AuditNoticeResultBean resultBean = response.body();
                        if (resultBean.getCode() != 200) {
                            ToastUtils.showToast(resultBean.getMessage());
                            return;
                        }
                        if (resultBean.getResult().getStatus() != 0) {
                            ToastUtils.showToast(resultBean.getResult().getInformation());
                            return;
                        }
                        // Reached only when both the code check and the status check pass.
                        showSingleBtnSuccessfulDialog("审批完成", true);
                    }

                    @Override
                    public void onError(Response<AuditNoticeResultBean> response) {
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<AuditNoticeResultBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog opened in onStart whether the audit succeeded or
                        // failed.
                        dissmissLoadingDialog();
                    }
                });
    }
}
