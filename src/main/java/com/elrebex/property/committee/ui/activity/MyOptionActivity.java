/*
 * Shows the signed-in owner's submitted opinions as a list and opens a detail screen for one of
 * them. initData sets up the RecyclerView with MyAdapter and calls loadOptions. loadOptions posts
 * the user id and token to the server and replaces the adapter's data when the reply succeeds.
 * Pull-to-refresh, and a RESULT_OK coming back from the detail screen, both call loadOptions
 * again. A tapped row is handed to MyOptionDetailActivity as a Serializable extra, and MyAdapter
 * picks which reply block each row shows from the entry's rate status.
 */
package com.elrebex.property.committee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.lzy.okgo.request.base.Request;
import com.squareup.picasso.Picasso;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.MyOptionListBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.WidthScaleTransformation;
import com.elrebex.property.committee.util.ztscutil.ImageDecodeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOptionActivity extends BaseActivity {


    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and stay null until that
     * call has run.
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
    @BindView(R.id.rv_activity)
    RecyclerView rvActivity;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private MyAdapter adapter;

    /**
     * Request code for the detail screen; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_DETAIL = 100;
    @Override
    public int getContentView() {
        return R.layout.activity_my_option;
    }

    @Override
    public void initListener() {
        // Pulling down reloads the whole list; the spinner is stopped in loadOptions' onFinish, so
        // it clears after both success and error.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOptions();
            }
        });

    }

    @Override
    public void initData() {
        tvTitle.setText("我的意见");
        rlRightBtn.setVisibility(View.GONE);

        rvActivity.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; loadOptions fills it through setNewData once a request
        // succeeds.
        adapter = new MyAdapter(R.layout.item_my_options, null);
        rvActivity.setAdapter(adapter);
        // Lets the adapter's item animation run every time a row appears, not only the first time
        // it is shown.
        adapter.isFirstOnly(false);

        srl.setColorSchemeColors(refreshColorArray);

        loadOptions();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which loadOptions replaces as a
                // whole, so the bean is the one bound to the tapped row.
                List<MyOptionListBean.ResultBean.ListBean> list = adapter.getData();
                MyOptionListBean.ResultBean.ListBean listBean = list.get(position);
                Intent intent = new Intent(MyOptionActivity.this, MyOptionDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen reads this back with getSerializable("bean"), so both sides
                // must use the same key.
                bundle.putSerializable("bean", listBean);
                intent.putExtras(bundle);
                // Started for a result so that a confirmed or rejected opinion, reported as
                // RESULT_OK by the detail screen's back handling, triggers a reload here.
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
    }

    /**
     * Binds one opinion entry to item_my_options: title, content, creation time, house address,
     * the first image and a reply area that depends on the rate status.
     */
    public class MyAdapter extends BaseQuickAdapter<MyOptionListBean.ResultBean.ListBean, BaseViewHolder> {

        public MyAdapter(@LayoutRes int layoutResId, @Nullable List<MyOptionListBean.ResultBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyOptionListBean.ResultBean.ListBean item) {
            helper.setText(R.id.tv_tittle, item.getOpinionTitle())
                    .setText(R.id.tv_content, item.getOpinionContent())
                    .setText(R.id.tv_create_time, item.getCreateTimeStr())
                    .setText(R.id.tv_house_address, item.getHouseAddress());

            ImageView imageView = helper.getView(R.id.iv_option);
            String imageUrl = "";
            // Only the first decoded image URL is shown. If there is none, or it is empty, a fixed
            // non-empty URL is used instead, because Picasso rejects an empty path string;
            // banner_default serves as both placeholder and error image.
            ArrayList<String> normalPicList = ImageDecodeUtils.decodeImageUrls(item.getImageUrls());
            if (normalPicList.size() == 0 || TextUtils.isEmpty(normalPicList.get(0))) {
                imageUrl = "HTTP://aaa";
            } else {
                imageUrl = normalPicList.get(0);
            }
            Picasso.with(mContext)
                    .load(imageUrl)
                    .transform(new WidthScaleTransformation(imageView))
                    .placeholder(R.drawable.banner_default)
                    .error(R.drawable.banner_default)
                    .into(imageView);

            RelativeLayout rlMyReply = helper.getView(R.id.rl_my_reply);
            RelativeLayout rlPropReply = helper.getView(R.id.rl_prop_reply);
            TextView tvStatus = helper.getView(R.id.tv_status);
            // Statuses 1 to 4 all show "处理中" (in progress) in grey with both reply blocks hidden;
            // 5 shows "待确认" (awaiting confirmation) in the theme colour with the property reply; 6
            // shows "已完成" (done) with the property reply; 7 shows in progress with the owner's own
            // reply. Rows are recycled, so each case sets both visibilities and every reply text
            // it uses.
            switch (item.getRateStatus()) {
                case 1:
                    tvStatus.setText("处理中");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_text_666666));
                    rlMyReply.setVisibility(View.GONE);
                    rlPropReply.setVisibility(View.GONE);
                    break;
                case 2:
                    tvStatus.setText("处理中");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_text_666666));
                    rlMyReply.setVisibility(View.GONE);
                    rlPropReply.setVisibility(View.GONE);
                    break;
                case 3:
                    tvStatus.setText("处理中");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_text_666666));
                    rlMyReply.setVisibility(View.GONE);
                    rlPropReply.setVisibility(View.GONE);
                    break;
                case 4:
                    tvStatus.setText("处理中");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_text_666666));
                    rlMyReply.setVisibility(View.GONE);
                    rlPropReply.setVisibility(View.GONE);
                    break;
                case 5:
                    tvStatus.setText("待确认");
                    tvStatus.setTextColor(getResources().getColor(R.color.apptheme));
                    rlMyReply.setVisibility(View.GONE);
                    rlPropReply.setVisibility(View.VISIBLE);
                    // Only the first rate entry is shown. If the list is null or empty, the reply
                    // texts are cleared.
                    List<MyOptionListBean.ResultBean.ListBean.OpinionRateListBean> opinionRateList = item.getOpinionRateList();
                    if (null != opinionRateList && opinionRateList.size() != 0) {
                        MyOptionListBean.ResultBean.ListBean.OpinionRateListBean opinionRateListBean = opinionRateList.get(0);
                        helper.setText(R.id.tv_prop_name, opinionRateListBean.getRateUserName());
                        helper.setText(R.id.tv_prop_reply, opinionRateListBean.getRateReply());
                        helper.setText(R.id.tv_prop_deal_time, opinionRateListBean.getRateDateStr());
                    } else {
                        helper.setText(R.id.tv_prop_name, "");
                        helper.setText(R.id.tv_prop_reply, "");
                        helper.setText(R.id.tv_prop_deal_time, "");
                    }

                    break;
                // Binds the property reply exactly as status 5 does; only the label and its colour
                // differ.
                case 6:
                    tvStatus.setText("已完成");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_text_666666));
                    rlMyReply.setVisibility(View.GONE);
                    rlPropReply.setVisibility(View.VISIBLE);
                    List<MyOptionListBean.ResultBean.ListBean.OpinionRateListBean> opinionRateList1 = item.getOpinionRateList();
                    if (null != opinionRateList1 && opinionRateList1.size() != 0) {
                        MyOptionListBean.ResultBean.ListBean.OpinionRateListBean opinionRateListBean = opinionRateList1.get(0);
                        helper.setText(R.id.tv_prop_name, opinionRateListBean.getRateUserName());
                        helper.setText(R.id.tv_prop_reply, opinionRateListBean.getRateReply());
                        helper.setText(R.id.tv_prop_deal_time, opinionRateListBean.getRateDateStr());
                    } else {
                        helper.setText(R.id.tv_prop_name, "");
                        helper.setText(R.id.tv_prop_reply, "");
                        helper.setText(R.id.tv_prop_deal_time, "");
                    }

                    break;
                // Status 7 treats the first rate entry as the owner's own reply, filling only its
                // reply text and time; a null or empty list clears both.
                case 7:
                    tvStatus.setText("处理中");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_text_666666));
                    rlMyReply.setVisibility(View.VISIBLE);
                    rlPropReply.setVisibility(View.GONE);
                    List<MyOptionListBean.ResultBean.ListBean.OpinionRateListBean> opinionRateList3 = item.getOpinionRateList();
                    if (null != opinionRateList3 && opinionRateList3.size() != 0) {
                        MyOptionListBean.ResultBean.ListBean.OpinionRateListBean opinionRateListBean = opinionRateList3.get(0);
                        helper.setText(R.id.tv_my_reply, opinionRateListBean.getRateReply());
                        helper.setText(R.id.tv_my_reply_time, opinionRateListBean.getRateDateStr());
                    } else {
                        helper.setText(R.id.tv_my_reply, "");
                        helper.setText(R.id.tv_my_reply_time, "");
                    }
                    break;
            }
        }
    }

    /**
     * Fetches all of the user's opinions as a single page (pageNum 1, pageCount 1000), so at most
     * 1000 entries are loaded and no further pages are requested.
     */
    private void loadOptions() {
        OkGo.<MyOptionListBean>post(API.getQueryOpinionForOwnerUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("pageNum", 1)
                .params("pageCount", 1000)
                .execute(new JsonCallback<MyOptionListBean>(MyOptionListBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<MyOptionListBean> response) {
                        MyOptionListBean body = response.body();
                        // Errors are checked at two levels: a non-200 code shows the top-level
                        // message, and a non-zero result status shows the result's information
                        // text. In both cases the list keeps what it showed before.
                        if (body.getCode() != 200) {
                            ToastUtils.showToast(body.getMessage());
                            return;
                        }
                        if (body.getResult().getStatus() != 0) {
                            ToastUtils.showToast(body.getResult().getInformation());
                            return;
                        }
                        MyOptionListBean.ResultBean result = body.getResult();
                        List<MyOptionListBean.ResultBean.ListBean> list = result.getList();

                        // A null list also leaves the previous rows in place, while a non-null
                        // empty list clears the screen.
                        if (null != list)
                            adapter.setNewData(list);
                    }

                    // Network or parse failures only show a toast ("the service is unavailable,
                    // try again later"); the list keeps its current rows.
                    @Override
                    public void onError(com.lzy.okgo.model.Response<MyOptionListBean> response) {
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<MyOptionListBean, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opened here is closed in onFinish, which runs after
                        // both success and error.
                        createLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dissmissLoadingDialog();
                        // Also stops the pull-to-refresh spinner, whether the reload came from a
                        // swipe, from initData or from onActivityResult.
                        srl.setRefreshing(false);
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the @BindView fields and the @OnClick handler; code that touches those views
        // needs this call to have run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DETAIL && resultCode == RESULT_OK) {
            loadOptions();
        }
    }

    /**
     * The right button is hidden in initData, and its case here does nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.rl_right_btn:
                break;
        }
    }
}
