/*
 * Shows a single-choice list of release target types (codes "0", "1" and "2") and returns the
 * chosen code and name to the caller. initData builds the list, applies any code preselected by
 * the launching intent and wires the row clicks. Choosing code "2" opens SelectBuildingActivity,
 * whose result is kept in selectedBuildingIds. The confirm button then runs submitSelection, which
 * requires those ids for codes "2" or "4" before it sets RESULT_OK and closes.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.SelectReleaseObjTypeBean;
import com.elrebex.property.committee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectReleaseObjTypeActivity extends BaseActivity {

    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rv_obj_type)
    RecyclerView rvObjType;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rl_activity_select_release_obj_type)
    RelativeLayout rlActivitySelectReleaseObjType;

    /**
     * Backing list shared by the adapter, the click handler and submitSelection; the isSelect
     * flags on its entries are the only record of the user's choice.
     */
    List<SelectReleaseObjTypeBean> objTypeList = new ArrayList<>();

    public static final int REQUEST_SELECT_OBJ_TYPE = 100;
    /**
     * Only REQUEST_SELECT_BUILDING is used as a request code in this class.
     */
    public static final int REQUEST_SELECT_BUILDING = 200;

    /**
     * Building ids from the last OK result of SelectBuildingActivity; stays null until that result
     * arrives.
     */
    private String selectedBuildingIds;

    @Override
    public int getContentView() {
        return R.layout.activity_select_release_obj_type;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        getSupportActionBar().hide();
        // Starts with no data; the list is handed over with setNewData once the selection flags
        // are settled.
        final MyAdapter myAdapter = new MyAdapter(R.layout.item_select_obj_type, null);
        rvObjType.setLayoutManager(new LinearLayoutManager(this));
        rvObjType.setAdapter(myAdapter);
        objTypeList.add(new SelectReleaseObjTypeBean("业委会", true, "0"));
        objTypeList.add(new SelectReleaseObjTypeBean("全部业主", false, "1"));
        objTypeList.add(new SelectReleaseObjTypeBean("部分业主", false, "2"));

        // A non-empty extra overrides the default of "0" being selected. For example, "1" leaves
        // only the second entry selected. A code that matches no entry clears every flag, so
        // confirming would return an empty code and name.
        String releaseObjType = getIntent().getStringExtra("releaseObjType");
        if (!TextUtils.isEmpty(releaseObjType)) {
            for (int i = 0; i < objTypeList.size(); i++) {
                if (objTypeList.get(i).getContentCode().equals(releaseObjType)) {
                    objTypeList.get(i).setSelect(true);
                } else {
                    objTypeList.get(i).setSelect(false);
                }
            }

        }
        myAdapter.setNewData(objTypeList);
        // Row clicks reach this handler only through rl_all_area, which convert registers as a
        // child click view on every row.
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Makes the tapped row the only selected one, then rebinds the same list so every
                // check icon redraws.
                if (id == R.id.rl_all_area) {
                    for (int i = 0; i < objTypeList.size(); i++) {
                        if (i == position) {
                            objTypeList.get(position).setSelect(true);
                        } else {
                            objTypeList.get(i).setSelect(false);
                        }
                    }
                    myAdapter.setNewData(objTypeList);
                    SelectReleaseObjTypeBean objTypeBean = myAdapter.getData().get(position);
                    String contentCode = objTypeBean.getContentCode();
                    // Building selection starts right away for these codes, so selectedBuildingIds
                    // can be filled before confirm is pressed.
                    if ("2".equals(contentCode) || "4".equals(contentCode)) {
                        //  部分业主需要先选择楼栋
                        Intent intent = new Intent(SelectReleaseObjTypeActivity.this, SelectBuildingActivity.class);
                        startActivityForResult(intent, REQUEST_SELECT_BUILDING);
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the building ids from any earlier OK result are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_BUILDING) {
                selectedBuildingIds = data.getStringExtra("buildingIds");
                // The building picker can ask for this screen to close as well by returning msg
                // "finish".
                if ("finish".equals(data.getStringExtra("msg"))) {
                    finishAct();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 and later, changing the orientation of a translucent or floating activity can
        // throw. Here the orientation is adjusted through UiUtils before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= 26 && UiUtils.isTranslucentOrFloating(this)) {
            UiUtils.fixOrientation(this);
            Log.d("api 26 全屏横竖屏切换 crash", "");
        }

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // For the same window type, orientation requests are only logged and never passed on to
        // the framework.
        if (Build.VERSION.SDK_INT >= 26 && UiUtils.isTranslucentOrFloating(this)) {
            Log.d("api 26 全屏横竖屏切换 crash", "");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @OnClick({R.id.rl_activity_select_release_obj_type, R.id.tv_cancle, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the root layout, outside the content, cancels just like the cancel button.
            case R.id.rl_activity_select_release_obj_type:
            case R.id.tv_cancle:
                finishAct();
                break;
            case R.id.tv_confirm:
                submitSelection();
                break;
            default:
                break;
        }
    }

    private void submitSelection() {
        String objTypeCode = "";
        String objTypeName = "";
        // Scans every entry, so if several were flagged the last selected one would win.
        for (int i = 0; i < objTypeList.size(); i++) {
            if (objTypeList.get(i).isSelect()) {
                objTypeCode = objTypeList.get(i).getContentCode();
                objTypeName = objTypeList.get(i).getContent();
            }
        }
        // Stops with a toast when a building-based type has no building ids yet.
        if (("2".equals(objTypeCode) || ("4".equals(objTypeCode)))) {
            if (TextUtils.isEmpty(selectedBuildingIds)) {
                ToastUtils.show("请选择楼栋");
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("objTypeName", objTypeName);
        intent.putExtra("objTypeCode", objTypeCode);
        // The building ids are added whatever code was chosen and may be null.
        intent.putExtra("buildingIds", selectedBuildingIds);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Binds each SelectReleaseObjTypeBean into an item_select_obj_type row.
     */
    public class MyAdapter extends BaseQuickAdapter<SelectReleaseObjTypeBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<SelectReleaseObjTypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectReleaseObjTypeBean item) {
            ImageView ivCheck = helper.getView(R.id.iv_check);
            helper.setText(R.id.tv_obj, item.getContent());
            helper.addOnClickListener(new int[]{R.id.rl_all_area});
            RelativeLayout rlSelectNextList = helper.getView(R.id.rl_select_next_list);
            // The building-selection arrow shows only for codes "2" and "4", the same codes that
            // open the building picker.
            if ("2".equals(item.getContentCode()) || "4".equals(item.getContentCode())) {
                //  部分业主显示选择楼栋入口
                rlSelectNextList.setVisibility(View.VISIBLE);
            } else {
                rlSelectNextList.setVisibility(View.GONE);
            }

            // The check image follows isSelect alone, so rebinding after a flag change is enough
            // to update it.
            if (item.isSelect()) {
                ivCheck.setImageResource(R.drawable.list_ic_yixuanze);
            } else {
                ivCheck.setImageResource(R.drawable.list_ic_weixuanze);
            }
        }
    }
}
