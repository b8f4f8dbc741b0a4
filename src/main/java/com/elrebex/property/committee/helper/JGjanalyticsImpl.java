/*
 * Builds and sends analytics events for registration and login outcomes through
 * JGJanalyticsHelper. Each public method fills a JGEvent with the event description, the caller's
 * values and device and app details read at call time from MApplicationInfo.sAppContext. It then
 * passes the event to onRegisterEvent or onLoginEvent along with the success flag. The only state
 * is the single shared instance, and the methods can be called in any order.
 */
package com.elrebex.property.committee.helper;

import android.content.Context;

import com.elrebex.commonutils.Util;
import com.elrebex.commonutils.devicemessage.DeviceMessageUtils;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.manager.UserInformationManager;

/**
 * 类描述：极光统计实现类
 */
public class JGjanalyticsImpl {
    /**
     * Returns the one instance held by Holder; the JVM creates it on the first call, without
     * explicit locking.
     */
    public static JGjanalyticsImpl getInstance() {
        return Holder.instance;
    }

    private JGjanalyticsImpl() {
    }

    /**
     * The nested holder class is initialised only when getInstance first touches it, so the
     * instance is built lazily and only once.
     */
    private static class Holder {
        private static JGjanalyticsImpl instance = new JGjanalyticsImpl();
    }

    /**
     * 方法描述：委员快速注册统计
     */
    public void FastCommitteeMemberRegistColectionmsg(Context context, boolean isSuccess, String phoneNum, String userId, String msg) {
        // Sends the fast member-registration event with the caller's phone, user id and message.
        // The machine fields come from DeviceMessageUtils, machineVer is the system version behind
        // the prefix "android_os_", and the version code and name are turned into text by
        // prefixing "". The msg value is passed unchanged, so a null stays null.
        JGJanalyticsHelper.getInstance().onRegisterEvent(context, JGJanalyticsHelper.CustomEventId.COMMITTEE_MEMBER_FAST_REGIST.getEventId(), isSuccess, new JGJanalyticsHelper.JGEvent()
                .addKeyValue("methodDesc", JGJanalyticsHelper.CustomEventId.COMMITTEE_MEMBER_FAST_REGIST.getEventDesc())
                .addKeyValue("phone", phoneNum)
                .addKeyValue("userId", userId)
                .addKeyValue("msg", msg)
                .addKeyValue("machineId", DeviceMessageUtils.getDeviceId(MApplicationInfo.sAppContext))
                .addKeyValue("machineName", DeviceMessageUtils.getDeviceName(MApplicationInfo.sAppContext))
                .addKeyValue("machineVer", "android_os_" + DeviceMessageUtils.getSystemVersion())
                .addKeyValue("appVcode", "" + Util.getVersionCode(MApplicationInfo.sAppContext))
                .addKeyValue("appVname", "" + Util.getVersionName(MApplicationInfo.sAppContext)).build());
    }

    /**
     * 方法描述：快速注册委员统计
     */
    public void FastCommitteeRegistColectionmsg(Context context, boolean isSuccess, String phoneNum, String userId, String msg) {
        // Same payload and keys as the fast member-registration event; only the event id and
        // description come from COMMITTEE_FAST_REGIST.
        JGJanalyticsHelper.getInstance().onRegisterEvent(context, JGJanalyticsHelper.CustomEventId.COMMITTEE_FAST_REGIST.getEventId(), isSuccess, new JGJanalyticsHelper.JGEvent()
                .addKeyValue("methodDesc", JGJanalyticsHelper.CustomEventId.COMMITTEE_FAST_REGIST.getEventDesc())
                .addKeyValue("phone", phoneNum)
                .addKeyValue("userId", userId)
                .addKeyValue("msg", msg)
                .addKeyValue("machineId", DeviceMessageUtils.getDeviceId(MApplicationInfo.sAppContext))
                .addKeyValue("machineName", DeviceMessageUtils.getDeviceName(MApplicationInfo.sAppContext))
                .addKeyValue("machineVer", "android_os_" + DeviceMessageUtils.getSystemVersion())
                .addKeyValue("appVcode", "" + Util.getVersionCode(MApplicationInfo.sAppContext))
                .addKeyValue("appVname", "" + Util.getVersionName(MApplicationInfo.sAppContext)).build());
    }

    /**
     * 方法描述：密码登录
     */
    public void pswLoginColectionmsg(Context context, boolean isSuccess, String phoneNum, String psw, String msg) {
        // Goes through onLoginEvent rather than onRegisterEvent. The password key always carries
        // the fixed mask "******", so the psw argument's text never reaches the event.
        JGJanalyticsHelper.getInstance().onLoginEvent(context, JGJanalyticsHelper.CustomEventId.PWLOGING.getEventId(), isSuccess, new JGJanalyticsHelper.JGEvent()
                .addKeyValue("methodDesc", JGJanalyticsHelper.CustomEventId.PWLOGING.getEventDesc())
                .addKeyValue("phone", phoneNum)
                .addKeyValue("password", "******")
                .addKeyValue("msg", msg)
                .addKeyValue("machineId", DeviceMessageUtils.getDeviceId(MApplicationInfo.sAppContext))
                .addKeyValue("machineName", DeviceMessageUtils.getDeviceName(MApplicationInfo.sAppContext))
                .addKeyValue("machineVer", "android_os_" + DeviceMessageUtils.getSystemVersion())
                .addKeyValue("appVcode", "" + Util.getVersionCode(MApplicationInfo.sAppContext))
                .addKeyValue("appVname", "" + Util.getVersionName(MApplicationInfo.sAppContext)).build());
    }

