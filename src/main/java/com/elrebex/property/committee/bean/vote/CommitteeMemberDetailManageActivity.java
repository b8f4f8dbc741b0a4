/*
 * Shows one member's details passed in from the previous screen and offers to delete the member or
 * approve their committee registration. initData reads the member from the intent extras and fills
 * the name, phone, ID card and creation-date views. It also uses the member's isAdmin and
 * committeeRegist values to decide which action controls are visible. Clicks on back, delete and
 * pass reach onViewClicked through the bindings made in onCreate. delete and pass each post one
 * request to the same service, keep a loading dialog up while it runs, and report the outcome in a
 * dialog or toast.
 */
package com.elrebex.property.committee.bean.vote;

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
import com.elrebex.property.committee.bean.DeptMemberBean;
import com.elrebex.property.committee.bean.PassTheAuditResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.util.ztscutil.MyUtil;

/**
 * 管理员对成员进行撤销授权或审核的界面
 */
public class CommitteeMemberDetailManageActivity extends BaseActivity {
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
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_phonenum)
    TextView tvPhonenum;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    /**
     * Member being shown; set in initData and read by delete and pass for the user id they send.
     */
    private DeptMemberBean.ResultBean.PropertyUserListBean mBean;

    @Override
    public int getContentView() {
        return R.layout.activity_committee_member_detail_manage;
    }

    @Override
    public void initListener() {

    }

    /**
     * Expects the launching intent to carry a Serializable PropertyUserListBean under the key
     * "bean"; any other type fails the cast with a ClassCastException.
     */
    @Override
    public void initData() {
        tvTitle.setText("成员信息");
        tvRightBtn.setVisibility(View.GONE);
        Intent intent = getIntent();
        mBean = (DeptMemberBean.ResultBean.PropertyUserListBean) intent.getExtras().getSerializable("bean");
        tvName.setText(mBean.getName());
        tvPhonenum.setText(mBean.getTel());
        tvIdCard.setText(mBean.getCardId());
        tvTime.setText(MyUtil.formatDate(mBean.getCreateDate()));
        // Only an isAdmin value of exactly 3 hides the delete row; every other value, 0 included,
        // shows it.
        if(mBean.getIsAdmin()==3){
            //管理员
            rlDelete.setVisibility(View.GONE);
        }else{
            rlDelete.setVisibility(View.VISIBLE);
        }
        // Only a committeeRegist of 0 shows the pass button; any other value hides it, so a member
        // whose value is not 0 cannot be approved again from this screen.
        if(mBean.getCommitteeRegist()==0){
            //未审核
            tvPass.setVisibility(View.VISIBLE);
        }else{
            //审核通过
            tvPass.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding assigns every BindView field and attaches the click listeners, so the view
        // fields are null until it has run.
        ButterKnife.bind(this);
    }


    /**
     * A single handler for the three clickable views, told apart by view id; back closes the
     * screen without sending any request.
     */
    @OnClick({R.id.rl_back, R.id.rl_delete, R.id.tv_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_delete: {
                // Deletion goes through a two-button dialog. Only the left button, labelled 确定,
                // calls delete; the right one just returns true.
                getStatusDialog().prepare().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                    @Override
                    public boolean onDoubleLeftCallback() {
                        delete();
                        return true;
                    }

                    @Override
                    public boolean onDoubleRightCallback() {
                        return true;
                    }
                }).showDoubleButtonDialog("你确定要删除该成员吗？", "确定", "取消");
                break;
            }
            // Approval is sent at once, with no confirmation step.
            case R.id.tv_pass: {
                pass();
                break;
            }
        }
    }

    /**
     * Posts a del_user call to userService. It sends the caller's userId and token from
     * UserInformationManager, plus the shown member's id as del_user_id, and tags the request with
     * this activity for OkGo.
     */
    private void delete() {
        OkGo.<PassTheAuditResultBean>post("https://api.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("del_user_id", mBean.getUserId())
                .params("service", "userService")
                .params("function", "del_user")
                .execute(new JsonCallback<PassTheAuditResultBean>(PassTheAuditResultBean.class) {
                    @Override
                    public void onSuccess(Response<PassTheAuditResultBean> response) {
                        PassTheAuditResultBean body = response.body();
                        // Checks two levels of result. A code other than 200 shows the server's
                        // message in a toast. With code 200, status 0 means success and any other
                        // status shows the retry dialog; for example, code 200 with status 1 gives
                        // "请求失败，请重试".
                        if (body.getCode() != 200) {
                            ToastUtils.showToast(body.getMessage());
                        } else {
                            if (body.getResult().getStatus() != 0) {
                                showSingleBtnFailDialog("请求失败，请重试");
                            } else {
                                showSingleBtnSuccessfulDialog("删除成功", true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<PassTheAuditResultBean> response) {
                        // Only the JsonCallback default handling runs for a failed request; this
                        // screen shows no dialog of its own.
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<PassTheAuditResultBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opens here and is closed in onFinish, which OkGo
                        // calls once the request ends, whether it succeeded or failed.
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }

    /**
     * Follows the same flow as delete but calls committeeRegist, sending the member's id as
     * registUserId, and reports 审核成功 on success.
     */
    private void pass() {
        OkGo.<PassTheAuditResultBean>post("https://api.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("registUserId", mBean.getUserId())
                .params("service", "userService")
                .params("function", "committeeRegist")
                .execute(new JsonCallback<PassTheAuditResultBean>(PassTheAuditResultBean.class) {
                    @Override
                    public void onSuccess(Response<PassTheAuditResultBean> response) {
                        PassTheAuditResultBean body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.showToast(body.getMessage());
                        } else {
                            if (body.getResult().getStatus() != 0) {
                                showSingleBtnFailDialog("请求失败，请重试");
                            } else {
                                showSingleBtnSuccessfulDialog("审核成功", true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<PassTheAuditResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<PassTheAuditResultBean, ? extends Request> request) {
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
