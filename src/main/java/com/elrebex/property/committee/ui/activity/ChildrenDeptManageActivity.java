/*
 * Shows one department's child departments and its members in two lists, and lets the user open a
 * member's detail, drill into a child department, add, rename or delete child departments, and
 * open the add-member or position-management screens. initData reads the department from the
 * launching intent, sets up both adapters and the long-press popup, then calls loadData, which
 * sends two independent POST requests. Each request's callback checks the response code and result
 * status before replacing its adapter's data. Fields carry state between steps: selectedDept is
 * set when a row is long-pressed and read by the popup's edit and delete buttons; popWidth comes
 * from initPopupWindow and positions that popup; menuWidth is set when a StatusChangeMenu is built
 * and read by calculateMenuOffset. Add, rename and delete each show a success dialog whose button
 * reloads both lists, as do successful returns from the member screens.
 */
package com.elrebex.property.committee.ui.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.squareup.picasso.Picasso;
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.DeptManageListBean;
import com.elrebex.property.committee.bean.DeptMemberBean;
import com.elrebex.property.committee.bean.UpdatePositionResultBean;
import com.elrebex.property.committee.bean.vote.CommitteeMemberDetailManageActivity;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.MaxRecyclerView;
import com.elrebex.property.committee.manager.UserInformationManager;

import java.util.List;

/**
 * Tapping a child department starts another instance of this class for that child, so the back
 * stack holds one instance per level of the department tree that the user has opened.
 */
