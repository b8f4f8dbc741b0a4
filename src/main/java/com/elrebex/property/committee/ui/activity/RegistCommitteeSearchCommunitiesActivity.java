/*
 * Lets the user pick a residential community for a region passed in through the launching Intent,
 * by searching a paged remote list as they type, and returns the chosen entry to the caller as the
 * activity result. initData reads the region extras, sets up the list and sends the first request.
 * Text changes and pull-to-refresh go through reloadVillages, which restarts at page 1 and
 * replaces the list. Pull-up goes through loadMoreVillages, which requests the next page and
 * appends it. requestVillages advances pageNum only on a successful response. The "add" button
 * opens AddVillageActivity with the same region extras, and onActivityResult passes its OK result
 * back to this screen's caller.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.MyHouseSearchCommunitiesResponseBody;
import com.elrebex.property.committee.callback.JsonCallback;

import java.util.List;

public class RegistCommitteeSearchCommunitiesActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.et_search_house)
    EditText etSearchHouse;
    @BindView(R.id.lv_search_communities)
    RecyclerView lvSearchCommunities;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * userId and token are read from the launching Intent and only forwarded to
     * AddVillageActivity; the search request does not send them.
     */
    private String userId;
    private String token;
    /**
     * Each region code is added to the search request only when non-empty, and the county code is
     * sent under the parameter name "areaCode". The three names are only forwarded to
     * AddVillageActivity.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private String provinceName;
    private String cityName;
    private String countyName;
    private MyAdapter adapter;
    /**
     * Next page to request, 1-based. reloadVillages resets it to 1, and a successful response sets
     * it to the requested page plus one. For example, after page 1 loads it becomes 2, so the next
     * pull-up asks for page 2. A failed or empty response leaves it unchanged, so a retry asks for
     * the same page again.
     */
    private int pageNum = 1;
    /**
     * Decides which adapter call receives the response to the next request. loadMoreVillages sets
     * it and reloadVillages clears it.
     */
    private boolean loadMore = false;
    /**
     * Request code that onActivityResult uses to recognise the result coming back from
     * AddVillageActivity.
     */
    public static final int REQUEST_ADD_VILLAGE = 200;

    @Override
    public int getContentView() {
        return R.layout.activity_add_house;
    }

    @Override
    public void initListener() {
        // Every edit to the search box starts a fresh page-1 search, and reloadVillages cancels
        // requests still pending, so each keystroke supersedes the previous query.
        etSearchHouse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                reloadVillages();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));

        //刷新与加载更多监听
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadVillages();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreVillages();
            }
        });
        // Registers the same pair of handlers a second time through setOnRefreshListener, so
        // refresh still routes to reloadVillages and load-more to loadMoreVillages.
        srl.setOnRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreVillages();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadVillages();
            }
        });
    }

    /**
     * @功能描述 重新加载小区列表
     */
    private void reloadVillages() {
        // Both fields are reset before requestVillages runs, because it reads pageNum and loadMore
        // while building its request.
        pageNum = 1;
        loadMore = false;
        // Cancels every pending request tagged with this activity, including an in-flight
        // load-more, so a page from the previous query is not appended after the list restarts.
        OkGo.getInstance().cancelTag(this);
        // The current search text is sent as villageName, or "" when the box is empty.
        requestVillages(TextUtils.isEmpty(etSearchHouse.getText().toString()) ? "" : etSearchHouse.getText().toString());
    }

    /**
     * @功能描述 加载更多小区列表
     */
    private void loadMoreVillages() {
        // Does not cancel anything and does not touch pageNum. It relies on the value left by the
        // last successful response.
        loadMore = true;
        requestVillages(TextUtils.isEmpty(etSearchHouse.getText().toString()) ? "" : etSearchHouse.getText().toString());
    }

    @Override
    public void initData() {
        tvTitle.setText("选择小区");
        tvRightBtn.setText("添加小区");
        Intent intent = getIntent();
        // Missing extras come back as null, and TextUtils.isEmpty treats null as empty, so
        // requestVillages simply leaves out absent region codes.
        userId = intent.getStringExtra("userId");
        token = intent.getStringExtra("token");
        provinceCode = intent.getStringExtra("provinceCode");
        cityCode = intent.getStringExtra("cityCode");
        countyCode = intent.getStringExtra("countyCode");
        provinceName = intent.getStringExtra("provinceName");
        cityName = intent.getStringExtra("cityName");
        countyName = intent.getStringExtra("countyName");
        //绑定layoutManager
        lvSearchCommunities.setLayoutManager(new LinearLayoutManager(this));
        //创建适配器
        adapter = new MyAdapter(R.layout.item_search_house, null);
        lvSearchCommunities.setAdapter(adapter);
        // Returns the tapped row's village_id, village_name and dept_id as extras with RESULT_OK,
        // then closes the screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyHouseSearchCommunitiesResponseBody.ResultBean.VillageListBean> villageList = adapter.getData();
                MyHouseSearchCommunitiesResponseBody.ResultBean.VillageListBean villageListBean = villageList.get(position);

                Intent intent = new Intent();
                intent.putExtra("villageId", villageListBean.getVillage_id());
                intent.putExtra("villageName", villageListBean.getVillage_name());
                intent.putExtra("villageDeptId", villageListBean.getDept_id());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The initial load uses an empty keyword, with pageNum still 1 and loadMore still false.
        requestVillages("");
    }

    /**
     * @功能描述 请求小区列表
     */
    private void requestVillages(String keyWord) {
        // The request is tagged with this activity so that reloadVillages can cancel it by tag.
        PostRequest<MyHouseSearchCommunitiesResponseBody> request = OkGo.<MyHouseSearchCommunitiesResponseBody>post("https://service.example/prop-service/Service")
                .tag(this);
        if (!TextUtils.isEmpty(provinceCode)) {
            request.params("provinceCode", provinceCode);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            request.params("cityCode", cityCode);
        }
        if (!TextUtils.isEmpty(countyCode)) {
            request.params("areaCode", countyCode);
        }
        request.params("service", "IdentityCommittee");
        request.params("function", "queryVillageByCode");
        request.params("villageName", keyWord);
        request.params("pageNum", pageNum);
        // The page and the append mode are captured when the request is sent, so the callback uses
        // this request's values even if the fields change before it returns. For example, a reload
        // sends page 1 with append false, and on success pageNum becomes 2 and the list is
        // replaced.
        final int requestedPage = pageNum;
        final boolean append = loadMore;
        // Each page holds up to 20 entries.
        request.params("pageCount", 20);
        request.execute(new JsonCallback<MyHouseSearchCommunitiesResponseBody>(MyHouseSearchCommunitiesResponseBody.class) {

            @Override
            public void onStart(Request<MyHouseSearchCommunitiesResponseBody, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends whichever indicator is running, whether the request succeeded or failed.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onSuccess(Response<MyHouseSearchCommunitiesResponseBody> response) {
                MyHouseSearchCommunitiesResponseBody body = response.body();
                // A null body or result leaves both the list and pageNum unchanged.
                if (body != null) {
                    MyHouseSearchCommunitiesResponseBody.ResultBean result = body.getResult();
                    if (result != null) {
                        List<MyHouseSearchCommunitiesResponseBody.ResultBean.VillageListBean> villageList = result.getVillageList();
                        pageNum = requestedPage + 1;
                        if (append) {
                            adapter.addData(villageList);
                        } else {
                            adapter.setNewData(villageList);
                        }

                    }
                }
            }

            @Override
            public void onError(Response<MyHouseSearchCommunitiesResponseBody> response) {
                super.onError(response);
                // On failure only a toast is shown; the list and pageNum stay as they were.
                ToastUtils.showToast("网络出问题了");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through the generated _ViewBinding
        // class.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finishAct();
                break;
            case R.id.tv_right_btn:
                // Passes the credentials and the region codes and names on to AddVillageActivity.
                Intent intent = new Intent(this, AddVillageActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("token", token);
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("provinceName", provinceName);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("cityName", cityName);
                intent.putExtra("countyCode", countyCode);
                intent.putExtra("countyName", countyName);
                startActivityForResult(intent, REQUEST_ADD_VILLAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_ADD_VILLAGE is passed on. It carries villageId and
        // villageName but no dept id, unlike the result from a list tap.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_VILLAGE) {
                String villageId = data.getStringExtra("villageId");
                String villageName = data.getStringExtra("villageName");
                Intent intent = new Intent();
                intent.putExtra("villageId", villageId);
                intent.putExtra("villageName", villageName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Shows each village's name in the tv_remark view of item_search_house.
     */
    public class MyAdapter extends BaseQuickAdapter<MyHouseSearchCommunitiesResponseBody.ResultBean.VillageListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<MyHouseSearchCommunitiesResponseBody.ResultBean.VillageListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyHouseSearchCommunitiesResponseBody.ResultBean.VillageListBean item) {
            helper.setText(R.id.tv_remark, item.getVillage_name());
        }
    }
}
