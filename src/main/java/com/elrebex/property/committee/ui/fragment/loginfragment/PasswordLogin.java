/*
 * Implements the phone-number-and-password login screen as a fragment. Text watchers on the two
 * inputs keep usernameValid and passwordValid current, and updateLoginButton enables the login
 * button only when both are true. A login tap hides the keyboard and re-checks the inputs. It then
 * asks for phone-state and storage permissions and posts the credentials through OkGo, tagged with
 * this fragment. The response either opens a quick-registration choice for unregistered users, or
 * stores the returned profile and token and reports to the LogInSuccessCallback set by the host.
 * ButterKnife fills the view fields in onCreateView; onDestroyView cancels pending requests and
 * then releases those fields.
 */
package com.elrebex.property.committee.ui.fragment.loginfragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.Util;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseSupportFragment;
import com.elrebex.property.committee.bean.login.PwLoginResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.callback.LogInSuccessCallback;
import com.elrebex.property.committee.helper.AppLoginHelper;
import com.elrebex.property.committee.helper.JGjanalyticsImpl;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.FastRegistCommitteeActivity;
import com.elrebex.property.committee.ui.activity.FastRegistCommitteeMemberActivity;
import com.elrebex.property.committee.ui.dialog.LoadingDialog;

/**
 * 密码登陆
 */
