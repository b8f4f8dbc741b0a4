/*
 * Wraps the JAnalytics SDK in one process-wide instance whose context is taken from
 * MApplicationInfo.sAppContext when getInstance is first called. initJGJanalyticsHelper sets up
 * the SDK, and the on...Event methods then build SDK event objects and hand them to
 * JAnalyticsInterface.onEvent. Callers collect extra string attributes with JGEvent and pass the
 * built map in; it is copied either entry by entry through addKeyValue or whole through addExtMap.
 * getPushKey is static and reads a manifest meta-data value without needing the instance.
 */
package com.elrebex.property.committee.helper;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jiguang.analytics.android.api.BrowseEvent;
import cn.jiguang.analytics.android.api.CalculateEvent;
import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.Event;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.PurchaseEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;

import com.elrebex.commonutils.Util;
import com.elrebex.property.committee.application.MApplicationInfo;

import java.util.HashMap;
import java.util.Map;

public class JGJanalyticsHelper {
    /**
     * Fixed when the single instance is built; the crash-handler methods use it, so a null
     * sAppContext at that moment stays null.
     */
    private Context mContext;

    /**
     * Fluent builder for an extra-attribute map: every value is stored as its String.valueOf text,
     * and a repeated key replaces the earlier value.
     */
    public static class JGEvent {
        Map<String, String> hashMap = new HashMap<>();

        public JGEvent addKeyValue(String key, String value) {
            init();
            hashMap.put(key, value);
            return this;
        }

        /**
         * An int argument boxes to Integer and selects this overload, e.g. addKeyValue("count", 3)
         * stores "3"; a null Integer is stored as the text "null".
         */
        public JGEvent addKeyValue(String key, Integer value) {
            init();
            hashMap.put(key, String.valueOf(value));
            return this;
        }

        public JGEvent addKeyValue(String key, Object value) {
            init();
            hashMap.put(key, String.valueOf(value));
            return this;
        }

        /**
         * Returns the live map rather than a copy, so later addKeyValue calls still change what
         * was returned.
         */
        public Map<String, String> build() {
            return hashMap;
        }

        /**
         * Recreates the map if the package-visible field was set to null, so addKeyValue never
         * writes into null.
         */
        private void init() {
            if (hashMap == null) {
                hashMap = new HashMap<>();
            }
        }
    }

    private static class Holder {
        private static JGJanalyticsHelper instance = new JGJanalyticsHelper();
    }

    private JGJanalyticsHelper() {
        mContext = MApplicationInfo.sAppContext;
    }

    /**
     * Event ids paired with descriptions; the setters change the shared enum constant, so a new id
     * is seen by every user of that constant in the process.
     */
    public enum CustomEventId {
        APP_START("app_start", "APP被启动"),
        USER_FAIL_REGISTER("user_fail_register", "用户注册失败"),
        USER_FAIL_LOGIN("user_fail_login", "用户登录失败"),
        PWLOGING("PWLogin", "用户名密码登录"),
        FASTLOGING("FastLogin", "本机号码一键登录"),
        COMMITTEE_REGIST("committee_regist", "验证码注册业委会账号"),
        COMMITTEE_REGIST_LOGIN("committee_regist_login", "验证码注册业委会完成直接账号密码登录"),
        COMMITTEE_FAST_REGIST("committee_fast_regist", "手机号一键注册业委会账号"),
        COMMITTEE_MEMBER_FAST_REGIST("committee_member_fast_regist", "手机号一键注册业委会成员"),
        COMMITTEE_FAST_LOGIN("committee_regist_login", "手机号一键注册业委会完成直接账号密码登录"),
        CODE_LOGING("CodeLogin", "验证码登录");

        private String eventId;
        private String eventDesc;

        CustomEventId(String eventId, String eventDesc) {
            this.eventId = eventId;
            this.eventDesc = eventDesc;
        }


        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

    }

