package com.elrebex.property.committee.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrebex.commonutils.Util;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.net.API;

/**
 * 关于我们：应用图标、名称、版本号，以及用户协议和隐私协议。
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_user_agreement)
    RelativeLayout rlUserAgreement;
    @BindView(R.id.rl_user_privacy)
    RelativeLayout rlUserPrivacy;

    @Override
    public int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        tvTitle.setText("关于我们");
        rlRightBtn.setVisibility(View.GONE);
        tvVersion.setText("版本号：V" + Util.getVersionName(this));
    }

    @OnClick({R.id.rl_back, R.id.rl_user_agreement, R.id.rl_user_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_user_agreement:
                CommonWebViewActivity.start(this, "用户协议", API.getArticle20190130103059Url());
                break;
            case R.id.rl_user_privacy:
                CommonWebViewActivity.start(this, "隐私协议", API.getArticle9120212454Url());
                break;
        }
    }
}
