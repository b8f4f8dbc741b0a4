/*
 * Start screen offering one-tap fast login, a switch to LoginActivity, and links to the user
 * agreement and privacy pages. Fast login runs through AppLoginHelper with a callback that shows a
 * loading dialog while it works and, on success, opens MainActivity for an existing user or
 * SelectRegistPartActivity with the returned userId and token for one who must register. When the
 * launching intent carries "needFastLogin" set to "true", initListener starts that flow at once
 * without a tap. The failure and cancel callbacks do nothing, so the user stays on this screen.
 */
package com.elrebex.property.committee.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrebex.property.committee.MainActivity;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.helper.AppLoginHelper;
import com.elrebex.property.committee.net.API;

public class SelectLoginWayActivity extends BaseActivity {

  @BindView(R.id.tv_fast_login)
  TextView tvFastLogin;
  @BindView(R.id.tv_other_login)
  TextView tvOtherLogin;
  @BindView(R.id.tv_user_agreement)
  TextView tvUserAgreement;
  @BindView(R.id.tv_user_privacy)
  TextView tvUserPrivacy;
  @BindView(R.id.ll1)
  LinearLayout ll1;
  @BindView(R.id.tv_rule)
  TextView tvRule;

  @Override
  public int getContentView() {
    return R.layout.activity_select_login_way;
  }

  @Override
  public void initListener() {
    // A missing extra gives null, and "true".equals(null) is false, so only the exact string
    // "true" starts the automatic login.
    String needFastLogin = getIntent().getStringExtra("needFastLogin");
    if ("true".equals(needFastLogin)) {
      // Attaches the activity with with() and the callback separately; the button path below
      // passes both in one callBack call.
      AppLoginHelper.getInstance()
          .with(this)
          .callBack(new AppLoginHelper.FastLoginCallBack() {
            @Override
            public void onStart() {
              createLoadingDialog();
            }

            @Override
            public void onFinish() {
              dissmissLoadingDialog();
            }

            @Override
            public void onSuccess(boolean isToRegist, String userId, String token) {
              // isToRegist picks the destination; userId and token are passed on only on the
              // register path.
              if (!isToRegist) {
                startAct(MainActivity.class, true);
              } else {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                bundle.putString("token", token);
                startAct(bundle, SelectRegistPartActivity.class, true);
              }
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onCancel() {

            }
          })
          .fastLogin();
    }
  }

  @Override
  public void initData() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the annotated fields once super.onCreate has returned.
    ButterKnife.bind(this);
  }

  @OnClick({R.id.tv_fast_login, R.id.tv_other_login, R.id.tv_user_agreement, R.id.tv_user_privacy})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_fast_login:
        // Same flow as the automatic start in initListener, here started by the button.
        AppLoginHelper.getInstance()
            .callBack(this, new AppLoginHelper.FastLoginCallBack() {
              @Override
              public void onStart() {
                createLoadingDialog();
              }

              @Override
              public void onFinish() {
                dissmissLoadingDialog();
              }

              @Override
              public void onSuccess(boolean isToRegist, String userId, String token) {
                if (!isToRegist) {
                  startAct(MainActivity.class, true);
                } else {
                  Bundle bundle = new Bundle();
                  bundle.putString("userId", userId);
                  bundle.putString("token", token);
                  startAct(bundle, SelectRegistPartActivity.class, true);
                }
              }

              @Override
              public void onFailed() {

              }

              @Override
              public void onCancel() {

              }
            })
            .fastLogin();
        break;
      case R.id.tv_other_login:
        startAct(LoginActivity.class, true);
        break;
      case R.id.tv_user_agreement:
        // Both policy links open CommonWebViewActivity with a fixed title and a URL supplied by
        // API.
        CommonWebViewActivity.start(this, "用户协议", API.getArticle20190130103059Url());
        break;
      case R.id.tv_user_privacy:
        CommonWebViewActivity.start(this, "隐私协议", API.getArticle9120212454Url());
        break;
      default:
        break;
    }
  }

  public static final int REQUEST_CODE_FAST_LOGIN = 1000;
  public static final int REQUEST_CODE_OTHER_LOGIN = 2000;
  public static final int REQUEST_CODE_USER_AGREEMENT = 3000;
  public static final int REQUEST_CODE_USER_PRIVACY = 4000;


}