    public static JGJanalyticsHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Turns SDK debug logging on only when the app is built debuggable, then initialises the SDK.
     * It sets the channel from Util.getChannel, passing "ztsc" as its second argument, and reports
     * every 240 seconds (four minutes).
     */
    public void initJGJanalyticsHelper(Application sApplication) {
        //若开发者想看到所有接口的 log 日志,可以在此处调用 JAnalyticsInterface 中的 setDebugMode(true) 来实现
        JAnalyticsInterface.setDebugMode((sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        JAnalyticsInterface.init(sApplication);

        JAnalyticsInterface.setChannel(sApplication, Util.getChannel(sApplication, "ztsc"));
        // 设置数据上报间隔，单位为s
        JAnalyticsInterface.setAnalyticsReportPeriod(sApplication, 240);
    }

    public void openCrashLog() {
        JAnalyticsInterface.initCrashHandler(mContext); //调用该方法会开启日志捕获系统
    }

    public void closeCrashLog() {
        JAnalyticsInterface.stopCrashHandler(mContext); //调用该方法会关闭日志捕获系统
    }

    public void onPageStart(Context context, String tag) {
        JAnalyticsInterface.onPageStart(context, tag);
    }

    public void onPageEnd(Context context, String tag) {
        JAnalyticsInterface.onPageEnd(context, tag);
    }


    /**
     * Records a register event with method "RegisterMethod" and success fixed to true, copying
     * each map entry onto it; a null map throws NullPointerException in the loop.
     */
    public void onRegisterEvent(Context context, Map<String, String> stringMap) {
        RegisterEvent registerEvent = new RegisterEvent("RegisterMethod", true);
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            registerEvent.addKeyValue(entry.getKey(), entry.getValue());
        }
        JAnalyticsInterface.onEvent(context, registerEvent);
    }

    /**
     * Unlike the map-only overload, the method and success come from the caller, and the map is
     * attached in one addExtMap call.
     */
    public void onRegisterEvent(Context context, String method, boolean boole, Map<String, String> stringMap) {
        Event event = new RegisterEvent()
                .setRegisterMethod(method)   //注册方式。选填
                .setRegisterSuccess(boole)  //是否注册成功。选填
                .addExtMap(stringMap);   //附加Map 选填
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * Always records method PWLogin from CustomEventId.PWLOGING with success true, whatever the
     * caller's login type.
     */
    public void onLoginEvent(Context context, Map<String, String> stringMap) {
        LoginEvent loginEvent = new LoginEvent(CustomEventId.PWLOGING.getEventId(), true);
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            loginEvent.addKeyValue(entry.getKey(), entry.getValue());
        }
        JAnalyticsInterface.onEvent(context, loginEvent);
    }

    public void onLoginEvent(Context context, String method, boolean boole, Map<String, String> stringMap) {
        Event event = new LoginEvent()
                .setLoginMethod(method)   //登录方式。选填
                .setLoginSuccess(boole)  //是否登录成功。选填
                .addExtMap(stringMap);   //附加Map 选填
        JAnalyticsInterface.onEvent(context, event);
    }

    public void onPurchaseEvent(Context context, Map<String, String> stringMap) {
        PurchaseEvent purchaseEvent = new PurchaseEvent("test_purchaseGoodsID", "篮球", 300.0, true, Currency.CNY, "sport", 1);
        for (Map.Entry<String, String> entry : stringMap.entrySet()) {
            purchaseEvent.addKeyValue(entry.getKey(), entry.getValue());
        }
        JAnalyticsInterface.onEvent(context, purchaseEvent);
    }

    public void onPurchaseEvent(Context context, String purchaseGoodsid, String purchaseGoodsname, double purchasePrice, boolean boole, Currency currency, String type, int goodsCounts, Map<String, String> stringMap) {
        Event event = new PurchaseEvent()
                .setPurchaseGoodsid(purchaseGoodsid)       //商品id。选填
                .setPurchaseGoodsname(purchaseGoodsname)    //商品名称。选填
                .setPurchasePrice(purchasePrice)        //商品价格。选填
                .setPurchaseSuccess(boole)  //是否付款成功。选填
                .setPurchaseCurrency(currency)   //货币种类。选填
                .setPurchaseGoodstype(type) //商品种类。选填
                .setPurchaseGoodsCount(goodsCounts)    //商品数量。选填
                .addExtMap(stringMap);       //附加Map 选填
        JAnalyticsInterface.onEvent(context, event);
    }


    public void onBrowseEvent(Context context, String id, String name, String type, float duration, Map<String, String> stringMap) {
        Event event = new BrowseEvent()
                .setBrowseId(id)     //浏览内容id。选填
                .setBrowseName(name)   //浏览内容名称。选填
                .setBrowseType(type)   //浏览内容类型。选填
                .setBrowseDuration(duration)  //浏览时长，单位秒。选填
                .addExtMap(stringMap);    //附加Map 选填
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * CalculateEvent carries a numeric value with the id, while onCountEvent below records only
     * that the id occurred.
     */
    public void onCalculateEvent(Context context, String id, double value, Map<String, String> stringMap) {
        Event event = new CalculateEvent()
                .setEventId(id)         //事件id
                .setEventValue(value)     //事件值
                .addExtMap(stringMap);    //附加Map 选填
        JAnalyticsInterface.onEvent(context, event);
    }

    public void onCountEvent(Context context, String id, Map<String, String> stringMap) {
        Event event = new CountEvent()
                .setEventId(id)
                .addExtMap(stringMap);
        JAnalyticsInterface.onEvent(context, event);
    }

    /**
     * Reads the JPUSH_APPKEY string from the application's manifest meta-data. Returns null for a
     * null context or package manager, when the app has no meta-data, when the entry is missing,
     * or when the lookup throws, in which case the trace is printed.
     */
    public static String getPushKey(Context context, String key) {
        String CHANNEL_KEY = "JPUSH_APPKEY";
        String appKey = null;
        if (context == null) {
            return appKey;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return appKey;
            }
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                appKey = applicationInfo.metaData.getString(CHANNEL_KEY);
                return appKey;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }


}
