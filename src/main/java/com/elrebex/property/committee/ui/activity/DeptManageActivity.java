/*
 * Shows the department list under the logged-in user's department and lets the user add, rename or
 * delete departments, or open one to manage its children. loadDeptList fills MyAdapter and runs
 * again on pull-to-refresh and after each confirmed add, rename or delete. A long press records
 * the touch point, opens one shared popup menu at it and stores the row in selectedDept, which the
 * popup's edit and delete actions then read. Add and rename both go through showEditDialog, whose
 * status argument picks addDept or updateDept. Every request posts to one endpoint, picks the
 * operation through its service and function params, and counts as success only when the code is
 * 200 and the result status is 0.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.DeptManageListBean;
import com.elrebex.property.committee.bean.UpdatePositionResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.manager.UserInformationManager;

import java.util.List;

/**
 * Relies on BaseActivity for refreshColorArray, finishAct, the loading dialog, getStatusDialog and
 * showSingleBtnFailDialog.
 */
public class DeptManageActivity extends BaseActivity {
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
    @BindView(R.id.tv_add_dept)
    TextView tvAddDept;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Created in initData before the first load; both loadDeptList's success path and the row
     * click read it.
     */
    private MyAdapter adapter;

    /**
     * Request code for opening ChildrenDeptManageActivity from a row click; it shares the value
     * 100 with STATUS_EDIT, but the two are used in separate places.
     */
    public static final int REQUEST_CHILDREN_DEPT = 100;

