/*
 * Drives a side menu panel that shows the signed-in user's avatar, nickname and village/role line,
 * and routes taps on its rows to other screens. onCreateView takes the root view from the base
 * class and binds the layout's views through ButterKnife. Each time the panel returns to the
 * foreground, onResume reloads the avatar and text from the UserInformationManager singleton. A
 * tap on the photo row opens the profile screen for a result. A logout reported from it starts the
 * login screen for a result, and a successful login notifies UserStatusListener and the registered
 * UserChangeListener, then refreshes the avatar.
 */
package com.elrebex.property.committee.ui.fragment.leftfragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.elrebex.property.committee.MainActivity;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseFragment;
import com.elrebex.property.committee.customview.CircleImageView;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.HomeMessageActivity;
import com.elrebex.property.committee.ui.activity.LoginActivity;
import com.elrebex.property.committee.ui.activity.SetMeActivity;
import com.elrebex.property.committee.ui.activity.SettingActivity;

import org.afinal.simplecache.ACache;

/**
 * Implements View.OnClickListener itself, so one onClick handles clicks whether they were
 * registered by initListener or by the binding class.
 */
public class LeftFragment extends BaseFragment implements View.OnClickListener{



    /**
     * Bound fields are package-private because LeftFragment_ViewBinding writes them directly; they
     * are null until onCreateView binds and again after onDestroyView unbinds.
     */
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_role)
    TextView tvUserRole;
    @BindView(R.id.rl_user_photo)
    RelativeLayout rlUserPhoto;
    @BindView(R.id.iv_my_message)
    ImageView ivMyMessage;
    @BindView(R.id.tv_my_message)
    TextView tvMyMessage;
    @BindView(R.id.rl_my_message)
    RelativeLayout rlMyMessage;
    @BindView(R.id.iv_my_award)
    ImageView ivMyAward;
    @BindView(R.id.tv_my_award)
    TextView tvMyAward;
    @BindView(R.id.rl_my_award)
    RelativeLayout rlMyAward;

    @BindView(R.id.iv_my_basic_info)
    ImageView ivMyBasicInfo;
    @BindView(R.id.tv_my_basic_info)
    TextView tvMyBasicInfo;
    @BindView(R.id.rl_my_basic_info)
    RelativeLayout rlMyBasicInfo;


    @BindView(R.id.iv_system_setting)
    ImageView ivSystemSetting;
    @BindView(R.id.tv_system_setting)
    TextView tvSystemSetting;
    @BindView(R.id.rl_system_setting)
    RelativeLayout rlSystemSetting;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public int getInflateView() {
        // Supplies the menu layout whose ids the bindings and click cases below look up.
        return R.layout.layout_left_menu;
    }

    @Override
    public void initData() {
        // When logged in, shows the nickname and a "village - role" line, so village A and role B
        // give "A - B". When logged out, shows a fixed sign-in label and sets the role line GONE,
        // so it takes no space.
        if (UserInformationManager.getInstance().isLogin()) {
            tvUserName.setText(UserInformationManager.getInstance().getNickName());
            tvUserRole.setVisibility(View.VISIBLE);
            tvUserRole.setText(UserInformationManager.getInstance().getVillageName()+" - "+UserInformationManager.getInstance().getRoleName());
        } else {
            tvUserName.setText("登录/账户激活");
            tvUserRole.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so changes made in the profile or login screens
        // appear without recreating the fragment; the views must already be bound by this point.
        loadHeadImage();
        initData();
    }

    private  void loadHeadImage() {

        // Non-empty dummy path so Picasso falls back to the error drawable instead of rejecting an empty path
        String headImageUrl = "aaaa";
        if(!TextUtils.isEmpty(UserInformationManager.getInstance().getHeadImageUrl())){
             headImageUrl = UserInformationManager.getInstance().getHeadImageUrl();

        }
        // The same default drawable serves as the placeholder while loading and as the fallback on
        // failure, so the avatar view is never left blank.
        Picasso.with(getActivity()).load(headImageUrl)
                .placeholder(R.drawable.ic_moren_touxiang_boy)
                .error(R.drawable.ic_moren_touxiang_boy)
                .into(profileImage);
    }


    private void loadProfileImage() {
        String defaultImageUrl = "http://203.0.113.96:8800/PropertyApp/file/20171229/201712291054121.png";
        UserInformationManager.getInstance().setHeadImageUrl(defaultImageUrl);
        final String headImageUrl = UserInformationManager.getInstance().getHeadImageUrl();
        ACache mCache = ACache.get(getActivity().getApplication());
        Bitmap asBitmap = mCache.getAsBitmap(headImageUrl);
        if (asBitmap != null) {
            profileImage.setImageBitmap(asBitmap);

        }
        else {
            final String url = TextUtils.isEmpty(headImageUrl) ? defaultImageUrl : headImageUrl;
            Picasso.with(getActivity()).load(url).placeholder(R.drawable.ic_moren_touxiang_boy).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    ACache mCache = ACache.get(getActivity().getApplication());
                    mCache.put(headImageUrl, bitmap);
                    profileImage.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }
    }



    @Override
    public void initListener() {

        // Registers five rows. rlMyAward and rlMyBasicInfo have no case in onClick, so their taps
        // reach default and do nothing.
        rlMyMessage.setOnClickListener(this);
        rlMyAward.setOnClickListener(this);
        rlSystemSetting.setOnClickListener(this);
        rlMyBasicInfo.setOnClickListener(this);
        rlUserPhoto.setOnClickListener(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers onCreateView never having run, so there is nothing to release.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @OnClick({R.id.rl_my_message, R.id.rl_system_setting, R.id.rl_user_photo, R.id.rl_my_basic_info})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_message:
                startAct(HomeMessageActivity.class, false);
                break;
            case R.id.rl_user_photo:
                // Only a logged-in user can open the profile screen; for a guest the tap is
                // ignored. The screen gets "me_fragment" under the key "from", and
                // setMeRequestCode (11) routes its result back to onActivityResult.
                if(UserInformationManager.getInstance().isLogin()){
                    Intent intent = new Intent(getActivity(),SetMeActivity.class);
                    intent.putExtra("from","me_fragment");
                    startActivityForResult(intent,setMeRequestCode);
                }

                break;

            case R.id.rl_system_setting:
                startAct(SettingActivity.class, false);
                break;

                default:
                    break;
        }
    }
    /**
     * 检测当前的界面是否是 主界面
     */
    private void checkMainActivity(Fragment targetFragment, String status) {
        if (getActivity() == null) return;
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
        }
    }
    /**
     * Value 10. It must differ from setMeRequestCode (11), because onActivityResult branches on
     * the request code alone.
     */
    public static final int LOGIN_REQUEST_CODE = 0x000a;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Passes the new user id and the constant 2 to the status listener before the host
                // is notified.
                UserStatusListener.getInstance().onUserLoginApp(UserInformationManager.getInstance().getUserId(), 2);
                // Precondition: setCallBack must have been called before a successful login result
                // arrives, since callBack is invoked without a null check.
                callBack.onUserChanged();
                loadHeadImage();
            }
            // Checked separately from RESULT_OK (-1). Result code 14 closes the hosting activity
            // instead of refreshing the panel.
            if(resultCode ==14){
                getActivity().finish();
            }
        }
        else if(requestCode == setMeRequestCode){
            if (resultCode == Activity.RESULT_OK) {
                // A logout reported by the profile screen chains straight into the login screen,
                // whose result returns through the LOGIN_REQUEST_CODE branch above. A null intent
                // or a missing extra counts as no logout.
                if (data != null && data.getBooleanExtra("isLogOut", false))
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class),LOGIN_REQUEST_CODE);

            }

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the views; each new view hierarchy
        // gets a fresh binding.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Implemented by the host to react when a different user signs in; only a RESULT_OK login
     * result triggers it.
     */
    public interface  UserChangeListener{
        void onUserChanged();
    }
    private UserChangeListener callBack;
    public void setCallBack(UserChangeListener callBack){
        this.callBack = callBack;
    }
    /**
     * Request code for the profile screen; see LOGIN_REQUEST_CODE for why it must stay distinct.
     */
    private final int setMeRequestCode = 11;
}
