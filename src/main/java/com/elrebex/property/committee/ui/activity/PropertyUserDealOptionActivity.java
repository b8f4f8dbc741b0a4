/*
 * Shows a property user the suggestions loaded from the server. From the list they can open one
 * suggestion's detail, handle one directly, or switch into a select mode and handle several at
 * once. loadSuggestions fills the adapter. The adapter's row binding reads the activity-wide
 * selectMode flag, so each change to that flag is followed by notifyDataSetChanged. Each list bean
 * carries its own select flag, and together with the allSelected field these drive the check icon
 * in the bottom bar. Both are reset whenever select mode is toggled, and when a child screen
 * returns RESULT_OK the list is also fetched again.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.suggestion.SuggestListBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.MyImageLoadUtil;

import java.util.List;

public class PropertyUserDealOptionActivity extends BaseActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult handles both the same way,
     * leaving select mode and reloading the list.
     */
    public static final int REQUEST_DEAL_SUGGESTION = 200;
    public static final int REQUEST_ASSIGN_DETAIL = 300;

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
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.line_bottom)
    TextView lineBottom;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.rl_select_all)
    RelativeLayout rlSelectAll;
    @BindView(R.id.rl_deal_all)
    RelativeLayout rlDealAll;
    @BindView(R.id.rl_status_deal_all)
    LinearLayout rlStatusDealAll;
    private BaseQuickAdapter<SuggestListBean.ResultBean.ListBean, BaseViewHolder> adapter;
    private Unbinder unbinder;
    /**
     * When true, rows show a checkbox instead of their action area, and the bottom bar for
     * selecting and handling many is visible.
     */
    private boolean selectMode = false;
    /**
     * Records whether every loaded item is selected; recomputed after each single-row toggle,
     * flipped by the select-all button, and read only to choose the bottom bar's check icon.
     */
    private boolean allSelected = false;
    private String keyword = "";

    @Override
    public int getContentView() {
        return R.layout.activity_property_user_deal_option;
    }

    @Override
    public void initListener() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Rows are bound from SuggestListBean items; the adapter starts with no data until
        // loadSuggestions calls setNewData.
        adapter = new BaseQuickAdapter<SuggestListBean.ResultBean.ListBean, BaseViewHolder>(R.layout.item_layout_suggest_to_assign_property, null) {
            @Override
            protected void convert(BaseViewHolder helper, SuggestListBean.ResultBean.ListBean item) {
                helper.setText(R.id.tv_contant, item.getOpinionContent())
                        .setText(R.id.tv_title, item.getOpinionTitle())
                        .setText(R.id.tv_time, item.getCreateTimeStr())
                        .setText(R.id.tv_address, item.getHouseAddress())
                        .setText(R.id.tv_solve_msg, "这个问题我觉得还没有解决，漏水问题目前依然存...");
                RelativeLayout rlDeal = helper.getView(R.id.rl_deal);
                ImageView ivSelect = helper.getView(R.id.iv_select);
                RelativeLayout rlSelect = helper.getView(R.id.rl_select);
                // The row layout depends on selectMode at bind time, so rows already on screen
                // switch only after the adapter is notified.
                if (selectMode) {
                    ivSelect.setImageResource(item.isSelect() ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);
                    rlDeal.setVisibility(View.GONE);
                    rlSelect.setVisibility(View.VISIBLE);
                } else {
                    rlDeal.setVisibility(View.VISIBLE);
                    rlSelect.setVisibility(View.GONE);
                }
                // Registering these ids routes taps on them to the child-click listener below
                // instead of the row click listener.
                helper.addOnClickListener(new int[]{R.id.tv_assign})
                        .addOnClickListener(new int[]{R.id.tv_dealed})
                        .addOnClickListener(new int[]{R.id.rl_select});
                //图片加载
                ImageView ivImage = helper.getView(R.id.iv_img);
                String imageUrls = item.getImageUrls();

                MyImageLoadUtil.loadImage(PropertyUserDealOptionActivity.this, ivImage, imageUrls);

            }
        };
        rvList.setAdapter(adapter);
        adapter.bindToRecyclerView(rvList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a row outside its registered children opens the detail screen with the
                // whole bean serialized under "bean" and "status" set to "prop_deal"; a RESULT_OK
                // from it reloads the list.
                Intent intent = new Intent(PropertyUserDealOptionActivity.this, ToAssignSuggestDetailActivity.class);
                Bundle bundle = new Bundle();
                List<SuggestListBean.ResultBean.ListBean> dataList = adapter.getData();
                SuggestListBean.ResultBean.ListBean listBean = dataList.get(position);
                bundle.putSerializable("bean", listBean);
                intent.putExtras(bundle);
                intent.putExtra("status", "prop_deal");
                startActivityForResult(intent, REQUEST_ASSIGN_DETAIL);
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches the full list again; the spinner is stopped in the
                // request's onFinish.
                loadSuggestions();
            }
        }); //选择
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SuggestListBean.ResultBean.ListBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.tv_assign:

                        break;
                    case R.id.tv_dealed:
                        // Handles a single suggestion: its id alone goes to DealSuggestionActivity
                        // under "id", the same extra the batch path fills with a comma-joined
                        // list.
                        SuggestListBean.ResultBean.ListBean listBean = data.get(position);
                        Intent intent = new Intent(PropertyUserDealOptionActivity.this, DealSuggestionActivity.class);
                        intent.putExtra("id", listBean.getId());
                        startActivityForResult(intent, REQUEST_DEAL_SUGGESTION);
                        break;
                    case R.id.rl_select:
                        SuggestListBean.ResultBean.ListBean bean = (SuggestListBean.ResultBean.ListBean) adapter.getData().get(position);
                        //当前的状态
                        if (bean.isSelect()) {
                            bean.setSelect(false);
                        } else {
                            bean.setSelect(true);
                        }
                        adapter.notifyItemChanged(position);
                        //判断是不是全部已经选中
                        boolean allSelect = true;
                        for (int i = 0; i < data.size(); i++) {
                            SuggestListBean.ResultBean.ListBean bean1 = data.get(i);
                            if (!bean1.isSelect()) {
                                allSelect = false;
                                break;
                            }
                        }

                        allSelected = allSelect;
                        // Passing true keeps the bottom bar visible and redraws its icon from the
                        // freshly computed allSelected.
                        updateDealAllBar(true);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void initData() {
        // Sets the title and right-button text, hides the bottom bar to match the initial
        // selectMode of false, then starts the first load.
        tvTitle.setText("意见处理");
        tvRightBtn.setText("统一处理");
        tvRightBtn.setTextColor(getResources().getColor(R.color.theme_blue));
        updateDealAllBar(selectMode);
        loadSuggestions();
    }

    private void loadSuggestions() {
        // One request with pageNum 1 and pageCount 1000 fetches up to 1000 items at once, so there
        // is no paging; user id and token come from the shared UserInformationManager instance.
        PostRequest<SuggestListBean> request = OkGo.<SuggestListBean>post(API.getQueryListByPropertyRateUrl()).tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("queryType", "1")
                .params("pageNum", "1")
                .params("pageCount", "1000");
        request.execute(new JsonCallback<SuggestListBean>(SuggestListBean.class) {
            @Override
            public void onSuccess(Response<SuggestListBean> response) {
                SuggestListBean body = response.body();
                // There are two failure layers: a non-200 envelope code and a nonzero result
                // status each show the server's text and leave the current list untouched.
                if (body.getCode() != 200) {
                    ToastUtils.showToast(body.getMessage());
                    return;
                }
                if (body.getResult().getStatus() != 0) {
                    ToastUtils.showToast(body.getResult().getInformation());
                    return;
                }
                SuggestListBean.ResultBean result = body.getResult();
                List<SuggestListBean.ResultBean.ListBean> list = result.getList();
                // A null list keeps the old rows; a non-null list, even an empty one, replaces
                // them.
                if (list != null) {
                    adapter.setNewData(list);
                }
            }

            @Override
            public void onError(Response<SuggestListBean> response) {
                ToastUtils.showToast("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<SuggestListBean, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog opened here is closed in onFinish, which also stops the
                // swipe-refresh spinner after success and after error.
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
     * When passed true, shows the bottom bar and sets its check icon from allSelected; when passed
     * false, hides the bar and leaves the icon as it was.
     */
    private void updateDealAllBar(boolean isDealAll) {
        if (isDealAll) {
            rlStatusDealAll.setVisibility(View.VISIBLE);
            ivSelect.setImageResource(allSelected ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);
        } else {
            rlStatusDealAll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the inflated layout; the returned
        // Unbinder is kept in a field.
        unbinder = ButterKnife.bind(this);
    }


    @OnClick({R.id.rl_back, R.id.tv_right_btn, R.id.rl_select_all, R.id.rl_deal_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_select_all:
                // Select-all flips the shared flag and copies it into every item, so a second tap
                // clears all of them; on an empty list only the icon changes.
                allSelected = !allSelected;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    List<SuggestListBean.ResultBean.ListBean> data = adapter.getData();
                    data.get(i).setSelect(allSelected);
                }

                adapter.notifyDataSetChanged();
                ivSelect.setImageResource(allSelected ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);
                break;
            case R.id.rl_deal_all:
                List<SuggestListBean.ResultBean.ListBean> data = adapter.getData();
                // Collects the ids of selected items, each followed by a comma: with ids 5 and 9
                // selected the extra becomes "5,9,". An empty buffer means nothing was selected,
                // so a toast is shown and no screen opens.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        stringBuffer.append(data.get(i).getId() + ",");
                    }
                }
                if (TextUtils.isEmpty(stringBuffer.toString())) {
                    ToastUtils.showToast("您未选中任何意见");
                    return;
                }
                Intent intent = new Intent(this, DealSuggestionActivity.class);
                intent.putExtra("id", stringBuffer.toString());
                startActivityForResult(intent, REQUEST_DEAL_SUGGESTION);
                break;
            case R.id.tv_right_btn:
                // The right button enters or leaves select mode and hides the back button while
                // selecting; in both directions every item's flag and allSelected are cleared, so
                // each round starts with nothing selected.
                if (!selectMode) {
                    selectMode = true;
                    rlStatusDealAll.setVisibility(View.VISIBLE);
                    rlBack.setVisibility(View.GONE);
                } else {
                    selectMode = false;
                    rlStatusDealAll.setVisibility(View.GONE);
                    rlBack.setVisibility(View.VISIBLE);
                }

                allSelected = false;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // Assigns the data variable declared under the rl_deal_all case; switch cases
                    // share one scope, so it must be assigned here before it is used.
                    data = adapter.getData();
                    data.get(i).setSelect(allSelected);
                }
                ivSelect.setImageResource(allSelected ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Performs the same toggle and reset as the right-button branch of onClick, except that the
     * back button's visibility is left as it is.
     */
    public void toggleSelectMode() {
        if (!selectMode) {
            selectMode = true;
            rlStatusDealAll.setVisibility(View.VISIBLE);
        } else {
            selectMode = false;
            rlStatusDealAll.setVisibility(View.GONE);
        }
        allSelected = false;
        for (int i = 0; i < adapter.getData().size(); i++) {
            List<SuggestListBean.ResultBean.ListBean> data = adapter.getData();
            data.get(i).setSelect(allSelected);
        }

        ivSelect.setImageResource(allSelected ? R.drawable.list_ic_yixuanze : R.drawable.list_ic_weixuanze);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers anything; a cancelled child screen leaves select mode and the
        // selections as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DEAL_SUGGESTION:
                    // Leaves select mode and resets the selection state before reloading, so the
                    // fresh rows are bound in normal mode.
                    selectMode = false;
                    rlBack.setVisibility(View.VISIBLE);
                    allSelected = false;
                    rlStatusDealAll.setVisibility(View.GONE);
                    loadSuggestions();
                    break;
                case REQUEST_ASSIGN_DETAIL:
                    selectMode = false;
                    rlBack.setVisibility(View.VISIBLE);
                    allSelected = false;
                    rlStatusDealAll.setVisibility(View.GONE);
                    loadSuggestions();
                    break;
            }
        }
    }
}