    @Override
    public int getContentView() {
        return R.layout.activity_dept_manage;
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads the whole list; the spinner is stopped in loadDeptList's
        // onFinish.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDeptList();
            }
        });
    }

    @Override
    public void initData() {
        srl.setColorSchemeColors(refreshColorArray);
        tvTitle.setText("部门列表");
        // Hidden here; onViewClicked has no branch for this button.
        tvRightBtn.setVisibility(View.GONE);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows appear only when loadDeptList succeeds and calls setNewData.
        adapter = new MyAdapter(R.layout.item_dept_manage, null);
        rvData.setAdapter(adapter);
        loadDeptList();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row through the activity's adapter field; the callback's adapter
                // parameter is the same object here.
                List<DeptManageListBean.ResultBean.DeptListBean> data = DeptManageActivity.this.adapter.getData();
                DeptManageListBean.ResultBean.DeptListBean bean = data.get(position);
                Intent intent = new Intent(DeptManageActivity.this, ChildrenDeptManageActivity.class);
                intent.putExtra("deptId", bean.getDept_id());
                intent.putExtra("deptName", bean.getDept_name());
                intent.putExtra("deptLevel", bean.getDept_level());
                // The child screen gets the department's id, name and level, and the request code
                // marks its result as coming from this launch.
                startActivityForResult(intent, REQUEST_CHILDREN_DEPT);
            }
        });
        // Builds the popup once, so every long press reuses the same window and its measured
        // width.
        initPopupWindow();
    }

    private void loadDeptList() {
        // Asks for page 1 with a page size of 1000 under the user's department, so at most 1000
        // departments are listed; the request is tagged with this activity so OkGo can cancel it
        // by tag.
        OkGo.<DeptManageListBean>post("https://www.property-committee.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("deptId", UserInformationManager.getInstance().getDeptId())
                .params("pageNum", 1)
                .params("pageCount", 1000)
                .params("service", "committeeOrgService")
                .params("function", "deptList_committeeRegist")
                .execute(new JsonCallback<DeptManageListBean>(DeptManageListBean.class) {
                    @Override
                    public void onSuccess(Response<DeptManageListBean> response) {
                        DeptManageListBean body = response.body();
                        // There are two failure levels. A non-200 code toasts the server message,
                        // and a non-zero result status toasts the result information. In both
                        // cases the current rows stay unchanged.
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }
                        List<DeptManageListBean.ResultBean.DeptListBean> deptList = body.getResult().getDeptList();
                        // Replaces all rows rather than appending, matching the single-page
                        // request.
                        adapter.setNewData(deptList);
                    }

                    @Override
                    public void onError(Response<DeptManageListBean> response) {
                        // Only the callback's default error handling runs; the list keeps its
                        // previous rows.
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
                        // onFinish runs after success and error alike, so the refresh spinner
                        // always stops here.
                        srl.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler against this activity's content
        // view; before this call those fields are null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn, R.id.tv_add_dept})
    public void onViewClicked(View view) {
        // R.id.tv_right_btn is listed in @OnClick but has no case, so its clicks fall through and
        // do nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_add_dept:
                // Null text and null id open a blank dialog in add mode.
                showEditDialog(null, null, STATUS_ADD);
                break;
        }
    }

    /**
     * Non-static inner class, so row callbacks can reach the activity's popupWidth and
     * showPopupMenu.
     */
    public class MyAdapter extends BaseQuickAdapter<DeptManageListBean.ResultBean.DeptListBean, BaseViewHolder> {
        /**
         * Last touch point in row coordinates, shared by all rows; each touch overwrites it just
         * before a long press on that row reads it.
         */
        private int touchX;
        private int touchY;

        public MyAdapter(int layoutResId, @Nullable List<DeptManageListBean.ResultBean.DeptListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeptManageListBean.ResultBean.DeptListBean item) {
            helper.setText(R.id.tv_name, item.getDept_name());
            RelativeLayout rlDept = helper.getView(R.id.rl_dept);
            rlDept.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 记录触摸点坐标
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    // Returning false leaves the event unconsumed, so the row's long-click
                    // detection still receives it.
                    return false;
                }
            });
            rlDept.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Rows flagged sys get only a toast and no menu, and the long press is still
                    // consumed.
                    boolean sys = item.isSys();
                    if (sys) {
                        ToastUtils.show("不可操作");
                        return true;
                    }
                    //操作popupWindow显示位置的x方向偏移量
                    int xoff = touchX - popupWidth;
                    //操作popupWindow显示位置的y方向偏移量
                    int yoff = touchY - v.getHeight();
                    // Example: a touch at (300, 80) on a row 120 high, with a popup 200 wide,
                    // gives xoff 100 and yoff -40. showAsDropDown adds these offsets to the row's
                    // bottom-left corner, giving x 100 and y 80. The popup's top-right corner
                    // therefore lands on the finger.
                    showPopupMenu(item, v, xoff, yoff);
                    return true;
                }
            });
        }
    }

    //操作popupWindow
    private PopupWindow popupWindow;
    private int popupHeight;
    /**
     * Natural width of the popup content, measured once in initPopupWindow and used to shift the
     * popup left of the touch point.
     */
    private int popupWidth;

    /**
     * Must run before any long press, because showPopupMenu needs popupWindow and the offset math
     * needs popupWidth.
     */
    public void initPopupWindow() {
        //获取popupWindow视图
        View pop_layout = LayoutInflater.from(this).inflate(R.layout.popwindow_msg_manage_layout, null);
        //初始化popupWindow,设置宽、高
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 将视图加入popupWindow
        popupWindow.setContentView(pop_layout);
        //设置可获取焦点
        popupWindow.setFocusable(true);
        //设置外部可点击
        popupWindow.setOutsideTouchable(true);
        //更新popupWindow状态
        popupWindow.update();
        // A popup that has not been shown has zero size, so its content is measured with
        // unspecified specs to get its natural width and height up front.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        pop_layout.measure(w, h);
        popupHeight = pop_layout.getMeasuredHeight();
        popupWidth = pop_layout.getMeasuredWidth();

        TextView tvEdit = pop_layout.findViewById(R.id.tv_edit);
        TextView tvDelete = pop_layout.findViewById(R.id.tv_delete);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // selectedDept was stored by showPopupMenu when the menu opened; its current name
                // pre-fills the dialog and its id is the one renamed.
                showEditDialog(selectedDept.getDept_name(), selectedDept.getDept_id(), STATUS_EDIT);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Asks for confirmation: the left callback deletes selectedDept, and the right
                // callback closes without sending anything.
                getStatusDialog()
                        .init()
                        .setDoubleListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                deleteDept(selectedDept.getDept_id());
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                return true;
                            }
                        }).show("你确定要删除本部门吗？", "确定", "取消");
            }
        });
    }

    /**
     * Row whose menu was opened last; it is written only in showPopupMenu and read by the popup's
     * edit and delete actions.
     */
    private DeptManageListBean.ResultBean.DeptListBean selectedDept;

    /**
     * 显示选择的popupwindow
     */
    private void showPopupMenu(DeptManageListBean.ResultBean.DeptListBean bean, View anchor, int xoff, int yoff) {
        selectedDept = bean;
        // The offsets are relative to the anchor row's bottom-left corner.
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * text pre-fills the field and may be null or empty for a blank field. positionId is a
     * department id used only in edit mode. status must be STATUS_EDIT or STATUS_ADD; any other
     * value sends no request.
     */
    private void showEditDialog(String text, String positionId, int status) {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_edit_dept_name_dialog, null);
        customizeDialog.setTitle("请输入");
        customizeDialog.setView(dialogView);
        EditText etEditName = dialogView.findViewById(R.id.et_edit_name);
        // Limits what can be typed through InputFilterHelper's name filter.
        InputFilterHelper.setEditTextNameFilter(etEditName);
        if (!TextUtils.isEmpty(text)) {
            etEditName.setText(text);
        }
        customizeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = etEditName.getText().toString();
                // Empty input only shows a toast and sends no request.
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.show("请输入名称");
                    return;
                }
                // Chooses the request from status: edit renames positionId, and add creates a
                // child of the user's department.
                switch (status) {
                    case STATUS_EDIT:
                        updateDept(s, positionId);
                        break;
                    case STATUS_ADD:
                        addDept(s);
                        break;
                }
                dialog.dismiss();
            }
        });
        customizeDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customizeDialog.show();
    }

    private void updateDept(String deptName, String deptId) {
        // Renames deptId under the user's department; dept_type_id is the same fixed value that
        // addDept sends.
        OkGo.<UpdatePositionResultBean>post("https://www.property-committee.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("parent_dept_id", UserInformationManager.getInstance().getDeptId())
                .params("dept_id", deptId)
                .params("dept_name", deptName)
                .params("dept_type_id", "35")
                .params("service", "committeeOrgService")
                .params("function", "dept_update")
                .execute(new JsonCallback<UpdatePositionResultBean>(UpdatePositionResultBean.class) {
                    @Override
                    public void onSuccess(Response<UpdatePositionResultBean> response) {
                        UpdatePositionResultBean body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            // A server-side refusal opens the fail dialog with the result
                            // information appended, whereas loadDeptList only toasts.
                            showSingleBtnFailDialog("更新失败:" + body.getResult().getInformation());
                            return;
                        }
                        // The list reloads only when the success dialog's button is pressed, not
                        // as soon as the reply arrives.
                        getStatusDialog()
                                .init()
                                .setSuccessListener(new ADialog.SingleButtonListener() {
                                    @Override
                                    public boolean onSingleCallback() {
                                        //刷新
                                        loadDeptList();
                                        return true;
                                    }
                                })
                                .showSuccess("更新成功", "确定");
                    }

                    @Override
                    public void onError(Response<UpdatePositionResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<UpdatePositionResultBean, ? extends Request> request) {
                        super.onStart(request);
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Only the loading dialog is closed; no refresh spinner is involved in
                        // this request.
                        dissmissLoadingDialog();
                    }
                });
    }

    private void deleteDept(String deptId) {
        // Sends the single id as dept_ids, with the user's department as company_id.
        OkGo.<UpdatePositionResultBean>post("https://www.property-committee.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("company_id", UserInformationManager.getInstance().getDeptId())
                .params("dept_ids", deptId)
                .params("service", "committeeOrgService")
                .params("function", "dept_delete")
                .execute(new JsonCallback<UpdatePositionResultBean>(UpdatePositionResultBean.class) {
                    @Override
                    public void onSuccess(Response<UpdatePositionResultBean> response) {
                        UpdatePositionResultBean body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            showSingleBtnFailDialog("删除失败:" + body.getResult().getInformation());
                            return;
                        }
                        // As with rename, the list reloads only after the success dialog is
                        // confirmed, which removes the deleted row.
                        getStatusDialog()
                                .init()
                                .setSuccessListener(new ADialog.SingleButtonListener() {
                                    @Override
                                    public boolean onSingleCallback() {
                                        //刷新
                                        loadDeptList();
                                        return true;
                                    }
                                })
                                .showSuccess("删除成功", "确定");
                    }

                    @Override
                    public void onError(Response<UpdatePositionResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<UpdatePositionResultBean, ? extends Request> request) {
                        super.onStart(request);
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
     * Creates a department named deptName as a child of the user's department; here the user id
     * goes under the key user_id.
     */
    private void addDept(String deptName) {
        OkGo.<UpdatePositionResultBean>post("https://www.property-committee.example/prop-service/Service")
                .tag(this)
                .params("user_id", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("parent_dept_id", UserInformationManager.getInstance().getDeptId())
                .params("dept_name", deptName)
                .params("dept_type_id", "35")
                .params("service", "committeeOrgService")
                .params("function", "dept_add")
                .execute(new JsonCallback<UpdatePositionResultBean>(UpdatePositionResultBean.class) {
                    @Override
                    public void onSuccess(Response<UpdatePositionResultBean> response) {
                        UpdatePositionResultBean body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            showSingleBtnFailDialog("添加失败:" + body.getResult().getInformation());
                            return;
                        }
                        // The list reloads after the success dialog is confirmed, which shows the
                        // new row.
                        getStatusDialog()
                                .init()
                                .setSuccessListener(new ADialog.SingleButtonListener() {
                                    @Override
                                    public boolean onSingleCallback() {
                                        //刷新
                                        loadDeptList();
                                        return true;
                                    }
                                })
                                .showSuccess("添加成功", "确定");
                    }

                    @Override
                    public void onError(Response<UpdatePositionResultBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<UpdatePositionResultBean, ? extends Request> request) {
                        super.onStart(request);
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
     * Mode values read by showEditDialog's status switch.
     */
    public static final int STATUS_EDIT = 100;
    public static final int STATUS_ADD = 200;
}