    /**
     * 方法描述：验证码登录
     */
    public void loginCodeColectionmsg(Context context, boolean isSuccess, String phoneNum, String msg) {
        // User fields but the phone are read from UserInformationManager at call time, not passed
        // in, so they reflect whoever is stored at that moment. msg is prefixed with "", so a null
        // msg is sent as the text "null".
        JGJanalyticsHelper.getInstance().onRegisterEvent(context, JGJanalyticsHelper.CustomEventId.CODE_LOGING.getEventId(), isSuccess, new JGJanalyticsHelper.JGEvent()
                .addKeyValue("methodDesc", JGJanalyticsHelper.CustomEventId.CODE_LOGING.getEventDesc())
                .addKeyValue("userName", UserInformationManager.getInstance().getNickName())
                .addKeyValue("userPhone", phoneNum)
                .addKeyValue("userId", UserInformationManager.getInstance().getUserId())
                .addKeyValue("deviceId", DeviceMessageUtils.getDeviceId(MApplicationInfo.sAppContext))
                .addKeyValue("machineName", DeviceMessageUtils.getDeviceName(MApplicationInfo.sAppContext))
                .addKeyValue("machineVer", "android_os_" + DeviceMessageUtils.getSystemVersion())
                .addKeyValue("appVcode", "" + Util.getVersionCode(MApplicationInfo.sAppContext))
                .addKeyValue("appVname", "" + Util.getVersionName(MApplicationInfo.sAppContext))
                .addKeyValue("msg", "" + msg)
                .build());
    }


    /**
     * 方法描述：委员注册
     */
    public void committeeRegistColectionmsg(Context context, boolean isSuccess, String msg) {
        // Takes no user arguments. Name, phone and id are all read from UserInformationManager
        // when the call is made, so call it after the registered user has been stored if the event
        // should name that user. As in the code-login event, a null msg is sent as "null".
        JGJanalyticsHelper.getInstance().onRegisterEvent(context, JGJanalyticsHelper.CustomEventId.COMMITTEE_REGIST.getEventId(), isSuccess, new JGJanalyticsHelper.JGEvent()
                .addKeyValue("methodDesc", JGJanalyticsHelper.CustomEventId.COMMITTEE_REGIST.getEventDesc())
                .addKeyValue("userName", UserInformationManager.getInstance().getNickName())
                .addKeyValue("userPhone", UserInformationManager.getInstance().getPhoneNum())
                .addKeyValue("userId", UserInformationManager.getInstance().getUserId())
                .addKeyValue("deviceId", DeviceMessageUtils.getDeviceId(MApplicationInfo.sAppContext))
                .addKeyValue("machineName", DeviceMessageUtils.getDeviceName(MApplicationInfo.sAppContext))
                .addKeyValue("machineVer", "android_os_" + DeviceMessageUtils.getSystemVersion())
                .addKeyValue("appVcode", "" + Util.getVersionCode(MApplicationInfo.sAppContext))
                .addKeyValue("appVname", "" + Util.getVersionName(MApplicationInfo.sAppContext))
                .addKeyValue("msg", "" + msg)
                .build());
    }

    /**
     * 委员注册后登录统计
     */
    public void committeeRegistLogPswColectionmsg(Context context, boolean isSuccess, String phoneNum, String msg) {
        // msg is passed unchanged, so a null msg stays null here, unlike the code-login event.
        JGJanalyticsHelper.getInstance().onLoginEvent(context, JGJanalyticsHelper.CustomEventId.COMMITTEE_REGIST_LOGIN.getEventId(), isSuccess, new JGJanalyticsHelper.JGEvent()
                .addKeyValue("methodDesc", JGJanalyticsHelper.CustomEventId.COMMITTEE_REGIST_LOGIN.getEventDesc())
                .addKeyValue("phone", phoneNum)
                .addKeyValue("msg", msg)
                .addKeyValue("machineId", DeviceMessageUtils.getDeviceId(MApplicationInfo.sAppContext))
                .addKeyValue("machineName", DeviceMessageUtils.getDeviceName(MApplicationInfo.sAppContext))
                .addKeyValue("machineVer", "android_os_" + DeviceMessageUtils.getSystemVersion())
                .addKeyValue("appVcode", "" + Util.getVersionCode(MApplicationInfo.sAppContext))
                .addKeyValue("appVname", "" + Util.getVersionName(MApplicationInfo.sAppContext)).build());
    }
}
