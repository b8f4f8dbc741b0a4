/*
 * Shows the positions of one department and passes the chosen one on to member selection. initData
 * reads the department name and id from the Intent and calls loadPositions, which posts a
 * position-list query and fills the adapter. Tapping a row starts SelectMemberActivity for a
 * result, passing the department and that position. When it returns RESULT_OK under
 * REQUEST_CODE_SELECT_MEMBER, this screen passes RESULT_OK to its own caller and finishes, so the
 * add flow closes together.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.elrebex.property.committee.bean.PositionManageListBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.MaxRecyclerView;
import com.elrebex.property.committee.manager.UserInformationManager;

import java.util.List;

public class DeptAddMemberSelectPositionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_data)
    MaxRecyclerView rvData;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Its data is the current position list, and row clicks read from it by index.
     */
    private MyAdapter adapter;

    /**
     * The department whose positions are listed; it is sent with each fetch and forwarded to
     * SelectMemberActivity.
     */
    private String deptId;
    private int unusedCountA;
    private int unusedCountB;
    public static final int REQUEST_CODE_UNUSED = 100;
    /**
     * The request code that onActivityResult checks to recognise the return from
     * SelectMemberActivity.
     */
    public static final int REQUEST_CODE_SELECT_MEMBER =200;
    public static final int RESULT_CODE_SELECTED = 200;

    @Override
    public int getContentView() {
        return R.layout.activity_dept_add_member_select_position;
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reruns the fetch; onFinish stops the spinner.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPositions();
            }
        });
    }



    @Override
    public void initData() {
        Intent intent = getIntent();
        // Final so the row click listener below can capture it and forward it.
        final String deptName = intent.getStringExtra("deptName");
        deptId = intent.getStringExtra("deptId");
        tvTitle.setText("选择岗位");
        // The right button is hidden because a position is chosen by tapping its row.
        tvRightBtn.setVisibility(View.GONE);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter(R.layout.item_position_manage, null);
        rvData.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PositionManageListBean.ResultBean.PositionListBean> positionList =
                        adapter.getData();
                // Reads the tapped row from the adapter's current data, then forwards the
                // department and the position, each as both a name and an id.
                PositionManageListBean.ResultBean.PositionListBean positionListBean = positionList.get(position);
                Intent intent = new Intent(DeptAddMemberSelectPositionActivity.this, SelectMemberActivity.class);
                intent.putExtra("deptName",deptName);
                intent.putExtra("deptId",deptId);
                intent.putExtra("positionName",positionListBean.getPosition_name());
                intent.putExtra("positionId",positionListBean.getPosition_id());
                // Started for a result so that a completed selection can close this screen too;
                // see onActivityResult.
                startActivityForResult(intent,REQUEST_CODE_SELECT_MEMBER);
            }
        });
        loadPositions();
    }

    /**
     * Fetches up to 1000 positions for deptId in one page; the service and function params name
     * the backend operation, and the session user id and token are sent with them.
     */
    private void loadPositions() {
        PostRequest postRequest = OkGo.<PositionManageListBean>post("https://api.property.example/prop-service/Service").tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("deptId", deptId)
                .params("pageNum", 1)
                .params("pageCount", 1000)
                .params("service", "committeeOrgService")
                .params("function", "positionList_committeeRegist")
        ;

        postRequest.execute(new JsonCallback<PositionManageListBean>(PositionManageListBean.class){
            @Override
            public void onSuccess(Response<PositionManageListBean> response) {
                PositionManageListBean body = response.body();
                // Code 200 means the request succeeded and result status 0 means the query did;
                // otherwise the server's message is toasted and the old rows stay.
                if (body.getCode() == 200) {
                    if (body.getResult().getStatus() == 0) {
                        List<PositionManageListBean.ResultBean.PositionListBean> deptList =
                                body.getResult().getPositionList();
                        adapter.setNewData(deptList);
                    } else {
                        ToastUtils.show(body.getResult().getInformation());
                    }
                } else {
                    ToastUtils.show(body.getMessage());
                }
            }

            @Override
            public void onError(Response<PositionManageListBean> response) {
                // Errors go to JsonCallback's default handling; onFinish still closes the dialog
                // and stops the spinner.
                super.onError(response);
            }

            @Override
            public void onStart(Request<PositionManageListBean, ? extends Request> request) {
                super.onStart(request);
                // A loading dialog covers each fetch, refreshes included, and is dismissed in
                // onFinish.
                createLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error, so the dialog and the spinner are cleared
                // either way.
                dissmissLoadingDialog();
                srl.setRefreshing(false);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public class MyAdapter extends BaseQuickAdapter<PositionManageListBean.ResultBean.PositionListBean, BaseViewHolder> {
        private int selectedPosition;
        private int lastPosition;

        public MyAdapter(int layoutResId, @Nullable List<PositionManageListBean.ResultBean.PositionListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PositionManageListBean.ResultBean.PositionListBean item) {
            // Only the position name is bound; clicks are handled by the activity's whole-row
            // listener.
            helper.setText(R.id.tv_name, item.getPosition_name());
            helper.getView(R.id.rl_position);

        }
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        // Only rl_back is handled, and it finishes without setting a result; tv_right_btn is bound
        // but hidden in initData.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves this screen open so another position can be
        // chosen.
        if(resultCode == RESULT_OK){
            if (requestCode == REQUEST_CODE_SELECT_MEMBER){
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
