/*
 * Lists the positions of one department and lets the user add, rename or delete them through a
 * form-post service. initData reads the department id and name from the intent, builds a reusable
 * popup and the list adapter, and loads the list. A long press on a row records that row in
 * selectedPosition and shows the popup next to the finger. The popup's edit and delete actions
 * then act on that row. Add and rename share one name-entry dialog that is switched by a status
 * flag. Every successful change shows a result dialog, and that dialog's button reloads the list.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.elrebex.property.committee.bean.PositionManageListBean;
import com.elrebex.property.committee.bean.UpdatePositionResultBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.MaxRecyclerView;
import com.elrebex.property.committee.helper.InputFilterHelper;
import com.elrebex.property.committee.manager.UserInformationManager;

import java.util.List;

/**
 * 岗位管理
 */
public class PositonManageActivity extends BaseActivity {


    /**
     * Filled by ButterKnife.bind in onCreate through PositonManageActivity_ViewBinding; each field
     * is null before binding and again after unbind.
     */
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
    @BindView(R.id.tv_add_position)
    TextView tvAddPosition;
    @BindView(R.id.rv_data)
    MaxRecyclerView rvData;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * 添加状态状态
     */
    public static final int ADD_STATUS = 200;
    /**
     * 编辑状态
     */
    public static final int EDIT_STATUS = 100;
    /**
     * Department id from the deptId intent extra; it is sent with the list, update and add
     * requests.
     */
    private String deptId;

