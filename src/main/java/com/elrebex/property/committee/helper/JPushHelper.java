/*
 * Wraps the JPush SDK for the app: it starts, stops and resumes push, reads the registration id,
 * and derives and submits the user alias and tags. Every SDK call uses
 * MApplicationInfo.sAppContext, so that context must be set before any method here runs. Alias and
 * tag changes are built as TagAliasBean requests and handed to TagAliasOperatorHelper. Each
 * request is numbered by bumping the shared static TagAliasOperatorHelper.sequence first.
 */
package com.elrebex.property.committee.helper;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.elrebex.commonutils.logcat.LogUtil;
import com.elrebex.property.committee.application.MApplicationInfo;
import com.elrebex.property.committee.manager.UserInformationManager;
import com.elrebex.property.committee.util.ztscutil.ExampleUtil;

import java.util.LinkedHashSet;

public class JPushHelper {
    /**
     * Lazily created singleton; every read and write of it happens inside the class lock in
     * getIntace.
     */
    private static JPushHelper jPushHelper = null;

    private JPushHelper() {
    }

    /**
     * Takes the class lock on every call, not only the first, so two threads can never create two
     * instances.
     */
    public static JPushHelper getIntace() {
        synchronized (JPushHelper.class) {
            if (jPushHelper == null) {
                jPushHelper = new JPushHelper();
            }

        }
        return jPushHelper;
    }


    /**
     * 初始化jpush推送服务
     */
    public void InitJpush() {
        // Initialises the SDK first, because getMessage then asks it for the registration id and
        // logs whether one was returned.
        JPushInterface.init(MApplicationInfo.sAppContext);
        getMessage();
    }

    /**
     * 停止推送
     */
    public void LogOutJpush() {
        JPushInterface.stopPush(MApplicationInfo.sAppContext);
    }

    /**
     * 恢复推送
     */
    public void ReloginJpush() {
        JPushInterface.resumePush(MApplicationInfo.sAppContext);
    }

    /**
     * 获取RegistrationID
     */
    public String getRegistrationID() {
        String regId = JPushInterface.getRegistrationID(MApplicationInfo.sAppContext);
        return regId;
    }


    /**
     * Logs the app key and the registration id. An empty id is logged as an init failure, since it
     * means the SDK has not registered yet. The id is returned, but InitJpush discards it.
     */
    private String getMessage() {
        String appKey = ExampleUtil.getAppKey(MApplicationInfo.sAppContext);
        LogUtil.log("appKey:------------------------" + appKey);
        ExampleUtil.getDeviceId(MApplicationInfo.sAppContext);

        String rid = JPushInterface.getRegistrationID(MApplicationInfo.sAppContext);
        if (!TextUtils.isEmpty(rid)) {
            LogUtil.log("RegId:------------------------" + rid);
        } else {
            LogUtil.log("Get registration fail, JPush init failed!");
        }

        return rid;
    }

    /**
     * 给移动推送服务设置Alias Action（用户别名）
     */
    public void setAliasAction(String alias) {
        //别名为空时提交空别名
        if (TextUtils.isEmpty(alias)) {
            // Bump the shared counter before building the request, so each request carries a new
            // sequence number.
            TagAliasOperatorHelper.sequence++;
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            // An empty or null alias sends action 3 with alias "", unlike the action 2 used when
            // an alias is present.
            tagAliasBean.setAction(3);
            tagAliasBean.setAlias("");
            tagAliasBean.setAliasAction(true);
            TagAliasOperatorHelper.getInstance().handleAction(MApplicationInfo.sAppContext, TagAliasOperatorHelper.sequence, tagAliasBean);
        } else {
            TagAliasOperatorHelper.sequence++;
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.setAction(2);
            tagAliasBean.setAlias(alias);
            tagAliasBean.setAliasAction(true);
            TagAliasOperatorHelper.getInstance().handleAction(MApplicationInfo.sAppContext, TagAliasOperatorHelper.sequence, tagAliasBean);
        }
    }




    /**
     * 给移动推送服务设置Tag标签数据
     */
    public void setTagAction(LinkedHashSet<String> tags) {
        //判断是否有数据要设置
        if (tags != null && tags.size() != 0) {
            // Tag requests reuse action 2 but set aliasAction false, so the helper treats the bean
            // as a tag change. A null or empty set sends nothing and leaves the sequence
            // unchanged.
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.setAction(2);
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.setTags(tags);
            tagAliasBean.setAliasAction(false);
            TagAliasOperatorHelper.getInstance().handleAction(MApplicationInfo.sAppContext, TagAliasOperatorHelper.sequence, tagAliasBean);
        }
    }





    /**
     * The alias is the stored user id, and only while logged in. It returns null when logged out,
     * when the id is empty, or when ExampleUtil rejects its format, so a null result can be passed
     * to setAliasAction to clear the alias.
     */
    public String getUserAlias() {
        String Alias = "";
        if (UserInformationManager.getInstance().isLogin()) {
            Alias = UserInformationManager.getInstance().getUserId();
        } else {
            Alias = "";
        }
        String ustring = Alias;
        //有效性检查
        if (TextUtils.isEmpty(ustring)) {
            LogUtil.log("Alias不能为空");
            return null;
        }
        if (!ExampleUtil.isValidTagAndAlias(ustring)) {
            LogUtil.log("Alias格式错误");
            return null;
        }
        return ustring;
    }
}