public class ChildrenDeptManageActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.tv_add_dept)
    TextView tvAddDept;
    @BindView(R.id.rv_data)
    MaxRecyclerView rvData;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_person)
    MaxRecyclerView rvPerson;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    /**
     * A new menu is built on every tap of the right button, so this holds only the most recent
     * one.
     */
    private StatusChangeMenu statusMenu;
    /**
     * Written by the StatusChangeMenu constructor after it measures its content;
     * calculateMenuOffset reads it, so the menu must be constructed before the offset is computed.
     */
    private int menuWidth;
    /**
     * Id of the department this screen shows: the query key in loadData, the parent for addDept
     * and updateDept, and what the two menu screens receive.
     */
    private String deptId;
    private String deptName;
    private int deptLevel;
    private MyAdapter deptAdapter;
    private PersenAdapter memberAdapter;
    /**
     * Measured once in initPopupWindow with unspecified specs, before the popup has ever been
     * shown.
     */
    private int popHeight;
    /**
     * Natural width of the edit/delete popup; MyAdapter subtracts it from the touch x so that the
     * popup ends at the finger.
     */
    private int popWidth;
    private PopupWindow popupWindow;
    /**
     * Row most recently long-pressed; set by showDeptPopup just before the popup appears, and read
     * later by the popup's edit and delete handlers.
     */
    private DeptManageListBean.ResultBean.DeptListBean selectedDept;
    /**
     * REQUEST_ codes are matched in onActivityResult and STATUS_ codes in showEditDialog, so
     * STATUS_EDIT sharing the value 100 is never compared against a request code.
     */
    public static final int REQUEST_MEMBER_DETAIL = 100;//请求代表详情页面标志
    public static final int STATUS_EDIT = 100;//"编辑"
    public static final int STATUS_ADD = 200;//"新增"
    public static final int REQUEST_ADD_MEMBER = 300;//添加成员回调

    @Override
    public int getContentView() {
        return R.layout.activity_children_dept_manage;
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads both lists; the spinner is stopped in onFinish of each request.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        deptId = intent.getStringExtra("deptId");
        deptName = intent.getStringExtra("deptName");
        // A missing level reads as 0, which leaves the add button visible.
        deptLevel = intent.getIntExtra("deptLevel", 0);
        // Concatenating with an empty string makes a String even when the extra is absent, in
        // which case the title reads "null".
        tvTitle.setText("" + deptName);
        // Only a level of exactly 5 hides the add-department button; every other value shows it.
        if (deptLevel == 5) {
            tvAddDept.setVisibility(View.GONE);
        } else {
            tvAddDept.setVisibility(View.VISIBLE);
        }
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start without data and are filled by setNewData when loadData's responses
        // arrive.
        deptAdapter = new MyAdapter(R.layout.item_dept_manage, null);
        rvData.setAdapter(deptAdapter);
        // Turns off nested scrolling for this list, so it does not pass nested scroll events on to
        // its parent.
        rvData.setNestedScrollingEnabled(false);

        rvPerson.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new PersenAdapter(R.layout.item_dept_manage_members, null);
        rvPerson.setAdapter(memberAdapter);
        rvPerson.setNestedScrollingEnabled(false);
        // The popup is built before any row can be long-pressed, so popupWindow and popWidth are
        // ready when MyAdapter needs them.
        initPopupWindow();
        loadData();
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives the untyped adapter, so the row is cast back to the member
                // bean and passed whole as a Serializable extra under "bean".
                DeptMemberBean.ResultBean.PropertyUserListBean bean = (DeptMemberBean.ResultBean.PropertyUserListBean) adapter.getData().get(position);
                Intent intent = new Intent(ChildrenDeptManageActivity.this, CommitteeMemberDetailManageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                // Started for a result, so a RESULT_OK return reloads both lists in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_MEMBER_DETAIL);
            }
        });
        deptAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<DeptManageListBean.ResultBean.DeptListBean> data = deptAdapter.getData();
                DeptManageListBean.ResultBean.DeptListBean bean = data.get(position);

                // Opens the same screen for the tapped child with its id, name and level; plain
                // startActivity means nothing is reloaded here when the user comes back.
                Intent intent = new Intent(ChildrenDeptManageActivity.this, ChildrenDeptManageActivity.class);
                intent.putExtra("deptId", bean.getDept_id());
                intent.putExtra("deptName", bean.getDept_name());
                intent.putExtra("deptLevel", bean.getDept_level());
                startActivity(intent);
            }
        });

    }

    /**
     * The two requests run independently and may finish in either order; each one opens the
     * loading dialog when it starts and closes it when it finishes.
     */
    private void loadData() {
        OkGo.<DeptManageListBean>post("https://service.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("deptId", deptId)
                .params("pageNum", 1)
                .params("pageCount", 1000)
                .params("service", "committeeOrgService")
                .params("function", "deptList_committeeRegist")
                .execute(new JsonCallback<DeptManageListBean>(DeptManageListBean.class) {

                    @Override
                    public void onSuccess(Response<DeptManageListBean> response) {
                        DeptManageListBean body = response.body();
                        // Two checks in order: the transport code must be 200, then the result
                        // status must be 0; otherwise the matching message is toasted and the list
                        // keeps its current data.
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }
                        List<DeptManageListBean.ResultBean.DeptListBean> deptList = body.getResult().getDeptList();
                        // Replaces the list entirely instead of appending, so a refresh cannot
                        // duplicate rows.
                        deptAdapter.setNewData(deptList);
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
                        // OkGo calls onFinish after success or error alike, so the dialog and the
                        // refresh spinner are cleared in both cases.
                        super.onFinish();
                        dissmissLoadingDialog();
                        srl.setRefreshing(false);
                    }

                });

        OkGo.<DeptMemberBean>post("https://service.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("dept_id", deptId)
                .params("service", "userService")
                .params("function", "dept_user_query")
                .execute(new JsonCallback<DeptMemberBean>(DeptMemberBean.class) {

                    @Override
                    public void onSuccess(Response<DeptMemberBean> response) {
                        DeptMemberBean body = response.body();
                        if (body.getCode() != 200) {
                            ToastUtils.show(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.show(body.getResult().getInformation());
                            return;
                        }
                        List<DeptMemberBean.ResultBean.PropertyUserListBean> propertyUserList = body.getResult().getPropertyUserList();
                        // Same two-step check as the department list; on success the member list
                        // is replaced whole.
                        memberAdapter.setNewData(propertyUserList);
                    }

                    @Override
                    public void onError(Response<DeptMemberBean> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<DeptMemberBean, ? extends Request> request) {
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

    /**
     * Binds one member row: name, position, a tag driven by the member's registration flag, and an
     * avatar.
     */
    public class PersenAdapter extends BaseQuickAdapter<DeptMemberBean.ResultBean.PropertyUserListBean, BaseViewHolder> {

        public PersenAdapter(int layoutResId, @Nullable List<DeptMemberBean.ResultBean.PropertyUserListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeptMemberBean.ResultBean.PropertyUserListBean item) {
            helper.setText(R.id.tv_user_name, item.getName())
                    .setText(R.id.tv_positon, item.getPosition_name());
            TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
            // The tag shows only when committeeRegist is 0. Both branches set visibility because
            // rows are recycled, and a value left over from an earlier item would otherwise stay.
            if (item.getCommitteeRegist() == 0) {
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);

            }

            ImageView ivUserIcon = helper.getView(R.id.iv_usericon);
            // With a URL, the default avatar shows while loading and if loading fails; without
            // one, the default is loaded through Picasso as well, which also replaces any earlier
            // request into this recycled ImageView.
            if (!TextUtils.isEmpty(item.getHeadImageUrl())) {
                Picasso.with(mContext).load(item.getHeadImageUrl())
                        .placeholder(R.drawable.ic_moren_touxiang_boy)
                        .error(R.drawable.ic_moren_touxiang_boy)
                        .into(ivUserIcon);
            } else {
                Picasso.with(mContext).load(R.drawable.ic_moren_touxiang_boy).into(ivUserIcon);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the content view once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_add_dept, R.id.rl_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_right_btn:
                // Constructing the menu measures it and sets menuWidth, and calculateMenuOffset
                // runs after that, when it is evaluated as an argument in the next statement.
                statusMenu = new StatusChangeMenu(this);
                statusMenu.showAsDropDown(rlRightBtn, calculateMenuOffset(), 0);
                break;
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.tv_add_dept:
                //添加部门
                showEditDialog(null, null, STATUS_ADD);
                break;
        }
    }

    /**
     * Binds child-department rows and positions the edit/delete popup from where the finger
     * touched the row.
     */
    public class MyAdapter extends BaseQuickAdapter<DeptManageListBean.ResultBean.DeptListBean, BaseViewHolder> {
        /**
         * One pair of coordinates is shared by every row; a long press follows touch events on the
         * same row, so it reads that row's last position.
         */
        private int lastTouchX;
        private int lastTouchY;

        public MyAdapter(int layoutResId, @Nullable List<DeptManageListBean.ResultBean.DeptListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeptManageListBean.ResultBean.DeptListBean item) {
            helper.setText(R.id.tv_name, item.getDept_name());
            RelativeLayout rlDept = (RelativeLayout) helper.getView(R.id.rl_dept);
            rlDept.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //记录按下位置（相对于条目），长按时据此定位弹窗
                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                    // Returning false leaves the event unconsumed, so the view's own click and
                    // long-click handling still runs.
                    return false;
                }
            });
            rlDept.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // System departments cannot be edited or deleted; a toast is shown and
                    // returning true consumes the long press so no popup appears.
                    if (item.isSys()) {
                        ToastUtils.show("不可操作");
                        return true;
                    }
                    // showAsDropDown places the popup below the row's bottom-left corner. If the
                    // touch is at x 300 with popWidth 200, xoff is 100, so the popup spans 100 to
                    // 300 and its right edge sits at the finger. If the touch is at y 40 in a
                    // 120-high row, yoff is -80, which lifts the popup's top from 120 up to 40,
                    // the touch height.
                    int xoff = lastTouchX - popWidth;
                    int yoff = lastTouchY - v.getHeight();
                    showDeptPopup(item, v, xoff, yoff);
                    return true;
                }
            });
        }
    }

    /**
     * Shifts the menu left so that its right edge lands five sevenths of the way across the
     * button. For menuWidth 350 and button width 140: 140 * 5 / 7 = 100 (the multiply comes first,
     * so integer division loses little), giving -250. The menu then spans -250 to 100 from the
     * button's left edge.
     */
    private int calculateMenuOffset() {
        int width = rlRightBtn.getMeasuredWidth();
        return -(menuWidth - width * 5 / 7);
    }

    /**
     * Drop-down menu under the right button with two entries, add member and position management;
     * either tap launches a screen and closes the menu.
     */
    public class StatusChangeMenu extends PopupWindow implements View.OnClickListener {
        private Context context;
        private View contentView;
        private LinearLayout addMemberLayout;
        private LinearLayout positionManageLayout;

        public StatusChangeMenu(Context context) {
            this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        public StatusChangeMenu(Context context, int width, int height) {
            super(context);
            this.context = context;
            setWidth(width);
            setHeight(height);
            // Focusable plus outside-touchable means a tap outside closes the menu. The fully
            // transparent background lets this outside-touch handling apply while drawing nothing
            // behind the content.
            setFocusable(true);
            setOutsideTouchable(true);
            setTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_service_status_change_menu, null);
            setContentView(contentView);
            // The window size is WRAP_CONTENT, so its real width is unknown until it is laid out.
            // Measuring the content with unspecified specs gives its natural width early, for
            // calculateMenuOffset.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            contentView.measure(w, h);
            menuWidth = contentView.getMeasuredWidth();
            addMemberLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_member);
            positionManageLayout = (LinearLayout) contentView.findViewById(R.id.ll_position_manage);
            addMemberLayout.setOnClickListener(this);
            positionManageLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_add_member:
                    //成员添加
                    Intent intent = new Intent(ChildrenDeptManageActivity.this, DeptAddMemberSelectPositionActivity.class);
                    intent.putExtra("deptName", deptName);
                    intent.putExtra("deptId", deptId);
                    // Started for a result, so a RESULT_OK return with REQUEST_ADD_MEMBER reloads
                    // both lists.
                    startActivityForResult(intent, REQUEST_ADD_MEMBER);
                    break;
                case R.id.ll_position_manage:
                    //职务管理
                    Intent intent2 = new Intent(ChildrenDeptManageActivity.this, PositonManageActivity.class);
                    intent2.putExtra("deptName", deptName);
                    intent2.putExtra("deptId", deptId);
                    // Plain startActivity: this screen does not reload when position management
                    // closes.
                    startActivity(intent2);
                    break;
            }
            dismiss();
        }
    }

    // 一、获取popupwindow布局文件并且设置各个控件事件：
    public void initPopupWindow() {

        // 获取popupwindow的布局
        View pop_layout = LayoutInflater.from(this).inflate(R.layout.popwindow_msg_manage_layout, null);
        // One popup instance is created here and reused for every long-pressed row; the row it
        // acts on is selectedDept.
        popupWindow = new PopupWindow(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(pop_layout);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Applies the focus and outside-touch settings to the window.
        popupWindow.update();

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        // Measured with unspecified specs so the content's natural size is known before the popup
        // is shown.
        pop_layout.measure(widthSpec, heightSpec);
        popHeight = pop_layout.getMeasuredHeight();
        popWidth = pop_layout.getMeasuredWidth();

        // 设置按钮事件
        TextView tv_edit = (TextView) pop_layout.findViewById(R.id.tv_edit);
        TextView tv_delete = (TextView) pop_layout.findViewById(R.id.tv_delete);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed first so that only the dialog remains on screen.
                popupWindow.dismiss();
                //编辑
                showEditDialog(selectedDept.getDept_name(), selectedDept.getDept_id(), STATUS_EDIT);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //删除
                getStatusDialog().reset().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                    @Override
                    public boolean onDoubleLeftCallback() {
                        deleteDept(selectedDept.getDept_id());
                        return true;
                    }

                    @Override
                    public boolean onDoubleRightCallback() {
                        return true;
                    }
                }).showDoubleButtonDialog("你确定要删除本部门吗？", "确定", "取消");

            }
        });

    }

    // 二、在长按位置附近显示PopupWindow：
    private void showDeptPopup(DeptManageListBean.ResultBean.DeptListBean bean, View parent, int offx, int offy) {
        this.selectedDept = bean;
        // selectedDept is set before showing, so the edit and delete buttons act on this row.
        popupWindow.showAsDropDown(parent, offx, offy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as leaving with the back button, changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Both request codes reload both lists, since a member change can affect either list.
        switch (requestCode) {
            case REQUEST_MEMBER_DETAIL:
                loadData();
                break;
            case REQUEST_ADD_MEMBER:
                loadData();
                break;
        }
    }

    /**
     * status chooses between add and rename; id is used only for rename, and old pre-fills the
     * field when it is not empty.
     */
    private void showEditDialog(String old, String id, int status) {
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.layout_edit_dept_name_dialog, null);
        customizeDialog.setTitle("请输入");
        customizeDialog.setView(dialogView);
        final EditText etEditName = (EditText) dialogView.findViewById(R.id.et_edit_name);
        if (!TextUtils.isEmpty(old)) {
            etEditName.setText(old);
        }
        customizeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = etEditName.getText().toString();
                // An empty name shows a toast and sends no request.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.show("请输入名称");
                    return;
                }
                // A status other than STATUS_ADD or STATUS_EDIT sends nothing, and the dialog is
                // dismissed anyway.
                switch (status) {
                    case STATUS_ADD:
                        //添加部门
                        addDept(newName);
                        break;
                    case STATUS_EDIT:
                        updateDept(newName, id);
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

    //修改部门名称
    private void updateDept(String deptName, String deptId) {
        // The parameters shadow the fields of the same names, so the parent id is read explicitly
        // through the qualified this.
        OkGo.<UpdatePositionResultBean>post("https://service.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("parent_dept_id", ChildrenDeptManageActivity.this.deptId)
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
                            // Failures show the server's information in a dialog. On success the
                            // dialog's button reloads, so the list refreshes only after the user
                            // acknowledges.
                            showSingleBtnFailDialog("更新失败:" + body.getResult().getInformation());
                            return;
                        }

                        getStatusDialog().reset().setSingleButtonListener(new ADialog.SingleButtonListener() {
                            @Override
                            public boolean onSingleCallback() {
                                loadData();
                                return true;
                            }
                        }).showSingleButtonDialog("更新成功", "确定");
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
                        // Unlike loadData, this does not touch the refresh spinner, since
                        // pull-to-refresh does not start it.
                        dissmissLoadingDialog();
                    }

                });
    }

    //删除部门
    private void deleteDept(String deptId) {
        // Sends the single id under "dept_ids", with company_id taken from the user's managed
        // district id.
        OkGo.<UpdatePositionResultBean>post("https://service.example/prop-service/Service")
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("company_id", UserInformationManager.getInstance().getManageDistrictId())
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
                            // The failure dialog includes the server's information; on success,
                            // acknowledging the dialog reloads both lists.
                            showSingleBtnFailDialog("删除失败:" + body.getResult().getInformation());
                            return;
                        }

                        getStatusDialog().reset().setSingleButtonListener(new ADialog.SingleButtonListener() {
                            @Override
                            public boolean onSingleCallback() {
                                loadData();
                                return true;
                            }
                        }).showSingleButtonDialog("删除成功", "确定");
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

    //添加部门
    private void addDept(String deptName) {
        // The user id goes under "user_id" here, not "userId" as in the other requests; the new
        // department's parent is the department this screen shows.
        OkGo.<UpdatePositionResultBean>post("https://service.example/prop-service/Service")
                .tag(this)
                .params("user_id", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("parent_dept_id", deptId)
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
                            // Unlike rename and delete, a failed add shows a fixed message rather
                            // than the server's information.
                            showSingleBtnFailDialog("添加失败，请重试");
                            return;
                        }

                        getStatusDialog().reset().setSingleButtonListener(new ADialog.SingleButtonListener() {
                            @Override
                            public boolean onSingleCallback() {
                                loadData();
                                return true;
                            }
                        }).showSingleButtonDialog("添加成功", "确定");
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
