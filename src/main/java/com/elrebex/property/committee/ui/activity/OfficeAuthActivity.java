/*
 * Shows the organisation-authentication state of the current user. initData posts a query with the
 * user's id, token and top company id. A successful reply stores the first record in authInfo and
 * copies its validStatus into the shared UserInformationManager. refreshAuthView then draws one of
 * four states from that shared status. The action button opens OfficeAuthMsgCommitActivity with
 * authInfo, and an OK result from that screen redraws the view from the status it stores.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.QearyAuthStatusBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OfficeAuthActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @Override
    public int getContentView() {
        return R.layout.activity_office_auth;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        tvTitle.setText("机构认证");
        tvRightBtn.setVisibility(View.GONE);


        // refreshAuthView is not called here, so nothing status-specific is drawn until the
        // query's success callback runs.
        queryAuthStatus();


    }

    /**
     * 请求机构认证状态和信息
     */
    private void queryAuthStatus() {
        // The request is tagged with this activity so OkGo can cancel it by tag; the three params
        // identify the user and company to the server.
        OkGo.<QearyAuthStatusBean>post(API.getQueryOrgIdenUrl()).tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("topCompanyId", UserInformationManager.getInstance().getTopCompanyId())
                .execute(new JsonCallback<QearyAuthStatusBean>(QearyAuthStatusBean.class) {

                    @Override
                    public void onStart(Request<QearyAuthStatusBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog("正在注册");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the dialog opened
                        // in onStart is always closed.
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<QearyAuthStatusBean> response) {
                        QearyAuthStatusBean.ResultBean resultBean = response.body().getResult();
                        // Status 0 means the query succeeded; any other status shows the server's
                        // information text in a dialog and leaves the view as it is.
                        if (resultBean.getStatus() == 0) {
                            List<QearyAuthStatusBean.ResultBean.ListBean> list = resultBean.getList();
                            // Only the first record is used; an empty list leaves authInfo and the
                            // screen unchanged.
                            if (list.size() != 0 && list.get(0) != null) {
                                authInfo = list.get(0);
                                // The status is copied to the shared manager before refreshing,
                                // because refreshAuthView switches on the manager's value, not on
                                // authInfo.
                                UserInformationManager.getInstance().setValidStatus(authInfo.getValidStatus());
                                refreshAuthView();

                            }
                        } else {
                            showSingleBtnFailDialog("查询失败：" + response.body().getResult().getInformation());
                        }
                    }

                    @Override
                    public void onError(Response<QearyAuthStatusBean> response) {
                        super.onError(response);
                        // Network failures only show a toast; authInfo stays as it was, possibly
                        // null.
                        ToastUtils.showToast("网络出问题了");
                    }
                });

    }

    /**
     * Record from the last successful query, null until then; refreshAuthView reads its check time
     * and rejection reason, and onClick passes it to the commit screen.
     */
    private QearyAuthStatusBean.ResultBean.ListBean authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.iv_auth_status)
    ImageView ivAuthStatus;
    @BindView(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @BindView(R.id.tv_auth_describe)
    TextView tvAuthDescribe;
    @BindView(R.id.iv_authentication_icon)
    ImageView ivAuthenticationIcon;
    @BindView(R.id.tv_authentication_status)
    TextView tvAuthenticationStatus;
    @BindView(R.id.rl_is_auth)
    RelativeLayout rlIsAuth;
    @BindView(R.id.tv_office_authentication_do)
    TextView tvOfficeAuthenticationDo;
    @BindView(R.id.ll_office_authentication)
    LinearLayout llOfficeAuthentication;


    /**
     * Each case sets the icon, both texts, rlIsAuth, the action button and tvTime, so switching
     * between states leaves no stale views. A status outside 0 to 3 matches no case and leaves
     * those views as they were, although the block is still made visible.
     */
    private void refreshAuthView() {

        llOfficeAuthentication.setVisibility(View.VISIBLE);
        switch (UserInformationManager.getInstance().getValidStatus()) {
            //0表示未认证，1表示审核中，2表示通过，3表示未通过
            case 0:
                ivAuthStatus.setImageResource(R.drawable.ic_wd_jgrz_wrz);
                tvAuthStatus.setText("机构认证");
                tvAuthDescribe.setText("您尚未进行业委会机构认证，为了方便您的管理，请立即认证");
                rlIsAuth.setVisibility(View.GONE);
                tvOfficeAuthenticationDo.setVisibility(View.VISIBLE);
                tvOfficeAuthenticationDo.setText("去认证");
                tvTime.setVisibility(View.GONE);
                break;
            case 1:
                ivAuthStatus.setImageResource(R.drawable.ic_wd_yzrz_zzrz);
                tvAuthStatus.setText("您的机构认证信息正在被我司审核");
                tvAuthDescribe.setText("预计审核时间为3-7天，请耐心等待");
                rlIsAuth.setVisibility(View.GONE);
                tvOfficeAuthenticationDo.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                break;
            case 2:
                ivAuthStatus.setImageResource(R.drawable.ic_ywhzr_wd_jgxx_ytg);
                // The approved state shows the organisation name from the manager instead of a
                // fixed title.
                tvAuthStatus.setText(UserInformationManager.getInstance().getOrgName());
                rlIsAuth.setVisibility(View.VISIBLE);
                tvAuthDescribe.setText("已认证");
                tvOfficeAuthenticationDo.setVisibility(View.GONE);

                tvTime.setVisibility(View.VISIBLE);

                // Cases 2 and 3 read authInfo, so they need a record from a successful query.
                QearyAuthStatusBean.ResultBean.ListBean.CheckTimeBean createTime = authInfo.getCheckTime();
                tvTime.setText("通过认证时间：" + formatTime(createTime.getTime()));

                break;
            case 3:
                ivAuthStatus.setImageResource(R.drawable.ic_wd_yzrz_wtgsh);
                tvAuthStatus.setText("您的认证信息未通过审核");
                // A null or empty rejection reason falls back to a fixed default text.
                tvAuthDescribe.setText(TextUtils.isEmpty(authInfo.getCheckReasonContent()) ? "【驳回理由】请提供正确的资料证明" : authInfo.getCheckReasonContent());
                rlIsAuth.setVisibility(View.GONE);

                tvOfficeAuthenticationDo.setVisibility(View.VISIBLE);
                // Cases 0 and 3 share the action button with different labels; onClick opens the
                // same commit screen for both.
                tvOfficeAuthenticationDo.setText("去修改");


                tvTime.setVisibility(View.GONE);


                break;
        }
    }


    @OnClick({R.id.rl_back, R.id.tv_office_authentication_do})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_office_authentication_do:
                // 去认证/修改

                Intent myIntent = new Intent(OfficeAuthActivity.this, OfficeAuthMsgCommitActivity.class);
                Bundle myBundle = new Bundle();
                // authInfo may still be null here; the commit screen decodes its image URLs only
                // when it is non-null.
                myBundle.putSerializable("bean", authInfo);
                myIntent.putExtras(myBundle);
                startActivityForResult(myIntent, OfficeAuthActivity.REQUEST_CODE_COMMIT);

                break;

        }

    }

    /**
     * Links the commit screen's launch to its result in onActivityResult.
     */
    public static final int REQUEST_CODE_COMMIT = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the commit screen redraws. A successful submission there sets the
        // shared validStatus to 1, so this redraw shows the in-review case without a new query.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_COMMIT) {
            //刷新界面
            refreshAuthView();
        }
    }

    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Formats epoch milliseconds in the device's default time zone, for example 0 becomes
     * 1970/01/01 00:00:00 on a device set to UTC; a new formatter is built on each call.
     */
    private String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String formatStr = formatter.format(new Date(time));
        return formatStr;
    }
}
