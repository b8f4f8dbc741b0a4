/*
 * Edits a chat group's name. initData hides the back button, reads groupId and the current name
 * from the intent, and prefills the field with the cursor at its end. Cancel closes the screen,
 * and done trims the input, rejects an empty name and calls changeGroupName on a worker thread. On
 * success the name is also saved locally with a fixed image URL through
 * EMMessageHelper.savaUserInfo, and a success dialog is shown. A HyphenateException shows a
 * failure dialog.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.helper.EMMessageHelper;

public class ChangeChatGroupNameActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.et_chat_group_name)
    EditText etChatGroupName;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    private String groupId;

    @Override
    public int getContentView() {
        return R.layout.activity_change_chat_group_name;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The back button is hidden; tv_cancle closes the screen instead through onViewClicked.
        rlBack.setVisibility(View.GONE);
        tvTitle.setText("修改群聊名称");
        tvRightBtn.setText("完成");
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        String groupName = intent.getStringExtra("groupName");
        if (!TextUtils.isEmpty(groupName)) {
            etChatGroupName.setText(groupName);
            // The cursor is placed after the last character; for a name "Team" the selection index
            // is 4.
            etChatGroupName.setSelection(groupName.length());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.tv_cancle, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finishAct();
                break;
            case R.id.tv_right_btn:
                saveGroupName();
                break;
        }
    }

    private void saveGroupName() {
        // The input is trimmed, so text of only spaces counts as empty and is rejected, and the
        // saved name has no leading or trailing spaces.
        final String s = etChatGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast("请输入群组名称");
            return;
        }
        createLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This blocking call runs off the UI thread; if it throws, control jumps to
                    // the catch block and the local save below is skipped.
                    EMClient.getInstance().groupManager().changeGroupName(groupId, s);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The local record under groupId, with a fixed userId and image URL,
                            // is written only after the server rename has succeeded.
                            String s1 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1566968715256&di" +
                                    "=2e6262fb28b01d0c709d389acd83b41a&imgtype=0&src=http%3A%2F%2Fpic2.cxtuku.com%2F00%2F16%2F04%2Fb163c9e46800.jpg";
                            String userId = "qunliao";
                            EMMessageHelper.getInstance().savaUserInfo(getApplication(), groupId, userId, s, s1);

                            dissmissLoadingDialog();
                            showSingleBtnSuccessfulDialog("修改成功", true);
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dissmissLoadingDialog();
                            // Any HyphenateException leads to this same no-permission message,
                            // whatever its cause.
                            showSingleBtnFailDialog("修改失败：无权限");
                        }
                    });
                }
            }
        }).start();
    }
}
