/*
 * Shows the member's notice list in a pull-to-refresh RecyclerView and opens a tapped notice's
 * detail URL in a web view. initData builds the adapter and starts the first load. The refresh
 * listener set in initListener calls the same load again. loadNotices posts the user id and token
 * and shows a loading dialog. On an accepted response it replaces the adapter's whole list. Both
 * the dialog and the refresh spinner are cleared when the request finishes, whatever the outcome.
 * The rl_back view ends the screen.
 */
package com.elrebex.property.committee.ui.activity;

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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.bean.notice.NoticeForMemberBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.util.ztscutil.MyImageLoadUtil;

import java.util.List;

public class NoticeActivity extends BaseActivity {

    /**
     * These view fields are assigned by the matching binding class; they are null before binding
     * and null again after its unbind.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @Override
    public int getContentView() {
        return R.layout.activity_notice;
    }

    @Override
    public void initListener() {
        // The title comes from an escaped string literal; the right-hand button is hidden because
        // this screen has no right-side action.
        tvTitle.setText("\u516c\u544a");
        tvRightBtn.setVisibility(View.GONE);
        // A pull reloads the whole list rather than paging; onFinish stops the spinner.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotices();
            }
        });
    }

    @Override
    public void initData() {
        // The spinner colors come from the array the base activity supplies.
        srl.setColorSchemeColors(refreshColorArray);
        // Null initial data gives an empty adapter until the first response calls setNewData.
        adapter = new MyAdapter(R.layout.item_notice,null);
        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        rvNotice.setAdapter(adapter);
        loadNotices();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the tapped position, and its
                // title and detail URL are passed to the web view screen.
                NoticeForMemberBean.ResultBean.ListBean listBean = (NoticeForMemberBean.ResultBean.ListBean) adapter.getData().get(position);
                CommonWebViewActivity.start(NoticeActivity.this,listBean.getTitle(),listBean.getDetailUrl());
            }
        });
    }

    private void loadNotices() {
        // Tagging the request with this activity lets it be cancelled by that tag; the user id and
        // token come from the shared user information singleton at call time.
        PostRequest request = OkGo.<NoticeForMemberBean>post(API.getQueryCommitteeBulletinByPubUrl()).tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
               ;
        request.execute(new JsonCallback<NoticeForMemberBean>(NoticeForMemberBean.class) {
            @Override
            public void onSuccess(Response<NoticeForMemberBean> response) {
                NoticeForMemberBean body = response.body();
                // There are two checks: the response code must be 200, and then the result status
                // must be 0. A failure at either step shows the server's message and leaves the
                // list as it was.
                if (body.getCode()!=200){
                    ToastUtils.showToast(body.getMessage());
                    return;
                }
                if (body.getResult().getStatus()!=0){
                    ToastUtils.showToast(body.getResult().getInformation());
                    return;
                }
                // setNewData replaces rather than appends, so repeated refreshes never duplicate
                // notices.
                adapter.setNewData(body.getResult().getList());
            }

            @Override
            public void onError(Response<NoticeForMemberBean> response) {
                super.onError(response);
            }

            @Override
            public void onStart(Request<NoticeForMemberBean, ? extends Request> request) {
                super.onStart(request);
                // Every load, including pull-to-refresh, opens the loading dialog.
                createLoadingDialog();
            }

            @Override
            public void onFinish() {
                // onFinish runs after success or error, so the dialog and refresh spinner are
                // cleared in both cases.
                super.onFinish();
                dissmissLoadingDialog();
                srl.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onclick(View view) {
        // rl_back is the only view bound to this handler; the id check keeps other views from
        // closing the screen.
        if (view.getId() == R.id.rl_back) {
            finishAct();
        }
    }
    /**
     * This field is assigned in initData, and both loadNotices and the item click use it, so
     * initData must run before any load.
     */
    private MyAdapter adapter;
    public class MyAdapter extends BaseQuickAdapter <NoticeForMemberBean.ResultBean.ListBean,BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<NoticeForMemberBean.ResultBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeForMemberBean.ResultBean.ListBean item) {
            // Each row shows title, description and creation time; the image view is filled from
            // the item's images value by the shared loader.
            helper.setText(R.id.tv_tltle,item.getTitle())
                    .setText(R.id.tv_content,item.getDescribe())
                    .setText(R.id.tv_data,item.getCreateTime());
            ImageView imageView = helper.getView(R.id.iv_img);
            MyImageLoadUtil.loadImage(NoticeActivity.this,imageView,item.getImages());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
}