    @Override
    public int getContentView() {
        return R.layout.activity_positon_manage;

    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads the whole list, and loadPositionList's onFinish stops the
        // spinner again.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPositionList();
            }
        });
    }

    /**
     * Created in initData; each successful list response replaces all of its rows.
     */
    private MyAdapter adapter;

    @Override
    public void initData() {
        Intent intent = getIntent();
        String deptName = intent.getStringExtra("deptName");
        deptId = intent.getStringExtra("deptId");
        // The title shows the department name from the intent, and the top bar's right button is
        // hidden on this screen.
        tvTitle.setText(deptName);
        tvRightBtn.setVisibility(View.GONE);

        // The popup is built and measured here, before any row exists, because the long-press
        // handler reads popWidth to place it.
        initPopWindow();

        rvData.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows until loadPositionList supplies them.
        adapter = new MyAdapter(R.layout.item_position_manage, null);
        rvData.setAdapter(adapter);


        loadPositionList();
    }

    /**
     * Natural size of the popup content, measured once in initPopWindow; popWidth is used to place
     * the popup, and popHeight is only stored.
     */
    private int popHeight;
    private int popWidth;

    /**
     * A single popup is reused for every row; selectedPosition tells its buttons which row opened
     * it.
     */
    private PopupWindow popupWindow;

    /**
     * 初始化popwindow
     */
    public void initPopWindow() {
        View pop_layout = LayoutInflater.from(this).inflate(R.layout.popwindow_msg_manage_layout, null);
        // Wrap-content size lets the popup take the size of its inflated layout.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(pop_layout);

        //      设置获取焦点，不然无法点击
        popupWindow.setFocusable(true);
        // Outside touches dismiss the popup, and update applies the flags that were set after
        // construction.
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // UNSPECIFIED measure specs let the content report its natural size, since the popup has
        // not been laid out yet.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        pop_layout.measure(w, h);


        popHeight = pop_layout.getMeasuredHeight();
        popWidth = pop_layout.getMeasuredWidth();

        TextView tvEdit = pop_layout.findViewById(R.id.tv_edit);
        TextView tvDelete = pop_layout.findViewById(R.id.tv_delete);



        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Opens the name dialog in edit mode, prefilled with the selected row's name and
                // carrying its id for the update request.
                showEditNameDialog(selectedPosition.getPosition_name(),selectedPosition.getPosition_id(),EDIT_STATUS);
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Deletion waits for confirmation: the left button, the confirm label, deletes the
                // selected row, and the right button only closes the dialog.
                getStatusDialog().init().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                    @Override
                    public boolean onDoubleLeftCallback() {
                        deletePosition(selectedPosition.getPosition_id());
                        return true;
                    }

                    @Override
                    public boolean onDoubleRightCallback() {
                        return true;
                    }
                }).showDoubleButton("你确定要删除本岗位吗？", "确定", "取消");

            }
        });
    }

    /**
     * Shows each position's name and attaches the touch and long-press handlers that open the
     * shared popup for that row.
     */
    public class MyAdapter extends BaseQuickAdapter<PositionManageListBean.ResultBean.PositionListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<PositionManageListBean.ResultBean.PositionListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PositionManageListBean.ResultBean.PositionListBean item) {
            helper.setText(R.id.tv_name, item.getPosition_name());
            final RelativeLayout rlPosition = (RelativeLayout) helper.getView(R.id.rl_position);

            // 记录触摸位置，长按时让弹窗出现在手指附近
            rlPosition.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Coordinates are relative to the touched row. Returning false leaves the
                    // event to the view's own handling, so the long click is still detected.
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    return false;
                }
            });

            rlPosition.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // System positions cannot be edited or deleted: a toast appears instead of the
                    // popup, and the long press is consumed.
                    if (item.isSys()) {
                        ToastUtils.show("不可操作");
                        return true;
                    }
                    // The offsets line the popup's right edge up with the finger and its top with
                    // the touch height. Example: touchX 500, popWidth 200, row height 120, touchY
                    // 40 give xoff 300 and yoff -80. This lifts the drop-down from the row's
                    // bottom edge up to 40 px below its top.
                    int xoff = touchX - popWidth;
                    int yoff = touchY - v.getHeight();

                    showPopWindow(item, v, xoff, yoff);

                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }


        /**
         * Last touch point in row coordinates, shared by all rows; each new touch overwrites it
         * before the long press reads it.
         */
        private int touchX;
        private int touchY;

    }

    /**
     * Set on every long press that opens the popup, and read later by the popup's edit and delete
     * actions.
     */
    private PositionManageListBean.ResultBean.PositionListBean selectedPosition;

    private void showPopWindow(PositionManageListBean.ResultBean.PositionListBean bean, View v, int xoff, int yoff) {
        selectedPosition = bean;
        // Drops the popup below the pressed row, shifted by the offsets worked out in the
        // long-press handler.
        popupWindow.showAsDropDown(v, xoff, yoff);
    }

    /**
     * 加载岗位列表数据
     */
    private void loadPositionList() {
        // Asks for page 1 with pageCount 1000, so up to 1000 positions arrive in one call. The
        // request is tagged with the activity, so it can be cancelled by that tag.
        OkGo.<PositionManageListBean>post("https://www.service-host.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("deptId", deptId)
                .params("pageNum", 1)
                .params("pageCount", 1000)
                .params("service", "committeeOrgService")
                .params("function", "positionList_committeeRegist")
                .execute(new JsonCallback<PositionManageListBean>(PositionManageListBean.class) {
                    @Override
                    public void onSuccess(Response<PositionManageListBean> response) {
                        PositionManageListBean body = response.body();
                        // Success needs two checks: response code 200 and then result status 0. A
                        // non-zero status toasts the result's information, and any other code
                        // toasts the top-level message.
                        if (body.getCode() == 200) {

                            if (body.getResult().getStatus() != 0) {
                                ToastUtils.show(body.getResult().getInformation());
                                return;
                            }
                            List<PositionManageListBean.ResultBean.PositionListBean> deptList = body.getResult().getPositionList();
                            // setNewData replaces every row, so a refresh never appends
                            // duplicates.
                            adapter.setNewData(deptList);
                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<PositionManageListBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<PositionManageListBean, ? extends Request> request) {
                        super.onStart(request);
                        // A loading dialog is shown for as long as the request runs.
                        createLoadingDialog();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                        // onFinish runs after both success and error, so the loading dialog and
                        // the pull-to-refresh spinner are cleared either way.
                        srl.setRefreshing(false);
                    }
                });
    }

    /**
     * 更新岗位
     */
    private void updatePosition(String positionName, String positionId) {
        // Renames positionId to positionName within this department, using dept_id, position_id
        // and position_name as the keys for this function.
        OkGo.<UpdatePositionResultBean>post("https://www.service-host.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("dept_id", deptId)
                .params("position_id", positionId)
                .params("position_name", positionName)
                .params("service", "positionService")
                .params("function", "update_position")
                .execute(new JsonCallback<UpdatePositionResultBean>(UpdatePositionResultBean.class) {
                    @Override
                    public void onSuccess(Response<UpdatePositionResultBean> response) {
                        UpdatePositionResultBean body = response.body();
                        if (body.getCode() == 200) {

                            if (body.getResult().getStatus() != 0) {
                                // A non-zero result status shows the server's information in a
                                // failure dialog, and the list is not reloaded.
                                showSingleBtnFailDialog("更新失败:" + body.getResult().getInformation());
                                return;
                            }
                            // After a successful update, the list reloads only when the user taps
                            // the dialog's confirm button.
                            getStatusDialog().init().setSingleButtonListener(new ADialog.SingleButtonListener() {
                                @Override
                                public boolean onSingleCallback() {
                                    loadPositionList();
                                    return true;
                                }
                            }).showSingleButton("更新成功", "确定");

                        } else {
                            ToastUtils.show(body.getMessage());
                        }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and attaches the @BindView fields and the @OnClick
        // handler to this activity's window.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn, R.id.tv_add_position})
    public void onViewClicked(View view) {
        // tv_right_btn is also routed here but has no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_add_position:
                // Add mode passes no name and no id, so the dialog opens empty.
                showEditNameDialog(null, null, ADD_STATUS);
                break;
        }
    }


    /**
     * One dialog serves both add and rename; status decides which request the confirm button
     * sends.
     */
    private void showEditNameDialog(String text, final String positionId, final int status) {
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.layout_edit_position_name_dialog, null);
        customizeDialog.setTitle("请输入");
        customizeDialog.setView(dialogView);
        final EditText etEditName = dialogView.findViewById(R.id.et_edit_name);
        // Applies the shared name filter to what can be typed into the field.
        InputFilterHelper.setEditTextNameFilter(etEditName);
        // Prefills only non-empty text; add mode passes null, so the field stays blank.
        if (!TextUtils.isEmpty(text)) {
            etEditName.setText(text);
        }
        customizeDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s1 = etEditName.getText().toString();
                        // An empty name shows a toast and sends no request.
                        if (TextUtils.isEmpty(s1)) {
                            ToastUtils.show("请输入名称");
                            return;
                        }
                        // EDIT_STATUS updates the given id and ADD_STATUS creates a new position;
                        // any other status sends nothing.
                        switch (status) {
                            case EDIT_STATUS:
                                updatePosition(s1,positionId);
                                break;
                            case ADD_STATUS:
                                addPosition(s1);
                                break;

                        }
                        dialog.dismiss();
                    }
                });
        customizeDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        customizeDialog.show();
    }

    /**
     * 删除岗位
     */
    private void deletePosition(String position_id) {
        // Deletion is keyed only by position id; no department id is sent.
        OkGo.<UpdatePositionResultBean>post("https://www.service-host.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("position_id", position_id)
                .params("service", "positionService")
                .params("function", "del_position")
                .execute(new JsonCallback<UpdatePositionResultBean>(UpdatePositionResultBean.class) {
                    @Override
                    public void onSuccess(Response<UpdatePositionResultBean> response) {
                        UpdatePositionResultBean body = response.body();
                        if (body.getCode() == 200) {

                            if (body.getResult().getStatus() != 0) {
                                // A non-zero result status shows the server's reason in a failure
                                // dialog, and the list is left as it was.
                                showSingleBtnFailDialog("删除失败:" + body.getResult().getInformation());
                                return;
                            }
                            getStatusDialog().init().setSingleButtonListener(new ADialog.SingleButtonListener() {
                                @Override
                                public boolean onSingleCallback() {
                                    // The deleted row disappears only after the user confirms the
                                    // success dialog, which triggers the reload.
                                    loadPositionList();
                                    return true;
                                }
                            }).showSingleButton("删除成功", "确定");
                        } else {
                            ToastUtils.show(body.getMessage());
                        }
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
     * 添加岗位
     */
    private void addPosition(String positionName) {
        // Sends the typed name as both position_name and remark, with no position id.
        OkGo.<UpdatePositionResultBean>post("https://www.service-host.example/prop-service/Service")
                .tag(this)
                .params("user_id", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("dept_id", deptId)
                .params("position_name", positionName)
                .params("remark", positionName)
                .params("service", "positionService")
                .params("function", "add_position")
                .execute(new JsonCallback<UpdatePositionResultBean>(UpdatePositionResultBean.class) {
                    @Override
                    public void onSuccess(Response<UpdatePositionResultBean> response) {
                        UpdatePositionResultBean body = response.body();
                        if (body.getCode() == 200) {

                            if (body.getResult().getStatus() != 0) {
                                showSingleBtnFailDialog("添加失败:" + body.getResult().getInformation());
                                return;
                            }
                            getStatusDialog().init().setSingleButtonListener(new ADialog.SingleButtonListener() {
                                @Override
                                public boolean onSingleCallback() {
                                    // The reload picks up the new position, because setNewData
                                    // replaces every row with the server's current list.
                                    loadPositionList();
                                    return true;
                                }
                            }).showSingleButton("添加成功", "确定");
                        } else {
                            ToastUtils.show(body.getMessage());
                        }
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
}
