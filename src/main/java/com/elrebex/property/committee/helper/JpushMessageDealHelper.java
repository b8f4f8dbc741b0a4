/*
 * Handles incoming JPush messages and stores them per user in the local database through the
 * DaoSession's PushMessageEntityDao. An opened notification is routed to an activity by the
 * protocolCode in its extras JSON. A received custom message is parsed with Gson, saved under the
 * current login user, then announced to MessageUnReadHelper and to any subscriber of
 * getObservable. The query, delete and mark-read methods all key rows by the current user id or by
 * msgId.hashCode(). That keeps them consistent with how saveAMessageToLocation builds the primary
 * key.
 */
package com.elrebex.property.committee.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elrebex.commonutils.logcat.LogUtil;
import com.elrebex.property.committee.MainActivity;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.bean.PushMessageCommonBean;
import com.elrebex.property.committee.db.DaoSession;
import com.elrebex.property.committee.db.PushMessageEntityDao;
import com.elrebex.property.committee.entity.PushMessageEntity;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.ui.activity.SettingActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class JpushMessageDealHelper {
    private JpushMessageDealHelper() {
    }

    public static JpushMessageDealHelper getIntace() {
        return JpushMessageDealHelper.getInstance2.helper;
    }

    /**
     * Holder class whose static field is built on first access, giving one lazily created
     * instance.
     */
    private static class getInstance2 {
        static JpushMessageDealHelper helper = new JpushMessageDealHelper();
    }

    /**
     * Values of the protocolCode field that choose the target activity in openNotification; any
     * other value opens nothing.
     */
    final String TYPE_THIS = "aaa";
    final String TYPE_ANOTHER = "bbb";
    final String PROTOCOL_CODE = "protocolCode";//用于识别协议类别


    /**
     * Reads the extras JSON string from the bundle and opens MainActivity or SettingActivity with
     * the whole bundle attached. If extras is null or not valid JSON, the JSONObject constructor
     * throws and the method logs and returns. A missing key makes optString return "", which
     * matches no case.
     */
    public void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String protocolCode = "";
        try {
            protocolCode = new JSONObject(extras).optString(PROTOCOL_CODE);
        } catch (Exception e) {
            LogUtil.log("EMClientUnexpected: extras is not a valid json", e);
            return;
        }
        Intent mIntent;
        switch (protocolCode) {
            case TYPE_THIS:
                mIntent = new Intent(context, MainActivity.class);
                mIntent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is set because the given context may not be an activity,
                // and starting an activity from a non-activity context needs a new task.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
                break;
            case TYPE_ANOTHER:
                mIntent = new Intent(context, SettingActivity.class);
                mIntent.putExtras(bundle);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //打开新的activity
                context.startActivity(mIntent);
                break;
        }
    }


    /**
     * Created lazily on the first parsed message and then reused.
     */
    Gson gson;


    /**
     * 方法描述：解析极光推送消息
     */
    public void parseMessageReciviced(Intent intent) {
        Bundle bundle = intent.getExtras();
        String alert = (String) bundle.get("cn.jpush.android.ALERT");
        String messageBody = (String) bundle.get("cn.jpush.android.BIG_TEXT");

        // A message that carries alert text is ignored here, so only messages without alert text
        // are parsed and stored.
        if (!TextUtils.isEmpty(alert)) {
            //带有alert的推送消息不进行消息保存，也不产生通知
            return;
        }

        if (gson == null) {
            gson = new Gson();
        }

        PushMessageCommonBean pushMessageCommonBean = null;
        try {
            // A parse failure prints the stack trace and stops before anything is saved or
            // announced.
            pushMessageCommonBean = gson.fromJson(messageBody, PushMessageCommonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Saving comes before announcing, so a listener that re-queries the database after the
            // signal sees the new row. Any exception from either step is printed and swallowed.
            saveAMessageToLocation(pushMessageCommonBean.getContent());//保存极光推送消息
            notificationUINewMessage(); //通知收到新消息
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*
    收到新的推送消息时，通过此observable通知订阅者
     */


    private Observable<String> onMesResivceObservable;

    private ObservableEmitter<String> mObservableEmitter;


    /**
     * Creates the observable once. Observable.create runs subscribe for each subscriber, and each
     * run overwrites mObservableEmitter. So only the most recent subscriber's emitter is kept and
     * receives new-message signals.
     */
    public Observable<String> getObservable() {
        if (onMesResivceObservable == null)
            onMesResivceObservable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {

                    mObservableEmitter = e;
                }
            });
        return onMesResivceObservable;
    }


    @SuppressLint("CheckResult")
    private void notificationUINewMessage() {
        MessageUnReadHelper.getInstance().onResivceJPushMessageCall();
        if (mObservableEmitter != null)
            mObservableEmitter.onNext("1");
    }

    private void saveAMessageToLocation(PushMessageCommonBean.ContentBean mContent) throws Exception {


        // Nothing is stored when content is null or no user is logged in. senderId falls back to
        // the message type code when the target id is empty.
        if (mContent != null && UserInformationManager.getInstance().isLogin()) {
            String senderId;
            if (!TextUtils.isEmpty(mContent.getTargetId()))
                senderId = mContent.getTargetId();
            else senderId = mContent.getMsgTypeCode();

            // The primary key is msgId.hashCode(), so a second message with the same msgId
            // replaces the first through insertOrReplace instead of adding a row. The row is
            // tagged with the current user's id, and isRead is true only when the pushed flag
            // equals 1.
            PushMessageEntity pushMessageEntity = new PushMessageEntity(mContent.getMsgId().hashCode(),
                    mContent.getMsgId(),
                    UserInformationManager.getInstance().getUserId(),
                    senderId,
                    mContent.getCreateTimeStr(),
                    mContent.getUserId(), mContent.getMsgTitle(),
                    mContent.getMsgContent(),
                    mContent.getMsgTypeCode(), mContent.getMsgTypeDesc(),
                    mContent.getTargetFlag(),
                    mContent.getTargetId(), mContent.getHuanxinId(),
                    mContent.getTargetUrl(), mContent.getAction(),
                    mContent.getUserName(), mContent.getIsRead() == 1,
                    mContent.getMsgIcon(), mContent.getVillageId(), mContent.getVillageName());
            getDaoSession().getPushMessageEntityDao().insertOrReplace(pushMessageEntity);
        }


    }


    /*
    查询所有消息
     */
    public List<PushMessageEntity> quaryAllMessage() {
        try {
            PushMessageEntityDao dao = getDaoSession().getPushMessageEntityDao();
            List<PushMessageEntity> usersList = dao.queryBuilder()
                    .where(PushMessageEntityDao.Properties.LoginUserId.eq(UserInformationManager.getInstance().getUserId()))
                    .orderDesc(PushMessageEntityDao.Properties.CreateTimeStr) //根据时间倒叙
                    .build().list();
            return usersList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /*
    按照起始时间和结束时间范围内查询消息
     */
    public List<PushMessageEntity> quaryMessageByTime(long startTimeStamp, long endTimeStamp) {

        // Bounds are rendered as "yyyy-MM-dd HH:mm:ss" in the default time zone and compared as
        // text with strict > and <, so a message stamped exactly at a bound is excluded. Unlike
        // quaryAllMessage, errors are not caught here.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        List<PushMessageEntity> entityList = MApplicationInfo.getInstance().getDaoSession().getPushMessageEntityDao()
                .queryRaw("where CREATE_TIME_STR>? and CREATE_TIME_STR<? and LOGIN_USER_ID==?",
                        format.format(new Date(startTimeStamp)),
                        format.format(new Date(endTimeStamp)),
                        UserInformationManager.getInstance().getUserId());
        return entityList;
    }


    public List<PushMessageEntity> quaryAllMeesageUnread() {
        try {
            // Unread rows are matched by IS_READ stored as "0", limited to the current user, with
            // no ordering. On error it returns an empty list.
            List<PushMessageEntity> entityList = MApplicationInfo.getInstance().getDaoSession().getPushMessageEntityDao()
                    .queryRaw("where IS_READ==? and LOGIN_USER_ID==?",
                            "0", UserInformationManager.getInstance().getUserId());
            return entityList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Mirror of the unread query with IS_READ "1", without the error handling.
     */
    public List<PushMessageEntity> quaryAllMeesageRead() {
        List<PushMessageEntity> entityList = MApplicationInfo.getInstance()
                .getDaoSession().getPushMessageEntityDao().queryRaw(
                        "where IS_READ==? and LOGIN_USER_ID==?",
                        "1", UserInformationManager.getInstance().getUserId());
        return entityList;
    }

    /**
     * Counts unread rows by loading them all. Because quaryAllMeesageUnread turns errors into an
     * empty list, a database failure reads as 0.
     */
    public int getUnReadMessageCount() {
        List<PushMessageEntity> entityList = quaryAllMeesageUnread();
        if (entityList == null) return 0;
        else return entityList.size();

    }


    /**
     * A null entity is ignored, and a delete failure is printed and swallowed.
     */
    public void removeSignleMsg(PushMessageEntity entity) {
        if (entity == null) return;
        try {
            getDaoSession().getPushMessageEntityDao().delete(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by the primary key. The result is true whenever no exception occurred, even if no
     * row had that key.
     */
    public boolean removeSignleMsgById(long entityId) {
        try {
            getDaoSession().getPushMessageEntityDao().deleteByKey(entityId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //主键由MsgId的hashCode生成，所以按照这个key删除
    public boolean removeSignleMsgById(String entityId) {
        try {
            if (TextUtils.isEmpty(entityId)) return false;
            getDaoSession().getPushMessageEntityDao().deleteByKey((long) entityId.hashCode());//msgid 必须保证 与 主键值相同
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the current user's own rows are marked read; rows of another login user are left
     * unchanged.
     */
    public void markMsgRead(PushMessageEntity entity) {
        if (!entity.getLoginUserId().equals(UserInformationManager.getInstance().getUserId()))
            return;
        entity.setIsRead(true);
        getDaoSession().getPushMessageEntityDao().update(entity);
    }

    public void markMsgReadById(long entityId) {
        //根据id查询数据，再把它标记已读
        try {
            // If no row has this key, load returns null and the resulting exception is caught and
            // printed, so nothing is updated.
            PushMessageEntity entity = getDaoSession().getPushMessageEntityDao().load(entityId);
            if (!entity.getLoginUserId().equals(UserInformationManager.getInstance().getUserId()))
                return;
            entity.setIsRead(true);
            getDaoSession().getPushMessageEntityDao().update(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void markMsgReadById(String entityId) {
        try {
            if (TextUtils.isEmpty(entityId)) return;
            // Finds the row through the same msgId.hashCode() key used when saving; empty ids
            // return without touching the database.
            PushMessageEntity entity = getDaoSession().getPushMessageEntityDao().load((long) entityId.hashCode());
            if (!entity.getLoginUserId().equals(UserInformationManager.getInstance().getUserId()))
                return;
            entity.setIsRead(true);
            getDaoSession().getPushMessageEntityDao().update(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Every call fetches the session from the application instance, so no session is cached here.
     */
    private DaoSession getDaoSession() {
        return MApplicationInfo.getInstance().getDaoSession();
    }

}
