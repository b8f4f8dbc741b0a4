/*
 * Collects a feedback suggestion and an optional contact number and posts them to the comment
 * endpoint together with the current user's id and token. Taps on the back view finish the screen,
 * and taps on the commit view go to submitFeedback. That method checks the input, sends one POST,
 * shows a loading dialog while the request runs and reports the outcome in a dialog or a toast.
 * The views are injected by the generated binding, so any use of a view field needs the bind call
 * in onCreate to have run first.
 */
package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.Util;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.setting.CarPayAllMsg;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;

public class FeedBackUserListActivity extends BaseActivity {

    /**
     * This is the response body code that counts as a handled request; any other code is shown as
     * a failed submission.
     */
    private static final int SUCCESS_CODE = 200;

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
    @BindView(R.id.et_suggestion)
    EditText etSuggestion;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    public int getContentView() {
        return R.layout.activity_feed_back_user_list;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Reuses the shared top bar: it sets this screen's title and hides the right-hand button,
        // which this screen has no use for.
        tvTitle.setText("意见反馈");
        tvRightBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the window's decor view, so the layout must already be attached by the
        // time super.onCreate returns.
        ButterKnife.bind(FeedBackUserListActivity.this);
    }


    @OnClick({R.id.rl_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch; any other id falls through with
        // no action.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_commit:
                submitFeedback();
                break;
        }
    }


    /**
     * Builds the request from the two fields as they read at tap time and tags it with this
     * activity so OkGo can cancel it by tag. An empty phone field still adds the brackets, so the
     * suggestion abc with no number is sent as abc().
     */
    private void submitFeedback() {
        // Only the suggestion is required; TextUtils.isEmpty checks length only, so text made of
        // spaces still passes.
        if (TextUtils.isEmpty(etSuggestion.getText().toString())) {
            ToastUtils.show("请输入反馈意见");
            return;
        }
        // The contact number is sent in parentheses after the suggestion text
        OkGo.<CarPayAllMsg>post(API.getAddCommentUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("appId", "业委会APP")
                .params("appVer", Util.getVersionName(FeedBackUserListActivity.this))
                .params("commentType", "性能问题")
                .params("commentContent", etSuggestion.getText().toString() + "(" + etPhoneNum.getText().toString() + ")")
                .execute(new JsonCallback<CarPayAllMsg>(CarPayAllMsg.class) {
                    // Runs after JsonCallback has parsed the body into CarPayAllMsg. Success needs
                    // both code 200 and a result status of 0; for example, code 200 with status 1
                    // still shows the failure dialog.
                    @Override
                    public void onSuccess(Response<CarPayAllMsg> response) {
                        CarPayAllMsg body = response.body();
                        if (body.getCode() == SUCCESS_CODE) {
                            if (body.getResult().getStatus() == 0) {
                                FeedBackUserListActivity.this.showSingleBtnSuccessfulDialog("感谢您的反馈！", true);
                            } else {
                                FeedBackUserListActivity.this.showSingleBtnFailDialog("信息提交失败");
                            }
                        } else {
                            FeedBackUserListActivity.this.showSingleBtnFailDialog("信息提交失败");
                        }
                    }

                    // Cached responses are ignored, so only a network response leads to a dialog.
                    @Override
                    public void onCacheSuccess(Response<CarPayAllMsg> response) {

                    }

                    // Network or parse failures end here with a generic toast and no dialog, and
                    // the typed input stays in place for another try.
                    @Override
                    public void onError(Response<CarPayAllMsg> response) {
                        ToastUtils.show("服务君开小差了，请稍后再试");
                    }

                    // The loading dialog opens before the request is sent. OkGo calls onFinish
                    // after either onSuccess or onError, so both paths close it.
                    @Override
                    public void onStart(Request<CarPayAllMsg, ? extends Request> request) {
                        super.onStart(request);
                        FeedBackUserListActivity.this.createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        FeedBackUserListActivity.this.dissmissLoadingDialog();
                    }
                });
    }
}
