/*
 * Shows one group's chat as a scrolling list, sends text messages to the group and updates each
 * message's sent or failed mark, all through the EMClient chat SDK. initView reads the group id
 * from the launch intent and loads the stored conversation into the messages list, which the
 * adapter shares. Send callbacks from the SDK go through statusHandler, and incoming messages go
 * through runOnUiThread, so the list is only changed on the main thread. Listeners registered in
 * initListener are removed in onDestroy. Pull-to-refresh prepends older history, and a layout
 * listener scrolls to the newest message when the keyboard opens.
 */
package com.elrebex.property.committee.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.rentalio.loadingview.ADialog;
import com.elrebex.commonutils.logcat.LogUtil;
import com.elrebex.commonutils.toast.ToastUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.adapter.GroupChatAdapter;
import com.elrebex.property.committee.base.BaseActivity;
import com.elrebex.property.committee.helper.EMMessageHelper;
import com.elrebex.property.committee.helper.UserStatusListener;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.util.EaseCommonUtils;
import com.elrebex.property.committee.util.ztscutil.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/** 群聊界面 */
public class GroupChatActivity extends BaseActivity implements EMMessageListener {

    @BindView(R.id.activity_mchat)
    RelativeLayout activityMchat;
    @BindView(R.id.srl_pulltoloadmore)
    SwipeRefreshLayout srlPulltoloadmore;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.et_msgedit)
    EditText etMsgedit;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right_btn)
    RelativeLayout rlRightBtn;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.top_bar_root)
    RelativeLayout topBarRoot;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.edit_place)
    RelativeLayout editPlace;

    /**
     * Last measured gap in pixels between the root view height and the content height, so
     * onGlobalLayout acts only when the gap changes.
     */
    private int keyboardHeight;
    public static final int REQUEST_CODE_MANAGE = 100;
    private GroupChatAdapter chatAdapter;
    /**
     * Passed to getConversationType, and compared with 1 in typingHandler, whose two cases do
     * nothing unless it is 1.
     */
    private int chatType = 2;//群聊
    /**
     * The same list object is handed to GroupChatAdapter, so adding, removing or prepending here
     * and then notifying the adapter is how the list on screen changes; index 0 is the oldest
     * message shown.
     */
    private List<EMMessage> messages = new ArrayList<>();
    /**
     * Number of messages fetched per history page, and the target count when the conversation is
     * first loaded.
     */
    protected int pageSize = 20;//分页加载消息的条数
    private EMConversation conversation;
    /**
     * Taken from the "chatGroupId" extra; it is both the conversation id and the recipient of sent
     * messages, and incoming messages are filtered against it.
     */
    private String groupId;
    private String  groupName = "群聊名称";
    private String  friendIconUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1566968715256&di=2e6262fb28b01d0c709d389acd83b41a&imgtype=0&src=http%3A%2F%2Fpic2.cxtuku.com%2F00%2F16%2F04%2Fb163c9e46800.jpg";
    private String friendUserId = "qunliao";

    @Override
    public int getContentView() {
        return R.layout.activity_group_chat;
    }

    @Override
    public void initListener() {
        // Paired with removeMessageListener and removeConnectionListener in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(this);
        // Kept in a field so the same instance can be removed in onDestroy and on back navigation.
        connectionListener = new ConnectionStateListener();
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    public void initData() {
        ViewUtils.initRootView(findViewById(R.id.activity_mchat));
        // 初始化界面
        initView();
        //监听输入框
        setupInputListeners();
        //上拉加载更多
        srlPulltoloadmore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreMessages();
            }
        });
    }

    //上拉加载更多
    private void loadMoreMessages() {
        if (messages.size() > 0) {
            // Fetches up to pageSize messages older than the current first message and puts them
            // at the front, keeping oldest-first order.
            List<EMMessage> emMessages = conversation.loadMoreMsgFromDB(messages.get(0).getMsgId(), pageSize);
            if (emMessages.size() > 0) {
                messages.addAll(0, emMessages);
            } else {
                ToastUtils.show("没有更多消息了");
            }
            Log.i("chatchat", "新的聊天记录" + emMessages);
            chatAdapter.notifyDataSetChanged();
            // Keeps the view on the message that was at the top before loading; for example, if 20
            // older messages arrive, that message moves from index 0 to index 20.
            rvChat.scrollToPosition(emMessages.size());
        } else {
            ToastUtils.show("木有更多记录了");
        }
        // Runs on every path, so the refresh spinner always stops, including when nothing was
        // loaded.
        srlPulltoloadmore.setRefreshing(false);
    }

    //监听键盘高度是否改变、内容区域是否被点击
    private void setupInputListeners() {
        activityMchat.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The content shrinks when the soft keyboard opens; with a 1920 px root
                        // and 1100 px of content the gap is 820.
                        int i = activityMchat.getRootView().getHeight() - activityMchat.getHeight();//键盘高度
                        if (i == keyboardHeight) {
                            return;
                        }
                        // A gap above 100 px is treated as an open keyboard, so the list scrolls
                        // to the newest message; smaller gaps only update the stored value.
                        if (i > 100) {
                            rvChat.scrollToPosition(messages.size() - 1);//键盘弹起
                            keyboardHeight = i;
                        } else {
                            keyboardHeight = i;
                        }
                    }
                });

        etMsgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /** 加载会话及消息 */
    protected void loadConversation() {
        // The final true makes the SDK create the conversation if it does not exist yet, so
        // conversation is set once this returns.
        conversation = EMClient.getInstance().chatManager().getConversation(groupId, EaseCommonUtils.getConversationType(chatType), true);
        conversation.markAllMessagesAsRead();
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Tops up only when the database holds more messages than memory and memory holds less
        // than a page; with 5 in memory, 50 in total and pageSize 20, it asks for 15 messages
        // older than the first one in memory.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    //点击事件
    @OnClick({R.id.btn_send, R.id.rl_back, R.id.rl_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                sendTextMessage();
                break;
            case R.id.rl_back:
                // Leaving marks everything read and drops the connection listener; onDestroy
                // removes it again as well.
                conversation.markAllMessagesAsRead();
                EMClient.getInstance().removeConnectionListener(connectionListener);
                finish();
                break;
            case R.id.rl_edit:
                Intent intent = new Intent(this,GroupChatManageActivity.class);
                intent.putExtra("groupId",groupId);
                // 100 is the value of REQUEST_CODE_MANAGE, which onActivityResult checks.
                startActivityForResult(intent,100);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the manage screen finishes with result code 300, this chat closes as well.
        if ((requestCode == 100)&&(resultCode==300)){
            finish();
        }
    }

    //重新发送消息
    private void resendMessage(EMMessage message) {
        // Resets the failed message to CREATE before it is sent again through the same path as a
        // new message.
        message.setStatus(EMMessage.Status.CREATE);
        sendMessage(message);
    }

    protected void sendMessage(final EMMessage message) {
        // Removing and then adding again moves a resent message to the end of the list, so it
        // appears as the newest entry.
        messages.remove(message);
        dispatchStatus(sendingStatus, message);
        messages.add(message);
        chatAdapter.notifyDataSetChanged();
        if (messages.size() > 0)
            rvChat.scrollToPosition(messages.size() - 1);

        etMsgedit.setText("");
        etMsgedit.clearFocus();

        // The SDK reports the outcome through these callbacks; status changes are posted to
        // statusHandler, and view calls go through runOnUiThread.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The input was cleared above, so the send button is switched off until
                        // the TextWatcher sees new text.
                        btnSend.setEnabled(false);
                        rvChat.scrollToPosition(messages.size() -1);
                    }
                });
                Log.i("aaa", "发送成功");
                dispatchStatus(successStatus, message);
            }
            @Override
            public void onError(int i, String s) {
                Log.i("aaa", "发送失败" + i + "," + s);
                dispatchStatus(failStatus, message);
            }
            @Override
            public void onProgress(int i, String s) {
                LogUtil.log("iiiii------------环信进度" + i + "---------sssss----------" + s);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private void sendTextMessage() {
        String content = etMsgedit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Sends MSG_TYPING_END before the message goes out, which ends any pending typing state.
        typingHandler.sendEmptyMessage(1);

        final EMMessage message = EMMessage.createTxtSendMessage(content, groupId);
        // Sender details travel as message attributes; receivers read UserPhoto, UserNickName and
        // UserId in onMessageReceived to store the sender's profile.
        message.setAttribute("UserPhoto", UserInformationManager.getInstance().getHeadImage());
        message.setAttribute("UserNickName", UserInformationManager.getInstance().getNickName());
        message.setAttribute("UserId", UserInformationManager.getInstance().getUserId());
        message.setAttribute("HuanXinId", UserInformationManager.getInstance().getHuanxinUserName());
        // Stores the group's name and icon under the group id each time a message is sent.
        saveCurrentUserInfo();

        message.setChatType(EMMessage.ChatType.GroupChat);
        // statusHandler has no case for sendingStatus, so this post changes nothing; the message
        // is shown through the list add below.
        dispatchStatus(sendingStatus, message);
        messages.add(message);
        chatAdapter.notifyDataSetChanged();
        if (messages.size() > 0)
            rvChat.scrollToPosition(messages.size() - 1);

        etMsgedit.setText("");
        etMsgedit.clearFocus();
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnSend.setEnabled(false);
                    }
                });

                Log.e("aaa", "发送成功");
                dispatchStatus(successStatus, message);
            }
            @Override
            public void onError(int i, String s) {
                Log.e("aaa", "发送失败" + i + "," + s);
                dispatchStatus(failStatus, message);
            }
            @Override
            public void onProgress(int i, String s) {
                LogUtil.log("iiiii------------环信进度" + i + "---------sssss----------" + s);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private final int createStatus = 101;
    private final int sendingStatus = 102;
    private final int successStatus = 104;
    private final int failStatus = 105;
    @SuppressLint("HandlerLeak")
    Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final EMMessage message = (EMMessage) msg.obj;
            switch (msg.what) {
                case successStatus:
                    // Searches from the newest end, since the message just sent is usually last,
                    // and matches by message id. It updates the status and redraws only that row;
                    // an unknown id changes nothing.
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        EMMessage message1 = messages.get(i);
                        if (message1.getMsgId().equals(message.getMsgId())) {
                            messages.get(i).setStatus(EMMessage.Status.SUCCESS);
                            chatAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;
                case failStatus:
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        EMMessage message1 = messages.get(i);
                        if (message1.getMsgId().equals(message.getMsgId())) {
                            messages.get(i).setStatus(EMMessage.Status.FAIL);
                            chatAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Wraps the status code and message in an android.os.Message so the update reaches the main
     * thread through statusHandler.
     */
    private void dispatchStatus(int status, EMMessage message) {
        Message message1 = new Message();
        message1.what = status;
        message1.obj = message;
        statusHandler.sendMessage(message1);
    }

    private void saveCurrentUserInfo() {
        // Saves the group under its id with the "qunliao" user id, the group name and the icon URL
        // field.
        EMMessageHelper.getInstance().savaUserInfo(getApplication(), groupId, friendUserId, groupName, friendIconUrl);
    }

    private void saveUserInfo(String userHuanxinId, String friendUserId, String friendUserName, String friendIconUrl) {
        EMMessageHelper.getInstance().savaUserInfo(getApplication(), userHuanxinId, friendUserId, friendUserName, friendIconUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, doing the same cleanup as the back button in the
        // toolbar.
        conversation.markAllMessagesAsRead();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    private void initView() {
        btnSend.setEnabled(false);
        tvRightBtn.setVisibility(View.GONE);
        //设置下拉刷新颜色
        srlPulltoloadmore.setColorSchemeColors(refreshColorArray);

        // Written by start(); a null or unknown id gives a null group below.
        groupId = getIntent().getStringExtra("chatGroupId");
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // getGroup returns null when this user is not in the group; the dialog is shown and the
        // rest of the setup, including the adapter and conversation, is skipped.
        if (group == null) {//未加入群聊
            // 弹出对话框
            showRemovedDialog();
            return;
        }
        groupName = group.getGroupName();// 群名称
        saveCurrentUserInfo();
        Log.i("aaabb", "对方的环信id为：" + groupId);
        tvTitle.setText(groupName);

        //群聊天数据初始化
        loadConversation();
        messages.addAll(conversation.getAllMessages());
        // Built after the conversation's messages are copied into the list, so the first draw
        // already shows history.
        chatAdapter = new GroupChatAdapter(R.layout.chat_group_send, messages,this,this);
        //点击重发
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final EMMessage message = (EMMessage) adapter.getData().get(position);
                // Only a tap on the failure mark of a message whose status is FAIL offers to
                // resend it.
                if (view.getId() == R.id.msg_send_fail) {
                    if (message.status() == EMMessage.Status.FAIL) {
                        GroupChatActivity.this.showResendDialog(message);
                    }
                }
            }
        });
        //聊天内容列表初始化
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(chatAdapter);
        // Starts at the newest message; with an empty list this asks for position -1.
        rvChat.scrollToPosition(messages.size() - 1);

        etMsgedit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change sends MSG_TYPING_BEGIN, which in turn delays the end-of-typing
                // message.
                typingHandler.sendEmptyMessage(0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the input has text, which matches the
                // empty check in sendTextMessage.
                if (!TextUtils.isEmpty(etMsgedit.getText())) {
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setEnabled(false);
                }
            }
        });

    }

    //连接及聊天室状态监听
    private ConnectionStateListener connectionListener;
    private EMChatRoomChangeListener chatRoomListener;

    /** 环信用户被移除后所弹出的对话框 */
    private void showRemovedDialog() {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setIcon(R.mipmap.start_icon_ywh);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("您已被移除群聊");
        normalDialog.setCancelable(false);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog cannot be cancelled, so this button is the only way out, and
                        // it closes the chat.
                        finishAct();
                    }
                });
        normalDialog.show();
    }

    /** 重新发送消息的dialog */
    protected void showResendDialog(final EMMessage message) {
        // The right button resends the message; the left one only returns true.
        getStatusDialog().doubleButtonDialog().setDoubleButtonListener(new ADialog.DoubleButtonListener() {
            @Override
            public boolean onDoubleLeftCallback() {
                return true;
            }

            @Override
            public boolean onDoubleRightCallback() {
                resendMessage(message);
                return true;
            }

        }).showDoubleButton("确定重新发送？", "取消", "确定");
    }

    @Override
    public void onMessageReceived(final List<EMMessage> messages) {
        //遍历取出收到的消息
        GroupChatActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (EMMessage message : messages) {
                    String username = null;
                    //群组消息
                    if (message.getChatType() == EMMessage.ChatType.GroupChat
                            || message.getChatType() == EMMessage.ChatType.ChatRoom){
                        // Group and chat-room messages are addressed to the group, so getTo is
                        // compared with groupId; other messages are keyed by their sender.
                        username = message.getTo();
                    } else {
                        //单聊消息
                        username = message.getFrom();
                    }
                    // Messages for other conversations are skipped, so only this group's messages
                    // reach the list.
                    if (!groupId.equals(username)) continue;

                    try {

                        // getStringAttribute throws HyphenateException when an attribute is
                        // missing; the catch only logs, and the message is still shown.
                        String userPhoto = message.getStringAttribute("UserPhoto");
                        String userNickName = message.getStringAttribute("UserNickName");
                        String userId = message.getStringAttribute("UserId");
                        String huanXinId = message.getFrom();
                        saveUserInfo(huanXinId, userId, userNickName, userPhoto);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                    // addData appends to the shared list, so the field's size, reached through
                    // GroupChatActivity.this because the parameter has the same name, already
                    // counts the new message.
                    chatAdapter.addData(message);
                    rvChat.scrollToPosition(GroupChatActivity.this.messages.size() - 1);
                }

            }
        });
    }
    @Override
    public void onMessageRead(List<EMMessage> list) {

    }
    //回执事件监听，消息已发送到对方设备上的事件
    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        LogUtil.log("成功发送"+messages.size());
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }
    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage msg : messages) {
            // Only command messages addressed to this group change the title.
            if (!groupId.equals(msg.getTo())) continue;
            // Casts to a command body; the action string chooses the title change below.
            EMCmdMessageBody body = (EMCmdMessageBody) msg.getBody();
            LogUtil.log("Receive cmd message: " + body.action()
                    + " - " + body.isDeliverOnlineOnly());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // TypingBegin replaces the title with a typing notice, and TypingEnd restores
                    // the group name.
                    if (TYPING_BEGIN_ACTION.equals(body.action())) {
                        tvTitle.setText("对方正在输入...");
                    } else if (TYPING_END_ACTION.equals(body.action())) {
                        tvTitle.setText(groupName);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除监听
        EMClient.getInstance().chatManager().removeMessageListener(this);
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Logs in to the chat service again if the app user is logged in but the SDK has no
            // connection.
            if (UserInformationManager.getInstance().isLogin() && !EMClient.getInstance().isConnected()) {
                // 环信登录
                UserStatusListener.getInstance().huanxinLogin();
            }

            EMGroup s = EMClient.getInstance().groupManager().getGroup(groupId);
            // Refreshes the title in case the group name changed; if getGroup returns null, the
            // exception is caught and the title stays as it was.
            groupName = s.getGroupName();
            tvTitle.setText(groupName);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends end-of-typing when the screen loses focus.
        typingHandler.sendEmptyMessage(1);
    }

    /** 通用的启动聊天的方法
     * @param context 用来初始化页面的上下文
     * @param chatGroupId 环信群组id
     */
    public static void start(Context context, String chatGroupId) {
        // The "chatGroupId" extra is the key initView reads to set groupId.
        Intent i = new Intent(context, GroupChatActivity.class);
        i.putExtra("chatGroupId", chatGroupId);
        context.startActivity(i);
    }

    private class ConnectionStateListener implements EMConnectionListener {
        @Override
        public void onConnected() {

        }
        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        // A removed account or a login on another device is left alone; other
                        // errors are logged as either a server problem or no network.
                        if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                            // 帐号被移除或在其他设备登录，不处理
                        } else {
                            if (NetUtils.hasNetwork(GroupChatActivity.this)) {
                                //连接不到聊天服务器
                                LogUtil.log("连接不到聊天服务器");
                            } else {
                                //当前网络不可用
                                LogUtil.log("连接不到聊天服务器，无网络");
                            }
                        }
                }
            });
        }
    }

    protected static final int MSG_TYPING_BEGIN = 0;
    protected static final int MSG_TYPING_END = 1;
    protected static final String TYPING_BEGIN_ACTION = "TypingBegin";
    protected static final String TYPING_END_ACTION = "TypingEnd";
    protected static final int typingDelayMillis = 4000;
    private boolean typingEnabled = true;//是否发送输入状态

    /** 发送输入中Hander，仅单聊时发送 */
    @SuppressLint("HandlerLeak")
    Handler typingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // begin to type
                case MSG_TYPING_BEGIN:
                    // Both cases return early unless typing is enabled and chatType is 1.
                    if (!typingEnabled) return;
                    if (chatType != 1) return;
                    // If an end is already pending, the user is still typing, so it is cancelled
                    // without sending a second begin command; otherwise a begin command is sent to
                    // online members only.
                    if (hasMessages(MSG_TYPING_END)) {
                        removeMessages(MSG_TYPING_END);
                    } else {
                        final EMMessage beginMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        EMCmdMessageBody body = new EMCmdMessageBody(TYPING_BEGIN_ACTION);
                        body.deliverOnlineOnly(true);
                        beginMsg.addBody(body);
                        beginMsg.setTo(groupId);
                        EMClient.getInstance().chatManager().sendMessage(beginMsg);
                    }
                    // Schedules the end 4000 ms out; each keystroke pushes it back, so the end is
                    // sent 4 seconds after the last change.
                    sendEmptyMessageDelayed(MSG_TYPING_END, typingDelayMillis);
                    break;
                // end typing
                case MSG_TYPING_END:
                    if (!typingEnabled) return;
                    if (chatType != 1) return;
                    // Clears every pending typing message before the end command is sent, so a
                    // delayed end cannot follow this one.
                    removeCallbacksAndMessages(null);
                    final EMMessage endMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    EMCmdMessageBody body = new EMCmdMessageBody(TYPING_END_ACTION);
                    body.deliverOnlineOnly(true);
                    endMsg.addBody(body);
                    endMsg.setTo(groupId);
                    EMClient.getInstance().chatManager().sendMessage(endMsg);
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    };
}
