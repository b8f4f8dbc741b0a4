/*
 * Lets the user pick one department from a tree fetched from the server, one level per screen.
 * initData reads the parent id from the "deptId" extra and loads that level into MyAdapter, and a
 * pull to refresh loads it again. Tapping the next-level area of a parent row opens another
 * instance of this activity for that child, while tapping the check area marks exactly one row as
 * selected. Confirm returns the selected name and id with RESULT_OK, and onActivityResult forwards
 * a child level's result unchanged, so a choice made deep in the tree passes up through every open
 * level to the first caller.
 */
package com.elrebex.property.committee.ui.activity;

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
import com.elrebex.property.committee.bean.DeptManageListBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;

import java.util.List;

public class SelectDeptActivity extends BaseActivity {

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
   * Id of the department whose children are listed; read from the "deptId" extra and sent as the
   * deptId parameter, so it is null when the extra is absent.
   */
  private String parentDeptId;
  private MyAdapter adapter;

  @Override
  public int getContentView() {
    return R.layout.activity_select_dept;
  }

  @Override
  public void initListener() {
    srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadDeptList();
      }
    });
  }

  @Override
  public void initData() {
    tvTitle.setText("选择部门");
    tvRightBtn.setVisibility(View.GONE);
    parentDeptId = getIntent().getStringExtra("deptId");
    rvData.setLayoutManager(new LinearLayoutManager(this));
    // The adapter starts empty; rows appear only after loadDeptList succeeds.
    adapter = new MyAdapter(R.layout.item_regist_committee_member_dept_select, null);
    rvData.setAdapter(adapter);
    loadDeptList();
    // Receives taps on the two child views that convert registers with addOnClickListener.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<DeptManageListBean.ResultBean.DeptListBean> list = adapter.getData();
        switch (view.getId()) {
          case R.id.rl_select_next_list:
            // Rows without children hide their next-level area, and this check also ignores a tap
            // on them.
            if (list.get(position).isIsParent()) {
              Intent intent = new Intent(SelectDeptActivity.this, SelectDeptActivity.class);
              intent.putExtra("deptId", list.get(position).getDept_id());
              startActivityForResult(intent, SELECT_DEPT_REQUEST_CODE);
            }
            break;
          case R.id.rl_check:
            // Clearing every row before marking the tapped one keeps at most one row selected;
            // setNewData with the same list then redraws the check icons.
            for (int i = 0; i < list.size(); i++) {
              list.get(i).setSelect(false);
            }
            list.get(position).setSelect(true);
            SelectDeptActivity.this.adapter.setNewData(list);
            break;
          default:
            break;
        }
      }
    });
  }

  /**
   * Posts one request for the first page with a page size of 1000, so a level with more
   * departments than that shows only the first 1000. The request is tagged with this activity so
   * it can be cancelled by that tag.
   */
  private void loadDeptList() {
    OkGo.<DeptManageListBean>post("https://www.app-service.example/prop-service/Service")
        .tag(this)
        .params("userId", UserInformationManager.getInstance().getUserId())
        .params("token", UserInformationManager.getInstance().getToken())
        .params("deptId", parentDeptId)
        .params("queryType", "committee")
        .params("pageNum", 1)
        .params("pageCount", 1000)
        .params("service", "committeeOrgService")
        .params("function", "deptList_committeeRegist")
        .execute(new JsonCallback<DeptManageListBean>(DeptManageListBean.class) {

          @Override
          public void onSuccess(Response<DeptManageListBean> response) {
            DeptManageListBean body = response.body();
            // Two failure layers: a code other than 200 shows the top-level message, and a
            // non-zero result status shows the result's information text; in both cases the list
            // keeps its current rows.
            if (body.getCode() != 200) {
              ToastUtils.show(body.getMessage());
              return;
            }
            if (body.getResult().getStatus() != 0) {
              ToastUtils.show(body.getResult().getInformation());
              return;
            }
            List<DeptManageListBean.ResultBean.DeptListBean> deptList = body.getResult().getDeptList();
            // Replaces rather than appends, so a refresh also discards the current selection.
            adapter.setNewData(deptList);
          }

          @Override
          public void onError(Response<DeptManageListBean> response) {
            super.onError(response);
          }

          @Override
          public void onStart(Request<DeptManageListBean, ? extends Request> request) {
            super.onStart(request);
            createLoadingDialog();
          }

          @Override
          public void onFinish() {
            super.onFinish();
            dissmissLoadingDialog();
            srl.setRefreshing(false);
          }

        });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the annotated fields once super.onCreate has returned.
    ButterKnife.bind(this);
  }

  @OnClick({R.id.rl_back, R.id.tv_right_btn, R.id.tv_confirm})
  public void onViewClicked(View view) {
    // tv_right_btn is in the click set but has no case, so it falls to default and does nothing.
    switch (view.getId()) {
      case R.id.rl_back:
        finishAct();
        break;
      case R.id.tv_confirm:
        List<DeptManageListBean.ResultBean.DeptListBean> data = adapter.getData();
        DeptManageListBean.ResultBean.DeptListBean bean = null;
        // Scans every row and keeps the last selected one; under the single-select rule above that
        // is the only one.
        for (int i = 0; i < data.size(); i++) {
          if (data.get(i).isSelect()) {
            bean = data.get(i);
          }
        }
        if (bean == null) {
          ToastUtils.show("您未选择部门，请选择");
          return;
        }
        Intent intent = new Intent();
        intent.putExtra("selectDeptName", bean.getDept_name());
        intent.putExtra("selectDeptId", bean.getDept_id());
        setResult(RESULT_OK, intent);
        finish();
        break;
      default:
        break;
    }
  }

  public class MyAdapter extends BaseQuickAdapter<DeptManageListBean.ResultBean.DeptListBean, BaseViewHolder> {

    public MyAdapter(int layoutResId, @Nullable List<DeptManageListBean.ResultBean.DeptListBean> data) {
      super(layoutResId, data);
    }

    /**
     * Redraws a row from its bean: the check icon follows isSelect, and the next-level area is
     * shown only for parent departments.
     */
    @Override
    protected void convert(BaseViewHolder helper, DeptManageListBean.ResultBean.DeptListBean item) {
      ImageView ivCheck = helper.getView(R.id.iv_check);
      RelativeLayout rlSelectNextList = helper.getView(R.id.rl_select_next_list);
      helper.setText(R.id.tv_name, item.getDept_name());
      helper.addOnClickListener(R.id.rl_check);
      helper.addOnClickListener(R.id.rl_select_next_list);
      if (item.isSelect()) {
        ivCheck.setImageResource(R.drawable.list_ic_yixuanze);
      } else {
        ivCheck.setImageResource(R.drawable.list_ic_weixuanze);
      }
      if (item.isIsParent()) {
        rlSelectNextList.setVisibility(View.VISIBLE);
      } else {
        rlSelectNextList.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Request code used when opening a child level; only results carrying it are forwarded.
   */
  public static final int SELECT_DEPT_REQUEST_CODE = 200;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A child level that finishes without RESULT_OK leaves this level open so the user can choose
    // again.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case SELECT_DEPT_REQUEST_CODE:
        // Copies the child's selection into a new result and finishes, repeating the hop at each
        // level. Example: with levels A, B and C open, confirming in C finishes C, then B forwards
        // and finishes, then A forwards to its own caller.
        String selectDeptId = data.getStringExtra("selectDeptId");
        String selectDeptName = data.getStringExtra("selectDeptName");
        Intent intent = new Intent();
        intent.putExtra("selectDeptName", selectDeptName);
        intent.putExtra("selectDeptId", selectDeptId);
        setResult(RESULT_OK, intent);
        finish();
        break;
      default:
        break;
    }
  }

}