public class PasswordLogin extends BaseSupportFragment {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_isvisiable)
    ImageView ivIsvisiable;
    @BindView(R.id.rl_select_visiable)
    RelativeLayout rlSelectVisiable;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.img_weixin)
    ImageView imgWeixin;
    @BindView(R.id.img_sina)
    ImageView imgSina;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.rl_phone_num_more)
    RelativeLayout rlPhoneNumMore;
    @BindView(R.id.tv_otherlogin)
    TextView tvOtherlogin;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.tv1)
    TextView tv1;
    //记录密码处于隐藏和明文的状态
    private int visibilityState = PASSWORD_HIDDEN;
    /**
     * These hold the text captured at the last login tap or the last granted phone-state
     * permission, not the live contents of the inputs.
     */
    private String username;
    private String password;
    /**
     * Both flags start false, so the button stays disabled until each watcher has seen valid text;
     * they change only inside afterTextChanged.
     */
    private boolean usernameValid = false;   //用户名和密码是否有效
    private boolean passwordValid = false;
    private Intent intent;
    /**
     * Created lazily by the first showLoadingDialogWithText call and then reused for the rest of
     * the fragment's life.
     */
    private LoadingDialog loadingDialog;

    /**
     * Optional; every notify site checks it for null, so login still completes without a host
     * callback.
     */
    private LogInSuccessCallback loginCallback;
    public PasswordLogin() {
    }

    /**
     * Puts msg into the arguments Bundle under extraMsgKey, which Android keeps when it re-creates
     * the fragment, rather than passing it through a constructor.
     */
    public static PasswordLogin newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString(extraMsgKey, msg);
        PasswordLogin fragment = new PasswordLogin();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getInflateView() {
        return R.layout.login_password;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // afterTextChanged fires only on edits, so this explicit updateLoginButton call is what
        // sets the button's starting state, disabled and grey while both flags are false.
        bindInputWatchers();
        updateLoginButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves focus to the phone-number field every time the fragment resumes, not only on first
        // display.
        etUsername.requestFocus();
    }
    /**
     * 输入防空监听
     */
    private void bindInputWatchers() {
        //用户名
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Re-evaluated from the whole current text on each edit, so removing a digit from
                // an accepted number flips the flag back to false if Util.isPhoneNumber rejects
                // the shorter text.
                if (Util.isPhoneNumber(s.toString())) {
                    usernameValid = true;
                } else {
                    usernameValid = false;
                }
                updateLoginButton();
            }
        });
        //密码
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strPassword = s.toString();
                // Only the length is checked: "12345" leaves the flag false, while "123456" sets
                // it true; the characters themselves are not inspected.
                if (strPassword.length() >= 6) {
                    passwordValid = true;
                } else {
                    passwordValid = false;
                }
                updateLoginButton();
            }
        });
    }

    /**
     * 更新登陆按钮状态
     */
    private void updateLoginButton() {
        // Both flags must be true; for example, an accepted number with a five-character password
        // keeps the button disabled with the hint colour.
        if (usernameValid && passwordValid) {
            btnLogin.setEnabled(true);
            // 0xffffffff is fully opaque white in ARGB.
            btnLogin.setTextColor(0xffffffff);
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setTextColor(getResources().getColor(R.color.color_hint_dcdcdc));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any login request still tagged with this fragment, so its callbacks do not run
        // after the views are released below.
        OkGo.getInstance().cancelTag(this);
        // unbind() nulls every bound view field and throws if called twice. unbinder is null if
        // onCreateView never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.rl_select_visiable, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_visiable:
                // Flips between the two markers; the transformation method decides whether the
                // EditText masks its characters, and the icon is switched to match.
                if (visibilityState == PASSWORD_HIDDEN) {
                    visibilityState = PASSWORD_VISIBLE;
                    ivIsvisiable.setImageResource(R.drawable.list_ic_seeing);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    visibilityState = PASSWORD_HIDDEN;
                    ivIsvisiable.setImageResource(R.drawable.llist_lnvisible);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_login:
                /**
                 * 先隐藏输入法
                 */
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etUsername.getWindowToken(), 0 );
                username = etUsername.getText().toString();
                password = etPassword.getText().toString();
                // Checks run in this order, each stopping with its own toast: empty number,
                // malformed number, empty password. The password test here only rejects empty
                // text; the six-character minimum is enforced only through the button state.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show("您还没有输入用户名哦");
                    return;
                }
                if (!Util.isPhoneNumber(username)) {
                    ToastUtils.show("您的用户名不规范哦");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("您还没有输入密码呢");
                    return;
                }

                // The boolean results are not used here, and requestLogin follows at once. If the
                // phone-state request is later granted, onRequestPermissionsResult calls
                // requestLogin again with the fields' current text.
                checkPhoneStatePermission();
                checkStoragePermission();
                requestLogin(username, password);
                break;
        }
    }
    /**
     * 用户名密码登录
     */
    private void requestLogin(String phoneNum, String passWord) {
        // Cancelling by tag first means a repeated call replaces any login still in flight instead
        // of running alongside it.
        OkGo.getInstance().cancelTag(this);
        // JsonCallback parses the body into PwLoginResponseBody; retryCount(3) lets OkGo retry a
        // failed call up to three times before onError is reached.
        OkGo.<PwLoginResponseBody>post(API.getLoginWithPhoneNumUrl()).tag(this)
                .params("phoneNum", phoneNum)
                .params("passWord", passWord)
                .retryCount(3)
                .execute(new JsonCallback<PwLoginResponseBody>(PwLoginResponseBody.class) {

                    @Override
                    public void onStart(Request<PwLoginResponseBody, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog appears in onStart and is hidden in onFinish, so it closes
                        // whether the request succeeds or fails.
                        showLoadingDialogWithText("登录中请稍后...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Response<PwLoginResponseBody> response) {
                        PwLoginResponseBody.ResultBean result = response.body().getResult();
                        // Status 0 counts as a successful login. Any other status shows the
                        // server's information text, records a failed attempt for analytics with
                        // the typed number and calls onLoginFailed.
                        if (result.getStatus() == 0) {
                            // An isRegist of 0 sends the user to the quick-registration dialog
                            // instead of finishing login. Each of the three choices ends in
                            // finishAct, and neither saveUserInfo nor the login callback runs on
                            // this path; the two registration choices pass the property user id as
                            // the userId extra.
                            if (result.getUserInfo().getIsRegist() == 0) {
                                AppLoginHelper.getInstance().with(getActivity()).showFastRegistDialog(result.getUserInfo().getPropertyUserId(), new AppLoginHelper.SelectRegistWayCallBack() {
                                    @Override
                                    public void registCommttee() {
                                        Intent intent = new Intent(getActivity(), FastRegistCommitteeActivity.class);
                                        intent.putExtra("userId", result.getUserInfo().getPropertyUserId());
                                        startActivity(intent);
                                        finishAct();
                                    }

                                    @Override
                                    public void registCommtteeStuff() {
                                        Intent intent = new Intent(getActivity(), FastRegistCommitteeMemberActivity.class);
                                        intent.putExtra("userId", result.getUserInfo().getPropertyUserId());
                                        startActivity(intent);
                                        finishAct();
                                    }

                                    @Override
                                    public void cancle() {
                                        finishAct();
                                    }
                                });
                            } else {
                                ToastUtils.show("登录成功");

                                PwLoginResponseBody.ResultBean.UserInfoBean userInfo = result.getUserInfo();
                                // Stores the logged-in flag, token and profile fields in a single
                                // call. The arguments are positional, so their order must match
                                // saveUserInfo's parameter list.
                                UserInformationManager.getInstance().saveUserInfo(true,
                                        userInfo.getHeadImageUrl(), userInfo.getTel(), result.getToken(), userInfo.getGender(),
                                        userInfo.getPropertyUserName(), userInfo.getPropertyUserId(), userInfo.getHuanxinId(),
                                        userInfo.getHuanxinPassword(), userInfo.getCompanyName(), userInfo.getCompanyId(),
                                        userInfo.getTopCompanyName(), userInfo.getTopCompanyId(), userInfo.getDeptName(),
                                        userInfo.getDeptId(), userInfo.getRoleName(), userInfo.getRoleCode(),
                                        userInfo.getVillageName(), userInfo.getVillageId(), userInfo.getVillagePropertyTel(),
                                        userInfo.getVillageDeptName(), userInfo.getVillageDeptId(), userInfo.getUserTypeCode(),
                                        userInfo.getVillageFullAddress(), userInfo.getTemporaryRole(), userInfo.getHouseId(),userInfo.getRoomNo(),userInfo.getValidStatus(),userInfo.getCommitteeAdmit());

                                UserStatusListener.getInstance().onUserLoginApp(userInfo.getPropertyUserId(), 0);
                                // On success the phone number sent to analytics is read back from
                                // UserInformationManager after saving, not taken from the typed
                                // text.
                                JGjanalyticsImpl.getInstance().pswLoginColectionmsg(getActivity(), true, UserInformationManager.getInstance().getPhoneNum(), "", "登录成功");
                                if (loginCallback != null)
                                    loginCallback.onLoginSuccess();
                            }
                        } else {
                            ToastUtils.show(result.getInformation());
                            JGjanalyticsImpl.getInstance().pswLoginColectionmsg(getActivity(), false, phoneNum, "", result.getInformation());
                            if (loginCallback != null)
                                loginCallback.onLoginFailed();
                        }
                    }

                    @Override
                    public void onError(Response<PwLoginResponseBody> response) {
                        // Reached for network or parsing failures once retries are used up; the
                        // loading dialog is still dismissed by onFinish.
                        super.onError(response);
                        ToastUtils.show("网络出问题了");
                        if (loginCallback != null)
                            loginCallback.onLoginFailed();
                    }
                });
    }


    /**
     * 动态获取电话权限
     * checkPhoneStatePermission
     */
    public boolean checkPhoneStatePermission() {
        //6.0以下 不用动态申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6.0 (API 23), permissions are granted at install time, so the method
            // returns true without asking.
            return true;
        }
        //如果没有打开权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //申请 READ_PHONE_STATE 权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    101);
            // Returns false while the request is pending; the answer arrives in
            // onRequestPermissionsResult under request code 101.
            return false;
        }
        return true;
    }

    /**
     * 动态获取内存读写权限
     * checkStoragePermission
     */
    public boolean checkStoragePermission() {
        //6.0以下 不用动态申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        //如果没有打开权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请 WRITE_EXTERNAL_STORAGE 权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
            // The answer for this request arrives in onRequestPermissionsResult under request code
            // 102.
            return false;
        }
        return true;
    }

    /**
     * 检查读取电话状态的权限是否申请成功
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each case re-queries the permission instead of reading grantResults, so the outcome
        // reflects the current grant state.
        switch (requestCode) {
            case 101:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show("您已经拒绝权限请在设置中重新开启权限 ");
                }else {
                    username = etUsername.getText().toString();
                    password = etPassword.getText().toString();
                    // Re-sends the login with whatever the fields hold now; the tag cancel in
                    // requestLogin keeps only this latest call running.
                    requestLogin(username, password);;
                }
                break;
            case  102:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show("您已经拒绝权限请在设置中重新开启权限 ");
                }else {
                    ToastUtils.show("内存读写权限成功");
                }
                break;
        }

    }
    /**
     * Passing null makes the first creation use LoadingDialog's one-argument constructor.
     */
    public void showLoadingDialog() {
        showLoadingDialogWithText(null);
    }

    public void showLoadingDialogWithText(String text) {
        // The text only applies when the dialog is first created; later calls reuse the existing
        // instance and ignore the text. The isShowing check avoids calling show() on a dialog that
        // is already visible.
        if (loadingDialog == null) {
            if (text == null) {
                loadingDialog = new LoadingDialog(getActivity());
            } else {
                loadingDialog = new LoadingDialog(getActivity(), text);
            }
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    /**
     * 隐藏Dialog
     */
    public void dismissLoadingDialog() {
        // Does nothing if no dialog has been created yet or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 设置登陆成功/失败后回调接口
     */
    public void setLoginCallback(LogInSuccessCallback logInSuccessCallBack) {
        // May be set to null; each notify site checks it before calling.
        this.loginCallback = logInSuccessCallBack;
    }

    /**
     * Holds the ButterKnife binding created in onCreateView; onDestroyView releases it.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife builds PasswordLogin_ViewBinding here, which fills the @BindView fields and
        // sends clicks on the two clickable views to onClick.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Marker values for visibilityState; they are only compared with each other.
     */
    public static final int PASSWORD_HIDDEN = 1000;
    public static final int PASSWORD_VISIBLE = 2000;
}
