/*
 * Lets the user pick one committee member from a server-supplied list and hands that choice back
 * to the calling screen as an activity result. initData wires the RecyclerView and its
 * single-choice tap handling, then loadCommitteeMembers posts the user's credentials plus a
 * department type derived from the committee role, turning each returned member into an unselected
 * row. The objTypes list is shared state: the load appends rows to it, row taps flip its select
 * flags, and the confirm step reads it back. Confirm returns the selected row's content and
 * content code under the extras "objTypeName" and "objTypeCode" with RESULT_OK, while cancel or
 * tapping the backdrop simply closes the screen.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.QuaryCommitteeMembersBean;
import com.elrebex.property.committee.bean.SelectReleaseObjTypeBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAssignSelectActivity extends BaseActivity {
    public static final int SELECT_REQUEST_CODE = 100;

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rv_obj_type)
    RecyclerView rvObjType;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rl_activity_select_release_obj_type)
    RelativeLayout rlActivitySelectReleaseObjType;

    /**
     * Backing list for the adapter; the select flag on each entry is the only record of the
     * current choice, and finishWithSelection reads it directly rather than asking the adapter.
     */
    List<SelectReleaseObjTypeBean> objTypes = new ArrayList<>();
    private MyAdapter objTypeAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_suggestion_assign_select;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        getSupportActionBar().hide();

        // The adapter starts without data; rows appear only once loadCommitteeMembers hands
        // objTypes over through setNewData.
        objTypeAdapter = new MyAdapter(R.layout.item_select_obj_type, null);
        rvObjType.setLayoutManager(new LinearLayoutManager(this));
        rvObjType.setAdapter(objTypeAdapter);

        // Child clicks arrive here only for views registered with addOnClickListener in
        // MyAdapter.convert, which in this adapter is just rl_check.
        objTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.rl_check:
                        // Enforces a single choice: only the tapped index ends up true. For
                        // example, tapping position 2 of four rows leaves [false, false, true,
                        // false]. Tapping an already selected row keeps it selected, so there is
                        // no way to clear the choice by tapping.
                        for (int i = 0; i < objTypes.size(); i++) {
                            if (i == position) {
                                objTypes.get(position).setSelect(true);
                            } else {
                                objTypes.get(i).setSelect(false);
                            }
                        }
                        // Rebinds the same list so every row's check icon is redrawn to match the
                        // new flags.
                        objTypeAdapter.setNewData(objTypes);
                        break;
                }
            }
        });

        loadCommitteeMembers();
    }

    /**
     * Builds the member query from the stored user id, token and managed district, and the request
     * is tagged with this activity.
     */
    private void loadCommitteeMembers() {
        PostRequest<QuaryCommitteeMembersBean> post = OkGo.<QuaryCommitteeMembersBean>post(API.getQueryCommitteeDeptUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken());

        // Supervisors send deptType "1"; directors, ordinary members, or users whose temporary
        // role is 3 send "2"; any other role sends no deptType. The supervisor test runs first, so
        // a supervisor with temporary role 3 still sends "1".
        if ("COMMITTEE_SUPERVISOR".equals(UserInformationManager.getInstance().getCommitteeType())) {
            post.params("deptType", "1");
        } else if ("COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType())
                || "COMMITTEE_ORDINARY".equals(UserInformationManager.getInstance().getCommitteeType())
                || UserInformationManager.getInstance().getTemporaryRole() == 3) {
            post.params("deptType", "2");
        }
        post.params("villageDeptId", UserInformationManager.getInstance().getManageDistrictId())
                .execute(new JsonCallback<QuaryCommitteeMembersBean>(QuaryCommitteeMembersBean.class) {

                    @Override
                    public void onSuccess(Response<QuaryCommitteeMembersBean> response) {
                        QuaryCommitteeMembersBean quaryCommitteeMembersBean = response.body();
                        // Two levels of failure are checked: the response code must be 200, and
                        // then the result status must be 0. Otherwise the server's message is
                        // shown and the list is left as it was.
                        if (quaryCommitteeMembersBean.getCode() != 200) {
                            ToastUtils.showToast(quaryCommitteeMembersBean.getMessage());
                            return;
                        }

                        if (quaryCommitteeMembersBean.getResult().getStatus() != 0) {
                            ToastUtils.showToast(quaryCommitteeMembersBean.getResult().getInformation());
                            return;
                        }

                        QuaryCommitteeMembersBean.ResultBean result = quaryCommitteeMembersBean.getResult();
                        List<QuaryCommitteeMembersBean.ResultBean.ListBean> listBeans = result.getList();
                        for (int i = 0; i < listBeans.size(); i++) {
                            QuaryCommitteeMembersBean.ResultBean.ListBean listBean = listBeans.get(i);
                            // Each label joins the member's name and position with a hyphen, e.g.
                            // name "A" and position "B" give "A-B"; every row starts unselected
                            // and carries the member's user id.
                            SelectReleaseObjTypeBean bean = new SelectReleaseObjTypeBean(listBean.getName() + "-" + listBean.getPositionName(), false, listBean.getUserId());
                            objTypes.add(bean);
                        }
                        objTypeAdapter.setNewData(objTypes);
                    }

                    @Override
                    public void onError(Response<QuaryCommitteeMembersBean> response) {
                        // Network or parse failures only show a generic toast; the list stays
                        // unchanged.
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<QuaryCommitteeMembersBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opened here is dismissed in onFinish, which follows
                        // both the success and the error path.
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                    }
                });
    }

    /**
     * The backdrop and cancel both close without setting a result, so only confirm delivers a
     * selection.
     */
    @OnClick({R.id.rl_activity_select_release_obj_type, R.id.tv_cancle, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_activity_select_release_obj_type:
                finishAct();
                break;
            case R.id.tv_cancle:
                finishAct();
                break;

            case R.id.tv_confirm:
                finishWithSelection();
                break;
        }
    }

    /**
     * Keeps the last selected row found. The tap handler leaves at most one row selected, so that
     * is the single choice. If nothing is selected, both extras are empty strings, yet the result
     * is still RESULT_OK.
     */
    private void finishWithSelection() {
        String objTypeCode = "";
        String objTypeName = "";
        for (int i = 0; i < objTypes.size(); i++) {
            if (objTypes.get(i).isSelect()) {
                objTypeCode = objTypes.get(i).getContentCode();
                objTypeName = objTypes.get(i).getContent();
            }
        }

        Intent data = new Intent();
        data.putExtra("objTypeName", objTypeName);
        data.putExtra("objTypeCode", objTypeCode);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 and later the orientation is pinned before super.onCreate and the view binding
        // run, and only when UiUtils reports that the screen needs it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //API 26 及以上全屏界面切换横竖屏会崩溃，手动固定屏幕方向
            if (UiUtils.needFixOrientation(this)) {
                UiUtils.fixOrientation(this);
                Log.d("api 26 全屏横竖屏切换 crash", "");
            }
        }
        super.onCreate(savedInstanceState);
        // ButterKnife looks views up with required-view lookups, so the layout must already be in
        // place by this point or binding throws.
        ButterKnife.bind(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //API 26 及以上全屏界面不设置屏幕方向，避免崩溃
            if (UiUtils.needFixOrientation(this)) {
                Log.d("api 26 全屏横竖屏切换 crash", "");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Binds one member row: its label, a check icon that mirrors the select flag, and the rl_check
     * tap target.
     */
    public class MyAdapter extends BaseQuickAdapter<SelectReleaseObjTypeBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<SelectReleaseObjTypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectReleaseObjTypeBean item) {
            ImageView ivCheck = helper.getView(R.id.iv_check);
            helper.setText(R.id.tv_obj, item.getContent());
            // Registering rl_check is what routes row taps to the child-click listener set up in
            // initData.
            helper.addOnClickListener(new int[]{R.id.rl_check});

            RelativeLayout rlSelectNextList = helper.getView(R.id.rl_select_next_list);
            // The next-level area of the shared row layout is always hidden in this list.
            rlSelectNextList.setVisibility(View.GONE);

            if (item.isSelect()) {
                ivCheck.setImageResource(R.drawable.list_ic_yixuanze);
            } else {
                ivCheck.setImageResource(R.drawable.list_ic_weixuanze);
            }
        }
    }
}
