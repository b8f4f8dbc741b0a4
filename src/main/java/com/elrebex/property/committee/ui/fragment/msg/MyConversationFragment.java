/*
 * Shows the signed-in user's chat conversations as a list and opens the matching group or
 * one-to-one chat when a row is tapped. Deleting a row asks for confirmation first. The list is
 * rebuilt from EMMessageHelper.loadConversationList on resume, when the fragment is shown again,
 * and on every emission of the helper's observable. onCreateView binds the views and then calls
 * initData. initData builds chatListAdapter, fills it, subscribes to updates and requests the
 * colleague list. That request caches each colleague's name, id and avatar by huanxin id, and
 * tapping a one-to-one conversation reads that cache to build the chat screen's extras.
 */
package com.elrebex.property.committee.ui.fragment.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rentalio.loadingview.ADialog;
import com.rentalio.loadingview.customview.RoundImageView;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.adapter.ChatListAdapter;
import com.elrebex.property.committee.base.BaseFragment;
import com.elrebex.property.committee.bean.CommitteeMemberBean;
import com.elrebex.property.committee.callback.JsonCallback;
import com.elrebex.property.committee.customview.MaxRecyclerView;
import com.elrebex.property.committee.entity.HuanXinUserInfoEntity;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.API;
import com.elrebex.property.committee.ui.activity.ChatActivity;
import com.elrebex.property.committee.ui.activity.GroupChatActivity;
import com.elrebex.property.committee.ui.activity.GroupChatListActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyConversationFragment extends BaseFragment {


    @BindView(R.id.iv2)
    RoundImageView iv2;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;
    @BindView(R.id.rv_chat_list)
    MaxRecyclerView rvChatList;
    private Unbinder unbinder;
    private String message;
    /**
     * Key under which newInstance stores msg and onCreate reads it back into message.
     */
    private static String EXTRA_MSG_KEY = "extra_msg";

    private ChatListAdapter chatListAdapter;
    private Observer<String> conversationObserver;
    /**
     * Set in onSubscribe and disposed in onDestroyView, so updates stop reaching the adapter once
     * the view is gone.
     */
    private Disposable disposable;
    /**
     * Request code passed with every ChatActivity launch from this list.
     */
    private final int chatRequestCode = 600;



    public MyConversationFragment() {
        // Required empty public constructor
    }

    /**
     * Passing msg through setArguments rather than a field lets the value be restored when the
     * system recreates the fragment with the empty constructor.
     */
    public static final MyConversationFragment newInstance(String msg) {
        MyConversationFragment fragment = new MyConversationFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MSG_KEY, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor directly, so message
        // then stays null.
        if (getArguments() != null) {
            message = getArguments().getString(EXTRA_MSG_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_conversation, container, false);
        // Binding has to happen before initData, because initData uses rvChatList; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public int getInflateView() {
        return R.layout.fragment_my_conversation;
    }

    @Override
    public void initListener() {

    }

    /**
     * Requires initData to have run, since chatListAdapter is created there; the reload after
     * marking makes the rows reflect the cleared unread state.
     */
    public void markAllReadAndRefresh() {
        EMMessageHelper.getInstance().markAllConversationsAsRead();
        chatListAdapter.setNewData(EMMessageHelper.getInstance().loadConversationList());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The conversation list is only reloaded while the chat client reports a login.
        if (EMMessageHelper.getInstance().isLogin()) {
            refreshConversationList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions call onHiddenChanged instead of onResume, so the list is
        // refreshed here when the fragment becomes visible again.
        if (!hidden) {
            refreshConversationList();
        }
    }

    private void refreshConversationList() {
        // Replaces the adapter's whole data set with a fresh load rather than patching single
        // rows.
        chatListAdapter.setNewData(EMMessageHelper.getInstance().loadConversationList());
    }

    @Override
    public void initData() {

        //获取会话列表
        chatListAdapter = new ChatListAdapter(R.layout.chat_list_item, null, getActivity(), new ChatListAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(int position, EMConversation conversationBean) {
                EMConversation item = chatListAdapter.getItem(position);
                // The type comes from the adapter's item at position, while the id comes from the
                // callback's conversationBean argument.
                EMConversation.EMConversationType type = item.getType();
                String conId = conversationBean.conversationId();

                // Only GroupChat and Chat have cases, so a tap on any other conversation type does
                // nothing.
                switch (type) {
                    case GroupChat:
                        GroupChatActivity.start(getActivity(), conId);
                        break;
                    case Chat:
                        // 单独会话
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("friendHuanxinId", conId);
                        // Reads the cache that loadCommitteeMembers fills through savaUserInfo; if
                        // no entry exists for conId, the tap opens nothing.
                        HuanXinUserInfoEntity userInfo = EMMessageHelper
                                .getInstance()
                                .getUserInfoByHuanxinId(getActivity().getApplication(), conId);
                        if(userInfo!=null){
                            intent.putExtra("friendName", userInfo.getUserName());
                            intent.putExtra("userId", userInfo.getUserId());
                            intent.putExtra("friendIcon", userInfo.getHeadImage());
                            startActivityForResult(intent, chatRequestCode);
                        }
                        break;
                }
            }
        });

        rvChatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChatList.setAdapter(chatListAdapter);
        rvChatList.setNestedScrollingEnabled(false);
        chatListAdapter.setDeleteCallback(new ChatListAdapter.DeleteCallback() {
            @Override
            public void onDelete(String conId) {
                // The left button confirms the delete and the right button only returns, so the
                // conversation is removed only after explicit confirmation.
                getDialog().doubleButton().setDoubleListener(new ADialog.DoubleButtonListener() {
                    @Override
                    public boolean onDoubleLeftCallback() {
                        // Deletes the conversation with false as the second argument, then reloads
                        // so the removed row disappears from the list.
                        EMClient.getInstance().chatManager().deleteConversation(conId, false);
                        chatListAdapter.setNewData(EMMessageHelper.getInstance().loadConversationList());
                        return true;
                    }

                    @Override
                    public boolean onDoubleRightCallback() {
                        return true;
                    }
                }).show("你确定要删除此会话吗？", "确定", "取消");
            }
        });

        // Order: show the current list first, then listen for later changes, then start the
        // network request that fills the user cache.
        refreshConversationList();
        subscribeMessageUpdates();
        loadCommitteeMembers();
    }

    private void loadCommitteeMembers(){
        // tag(this) marks the request with this fragment, so OkGo can cancel it by that tag.
        OkGo.<CommitteeMemberBean>post(API.getQueryColleagueListUrl())
                .tag(this)
                .params("userId", UserInformationManager.getInstance().getUserId())
                .params("token", UserInformationManager.getInstance().getToken())
                .params("villageDeptId", UserInformationManager.getInstance().getManageDistrictId())
                .params("pageNum", 1)
                .params("pageCount", 1000)
                .execute(new JsonCallback<CommitteeMemberBean>(CommitteeMemberBean.class) {
                    @Override
                    public void onSuccess(Response<CommitteeMemberBean> response) {
                        CommitteeMemberBean committeeMemberBean = response.body();
                        // Success is checked at two levels, the outer code must be 200 and result
                        // status must be 0; either failure shows the server's own text and stops.
                        if(committeeMemberBean.getCode() != 200){
                            ToastUtils.showToast(committeeMemberBean.getMessage());
                            return;
                        }

                        CommitteeMemberBean.ResultBean result = committeeMemberBean.getResult();
                        if (result.getStatus() != 0) {
                            ToastUtils.showToast(result.getInformation());
                            return ;
                        }

                        List<CommitteeMemberBean.ResultBean.UserListBean> userListBeans = result.getUserList();
                        List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> users = new ArrayList<>();
                        // Flattens the groups into one list: groups holding 3 and 2 users give 5
                        // entries.
                        for (int i = 0; i < userListBeans.size(); i++) {
                            List<CommitteeMemberBean.ResultBean.UserListBean.UsersBean> usersBeans = userListBeans.get(i).getUsers();
                            for (int j = 0; j < usersBeans.size(); j++) {
                                users.add(usersBeans.get(j));
                            }
                        }

                        for (int i = 0; i < users.size(); i++) {
                            CommitteeMemberBean.ResultBean.UserListBean.UsersBean usersBean = users.get(i);
                            // Each colleague is stored under their huanxin id, which is the key
                            // onItemClick later uses to look up the name, user id and avatar.
                            EMMessageHelper.getInstance().savaUserInfo(getActivity().getApplication(), usersBean.getHuanxinId(), usersBean.getPropertyUserId(), usersBean.getPropertyUserName(), usersBean.getHeadImageUrl());
                        }
                    }

                    @Override
                    public void onError(Response<CommitteeMemberBean> response) {
                        // Network or parsing failures show one fixed message and leave the cache
                        // as it was.
                        ToastUtils.showToast("服务君开小差了，请稍后再试");
                    }

                    @Override
                    public void onStart(Request<CommitteeMemberBean, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void subscribeMessageUpdates() {
        conversationObserver = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                // The emitted string is ignored; every emission reloads the full conversation
                // list.
                chatListAdapter.setNewData(EMMessageHelper.getInstance().loadConversationList());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Subscribes on the io scheduler and observes on the main thread, so setNewData in onNext
        // runs on the UI thread.
        EMMessageHelper.getInstance().getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(conversationObserver);
    }

    private void disposeSubscription() {
        // If no subscription was ever recorded, disposable is null and the resulting exception is
        // caught, so teardown continues.
        try {
            disposable.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so the subscription is disposed in the same
        // step to stop onNext from touching the list afterwards.
        unbinder.unbind();
        disposeSubscription();
    }


    @OnClick({R.id.iv1, R.id.rl_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv1:
                break;
            case R.id.rl_group:
                // Tapping the group row opens the group chat list through BaseFragment's startAct.
                startAct(GroupChatListActivity.class);
                break;
        }
    }
}
