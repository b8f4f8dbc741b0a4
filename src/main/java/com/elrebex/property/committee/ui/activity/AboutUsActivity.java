package com.elrebex.property.committee.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrebex.commonutils.Util;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;

/**
 * 关于我们：应用图标、名称和版本号。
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

    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        finishAct();
    }
}
