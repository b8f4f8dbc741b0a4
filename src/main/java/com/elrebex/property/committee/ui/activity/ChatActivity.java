package com.elrebex.property.committee.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.adapter.ChatAdapter;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.net.EaseConstant;
import com.elrebex.property.committee.util.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面。extras: friendHuanxinId（必需）, friendName, friendIcon, userId（对方的用户id）。
 */
public class ChatActivity extends BaseActivity implements EMMessageListener {

    @BindView(R.id.activity_mchat)
    RelativeLayout activityMchat;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.srl_pulltoloadmore)
    SwipeRefreshLayout srlPulltoloadmore;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.et_msgedit)
    EditText etMsgedit;
    @BindView(R.id.btn_send)
    Button btnSend;

    private static final int PAGE_SIZE = 20;
    private static final int MSG_TYPING_BEGIN = 0;
    private static final int MSG_TYPING_END = 1;
    private static final String TYPING_BEGIN_ACTION = "TypingBegin";
    private static final String TYPING_END_ACTION = "TypingEnd";

    private String friendHuanxinId;
    private String friendName;
    private EMConversation conversation;
    private ChatAdapter chatAdapter;
    private List<EMMessage> messages = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    public void initListener() {
        EMClient.getInstance().chatManager().addMessageListener(this);
        srlPulltoloadmore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreMessages();
            }
        });
        etMsgedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    typingHandler.sendEmptyMessage(MSG_TYPING_BEGIN);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnSend.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    @Override
    public void initData() {
        friendHuanxinId = getIntent().getStringExtra("friendHuanxinId");
        friendName = getIntent().getStringExtra("friendName");
        String friendIcon = getIntent().getStringExtra("friendIcon");
        String friendUserId = getIntent().getStringExtra("userId");
        tvTitle.setText(TextUtils.isEmpty(friendName) ? "聊天" : friendName);
        tvRightBtn.setVisibility(View.GONE);
        btnSend.setEnabled(false);
        srlPulltoloadmore.setColorSchemeColors(refreshColorArray);
        // Keeps the friend's name and avatar for the conversation list.
        EMMessageHelper.getInstance().savaUserInfo(getApplication(), friendHuanxinId, friendUserId, friendName, friendIcon);

        conversation = EMClient.getInstance().chatManager().getConversation(friendHuanxinId,
                EaseCommonUtils.getConversationType(EaseConstant.chatTypeSingle), true);
        conversation.markAllMessagesAsRead();
        List<EMMessage> loaded = conversation.getAllMessages();
        int count = loaded != null ? loaded.size() : 0;
        // Tops the in-memory window up to one page from the database.
        if (count < conversation.getAllMsgCount() && count < PAGE_SIZE) {
            String msgId = count > 0 ? loaded.get(0).getMsgId() : null;
            conversation.loadMoreMsgFromDB(msgId, PAGE_SIZE - count);
        }
        messages.addAll(conversation.getAllMessages());

        chatAdapter = new ChatAdapter(R.layout.item_chat, messages, friendUserId, friendIcon, this);
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EMMessage message = messages.get(position);
                if (view.getId() == R.id.msg_send_fail && message.status() == EMMessage.Status.FAIL) {
                    showResendDialog(message);
                }
            }
        });
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(chatAdapter);
        scrollToLast();
    }

    private void loadMoreMessages() {
        if (messages.size() > 0) {
            List<EMMessage> older = conversation.loadMoreMsgFromDB(messages.get(0).getMsgId(), PAGE_SIZE);
            if (older.size() > 0) {
                messages.addAll(0, older);
                chatAdapter.notifyDataSetChanged();
                rvChat.scrollToPosition(older.size());
            } else {
                ToastUtils.show("没有更多消息了");
            }
        } else {
            ToastUtils.show("木有更多记录了");
        }
        srlPulltoloadmore.setRefreshing(false);
    }

    @OnClick({R.id.rl_back, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finishAct();
                break;
            case R.id.btn_send:
                sendTextMessage();
                break;
        }
    }

    private void sendTextMessage() {
        String content = etMsgedit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        typingHandler.sendEmptyMessage(MSG_TYPING_END);
        EMMessage message = EMMessage.createTxtSendMessage(content, friendHuanxinId);
        // The receiver reads these to show and store the sender.
        message.setAttribute("UserPhoto", UserInformationManager.getInstance().getHeadImage());
        message.setAttribute("UserNickName", UserInformationManager.getInstance().getNickName());
        message.setAttribute("UserId", UserInformationManager.getInstance().getUserId());
        message.setAttribute("HuanXinId", UserInformationManager.getInstance().getHuanxinUserName());
        etMsgedit.setText("");
        sendMessage(message);
    }

    private void sendMessage(final EMMessage message) {
        // A resent message moves to the end instead of being listed twice.
        messages.remove(message);
        message.setStatus(EMMessage.Status.INPROGRESS);
        messages.add(message);
        chatAdapter.notifyDataSetChanged();
        scrollToLast();
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshMessage(message);
            }

            @Override
            public void onError(int code, String error) {
                refreshMessage(message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void refreshMessage(final EMMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int index = messages.indexOf(message);
                if (index >= 0) {
                    chatAdapter.notifyItemChanged(index);
                }
            }
        });
    }

    private void showResendDialog(final EMMessage message) {
        getStatusDialog().prepare().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
            @Override
            public boolean onDoubleLeftCallback() {
                return true;
            }

            @Override
            public boolean onDoubleRightCallback() {
                message.setStatus(EMMessage.Status.CREATE);
                sendMessage(message);
                return true;
            }
        }).showDoubleButton("确定重新发送？", "取消", "确定");
    }

    private void scrollToLast() {
        if (messages.size() > 0) {
            rvChat.scrollToPosition(messages.size() - 1);
        }
    }

    /** Only this friend's one-to-one messages belong here. */
    private boolean isFromFriend(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.Chat && friendHuanxinId != null
                && friendHuanxinId.equals(message.getFrom());
    }

    @Override
    public void onMessageReceived(final List<EMMessage> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean added = false;
                for (EMMessage message : list) {
                    if (isFromFriend(message) && !messages.contains(message)) {
                        messages.add(message);
                        added = true;
                    }
                }
                if (added) {
                    conversation.markAllMessagesAsRead();
                    chatAdapter.notifyDataSetChanged();
                    scrollToLast();
                }
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            if (!isFromFriend(message) || !(message.getBody() instanceof EMCmdMessageBody)) {
                continue;
            }
            final String action = ((EMCmdMessageBody) message.getBody()).action();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TYPING_BEGIN_ACTION.equals(action)) {
                        tvTitle.setText("对方正在输入...");
                    } else if (TYPING_END_ACTION.equals(action)) {
                        tvTitle.setText(TextUtils.isEmpty(friendName) ? "聊天" : friendName);
                    }
                }
            });
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    /** Sends the typing state to the friend: BEGIN once per burst, END 4 s after the last key. */
    private boolean typingSent = false;
    @SuppressLint("HandlerLeak")
    private Handler typingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(MSG_TYPING_END);
            if (msg.what == MSG_TYPING_BEGIN) {
                if (!typingSent) {
                    sendTypingCmd(TYPING_BEGIN_ACTION);
                    typingSent = true;
                }
                sendEmptyMessageDelayed(MSG_TYPING_END, 4000);
            } else if (typingSent) {
                sendTypingCmd(TYPING_END_ACTION);
                typingSent = false;
            }
        }
    };

    private void sendTypingCmd(String action) {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody body = new EMCmdMessageBody(action);
        body.deliverOnlineOnly(true);
        cmd.addBody(body);
        cmd.setTo(friendHuanxinId);
        EMClient.getInstance().chatManager().sendMessage(cmd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserInformationManager.getInstance().isLogin() && !EMClient.getInstance().isConnected()) {
            UserStatusListener.getInstance().huanxinLogin();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        typingHandler.sendEmptyMessage(MSG_TYPING_END);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        typingHandler.removeCallbacksAndMessages(null);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }
}
