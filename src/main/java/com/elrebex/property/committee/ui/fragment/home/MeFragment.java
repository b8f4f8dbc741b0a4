/*
 * Shows the user's profile screen. It displays either a house card filled from
 * UserInformationManager or, when no house is bound, a prompt to bind one, plus entries for
 * suggestions and settings. Views are bound in onCreateView and released in onDestroyView. onClick
 * opens the binding, suggestion and settings screens, and onActivityResult refreshes the card
 * after a bind or opens the login choice screen after a logout. refreshHouseInfo alone decides
 * which card is visible, and it runs from initData, on becoming visible again and after a
 * successful bind.
 */
package com.elrebex.property.committee.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseFragment;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.BindHouseActivity;
import com.elrebex.property.committee.ui.activity.MyOptionActivity;
import com.elrebex.property.committee.ui.activity.SelectLoginWayActivity;
import com.elrebex.property.committee.ui.activity.SettingActivity;

public class MeFragment extends BaseFragment {


    /**
     * Fields filled by the binding class; they cannot be private because that class assigns them
     * directly from the same package, and they are null before bind and after unbind.
     */
    @BindView(R.id.tv_bind_house)
    TextView tvBindHouse;
    @BindView(R.id.ll_user_unbind_house)
    LinearLayout llUserUnbindHouse;
    @BindView(R.id.tv_village_name)
    TextView tvVillageName;
    @BindView(R.id.rl_edit_house_bind_msg)
    RelativeLayout rlEditHouseBindMsg;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tv_house_name)
    TextView tvHouseName;
    @BindView(R.id.rl_user_bind_house)
    RelativeLayout rlUserBindHouse;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rl_my_suggestion)
    RelativeLayout rlMySuggestion;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    Unbinder unbinder;

    /**
     * Stores msg in the arguments under BaseFragment.extraMsgKey so it survives the fragment being
     * recreated by the system.
     */
    public static MeFragment newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString(BaseFragment.extraMsgKey, msg);
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getInflateView() {
        return R.layout.fragment_layout_me;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The suggestion entry is hidden for property committees
        String userCommitteeType = UserInformationManager.getInstance().getCommitteeType();
        // Comparing the constant first means a null committee type counts as not a property
        // committee, so the entry is shown.
        if ("COMMITTEE_PROPERTY".equals(userCommitteeType)) {
            rlMySuggestion.setVisibility(View.GONE);
        } else {
            rlMySuggestion.setVisibility(View.VISIBLE);
        }
        refreshHouseInfo();
    }

    /**
     * The two request codes must differ: onActivityResult switches on them, and equal values would
     * not compile as case labels.
     */
    public static final int REQUEST_BIND_HOUSE = 200;
    public static final int REQUEST_SETTING = 300;

    @OnClick({R.id.tv_bind_house, R.id.rl_edit_house_bind_msg, R.id.rl_my_suggestion, R.id.rl_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            // The bind prompt and the edit row open the same activity with the same request code,
            // so either path ends in refreshHouseInfo on success.
            case R.id.tv_bind_house:
                startActForResult(BindHouseActivity.class,REQUEST_BIND_HOUSE);
                break;
            case R.id.rl_edit_house_bind_msg:
                startActForResult(BindHouseActivity.class,REQUEST_BIND_HOUSE);
                break;
            case R.id.rl_my_suggestion:
                startAct(MyOptionActivity.class);
                break;
            case R.id.rl_setting:
                startActForResult(SettingActivity.class,REQUEST_SETTING);
                break;
            default:
                break;
        }
    }

    private void refreshHouseInfo() {
        String houseId = UserInformationManager.getInstance().getUserHouseId();
        // isEmpty treats both null and an empty id as unbound; a user with no stored house id sees
        // only the bind prompt, and the text fields keep whatever they showed before.
        if (TextUtils.isEmpty(houseId)) {
            llUserUnbindHouse.setVisibility(View.VISIBLE);
            rlUserBindHouse.setVisibility(View.GONE);
        } else {
            llUserUnbindHouse.setVisibility(View.GONE);
            rlUserBindHouse.setVisibility(View.VISIBLE);
            tvVillageName.setText(UserInformationManager.getInstance().getVillageName());
            tvUserName.setText(UserInformationManager.getInstance().getNickName());
            tvPhoneNum.setText(UserInformationManager.getInstance().getPhoneNum());
            tvHouseName.setText(UserInformationManager.getInstance().getUserHouseName());
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden matches the hidden argument here; refreshing on each reveal picks up a house
        // bound or changed while the fragment was hidden.
        if(!isHidden()){
            refreshHouseInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of binding leaves the card as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BIND_HOUSE:
                    refreshHouseInfo();
                    break;
                case REQUEST_SETTING:
                    // Only a settings result carrying isLogOut set to true opens the login choice
                    // screen, with needFastLogin passed as the string "true"; a missing intent or
                    // extra does nothing.
                    if(data!=null){
                        boolean isLogOut= data.getBooleanExtra("isLogOut",false);
                        if(isLogOut){
                            Bundle bundle = new Bundle();
                            bundle.putString("needFastLogin", "true");
                            startAct(bundle, SelectLoginWayActivity.class, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = super.onCreateView(inflater, container, savedInstanceState);
        // bind finds MeFragment_ViewBinding for this class, which fills the fields and attaches
        // onClick to the four clickable views.
        unbinder = ButterKnife.bind(this, rootview);
        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling unbind twice throws, so this relies on onCreateView having run once for each
        // onDestroyView.
        unbinder.unbind();
    }
}
