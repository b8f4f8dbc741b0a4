/*
 * Renders a one-to-one text chat as a RecyclerView list of EMMessage rows, where each row's layout
 * holds both a received (left) half and a sent (right) half. For each bound row, convert shows one
 * half, fills in the text and a HH:mm:ss time from formatTime, and loads an avatar with Picasso.
 * It shows a date header only when isSameDay finds that the previous entry in the shared messages
 * list fell on another day, and formatDateWithWeekday builds that label. Sent rows also reflect
 * delivery status with a progress view or a resend view, whose taps go to the adapter's
 * child-click listener.
 */
package com.elrebex.property.committee.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.squareup.picasso.Picasso;
import com.rentalio.loadingview.customview.RoundImageView;
import com.elrebex.commonutils.common.TimeUtils;
import com.elrebex.property.committee.R;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.util.ztscutil.FileUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder> {
    private Context context;
    /**
     * Only openChatPage reads this, as the id extra for its type 0 route.
     */
    private String userId = "";
    /**
     * Used as the avatar of every received row; a null or empty value selects the bundled default
     * head drawable.
     */
    private String friendIconUrl;
    /**
     * The same list handed to the superclass, kept so convert can read the previous message's time
     * by index; it must stay in display order for the date headers to be right.
     */
    private final List<EMMessage> messages;

    public ChatAdapter(int layoutResId, List<EMMessage> messages, String userId, String friendIconUrl, Context context) {
        super(layoutResId, messages);
        this.userId = userId;
        this.friendIconUrl = friendIconUrl;
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        // Received messages map to type 0 and all others to 1, so the two kinds keep separate
        // recycled view pools even though both use the one layout.
        EMMessage message = getItem(position);
        return message.direct() == EMMessage.Direct.RECEIVE ? 0 : 1; // RECEIVE为0，SEND为1
    }

    /**
     * Every message body is cast to EMTextMessageBody, so only text messages can be bound here.
     */
    @Override
    protected void convert(BaseViewHolder helper, EMMessage item) {
        // 获取消息内容
        EMTextMessageBody txtBody = (EMTextMessageBody) item.getBody();
        RoundImageView ivMyHeadIcon = helper.getView(R.id.iv_my_head_icon);
        RoundImageView ivFriendHeadIcon = helper.getView(R.id.iv_friend_head_icon);
        // 发送时进度
        RelativeLayout msgSendProgress = helper.getView(R.id.msg_send_progress);
        // Date visibility is set on every path below because a recycled row may still carry the
        // header of the message it showed before.
        TextView tvDate = helper.getView(R.id.tv_date);

        // 判断是否是第一条消息或者日期是否与上一条消息不同
        if (helper.getPosition() == 0) {
            // 如果是第一条消息，显示日期
            tvDate.setVisibility(View.VISIBLE);
            // The first row has no predecessor, so it always opens with a date header.
            tvDate.setText(formatDateWithWeekday(item.getMsgTime()));
        } else {
            // 如果不是第一条消息，判断与上一条消息日期是否相同
            if (isSameDay(item.getMsgTime(), this.messages.get(helper.getPosition() - 1).getMsgTime())) {
                // 如果日期相同，隐藏日期
                tvDate.setVisibility(View.GONE);
            } else {
                // 如果日期不同，显示日期
                tvDate.setVisibility(View.VISIBLE);
                // Example: a previous message on day-of-year 120 and this one on day 121 of the
                // same year make isSameDay false, so this row shows the new day's label.
                tvDate.setText(formatDateWithWeekday(item.getMsgTime()));
            }
        }
        // 根据消息的发送方向区分是自己发的还是别人发的消息
        int type = (item.direct() == EMMessage.Direct.RECEIVE) ? 0 : 1;  // 接收为0，发送为1
        // This is the same direction rule as getItemViewType, so a row's view type and the half
        // shown always agree.
        if (type == 0) {
            // 接收的消息
            helper.getView(R.id.rl_receive).setVisibility(View.VISIBLE); // 显示左边的布局
            // The sent half is set to GONE rather than made invisible, so its avatar, status and
            // content views take no space in a received row.
            helper.getView(R.id.rl_send).setVisibility(View.GONE); // 隐藏右边的布局

            // 加载对方头像
            if (TextUtils.isEmpty(this.friendIconUrl)) {
                // With no URL, Picasso loads the bundled default head drawable directly.
                Picasso.with(context).load(R.drawable.chat_bg_head_normal).into(ivFriendHeadIcon);
            } else {
                // A failed download falls back to the same default drawable.
                Picasso.with(context).load(this.friendIconUrl).error(R.drawable.chat_bg_head_normal).into(ivFriendHeadIcon);
            }
            // 设置对方的消息内容
            helper.setText(R.id.tv_friend_chat_content, txtBody.getMessage());
            // The received-side time label shows only the clock time; the day comes from the date
            // header.
            helper.setText(R.id.tv_friend_send_time, formatTime(item.getMsgTime()));
        } else {
            // 发送的消息
            helper.getView(R.id.rl_receive).setVisibility(View.GONE); // 隐藏左边的布局
            helper.getView(R.id.rl_send).setVisibility(View.VISIBLE); // 显示右边的布局
            // 设置自己发送的消息内容
            helper.setText(R.id.tv_my_chat_content, txtBody.getMessage());

            // The user's own avatar is first looked up as a local PNG named after the current user
            // id inside the image directory, for example imageDir/userId.png.
            String userNativeIconPath = FileUtils.getImageDirPath() + "/" + UserInformationManager.getInstance().getUserId() + ".png";
            if (!TextUtils.isEmpty(userNativeIconPath) && new File(userNativeIconPath).exists()) {
                Log.i("myhead", "我的头像的路径为：" + userNativeIconPath);
                // The default drawable is shown while the local file loads and again if decoding
                // fails.
                Picasso.with(context).load(new File(userNativeIconPath)).placeholder(R.drawable.chat_bg_head_normal).error(R.drawable.chat_bg_head_normal).into(ivMyHeadIcon);
            } else {
                String headImage = UserInformationManager.getInstance().getHeadImage();
                // When no stored head image exists, a fixed non-empty string is passed instead,
                // because Picasso rejects an empty path; the error drawable covers a failed load.
                Picasso.with(context).load(TextUtils.isEmpty(headImage) ? "http://aaa" : headImage).placeholder(R.drawable.chat_bg_head_normal).error(R.drawable.chat_bg_head_normal).into(ivMyHeadIcon);
            }

            // The sent-side time uses the same HH:mm:ss format as received rows.
            helper.setText(R.id.tv_me_send_time, formatTime(item.getMsgTime()));

            // Status decides which indicator shows: FAIL shows only the resend view, INPROGRESS
            // shows only the progress view, and any other status hides both. Every branch sets
            // both views for recycled rows.
            RelativeLayout rlResend = helper.getView(R.id.msg_send_fail);
            // Registering the resend view for child clicks hands the tap to the screen's
            // item-child-click listener; the adapter itself only toggles its visibility.
            helper.addOnClickListener(R.id.msg_send_fail);

            // 通用发送失败重发相关逻辑
            if (item.status() == EMMessage.Status.FAIL) {
                // 发送失败
                rlResend.setVisibility(View.VISIBLE);  // 显示重发按钮
                msgSendProgress.setVisibility(View.GONE);
            } else if (item.status() == EMMessage.Status.INPROGRESS) {
                // 正在发送
                rlResend.setVisibility(View.GONE);
                msgSendProgress.setVisibility(View.VISIBLE);
            } else {
                // 发送成功（包括成功和其他状态）
                rlResend.setVisibility(View.GONE);
                // Any status other than FAIL or INPROGRESS, including success, ends up here.
                msgSendProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开聊天详情页
     */
    private void openChatPage(int type) {
        // Type 0 passes this adapter's userId with fromWhere "other", type 1 passes the logged-in
        // user's id with "me", and any other type adds no extras.
        Intent intent = new Intent();
        switch (type) {
            case 0:
                intent.putExtra("userId", userId);
                intent.putExtra("fromWhere", "other");
                break;
            case 1:
                intent.putExtra("userId", UserInformationManager.getInstance().getUserId());
                intent.putExtra("fromWhere", "me");
                break;
        }
        context.startActivity(intent);
    }

    /**
     * 把时间戳转换成 HH:mm:ss 的形式
     */
    private String formatTime(long timeL) {
        // Delegates to TimeUtils with a 24-hour pattern, so a time past noon appears as, for
        // example, 13:05:09.
        String s = TimeUtils.formatMillis(timeL, "HH:mm:ss");
        return s;
    }

    /**
     * 判断两个时间戳是否是同一天
     *
     * @param thisMsgmil 消息的时间戳
     * @param lastMsgmil 消息时间戳
     */
    private boolean isSameDay(long thisMsgmil, long lastMsgmil) {
        // 使用Calendar对象来比对这两个时间戳是否是同一天
        Calendar calendar = Calendar.getInstance();

        // 设置第一个时间戳
        calendar.setTime(new Date(thisMsgmil));
        // Both timestamps go through one Calendar in the default time zone, so "same day" means
        // the same local year and day-of-year. thisMsgYear and lastMsgDayOfYear both come from the
        // first timestamp.
        int thisMsgYear = calendar.get(Calendar.YEAR);
        int lastMsgDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        // 设置第二个时间戳
        calendar.setTime(new Date(lastMsgmil));
        // Example: day 365 of one year against day 1 of the next gives different years, so the
        // result is false even though the two moments may be minutes apart.
        int yesterdayYear = calendar.get(Calendar.YEAR);
        int yesterdayDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        // 比较年和天
        return thisMsgYear == yesterdayYear && lastMsgDayOfYear == yesterdayDayOfYear;
    }

    /**
     * 把时间戳转换成 yyyy年M月d 星期X 的形式
     *
     * @param timeL 时间戳
     * @return 格式化后的日期字符串
     */
    private String formatDateWithWeekday(long timeL) {
        // Index 0 is Sunday to match Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7
        // (Saturday).
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // 创建Calendar对象来处理时间戳
        Calendar calendar = Calendar.getInstance();
        // 设置时间戳
        calendar.setTime(new Date(timeL));
        // 获取年份、月份和日期
        int year = calendar.get(Calendar.YEAR);
        // The +1 turns Calendar's zero-based month into the usual 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;  // Calendar的月份从0开始，所以需要加1
        // No padding is applied, so month and day appear with one or two digits, followed by a
        // space and the weekday name.
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // 获取星期几
        String dayOfWeek = weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]; // Calendar的星期从1到7，所以减1
        // 格式化日期字符串
        return year + "年" + month + "月" + dayOfMonth + " " + dayOfWeek;
    }

}
