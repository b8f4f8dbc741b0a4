/*
 * Shows the positions of the department named by the "deptId" extra, lets the user tick one, and
 * returns its name and id to the caller. initData sets up the RecyclerView with MyAdapter and
 * calls loadPositionList, which posts to the position service and fills the adapter with every
 * returned position whose isSystem is not 2. Pull-to-refresh runs the same request again.
 * Selection lives in each bean's select flag: a row click clears all flags and sets one, and
 * confirm scans the adapter data for the flagged bean.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.SelectPositionBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 选择岗位
 */

public class SelectPositionActivity extends BaseActivity {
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
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Read from the launching Intent and sent with every list request; it is null when the extra
     * is absent.
     */
    private String deptId;
    /**
     * Holds the list shown on screen, and its beans carry the selection state read by the confirm
     * handler.
     */
    private MyAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_select_position;
    }

    @Override
    public void initListener() {
        // A pull-down refetches the whole list; onFinish in loadPositionList stops the refresh
        // spinner again.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPositionList();
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText("选择岗位");
        tvRightBtn.setVisibility(View.GONE);

        deptId = getIntent().getStringExtra("deptId");

        rvData.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty (null data) until the first response arrives. The item layout
        // must contain rl_select_area, iv_check and tv_name, which convert looks up.
        adapter = new MyAdapter(R.layout.item_regist_committee_member_position_select, null);
        rvData.setAdapter(adapter);

        loadPositionList();

        // Only clicks on rl_select_area reach this listener, because convert registers that child
        // id on every row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_select_area:
                        List<SelectPositionBean.ResultBean.PositionListBean> list = adapter.getData();
                        // Clearing every flag before setting one keeps at most one position
                        // selected, which the confirm scan relies on.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelect(false);
                        }
                        list.get(position).setSelect(true);
                        // Passing the same list back makes every row rebind, so the old and new
                        // rows both redraw their check icons.
                        SelectPositionActivity.this.adapter.setNewData(list);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_confirm:
                // Because the row handler keeps a single flag, this loop finds at most one bean;
                // if several were flagged, the last one would win.
                List<SelectPositionBean.ResultBean.PositionListBean> data = adapter.getData();
                SelectPositionBean.ResultBean.PositionListBean bean = null;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        bean = data.get(i);
                    }
                }
                // An empty list or no selection shows a toast and keeps the screen open without
                // setting a result.
                if (bean == null) {
                    ToastUtils.show("您未选择岗位，请选择");
                } else {
                    // The caller reads "selectPositionName" and "selectPositionId" from this
                    // Intent in its onActivityResult.
                    Intent intent = new Intent();
                    intent.putExtra("selectPositionName", bean.getPosition_name());
                    intent.putExtra("selectPositionId", bean.getPosition_id());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 岗位列表
     */
    private void loadPositionList() {
        // Asks for page 1 with a page size of 1000, so up to 1000 positions arrive in one response
        // and no further pages are requested.
        OkGo.<SelectPositionBean>post("https://www.server.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("deptId", deptId)
                .params("pageNum", 1)
                .params("pageCount", 1000)
                .params("service", "committeeOrgService")
                .params("function", "positionList_committeeRegist")
                .execute(new JsonCallback<SelectPositionBean>(SelectPositionBean.class) {
                    @Override
                    public void onSuccess(Response<SelectPositionBean> response) {
                        SelectPositionBean selectPositionBean = response.body();
                        // The body has two status levels: code 200 means the call went through,
                        // and result status 0 means the query succeeded. Any other code shows
                        // getMessage, and any other status shows the result's information text.
                        if (selectPositionBean.getCode() == 200) {
                            if (selectPositionBean.getResult().getStatus() == 0) {
                                List<SelectPositionBean.ResultBean.PositionListBean> deptList = selectPositionBean.getResult().getPositionList();
                                List<SelectPositionBean.ResultBean.PositionListBean> list = new ArrayList<>();
                                // Example: if positions with isSystem 0, 1 and 2 come back, only
                                // the first two are added to the list.
                                for (int i = 0; i < deptList.size(); i++) {
                                    //不列出 isSystem 为 2 的岗位
                                    if (deptList.get(i).getIsSystem() != 2) {
                                        list.add(deptList.get(i));
                                    }
                                }
                                // Replaces the previous list, so any selection held on the old
                                // beans is dropped.
                                adapter.setNewData(list);
                            } else {
                                ToastUtils.show(selectPositionBean.getResult().getInformation());
                            }
                        } else {
                            ToastUtils.show(selectPositionBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<SelectPositionBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<SelectPositionBean, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onFinish, which OkGo calls after
                        // success and after error alike.
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                        // Ends the pull-to-refresh animation, whether this load came from a swipe
                        // or from initData.
                        srl.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds against the window's decor view, so the layout must already be set by
        // the time this runs; it fills the @BindView fields and wires the click handler.
        ButterKnife.bind(this);
    }

    public class MyAdapter extends BaseQuickAdapter<SelectPositionBean.ResultBean.PositionListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<SelectPositionBean.ResultBean.PositionListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectPositionBean.ResultBean.PositionListBean item) {
            ImageView ivCheck = helper.getView(R.id.iv_check);
            helper.setText(R.id.tv_name, item.getPosition_name());

            // Registering the child id on each bind is what routes rl_select_area clicks to the
            // listener set in initData.
            helper.addOnClickListener(new int[]{R.id.rl_select_area});

            // The icon reflects the flag only when the row is bound, which is why the click
            // handler resets the data after changing flags.
            if (item.isSelect()) {
                ivCheck.setImageResource(R.drawable.list_ic_yixuanze);
            } else {
                ivCheck.setImageResource(R.drawable.list_ic_weixuanze);
            }
        }
    }
}
