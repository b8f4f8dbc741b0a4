/*
 * Shows the notices the signed-in user has started, as either the unpublished list or the
 * published list. Which list it shows is chosen by the int tag passed to newInstance and kept in
 * listType. initData reads that tag, attaches MyAdapter to the RecyclerView, routes row clicks to
 * detail, edit or delete, and fetches the list. Pull-to-refresh, a confirmed successful delete and
 * an OK result from the edit screen all call loadNoticeList again, which replaces the adapter's
 * rows. Every request sends the stored user id and token and shows a loading indicator while it
 * runs.
 */
package com.elrebex.property.committee.ui.fragment.notice;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseSupportFragment;
import com.elrebex.property.committee.bean.DeleteNoticeResultBean;
import com.elrebex.property.committee.bean.NoticeListBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.CommonWebViewActivity;
import com.elrebex.property.committee.ui.activity.InitiateNoticeActivity;
import com.elrebex.property.committee.util.ztscutil.ImageDecodeUtils;
import com.elrebex.property.committee.util.ztscutil.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class InitiateNoticeListFragment extends BaseSupportFragment {
    @BindView(R.id.rv_vote)
    RecyclerView rvVote;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Argument key for the list type; newInstance stores the tag under it and initData reads it
     * back.
     */
    public static final String EXTRA_TAG = "extra_tag";
    /**
     * Values for EXTRA_TAG; loadNoticeList sends them as the status "0" or "1", and listType
     * decides which row actions the adapter shows.
     */
    public static final int TYPE_UNPUBLISHED = 0;
    public static final int TYPE_PUBLISHED = 1;
    private int listType;
    /**
     * Request codes for startActForResult; onActivityResult reloads the list only for
     * REQUEST_CODE_EDIT.
     */
    public static final int REQUEST_CODE_CREATE = 100;
    public static final int REQUEST_CODE_EDIT = 200;

    //这里返回的类型为你的自定义适配器类型。
    private MyAdapter adapter;

    /**
     * Packs msg and tag into the argument bundle so they survive fragment re-creation; for example
     * newInstance(title, TYPE_PUBLISHED) gives a fragment whose initData sets listType to 1.
     */
    public static InitiateNoticeListFragment newInstance(final String msg, final int tag) {
        Bundle bundle = new Bundle();
        bundle.putString(extraMsgKey, msg);
        bundle.putInt(EXTRA_TAG, tag);
        final InitiateNoticeListFragment fragment = new InitiateNoticeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getInflateView() {
        return R.layout.layout_fragment_initiate_notice_list;
    }


    @Override
    public void initListener() {
        // A pull gesture reloads the whole list; the spinner is stopped in the request's onFinish.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //加载列表
                loadNoticeList();
            }
        });
    }

    @Override
    public void initData() {
        // The cast unboxes the Integer read from the bundle, so a fragment whose arguments lack
        // EXTRA_TAG fails here with an exception.
        listType = (int) getArguments().get(EXTRA_TAG);
        getArguments().get(extraMsgKey);
        //设置srl刷新指示条颜色
        srl.setColorSchemeColors(colors);
        // The adapter starts with no rows; loadNoticeList fills it once the server answers.
        adapter = new InitiateNoticeListFragment.MyAdapter(R.layout.item_initiate_notice_list, null);
        rvVote.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVote.setAdapter(adapter);

        // Child clicks arrive only for the view ids registered in MyAdapter.convert, and position
        // indexes the adapter's current data.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //列表项点击，进入详情
                    case R.id.rl_to_detail: {
                        // Only published notices (listType 1) open a detail page, which shows the
                        // item's detail URL in a web view under its title.
                        if (listType == 1) {
                            NoticeListBean.ResultBean.ListBean listBean = InitiateNoticeListFragment.this.adapter.getData().get(position);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", listBean);
                            CommonWebViewActivity.start(getActivity(), listBean.getTitle(), listBean.getDetailUrl());
                        }
                        break;
                    }
                    //删除
                    case R.id.tv_delete: {
                        // Deletion needs confirmation; the bulletin id is read only when the left
                        // button is pressed, and the right button just closes the dialog.
                        getDialog().builder().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
                            @Override
                            public boolean onDoubleLeftCallback() {
                                //确定
                                NoticeListBean.ResultBean.ListBean listBean = InitiateNoticeListFragment.this.adapter.getData().get(position);
                                deleteNotice(listBean.getBulletinId());
                                return true;
                            }

                            @Override
                            public boolean onDoubleRightCallback() {
                                //取消
                                return true;
                            }
                        }).showDoubleButtonDialog("您确认要删除这条内容吗？", "确定", "取消");

                        break;
                    }
                    //编辑
                    case R.id.tv_edit: {
                        // The whole item is passed as a Serializable under "bean" for the edit
                        // screen, and the list is reloaded when that screen returns RESULT_OK.
                        NoticeListBean.ResultBean.ListBean bean = InitiateNoticeListFragment.this.adapter.getData().get(position);
                        final Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        startActForResult(bundle, InitiateNoticeActivity.class, REQUEST_CODE_EDIT);
                        break;
                    }
                    default:
                        break;
                }

            }
        });

        loadNoticeList();
    }

    /**
     * Posts the bulletin id with the user's credentials; on success a dialog is shown whose button
     * reloads the list, so the deleted row stays visible until the user presses it.
     */
    private void deleteNotice(final String bulletinId) {
        // Tagging the request with this fragment lets OkGo cancel it by tag.
        PostRequest<DeleteNoticeResultBean> request = OkGo.<DeleteNoticeResultBean>post(API.getDeleteCommitteeBulletinUrl()).tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("bulletinId", bulletinId);
        request.execute(new JsonCallback<DeleteNoticeResultBean>(DeleteNoticeResultBean.class) {
            @Override
            public void onSuccess(Response<DeleteNoticeResultBean> response) {

                DeleteNoticeResultBean body = response.body();
                // The response is checked at two levels: a code other than 200 shows the server
                // message, and a result status other than 0 shows a failure dialog with the
                // result's information text.
                if (body.getCode() != 200) {
                    ToastUtils.showMessage(body.getMessage());
                    return;
                }
                if (body.getResult().getStatus() != 0) {
                    getDialog().builder().setSingleButtonListener(new ADialog.SingleButtonListener() {
                        @Override
                        public boolean onSingleCallback() {
                            return true;
                        }
                    }).showSingleButtonDialog("删除失败：" + body.getResult().getInformation(), "确定");
                    return;
                }
                getDialog().builder().setSuccessListener(new ADialog.SingleButtonListener() {
                    @Override
                    public boolean onSingleCallback() {
                        //删除成功，刷新列表
                        loadNoticeList();
                        return true;
                    }
                }).showSuccessDialog("删除成功","确定");

            }

            @Override
            public void onError(Response<DeleteNoticeResultBean> response) {
                // Network or parse failures only show a generic toast and leave the list
                // unchanged.
                ToastUtils.showMessage("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<DeleteNoticeResultBean, ? extends Request> request) {
                super.onStart(request);
                // The loading indicator is shown in onStart and hidden in onFinish, which OkGo
                // calls after both success and error.
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    public void loadNoticeList() {

        PostRequest<NoticeListBean> request = OkGo.<NoticeListBean>post(API.getQueryCommitteeBulletinBySelfUrl()).tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("status", listType == 0 ? "0" : "1"); //查询类型，0-待审核，1-已发布
        request.execute(new JsonCallback<NoticeListBean>(NoticeListBean.class) {
            @Override
            public void onSuccess(Response<NoticeListBean> response) {

                NoticeListBean body = response.body();
                if (body.getCode() != 200) {
                    ToastUtils.showMessage(body.getMessage());
                    return;
                }
                if (body.getResult().getStatus() != 0) {
                    ToastUtils.showMessage(body.getResult().getInformation());
                    return;
                }
                NoticeListBean.ResultBean result = body.getResult();
                List<NoticeListBean.ResultBean.ListBean> list = result.getList();
                // A null list leaves the rows already shown in place, while an empty list clears
                // them.
                if (list != null) {
                    adapter.setNewData(list);
                }
            }

            @Override
            public void onError(Response<NoticeListBean> response) {
                ToastUtils.showMessage("服务君开小差了，请稍后再试");
            }

            @Override
            public void onStart(Request<NoticeListBean, ? extends Request> request) {
                super.onStart(request);
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
                // Stopping the refresh spinner here covers success, server error and network error
                // alike.
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * An inner (non-static) class, so convert can read listType and use the fragment's activity
     * and resources.
     */
    public class MyAdapter extends BaseQuickAdapter<NoticeListBean.ResultBean.ListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<NoticeListBean.ResultBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final NoticeListBean.ResultBean.ListBean item) {
            // tv_time gets the raw create time here and is overwritten below with the formatted
            // time.
            helper.setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getDescribe());
            // Committee directors and users whose temporary role is 3 see the label as the
            // initiation time; everyone else sees it as the application time.
            if("COMMITTEE_DIRECTOR".equals(UserInformationManager.getInstance().getCommitteeType()) || UserInformationManager.getInstance().getTemporaryRole() == 3){
                helper.setText(R.id.tv1,"发起时间").setText(R.id.tv_time,MyUtil.formatTime(item.getCreateTime()));
            }else {
                helper.setText(R.id.tv1,"申请时间").setText(R.id.tv_time,MyUtil.formatTime(item.getCreateTime()));
            }

            ImageView imageView = helper.getView(R.id.iv_image);
            // An item with no image string hides the thumbnail; otherwise the first small picture
            // decoded from it is loaded, with the default banner drawable shown while loading and
            // on error.
            if (TextUtils.isEmpty(item.getImages())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ArrayList<String> smallPicList = ImageDecodeUtils.getSmallPicList(item.getImages());
                if (smallPicList != null) {
                    if (!TextUtils.isEmpty(smallPicList.get(0))) {
                        String pic = smallPicList.get(0);
                        Picasso.with(getActivity()).load(pic).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(imageView);
                    }
                }
            }
            //执行功能区域
            RelativeLayout rlDo = helper.getView(R.id.rl_do);
            // The edit and delete bar is shown only on the unpublished list.
            if (listType == 0) {
                rlDo.setVisibility(View.VISIBLE);
            } else {
                rlDo.setVisibility(View.GONE);
            }
            // Registers the three clickable ids so the fragment's OnItemChildClickListener
            // receives their clicks.
            helper.addOnClickListener(new int[]{R.id.tv_delete}).addOnClickListener(new int[]{R.id.tv_edit}).addOnClickListener(new int[]{R.id.rl_to_detail});

            //审核状态
            RelativeLayout rlStatus = helper.getView(R.id.rl_status);
            ImageView iv1 = helper.getView(R.id.iv1);
            TextView tvStatus = helper.getView(R.id.tv_status);
            // Status 2 shows a red not-approved badge, 3 shows a blue approved badge, and any
            // other status hides the badge.
            if (item.getStatus() == 2) {
                rlStatus.setVisibility(View.VISIBLE);
                iv1.setImageResource(R.drawable.tag_ic_red_weitongguo);
                tvStatus.setTextColor(getResources().getColor(R.color.color_sharp_ff5f7d));
                tvStatus.setText("审核未通过");
            } else if (item.getStatus() == 3) {
                rlStatus.setVisibility(View.VISIBLE);
                iv1.setImageResource(R.drawable.tag_ic_blue_tongguo);
                tvStatus.setTextColor(getResources().getColor(R.color.theme_blue));
                tvStatus.setText("审核已通过");
            } else {
                rlStatus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen triggers a reload; cancelled results and other
        // request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT: {
                    loadNoticeList();
                    break;
                }
            }
        }
    }

    /**
     * Holds the ButterKnife binding so onDestroyView can clear the view fields.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding the inflated view fills rvVote and srl; any code that touches them must run
        // after this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment no longer holds the destroyed views;
        // unbinding a second time throws.
        unbinder.unbind();//记得解绑，作为fragment时
    }
}
