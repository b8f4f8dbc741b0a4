/*
 * Lists the bulletins returned for the logged-in user in a pull-to-refresh RecyclerView and opens
 * ExamineNoticeDetailActivity for a tapped row. initData builds the adapter and triggers loadData,
 * and the refresh gesture calls loadData again. onActivityResult also reloads when the detail
 * screen returns RESULT_OK for REQUEST_CODE. loadData posts userId and token, checks both the
 * response code and the result status, and replaces the adapter's rows only on success. The bound
 * views come from ButterKnife.bind in onCreateView and are released in onDestroyView.
 */
package com.elrebex.property.committee.ui.fragment.examine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.squareup.picasso.Picasso;
import com.rentalio.loadingview.customview.RoundImageView;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseSupportFragment;
import com.elrebex.property.committee.bean.ExamNoticeBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.ExamineNoticeDetailActivity;

import java.util.List;

/** 待考核
 */

public class ToExamineFragment extends BaseSupportFragment {


    /**
     * Request code for the detail screen. onActivityResult reloads only when this code comes back
     * together with RESULT_OK.
     */
    public static final int REQUEST_CODE = 100;
    @BindView(R.id.rv_option)
    RecyclerView rvOption;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    Context context;
    Unbinder unbinder;
    private MyAdapter adapter;

    @Override
    public int getInflateView() {
        return R.layout.fragment_to_examine;
    }


    @Override
    public void initListener() {
        // A pull gesture refetches the whole list. The onFinish callback in loadData turns the
        // spinner off again.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

    }

    /**
     * 需要接受一个String类型的参数时
     */
    public static ToExamineFragment newInstance(String msg) {

        Bundle bundle = new Bundle();
        // The message is stored in the fragment arguments under the key inherited from
        // BaseSupportFragment.
        bundle.putString(extraMsgKey, msg);
        ToExamineFragment fragment = new ToExamineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

        srl.setColorSchemeColors(colors);

        // Starts with no rows, because BaseQuickAdapter treats a null list as empty, until the
        // first response arrives.
        adapter = new MyAdapter(R.layout.item_to_examine, null);

        rvOption.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOption.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // The tapped row's bean is passed whole as a Serializable under "bean", so the
                // detail screen receives the same fields the list showed.
                ExamNoticeBean.ResultBean.ListBean listBean = (ExamNoticeBean.ResultBean.ListBean) adapter.getData().get(position);
                bundle.putSerializable("bean", listBean);
                startActForResult(bundle, ExamineNoticeDetailActivity.class, REQUEST_CODE);
            }
        });

        loadData();
    }

    private void loadData() {
        // Tagged with this fragment so OkGo can cancel the request by tag. Only userId and token
        // are sent, with no status filter.
        PostRequest<ExamNoticeBean> request = OkGo.<ExamNoticeBean>post(API.getQueryCommitteeBulletinListByRegistUrl())//
                .tag(this)//
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken());
        request.execute(new JsonCallback<ExamNoticeBean>(ExamNoticeBean.class) {

            @Override
            public void onSuccess(Response<ExamNoticeBean> response) {
                ExamNoticeBean examNoticeBean = response.body();
                int code = examNoticeBean.getCode();
                // Failures are checked in two layers. A non-200 code shows the top-level message,
                // and a non-zero result status shows the result's information. In both cases the
                // current rows stay as they are.
                if (code != 200) {
                    ToastUtils.showToast(examNoticeBean.getMessage());
                    return;
                }
                if (examNoticeBean.getResult().getStatus() != 0) {
                    ToastUtils.showToast(examNoticeBean.getResult().getInformation());
                    return;
                }

                ExamNoticeBean.ResultBean resultBean = examNoticeBean.getResult();
                List<ExamNoticeBean.ResultBean.ListBean> list = resultBean.getList();
                // A null list leaves the rows from the previous load in place.
                if (list != null) {
                    adapter.setNewData(list);
                }

            }

            @Override
            public void onError(Response<ExamNoticeBean> response) {
                // Network or parsing failures show a generic message and keep the existing rows.
                ToastUtils.showToast("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<ExamNoticeBean, ? extends Request> request) {
                super.onStart(request);
                showLoading();
            }

            // OkGo calls onFinish after either success or error, so the loading view and the
            // refresh spinner are cleared in both cases.
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                srl.setRefreshing(false);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds rvOption and srl to the view the base class inflated. The Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views so the fragment no longer references the destroyed view hierarchy.
        unbinder.unbind();
    }



    public class MyAdapter extends BaseQuickAdapter<ExamNoticeBean.ResultBean.ListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<ExamNoticeBean.ResultBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamNoticeBean.ResultBean.ListBean item) {


            helper.setText(R.id.tv_user_name, item.getUserName())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getDescribe())
                    .setText(R.id.tv_create_time, item.getCreateTime());



            RoundImageView imageView = (RoundImageView) helper.getView(R.id.iv_user_icon);

            String headImageUrl = item.getHeadImageUrl();
            String url = "aaa";
            // Picasso rejects an empty path, so a blank head image URL is swapped for a non-empty
            // string. The placeholder and the error image are both the default avatar, which is
            // what such rows show.
            if (!TextUtils.isEmpty(headImageUrl)) {
                url = headImageUrl;
            }

            Picasso.with(getActivity())//
                    .load(url)//
                    .placeholder(R.drawable.ic_moren_touxiang_boy)
                    .error(R.drawable.ic_moren_touxiang_boy)
                    .into(imageView);
        }
    }
}
