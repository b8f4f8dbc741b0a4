/*
 * Shows the buildings of the current user's village as a checkable list and returns the ids of the
 * checked buildings as a comma-separated string. loadBuildings posts the user id and village id
 * from UserInformationManager. On success it turns each building into an unchecked
 * SelectReleaseObjTypeBean, stores these in buildingItems and hands that list to the adapter. A
 * tap on a row's check area flips the flag in buildingItems and redraws the row. confirmSelection
 * then collects the ids of the flagged buildings. Cancel returns RESULT_OK with msg "finish",
 * while back and an outside tap just close the screen.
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
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.SearchBuildingBean;
import com.elrebex.property.committee.bean.SelectReleaseObjTypeBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectBuildingActivity extends BaseActivity {
    @BindView(R.id.rv_obj_type)
    RecyclerView rvObjType;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rl_activity_select_release_obj_type)
    RelativeLayout rlActivitySelectReleaseObjType;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private MyAdapter adapter;
    /**
     * This is the list passed to the adapter, and positions from row clicks index directly into
     * it. The selection state lives in its beans.
     */
    List<SelectReleaseObjTypeBean> buildingItems = new ArrayList<SelectReleaseObjTypeBean>();

    public static final int REQUEST_SELECT_BUILDING = 100;

    @Override
    public int getContentView() {
        return R.layout.activity_select_building;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        getSupportActionBar().hide();
        adapter = new MyAdapter(R.layout.item_select_obj_type, null);
        rvObjType.setLayoutManager(new LinearLayoutManager(this));
        rvObjType.setAdapter(adapter);
        // The request runs asynchronously, so the click listener set just below is in place before
        // any rows appear.
        loadBuildings();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_check:
                        boolean select = buildingItems.get(position).isSelect();
                        if (select) {
                            buildingItems.get(position).setSelect(false);
                        } else {
                            buildingItems.get(position).setSelect(true);
                        }
                        // notifyItemChanged makes convert run again for this row, which redraws
                        // the check icon from the new flag.
                        SelectBuildingActivity.this.adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
    }

    private void loadBuildings() {
        OkGo.<SearchBuildingBean>post(API.getSearchBuildingByVillageUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("zoneId", UserInformationManager.getInstance().getVillageId())
                .execute(new JsonCallback<SearchBuildingBean>(SearchBuildingBean.class) {
            @Override
            public void onSuccess(Response<SearchBuildingBean> response) {
                SearchBuildingBean body = response.body();
                // A code other than 200 shows the server's message. With code 200, a result status
                // of 0 rebuilds the list, and any other status shows the result's information
                // text.
                int code = body.getCode();
                if (code != 200) {
                    ToastUtils.showToast(body.getMessage());
                } else {
                    if (body.getResult().getStatus() == 0) {
                        // Clearing first means a repeated load replaces the entries instead of
                        // duplicating them.
                        buildingItems.clear();
                        List<SearchBuildingBean.ResultBean.BuildingListBean> buildingListBeans = body.getResult().getBuildingList();
                        for (int i = 0; i < buildingListBeans.size(); i++) {
                            buildingItems.add(new SelectReleaseObjTypeBean(
                                    buildingListBeans.get(i).getBuildingName(),
                                    false,
                                    buildingListBeans.get(i).getBuildingId()));
                        }
                        adapter.setNewData(buildingItems);
                    } else {
                        ToastUtils.showToast(body.getResult().getInformation());
                    }
                }
            }

            @Override
            public void onError(Response<SearchBuildingBean> response) {
                ToastUtils.showToast("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<SearchBuildingBean, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog stays up from onStart until onFinish, which runs on both
                // success and error.
                createLoadingDialog("正在提交");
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
        // Android 8.0 rejects a fixed orientation for translucent or floating activities. In that
        // case UiUtils.fixOrientation runs before super.onCreate.
        if (Build.VERSION.SDK_INT >= 26) {
            if (UiUtils.isTranslucentOrFloating(this)) {
                UiUtils.fixOrientation(this);
                Log.d("api 26 全屏横竖屏切换 crash", "");
            }
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_activity_select_release_obj_type, R.id.tv_back, R.id.tv_cancle, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // An outside tap or back closes the screen through finishAct without setting a result
            // here.
            case R.id.rl_activity_select_release_obj_type:
            case R.id.tv_back:
                this.finishAct();
                break;
            // Cancel reports RESULT_OK rather than a cancel code. The caller tells it apart by the
            // msg extra "finish".
            case R.id.tv_cancle:
            {
                Intent intent = new Intent();
                intent.putExtra("msg", "finish");
                setResult(RESULT_OK, intent);
                finish();
            }
                break;
            case R.id.tv_confirm:
                confirmSelection();
                break;
        }
    }

    /**
     * Each checked item's content code is followed by a comma. For example, with items coded 3
     * (checked), 5 (unchecked) and 7 (checked), buildingIds becomes "3,7,". With nothing checked
     * it is "".
     */
    private void confirmSelection() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < buildingItems.size(); i++) {
            SelectReleaseObjTypeBean selectReleaseObjTypeBean = buildingItems.get(i);
            if (selectReleaseObjTypeBean.isSelect()) {
                stringBuffer.append(buildingItems.get(i).getContentCode()+",");
            }
        }
        Intent intent = new Intent();
        intent.putExtra("buildingIds", stringBuffer.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // In the same translucent-or-floating case on API 26 and above, orientation requests are
        // only logged and never reach the platform.
        if (Build.VERSION.SDK_INT >= 26 && UiUtils.isTranslucentOrFloating(this)) {
            Log.d("api 26 全屏横竖屏切换 crash", "");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public class MyAdapter extends BaseQuickAdapter<SelectReleaseObjTypeBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<SelectReleaseObjTypeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectReleaseObjTypeBean item) {
            ImageView ivCheck = (ImageView) helper.getView(R.id.iv_check);
            helper.setText(R.id.tv_obj, item.getContent());
            // Registers rl_check as a child click target, so taps there reach the onItemChildClick
            // handler set in initData.
            helper.addOnClickListener(new int[]{R.id.rl_check});
            ((RelativeLayout) helper.getView(R.id.rl_select_next_list)).setVisibility(View.GONE);
            // The icon follows the bean's select flag, so rows redrawn after a toggle show the
            // current state.
            if (item.isSelect()) {
                ivCheck.setImageResource(R.drawable.list_ic_yixuanze);
            } else {
                ivCheck.setImageResource(R.drawable.list_ic_weixuanze);
            }
        }
    }
}
