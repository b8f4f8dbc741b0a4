/*
 * Shows one notice's title, description and creation time from a serialized bean passed in the
 * starting intent. initData hides the action row and the right button, and the back view closes
 * the screen.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.NoticeListBean;

public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.tv_pass)
    TextView tvPass;
    @BindView(R.id.ll_do)
    LinearLayout llDo;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_time)
    TextView tvNoticeTime;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;

    @Override
    public int getContentView() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The row holding the reject and pass views is hidden because this screen only displays
        // the notice.
        llDo.setVisibility(View.GONE);
        Intent intent = getIntent();
        // The starting intent must carry extras holding a NoticeListBean list item under "bean";
        // without extras or with another type, this line throws.
        NoticeListBean.ResultBean.ListBean listBean = (NoticeListBean.ResultBean.ListBean) intent.getExtras().getSerializable("bean");
        // The title comes from an escaped string literal.
        tvTitle.setText("\u516c\u544a\u8be6\u60c5");
        tvRightBtn.setVisibility(View.GONE);
        tvNoticeTitle.setText(listBean.getTitle());
        tvNoticeContent.setText(listBean.getDescribe());
        tvNoticeTime.setText(listBean.getCreateTime());
        listBean.getImages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Both ids are routed here, but only rl_back acts; a click on the right button does nothing,
     * and it is hidden in initData.
     */
    @OnClick({R.id.rl_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_back) {
            finishAct();
        }
    }
}
