/*
 * Lets the user choose between committee registration and committee member registration, launching
 * each as an activity for result. When started with extras, it reads userId and token and opens
 * committee registration at once. If that registration returns RESULT_OK, this screen also returns
 * RESULT_OK and finishes. Any result other than OK, and the back key, lead to
 * SelectLoginWayActivity through openLoginWay.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;

/**
 * description: 选择注册的类型
 */

public class SelectRegistPartActivity extends BaseActivity {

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
    @BindView(R.id.tv_regist_commttee)
    TextView tvRegistCommttee;
    @BindView(R.id.tv_regist_member)
    TextView tvRegistMember;

    /**
     * Taken from the launching extras and forwarded to the registration screens; both stay null
     * when the activity starts without extras.
     */
    private String userId;
    private String token;
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on
     * requestCodeCommittee.
     */
    public static final int requestCode1000 = 1000;
    public static final int requestCode2000 = 2000;
    public static final int requestCodeCommittee = 3000;
    public static final int requestCodeMember = 4000;

    @Override
    public int getContentView() {
        return R.layout.activity_select_regist_part;
    }

    @Override
    public void initListener() {
        // The top bar's back arrow and title are hidden, so the way out is the back key, which
        // onBackPressed routes to the login-way screen.
        rlBack.setVisibility(View.GONE);

        tvTitle.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With extras present, the choice is skipped and committee registration opens straight
        // away; this screen then waits for its result.
        if (intent.getExtras() != null) {
            userId = intent.getExtras().getString("userId");
            token = intent.getExtras().getString("token");
            Intent intent1 = new Intent(this, FastRegistCommitteeActivity.class);
            intent1.putExtra("userId", userId);
            intent1.putExtra("token", token);
            startActivityForResult(intent1, requestCodeCommittee);
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn, R.id.tv_regist_commttee, R.id.tv_regist_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right_btn:
                openLoginWay();
                break;
            case R.id.tv_regist_commttee:
                Intent intent = new Intent(this, FastRegistCommitteeActivity.class); //居委会注册
                intent.putExtra("userId", userId);
                intent.putExtra("token", token);
                startActivityForResult(intent, requestCodeCommittee);
                break;
            case R.id.tv_regist_member:
                // Member registration receives only userId, not token.
                Intent intentMember = new Intent(this, FastRegistCommitteeMemberActivity.class); //居委会成员注册
                intentMember.putExtra("userId", userId);
                startActivityForResult(intentMember, requestCodeMember);
                break;
        }
    }

    private void openLoginWay() {
        Bundle bundle1 = new Bundle();
        // The flag is passed as the string "false", not as a boolean.
        bundle1.putString("needFastLogin", "false");
        startAct(bundle1, SelectLoginWayActivity.class, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Trace: committee registration returns OK, so this returns OK and closes. Member
        // registration returns OK, so the default branch runs and the screen stays. Either one
        // returns cancelled, so the login-way screen opens.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case requestCodeCommittee:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;

                default:
                    break;
            }
        }else {
            openLoginWay();
        }
    }

    @Override
    public void onBackPressed() {
        openLoginWay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked to its four views, using the layout
        // already set on the window.
        ButterKnife.bind(this);
    }
}
