/*
 * Lets the user pick a residential community from a list fetched by POST in pages of 20, filtered
 * by optional province, city and county codes from the starting intent plus the search text. Every
 * keystroke and every pull-to-refresh resets to page 1 and bumps queryGeneration, while a pull-up
 * fetches the next page. Replies from older generations are dropped, so only the latest search
 * fills the list. Tapping a row returns its id, name and department id to the caller with
 * RESULT_OK and closes the screen.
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

public class RegistCommitteeMemberSearchCommunitiesActivity extends BaseActivity {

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
    @BindView(R.id.et_search_house)
    EditText etSearchHouse;
    @BindView(R.id.lv_search_communities)
    RecyclerView lvSearchCommunities;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Region codes from the starting intent; any of them may be null or empty, in which case
     * queryVillages leaves that filter out of the request.
     */
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    private MyAdapter adapter;
    /**
     * The page to ask for next; it is reset to 1 on reload and advanced only after a successful
     * reply that carries a result, so a failed load-more retries the same page.
     */
    private int pageNum = 1;
    /**
     * Chooses whether a successful reply appends (true) or replaces (false) the list; loadNextPage
     * sets it and only reloadFirstPage clears it.
     */
    private boolean loadMore = false;
    /**
     * Advanced on every reload; responses to requests sent before the latest reload are ignored.
     */
    private int queryGeneration = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_regist_committee_member_search_communities;
    }

    @Override
    public void initListener() {
        etSearchHouse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change of text starts a fresh first-page query, so typing "abc" sends three
                // requests; the generation counter keeps only the last one's reply.
                reloadFirstPage();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down reloads page 1 with the current search text; pull-up asks for the page in
        // pageNum and appends it.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText("选择小区");

        // The right-hand button is hidden, and onViewClicked has no case for it.
        tvRightBtn.setVisibility(View.GONE);

        Intent intent = getIntent();
        provinceCode = intent.getStringExtra("provinceCode");
        cityCode = intent.getStringExtra("cityCode");
        countyCode = intent.getStringExtra("countyCode");

        lvSearchCommunities.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first accepted reply fills it through setNewData.
        adapter = new MyAdapter(R.layout.item_search_house, null);
        lvSearchCommunities.setAdapter(adapter);

        // The clicked position indexes the adapter's current data, which is what the last accepted
        // reply put there.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MyHouseSearchCommunitiesResponseBody.ResultBean.VillageListBean> villageList = adapter.getData();
                MyHouseSearchCommunitiesResponseBody.ResultBean.VillageListBean villageListBean = villageList.get(position);

                Intent intent = new Intent();
                intent.putExtra("villageId", villageListBean.getVillage_id());
                intent.putExtra("villageName", villageListBean.getVillage_name());
                intent.putExtra("villageDeptId", villageListBean.getDept_id());
                // The caller reads this result back under the extras villageId, villageName and
                // villageDeptId.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The first query runs with an empty keyword under generation 0, without going through
        // reloadFirstPage.
        queryVillages("");
    }

    /**
     * Order matters: the generation is bumped before the request is built, so the new request
     * captures the new value and every earlier request still in flight is ignored. For example, if
     * a request with generation 3 is pending when the user types, this sets 4, and the late reply
     * from request 3 is dropped.
     */
    private void reloadFirstPage() {
        queryGeneration++;
        pageNum = 1;
        loadMore = false;
        queryVillages(TextUtils.isEmpty(etSearchHouse.getText().toString()) ? "" : etSearchHouse.getText().toString());
    }

    /**
     * Does not bump the generation, so a load-more stays valid for the search that produced the
     * current list; a reload started meanwhile makes its reply stale.
     */
    private void loadNextPage() {
        loadMore = true;
        queryVillages(TextUtils.isEmpty(etSearchHouse.getText().toString()) ? "" : etSearchHouse.getText().toString());
    }

    private void queryVillages(String keyWord) {
        // Captured now so the callbacks compare against the value at send time rather than the
        // field's later value.
        final int generation = queryGeneration;
        PostRequest<MyHouseSearchCommunitiesResponseBody> request = OkGo.<MyHouseSearchCommunitiesResponseBody>post("https://www.committee-service.example/prop-service/Service").tag(this);
        if (!TextUtils.isEmpty(provinceCode)) {
            request.params("provinceCode", provinceCode);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            request.params("cityCode", cityCode);
        }
        if (!TextUtils.isEmpty(countyCode)) {
            // The county code is sent under the parameter name areaCode.
            request.params("areaCode", countyCode);
        }
        // pageNum is read when the request is built; with pageNum 2 after a first successful
        // reply, a load-more asks for items 21 to 40 at 20 per page.
        request.params("service", "IdentityCommittee")
                .params("function", "queryVillageByCode")
                .params("queryType", "committee")
                .params("villageName", keyWord)
                .params("pageNum", pageNum)
                .params("pageCount", 20)
                .execute(new JsonCallback<MyHouseSearchCommunitiesResponseBody>(MyHouseSearchCommunitiesResponseBody.class) {
                    @Override
                    public void onStart(Request<MyHouseSearchCommunitiesResponseBody, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Also runs for stale replies, since the generation check sits only in
                        // onSuccess. Both indicators are ended because the reply does not record
                        // which gesture started it.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Response<MyHouseSearchCommunitiesResponseBody> response) {
                        // A reply to a request sent before the latest reload is dropped, so it
                        // cannot overwrite or append to the newer list or advance pageNum.
                        if (generation != queryGeneration) {
                            return;
                        }
                        MyHouseSearchCommunitiesResponseBody body = response.body();
                        if (body != null) {
                            MyHouseSearchCommunitiesResponseBody.ResultBean result = body.getResult();
                            if (result != null) {
                                List<MyHouseSearchCommunitiesResponseBody.ResultBean.VillageListBean> villageList = result.getVillageList();
                                // Advanced before the list is applied: once page 1 is shown,
                                // pageNum is 2, the page the next pull-up will request.
                                pageNum++;
                                if (loadMore) {
                                    // append to the current list
                                    adapter.addData(villageList);
                                } else {
                                    // replace the current list
                                    adapter.setNewData(villageList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MyHouseSearchCommunitiesResponseBody> response) {
                        // Shows a short network error toast; the list and pageNum are left as they
                        // were.
                        super.onError(response);
                        ToastUtils.show("网络出问题了");
                    }
                });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the matching _ViewBinding class; any code that reads
        // those fields needs this call to have run first.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back calls finishAct without setting a result here.
            case R.id.rl_back:
                finishAct();
                break;
        }
    }

    /**
     * Binds each village entry to one row of item_search_house, showing only its name.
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
