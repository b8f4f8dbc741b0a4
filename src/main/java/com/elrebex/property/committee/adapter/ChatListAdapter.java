package com.elrebex.property.committee.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.squareup.picasso.Picasso;
import com.rentalio.loadingview.customview.RoundImageView;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.entity.HuanXinUserInfoEntity;
import com.elrebex.property.committee.helper.EMMessageHelper;

import java.util.Date;
import java.util.List;

/**
 *  环信的会话列表
 */
public class ChatListAdapter extends BaseQuickAdapter<EMConversation, BaseViewHolder> {
    private ItemClickCallback itemClickCallback;
    DeleteCallback deleteCallback;
    private Activity activity;

    public ChatListAdapter(int layoutResId, List<EMConversation> conversationList, Activity activity, ItemClickCallback itemClickCallback) {
        super(layoutResId, conversationList);
        this.itemClickCallback = itemClickCallback;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, EMConversation conversation) {
        TextView unreadMsgCountTextView = helper.getView(R.id.unread_msg_number);
        //用于显示最后一条消息
        TextView msgView = helper.getView(R.id.message);
        //用于显示名称
        TextView nameTextView = helper.getView(R.id.name);
        //用于显示时间
        TextView timeTextView = helper.getView(R.id.time);
        //消息状态
        ImageView msgState = helper.getView(R.id.msg_state);
        //用于显示头像
        RoundImageView avatar = helper.getView(R.id.avatar);
        // item 的根布局
        RelativeLayout listItemLayout = helper.getView(R.id.rl_item_root);
        // 根据环信Id获取用户信息
        HuanXinUserInfoEntity userBean = EMMessageHelper.getInstance().getUserInfoByHuanxinId(activity.getApplication(), conversation.conversationId());

        //获取此会话的所有消息(消息数量)
        if (conversation.getAllMsgCount() != 0) {
            // 获取该会话最近的一条消息
            EMMessage lastMessage = conversation.getLastMessage();
            // This only runs for a non-empty conversation, so a last message is expected. The row
            // shows only the text between the first and last double quote of the body's string
            // form.
            String s = lastMessage.getBody().toString();
            // 取消息体文本中第一个与最后一个双引号之间的内容
            s = s.substring(s.indexOf('"') + 1, s.lastIndexOf('"'));
            msgView.setText(s);
            timeTextView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

            // The failure mark appears only when the last message is the user's own and its status
            // is FAIL.
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                msgState.setVisibility(View.VISIBLE);
            } else {
                msgState.setVisibility(View.GONE);
            }
        }

        //判断会话类型是否为群聊
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            // A group conversation's id is the group id, so it is used directly to look up the
            // group.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
            //设置群聊名称
            nameTextView.setText(group.getGroupName());
            //设置对应的头像
            Picasso.with(mContext).load(R.drawable.list_ic_qunzu_green).placeholder(R.drawable.list_ic_qunzu_green).error(R.drawable.list_ic_qunzu_green).into(avatar);
        } else {
            if (userBean != null) {
                //单聊才显示用户名
                nameTextView.setText(userBean.getUserName());
                //单聊才设置对应的头像
                String userPhoto = userBean.getHeadImage();
                // Picasso rejects an empty path, so a non-empty value is substituted and the
                // failed load shows the error drawable.
                if (TextUtils.isEmpty(userPhoto)) userPhoto = "aaa";

                Picasso.with(mContext).load(userPhoto).placeholder(R.drawable.ic_moren_touxiang_boy).error(R.drawable.ic_moren_touxiang_boy).into(avatar);
            } else {
                //不是好友可能会出现这个
                nameTextView.setText("与 " + conversation.conversationId() + " 的会话");
            }
        }

        // 未读消息数量
        if (conversation.getUnreadMsgCount() > 0) {
            unreadMsgCountTextView.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unreadMsgCountTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the row layout does not shift when the count
            // drops to zero.
            unreadMsgCountTextView.setVisibility(View.INVISIBLE);
        }

        listItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickCallback != null) {
                    // The position is read when the click happens, so it stays correct after rows
                    // move.
                    itemClickCallback.onItemClick(helper.getAdapterPosition(), conversation);
                }
            }
        });
        //条目的长按事件
        listItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteCallback.onDelete(conversation.conversationId());
                // Returning false leaves the long press unconsumed, so the normal click can also
                // follow on release.
                return false;
            }

        });
    }

    public void setDeleteCallback(DeleteCallback deleteConversation) {
        // Once a callback is set, later calls are ignored.
        if (deleteCallback == null) {
            deleteCallback = deleteConversation;
        }

    }

    public interface ItemClickCallback {
        /**
         * 当条目被点击时触发
         *
         * @param position         当前被点击的 item 的位置
         * @param eMConversationed 当前对应的 {@link EMConversation}
         */
        void onItemClick(int position, EMConversation eMConversationed);
    }

    /**
     * It is called with the conversation id of the long-pressed row.
     */
    public interface DeleteCallback {
        /**
         * 当条目被长按时触发
         */
        void onDelete(String message);
    }
}
